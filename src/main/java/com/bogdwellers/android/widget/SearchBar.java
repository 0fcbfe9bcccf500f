package com.bogdwellers.android.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bogdwellers.android.StringIds;
import com.bogdwellers.android.ViewIds;

/**
 * A search input bar with an integrated search button.
 */
public class SearchBar extends RelativeLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, TextWatcher {

    /*
    State that displays a cancellation button.
     */
    protected static final int STATE_CANCEL = 3;

    /*
    State that displays a refresh button.
     */
    protected static final int STATE_REFRESH = 2;

    /*
    State that displays a search button.
     */
    protected static final int STATE_SEARCH = 1;

    private SearchBarListener listener;

    /*
    The 'before' parameter of the TextWatcher implementation.
     */
    private CharSequence previousText;

    /*
    The 'onTextChanged' parameter of the TextWatcher implementation.
     */
    private CharSequence currentText;

    /*
    The text input view.
     */
    private AutoCompleteTextView queryView;

    /*
    The button view.
     */
    private ImageButton searchButton;

    /*
    The adapter being used by the text input view.
     */
    private ArrayAdapter autoCompleteAdapter;

    /*
    The resource id of the drawable that should be displayed during the search state.
     */
    private int searchDrawable;

    /*
    The resource id of the drawable that should be displayed during the refresh state.
     */
    private int refreshDrawable;

    /*
    The resource id of the drawable that should be displayed during the cancel state.
     */
    private int cancelDrawable;

    /*
    The current button state.
     */
    private int buttonState;

    /*
    A flag indicating whether the cursor should be set to the end of the string when calling setText().
     */
    private boolean cursorToEndOnSet;

    /**
     * Public constructor.
     *
     * @param context the context
     * @param attrs   the attribute set
     */
    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Namespace the custom attributes are read from. Missing drawable attributes default to
        // resource id 0.
        String search = "http://schemas.android.com/res/com.bogdwellers.android";
        searchDrawable = attrs.getAttributeResourceValue(search, "searchDrawable", 0);
        refreshDrawable = attrs.getAttributeResourceValue(search, "refreshDrawable", 0);
        cancelDrawable = attrs.getAttributeResourceValue(search, "cancelDrawable", 0);
        // buttonState is a plain integer attribute and falls back to STATE_SEARCH.
        buttonState = attrs.getAttributeIntValue(search, "buttonState", SearchBar.STATE_SEARCH);
        // By default setText moves the cursor to the end of the new text.
        cursorToEndOnSet = true;
    }

    /**
     * Being called after the view has been inflated from its XML definition.
     */
    @Override
    public void onFinishInflate() {
        // Missing or mistyped children surface as NullPointerException or ClassCastException and
        // are turned into IllegalStateException explaining the layout requirement.
        try {
            queryView = (AutoCompleteTextView)findViewById(ViewIds.query);
            queryView.setOnEditorActionListener(this);
            queryView.addTextChangedListener(this);
            queryView.setOnItemClickListener(this);
            // Makes the keyboard's action key a search action, which onEditorAction treats as a
            // search.
            queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            queryView.setImeActionLabel(getResources().getString(StringIds.search), EditorInfo.IME_ACTION_SEARCH);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("View with id 'query' should be of type AutoCompleteTextView!", ex);
        } catch (NullPointerException ex) {
            throw new IllegalStateException("SearchBar requires an AutoCompleteTextView with id 'query' as a child!", ex);
        }
        try {
            searchButton = (ImageButton)findViewById(ViewIds.search);
            searchButton.setOnClickListener(this);
        } catch (ClassCastException ex) {
            throw new IllegalStateException("View with id 'search' should be of type ViewGroup!", ex);
        } catch (NullPointerException ex) {
            throw new IllegalStateException("SearchBar requires an ImageButton with id 'search' as a child!", ex);
        }
    }

    /**
     * Updates the button image resource to match the button state.
     */
    protected void updateButtonImage() {
        // An unknown state leaves the current image unchanged but still invalidates and relayouts.
        if (buttonState == STATE_SEARCH) {
            searchButton.setImageResource(searchDrawable);
        } else if (buttonState == STATE_REFRESH) {
            searchButton.setImageResource(refreshDrawable);
        } else if (buttonState == STATE_CANCEL) {
            searchButton.setImageResource(cancelDrawable);
        }
        searchButton.invalidate();
        searchButton.requestLayout();
    }

    /**
     * Gets the text input view's current text.
     *
     * @return the current text
     */
    public String getText() {
        // Requires onFinishInflate to have run; before that queryView is null.
        return this.queryView.getText().toString();
    }

    /**
     * Sets the text input view's text.
     *
     * @param query the new text
     */
    public void setText(String query) {
        queryView.setText(query);
        if (cursorToEndOnSet) {
            // Selection is taken from the text after setting, so its length is a valid end
            // position.
            queryView.setSelection(queryView.getText().length());
        }
        // Programmatic text should not leave the suggestion drop-down open.
        queryView.dismissDropDown();
    }

    /**
     * Gets the current button state.
     *
     * @return the button state
     */
    public int getButtonState() {
        return buttonState;
    }

    /**
     * Sets the current button state.
     *
     * @param buttonState the state to set
     */
    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
        updateButtonImage();
    }

    /**
     * Gets the current listener.
     *
     * @return the listener
     */
    public SearchBarListener getOnSearchBarListener() {
        return listener;
    }

    /**
     * Sets the listener.
     *
     * @param listener the listener to set
     */
    public void setOnSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the adapter that's being user by the text input view.
     *
     * @return the adapter being used
     */
    public ArrayAdapter getAutoCompleteAdapter() {
        return autoCompleteAdapter;
    }

    /**
     * Sets an adapter for the text input view.
     *
     * @param adapter the adapter to set
     */
    public void setAutoCompleteAdapter(ArrayAdapter adapter) {
        this.autoCompleteAdapter = adapter;
        // The adapter is passed to queryView, which exists only after onFinishInflate.
        queryView.setAdapter(adapter);
    }

    /**
     * Called when the search button is clicked.
     */
    public boolean performSearch() {
        return true;
    }

    /**
     * Called when the cancel button is clicked.
     */
    public boolean performCancel() {
        return true;
    }

    /**
     * Called when the refresh button is clicked.
     */
    public boolean performRefresh() {
        return true;
    }

    /**
     * Called when the text input view's text changed.
     *
     * @param after  the current text
     * @param before the previous text
     */
    public boolean performTextChange(CharSequence after, CharSequence before) {
        return true;
    }

    /*
    Listener callback called when a suggestion drop-down entry is clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = false;
        // A listener returning true suppresses the default performSearch; with no listener the
        // default always runs.
        if (listener != null && listener.onSearchOpened(this)) handled = true;
        if (!handled) performSearch();
    }

    /*
    Listener callback called when the button is clicked. Chooses the appropriate operation.
     */
    @Override
    public void onClick(View view) {
        // Each button state pairs a listener callback with a default action; the default runs only
        // if the listener is absent or returns false.
        boolean handled = false;
        if (buttonState == STATE_SEARCH) {
            if (listener != null && listener.onSearchOpened(this)) handled = true;
            if (!handled) performSearch();
        } else if (buttonState == STATE_REFRESH) {
            if (listener != null && listener.onSearchSubmitted(this)) handled = true;
            if (!handled) performRefresh();
        } else if (buttonState == STATE_CANCEL) {
            if (listener != null && listener.onSearchClosed(this)) handled = true;
            if (!handled) performCancel();
        }
    }

    /*
    Listener callback called when enter is pressed.
    */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            boolean handled = false;
            if (listener != null && listener.onSearchOpened(this)) handled = true;
            if (!handled) performSearch();
            // The search action is always consumed, even when the listener handled it.
            return true;
        }
        return false;
    }

    /*
    Listener callback called when the text has changed.
    */
    @Override
    public void afterTextChanged(Editable s) {
        boolean handled = false;
        // Passes the CharSequences captured in beforeTextChanged and onTextChanged.
        if (listener != null && listener.onSearchTextChanged(this, previousText, currentText)) handled = true;
        if (!handled) performTextChange(currentText, previousText);
    }

    /*
    TextWatcher implementation.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps a snapshot: the TextWatcher receives the very buffer that is about to change.
        previousText = s.toString();
    }

    /*
    TextWatcher implementation.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s;
    }
}
