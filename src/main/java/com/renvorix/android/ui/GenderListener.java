package com.renvorix.android.ui;

/**
 * Receives a gender lookup result: gender 1 for male or 2 for female, together with the name, its
 * probability and its count.
 */
public interface GenderListener {
  public void onGenderResult(int gender, String name, float probability, int count);
}
