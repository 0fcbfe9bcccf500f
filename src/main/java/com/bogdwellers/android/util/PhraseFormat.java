package com.bogdwellers.android.util;

/**
 * Pairs a past and a future string resource, each a pattern with one %s for the units text.
 */
public class PhraseFormat {
	
	/** When set, a single unit is written without a count, as in "last week". */
	public boolean omitOne;
	private int pastRes;
	private int futureRes;
	
	/**
	 * OmitOne defaults to false, so a single unit keeps its count.
	 */
	public PhraseFormat(int pastRes, int futureRes) {
		this(pastRes, futureRes, false);
	}
	
	public PhraseFormat(int pastRes, int futureRes, boolean omitOne) {
		this.pastRes = pastRes;
		this.futureRes = futureRes;
		this.omitOne = omitOne;
	}
	
	public int getPastRes() {
		return pastRes;
	}
	
	public int getFutureRes() {
		return futureRes;
	}
	
}
