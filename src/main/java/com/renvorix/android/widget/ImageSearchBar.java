package com.renvorix.android.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.bogdwellers.android.util.ToggleClickListener;
import com.bogdwellers.android.util.VisibilityToggler;
import com.bogdwellers.android.widget.SearchBar;
import com.renvorix.android.AnimIds;
import com.renvorix.android.DrawableIds;
import com.renvorix.android.RenvorixUris;
import com.renvorix.android.ViewIds;
import com.renvorix.android.activity.UMessageCollageActivity;

/**
 * Search bar that opens an image collage for the current text and keeps a collapsible options
 * panel whose state feeds the search uri.
 */
public class ImageSearchBar extends SearchBar implements View.OnLongClickListener, OnOptionsChangedListener {

    // widgets
    private ImageButton optionsButton;
    private SearchOptionsView searchOptionsView;

    // options animator
    private VisibilityToggler optionsAnimator;

    // search uri
    private Uri searchUri;

    /**
     * Contructor
     * 
     * @param context the view context
     * @param att the attributes of the xml tag that is inflating the view.
     */
    public ImageSearchBar(Context context, AttributeSet att) {
	super(context, att);
    }

    /**
     * Wires the panel to this bar: option changes call back here, and the options button toggles
     * the panel with slide animations. It uses optionsButton, so it must run after onFinishInflate
     * has looked the button up; a null panel wires nothing.
     */
    public void setSearchOptionsView(SearchOptionsView searchOptionsView) {
	this.searchOptionsView = searchOptionsView;
	if (this.searchOptionsView != null) {
	    // attach search options listener
	    this.searchOptionsView.setOnOptionsChangedListener(this);
	    // setup animator
	    Context ctx = getContext();
	    final Animation slideDown = AnimationUtils.loadAnimation(ctx, AnimIds.slide_down_fade_in);
	    final Animation slideUp = AnimationUtils.loadAnimation(ctx, AnimIds.slide_up_fade_out);
	    this.optionsAnimator = new VisibilityToggler(this.searchOptionsView, slideDown, slideUp);
	    // setup listeners
	    optionsButton.setOnClickListener(new ToggleClickListener(this.searchOptionsView, optionsAnimator));
	    optionsButton.setOnLongClickListener(this);
	}
    }

    public SearchOptionsView getSearchOptionsView() {
	return searchOptionsView;
    }
    
    public void expandOptions() {
	// Focus is requested only when the panel is about to be shown, before the toggle animates it
	// in; the toggler hides the panel with GONE.
	if (searchOptionsView.getVisibility() == View.GONE) {
	    searchOptionsView.requestFocus();
	}
	optionsAnimator.toggle();
    }

    public void setSearchUri(Uri uri) {
	this.searchUri = uri;
    }

    /**
     * The refresh state means the text and options still match the stored search uri; any
     * difference, or no uri at all, gives the search state.
     */
    private void updateButtonState() {
	if (searchUri != null && matchesSearchUri(searchUri)) {
	    setButtonState(STATE_REFRESH);
	} else {
	    setButtonState(STATE_SEARCH);
	}
    }

    @Override
    public void onFinishInflate() {
	super.onFinishInflate();

	// setSearchOptionsView wires the options button, so the button is looked up first.
	optionsButton = (ImageButton) findViewById(ViewIds.options);

	// no search options view initialized in xml path, find it
	if (searchOptionsView == null) {
	    this.setSearchOptionsView((SearchOptionsView) findViewById(ViewIds.search_options));
	}
    }

    /**
     * Opens the image collage for the current search.
     * 
     * @return the result of the base search
     */
    @Override
    public boolean performSearch() {
	// open the collage for the search
	Context ctx = getContext();
	// The collage activity receives the search as its data uri, built from the current text and
	// options.
	Intent intent = new Intent(ctx, UMessageCollageActivity.class);
	intent.setData(buildSearchUri(null));
	ctx.startActivity(intent);

	return super.performSearch();
    }

    @Override
    public boolean performTextChange(CharSequence oldText, CharSequence newText) {
	// The button state is worked out before the base class sees the new text, so getText may still
	// return the old text here.
	updateButtonState();
	return super.performTextChange(oldText, newText);
    }

    // OnLongClickListener method:

    @Override
    public boolean onLongClick(View view) {
	// A long press on the options button clears every option and hides the panel at once, without
	// the slide animation.
	if (view == optionsButton) {
	    searchOptionsView.resetOptions();
	    optionsAnimator.applyVisibility(View.GONE);
	    return true;
	}
	return false;
    }

    // OnOptionsChangedListener method:

    @Override
    public boolean onOptionsChanged(SearchOptionsView view, View option) {
	updateButtonState();
	
	// The pin icon shows as enabled whenever either option narrows the search.
	if (searchOptionsView.isGeoEnabled() || searchOptionsView.isSystemLanguageOnly()) {
	    optionsButton.setImageResource(DrawableIds.pin_enabled);
	} else {
	    optionsButton.setImageResource(DrawableIds.pin);
	}
	
	// Returning false lets SearchOptionsView run its own handleOptionChange as well.
	return false;
    }

    /**
     * Compares the query, the radius and the language of a uri with the current text and options.
     * A radius in the uri counts as geo being on. A lang parameter that is missing while the
     * system language option is on counts as a mismatch.
     */
    public boolean matchesSearchUri(Uri otherUri) {
	if (otherUri == null) {
	    return false;
	} else if (!getText().equals(otherUri.getQueryParameter("q"))) {
	    return false;
	} else {
	    String rawRadius = otherUri.getQueryParameter("radius");
	    if (searchOptionsView.isGeoEnabled() != (rawRadius != null)) {
		return false;
	    } else if (rawRadius != null
		    && searchOptionsView.getRadius() != Integer.valueOf(rawRadius).intValue()) {
		return false;
	    } else {
		String rawLang = otherUri.getQueryParameter("lang");
		boolean systemLangEnabled = searchOptionsView.isSystemLanguageOnly();
		if (systemLangEnabled != (rawLang != null)) {
		    Configuration config = getContext().getResources().getConfiguration();
		    String lang = config.locale.getLanguage();
		    if (!systemLangEnabled || !lang.equals(rawLang)) {
			return false;
		    }
		}
	    }
	}
	return true;
    }

    /**
     * The previousUri argument is not read; the uri is always built fresh from the search uri
     * base. Example: text "cats" with geo on and a radius of 10 gives q=cats&lat=&lon=&radius=10.
     */
    public Uri buildSearchUri(Uri previousUri) {
	Uri.Builder builder = RenvorixUris.searchUri.buildUpon();
	builder.appendQueryParameter("q", getText());
	if (searchOptionsView.isGeoEnabled()) {
	    // The coordinates are added as empty values; only the presence of radius is what
	    // matchesSearchUri checks.
	    builder.appendQueryParameter("lat", "");
	    builder.appendQueryParameter("lon", "");
	    builder.appendQueryParameter("radius", String.valueOf(searchOptionsView.getRadius()));
	}
	if (searchOptionsView.isSystemLanguageOnly()) {
	    Configuration config = getContext().getResources().getConfiguration();
	    builder.appendQueryParameter("lang", config.locale.getLanguage());
	}
	return builder.build();
    }
}
