/*
 * Sends a name, plus the locale's country and language when a locale is set, to a gender lookup
 * API through a QueryTask. When the answer is male or female, the result is saved to the default
 * shared preferences and passed to the listener. getSavedName reads back the stored name, which
 * stays null until a lookup succeeds.
 */
package com.renvorix.android.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.bogdwellers.android.model.QueryTask;
import com.bogdwellers.android.model.ApiTask;
import com.bogdwellers.android.model.Response;
import com.bogdwellers.android.model.ResultListener;
import com.bogdwellers.http.HttpStreamOpener;
import com.renvorix.android.model.GenderModel;
import com.renvorix.android.model.GenderResponse;

import java.util.Locale;

public class GenderLookup implements ResultListener {
  private Context context;
  /**
   * Replaced on every lookupGender call, so only the most recent task is referenced.
   */
  private QueryTask lookupTask;
  private GenderListener genderListener;
  private GenderModel api;
  private Locale locale;
  private SharedPreferences prefs;

  public GenderLookup(Context context, Locale locale, HttpStreamOpener httpClientProvider) {
    this.context = context;
    this.locale = locale;
    prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    api = new GenderModel(httpClientProvider);
  }
  
  
  public String getSavedName() {
    return prefs.getString("Genderizer_name", null);
  }

  public void lookupGender(String name) {
    // A new task is created on each call, with this object registered as its result listener.
    lookupTask = new QueryTask(api);
    lookupTask.setListener(this);

    Uri.Builder builder = GenderModel.apiUri.buildUpon();

    // The name triggering the Genderizer request
    builder.appendQueryParameter("name", name);

    // Country and language code of the locale, if one is set
    if (locale != null) {
      // Example: locale en_US adds country_id=US and language_id=en. A locale without a country
      // adds an empty country_id.
      builder.appendQueryParameter("country_id", locale.getCountry());
      builder.appendQueryParameter("language_id", locale.getLanguage());
    }

    Uri uri = builder.build();
    
    lookupTask.execute(uri);
  }
  
  
  @Override
  public void onSuccess(ApiTask task, Response response) {
    GenderResponse result = (GenderResponse) response.getBody();
    String gender = result.gender;
    if(gender != null) {
      // Any other gender value, null included, is dropped without saving anything or notifying the
      // listener.
      if(gender.equals("male") || gender.equals("female")) {
        int g;
        if(gender.equals("male")) {
          g = 1;
        } else {
          g = 2;
        }
        final String name = result.name;
        final float probability = result.probability;
        final int count = result.count;
        final int genderCode = g;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Genderizer_gender", genderCode);
        editor.putString("Genderizer_name", name);
        editor.putFloat("Genderizer_probability", probability);
        editor.putInt("Genderizer_count", count);
        // commit writes synchronously before the listener is called, so code that reads the saved
        // keys from the callback sees the new values.
        editor.commit();

        if(genderListener != null) {
          genderListener.onGenderResult(genderCode, name, probability, count);
        }
      }
    }
  }

  @Override
  public void onFailure(ApiTask task, Response result) {
  }
}
