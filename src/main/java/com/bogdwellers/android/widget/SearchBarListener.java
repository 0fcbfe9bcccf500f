/*
 * Four callbacks given the SearchBar, each returning a boolean; a text change also passes the old
 * and new text.
 */
package com.bogdwellers.android.widget;

public interface SearchBarListener {

	public boolean onSearchOpened(SearchBar searchBar);
	
	public boolean onSearchTextChanged(SearchBar searchBar, CharSequence oldText, CharSequence newText);
	
	public boolean onSearchSubmitted(SearchBar searchBar);
	
	public boolean onSearchClosed(SearchBar searchBar);
	
}
