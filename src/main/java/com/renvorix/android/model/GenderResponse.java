package com.renvorix.android.model;

/**
 * The answer of genderize.io for one name, e.g. {"name":"anna","gender":"female","probability":0.99,"count":1234}.
 */
public class GenderResponse {
	public String gender;
	public String name;
	/**
	 * Share between 0 and 1, as the 0.99 in the example above.
	 */
	public float probability;
	public int count;
}
