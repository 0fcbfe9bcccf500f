/*
 * Builds the settings screen from the preferences XML and wires each entry to what it changes: the
 * account entry resets the stored sign-in and starts authorization again; the seek bars get ranges
 * and labels with units; the history, caching and notification entries act on the application's
 * cached stores and on the feed service. The static helpers read the same default shared
 * preferences, falling back to resource defaults, so other activities can apply fullscreen, row
 * height, history and notification choices without opening this screen. onCreate wires every entry
 * once, and onResume refreshes the account summary each time the screen comes back, including
 * after the authorization activity started from here.
 */
package com.renvorix.android.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.bogdwellers.android.loader.ThreadedLoader;
import com.bogdwellers.android.preference.SeekBarPreference;
import com.bogdwellers.android.social.entity.UUser;
import com.bogdwellers.android.util.DialogFactory;
import com.bogdwellers.android.widget.RangeFormatter;
import com.bogdwellers.android.account.OAuthAccount;
import com.bogdwellers.cache.CacheStore;
import com.bogdwellers.cache.store.AbstractMapStore;
import com.bogdwellers.cache2.FileCache;
import com.bogdwellers.units.Units;
import com.renvorix.android.BoolResources;
import com.renvorix.android.IntegerIds;
import com.renvorix.android.PluralIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.RenvoRixBackupAgent;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.XmlIds;
import com.renvorix.android.service.UMessageFeedService;
import com.renvorix.android.source.ResourceLoader;

import java.text.DecimalFormat;
import java.util.Locale;

public class Preferences extends PreferenceActivity {
	
	/**
	 * Kept from onCreate so that onResume can rewrite its summary to match the current sign-in
	 * state.
	 */
	private Preference accountPreference;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final RenvorixApp application = (RenvorixApp)getApplication();
		final Resources resources = getResources();
		
		addPreferencesFromResource(XmlIds.preferences);
		// Unless something later sets a different result, the activity that started this screen
		// receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		
		accountPreference = findPreference(resources.getString(StringIds.pref_set_twitter_account));
		
		accountPreference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Intent intent = new Intent(
						Preferences.this, TwitterAuthorizeActivity.class);
				
				// A non-null account means someone is already signed in, so the user must confirm
				// a reset before authorization starts again; with no account, authorization starts
				// at once.
				final Account account = application.getTokenHolder().getAccount();
				if (account != null) {
					DialogFactory.createPositiveDialog(
							Preferences.this,
							StringIds.text_caution,
							StringIds.text_reset_twitter_account,
							StringIds.text_ok,
							StringIds.text_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									application.clearSession();
									
									/* Clear account data */
									final String pkgName = getPackageName();
									
									final AccountManager manager = AccountManager.get(
											Preferences.this);
									// The token and the token secret are read and invalidated
									// before clearTokens runs, because after clearing there would
									// be no values left to pass to invalidateAuthToken.
									final OAuthAccount oAuthHolder = application.getTokenHolder();
									manager.invalidateAuthToken(
											pkgName, oAuthHolder.getToken());
									manager.invalidateAuthToken(
											pkgName, oAuthHolder.getTokenSecret());
									oAuthHolder.clearTokens();
									manager.removeAccount(account, null, null);
									
									// With the account set to null, onResume shows the
									// not-connected summary if authorization is abandoned.
									application.getTokenHolder().setAccount(null);
									
									/* Clear caches */
									((ResourceLoader)application.getCached(
											"feedStore")).reload();
									((AbstractMapStore)((ThreadedLoader)application.getCached(
											"BitmapStore")).getPrimary()).clear();
									
									/* Redirect to the Twitter authorization activity to proceed
									 * with authorizing with new account. */
									Preferences.this.startActivityForResult(intent, 0);
								}
							}).show();
				} else {
					Preferences.this.startActivityForResult(intent, 0);
				}
				
				// Returning true marks the click as handled on both paths.
				return true;
			}
		});
		
		final SeekBarPreference rowHeightPref = (SeekBarPreference)findPreference(
				resources.getString(StringIds.pref_row_height) /* Key */);
		rowHeightPref.setMaximum(
				resources.getInteger(IntegerIds.default_row_height_ceiling));
		rowHeightPref.setMinimum(
				resources.getInteger(IntegerIds.default_row_height_floor));
		// Each stored step is a tenth of an inch, so the label divides floor by 10; e.g. a floor
		// of 35 becomes 3.5 inches, and the plural form is chosen for ceil(3.5) = 4.
		rowHeightPref.setValueFormatter(
				new RangeFormatter() {
					// The locale is read once, when the formatter is created, so a later locale
					// change does not switch units on this screen instance.
					private final boolean isUsLocale = resources.getConfiguration()
							.locale.equals(Locale.US);
					// Only the non-US branch uses decimalFormat, so it stays null for the US
					// locale.
					private final DecimalFormat decimalFormat = isUsLocale
							? null : new DecimalFormat("#.##");
					
					@Override
					public String formatRange(int floor, int ceiling) {
						final String formatted;
						final float inches = floor / 10.0f;
						
						if (isUsLocale) {
							final int plurals = (int)Math.ceil(inches);
							
							// Concatenating the float prints it as Java renders a float, so 30
							// shows as "3.0" rather than "3".
							formatted = inches + " "
									+ resources.getQuantityString(
											PluralIds.text_inches, plurals);
						} else {
							// The inch value is passed through Units.scale with this factor and
							// Units.CENTI, and the result is labelled with the centimeter plural;
							// decimalFormat then trims it to at most two decimals.
							final float centimeters = (float)Units.scale(
									inches, 0.025400000000000002, Units.CENTI);
							final int plurals = (int)Math.ceil(centimeters);
							
							formatted = decimalFormat.format(centimeters) + " "
									+ resources.getQuantityString(
											PluralIds.text_centimeters, plurals);
						}
						
						return formatted;
					}
				});
		
		final CheckBoxPreference enableNotificationsPref = (CheckBoxPreference)findPreference(
				resources.getString(StringIds.pref_enable_notifications) /* Key */);
		enableNotificationsPref.setOnPreferenceChangeListener(
				new OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						// The new checkbox value drives scheduling at once; returning true lets
						// the preference store it.
						final boolean state = (Boolean)newValue;
						scheduleFeedService(Preferences.this, state);
						
						return true;
					}
				});
		
		// History age changes go through a handler bound to the application's "History" store.
		final PreferenceChangeHandler historyHandler = new PreferenceChangeHandler(
				application, "History");
		
		final SeekBarPreference maxAgePref = (SeekBarPreference)findPreference(
				resources.getString(StringIds.pref_maximum_age_history) /* Key */);
		maxAgePref.setMaximum(
				resources.getInteger(IntegerIds.default_maximum_age_history_ceiling));
		maxAgePref.setMinimum(
				resources.getInteger(IntegerIds.default_maximum_age_history_floor));
		maxAgePref.setValueFormatter(new RangeFormatter() {
			@Override
			public String formatRange(int floor, int ceiling) {
				// The plural form follows the same number shown, e.g. 1 selects the singular and 7
				// the plural.
				return floor + " " + resources.getQuantityString(PluralIds.days, floor);
			}
		});
		maxAgePref.setOnPreferenceChangeListener(historyHandler);
		
		final Preference clearHistoryPref = findPreference(
				resources.getString(StringIds.pref_clear_history) /* Key */);
		clearHistoryPref.setOnPreferenceClickListener(
				new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						DialogFactory.createYesNoDialog(
								Preferences.this,
								StringIds.text_caution,
								StringIds.text_clear_search_history_body,
								StringIds.text_clear, StringIds.text_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										final CacheStore recentHistory =
												(CacheStore)(
														(RenvorixApp)getApplication()
																).getCached("History");
										// Clearing empties the history store, and the refresh
										// after it runs while holding RenvoRixBackupAgent.lock, so
										// it cannot overlap any other block synchronized on that
										// lock.
										recentHistory.clear();
										
										synchronized (RenvoRixBackupAgent.lock) {
											recentHistory.refresh();
										}
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {}
						}).show();
						
						return true;
					}
				});
		
		// The picture store is dropped too, so it is built again with or without the disk tier.
		final PreferenceChangeHandler cacheHandler = new PreferenceChangeHandler(
				application, "ExternalStorage", "BitmapStore");
		
		final CheckBoxPreference enableCachingPref = (CheckBoxPreference)findPreference(
				resources.getString(StringIds.pref_enable_caching) /* Key */);
		// The enable checkbox and the size seek bar share one handler, so either change goes
		// through the same two cached names.
		enableCachingPref.setOnPreferenceChangeListener(cacheHandler);
		
		final SeekBarPreference maxCacheSizePref = (SeekBarPreference)findPreference(
				resources.getString(StringIds.pref_maximum_cache_size) /* Key */);
		maxCacheSizePref.setMaximum(
				resources.getInteger(IntegerIds.default_maximum_cache_size_ceiling));
		maxCacheSizePref.setMinimum(
				resources.getInteger(IntegerIds.default_maximum_cache_size_floor));
		maxCacheSizePref.setValueFormatter(
				new RangeFormatter() {
					@Override
					public String formatRange(int floor, int ceiling) {
						return floor + " " + resources.getQuantityString(
								PluralIds.text_megabytes, floor);
					}
				});
		maxCacheSizePref.setOnPreferenceChangeListener(cacheHandler);
		
		final Preference emptyCachePref = findPreference(
				resources.getString(StringIds.pref_empty_cache) /* Key */);
		emptyCachePref.setOnPreferenceClickListener(
				new OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						DialogFactory.createPositiveDialog(
								Preferences.this,
								StringIds.text_caution,
								StringIds.text_empty_cache_body,
								StringIds.text_clear, StringIds.text_cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The disk cache may be absent from the application; in
										// that case the background step does nothing, but the
										// progress dialog is still shown and then dismissed.
										final FileCache diskCache = (FileCache)application.getCached(
												"ExternalStorage");
										final ProgressDialog progress = ProgressDialog.show(
												Preferences.this, null,
												resources.getString(StringIds.text_deleting), true);
										// Every file goes, off the main thread.
										new AsyncTask<Void, Void, Void>() {
											@Override
											protected Void doInBackground(Void... params) {
												if (diskCache != null)
													diskCache.trimToCount(diskCache.count());
												return null;
											}
											
											@Override
											protected void onPostExecute(Void result) {
												// onPostExecute runs on the main thread, where the
												// dialog can be dismissed.
												progress.dismiss();
											}
										}.execute();
									}
								}).show();
						
						return true;
					}
				});
		
		final CheckBoxPreference enableVinePref = (CheckBoxPreference)findPreference(
				resources.getString(StringIds.pref_enable_vine) /* Key */);
		enableVinePref.setOnPreferenceChangeListener(
				new OnPreferenceChangeListener() {
					@Override
					public boolean onPreferenceChange(Preference preference, Object newValue) {
						final boolean enabled = (Boolean)newValue;
						// The application receives the new value before returning true lets the
						// checkbox save it.
						application.setVineEnabled(enabled);
						
						return true;
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		final RenvorixApp application = 
			(RenvorixApp)getApplication();
		
		// There are three summaries: a signed-in account with a loaded user shows the screen name,
		// an account without a user shows the plain signed-in text, and no account shows the
		// default summary resource.
		if (application.getTokenHolder().getAccount() != null) {
			final Resources res = getResources();
			final UUser user = application.getCurrentUser();
			
			if (user != null) {
				this.accountPreference.setSummary(String.format(
					res.getString(StringIds.text_set_twitter_account_connected),
					user.getScreenName()
				));
			} else {
				this.accountPreference.setSummary(res.getString(StringIds.text_signed_in));
			}
		} else {
			this.accountPreference.setSummary(
				StringIds.text_set_twitter_account_summary);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the authorization activity get no handling here; onResume updates the
		// summary when the screen returns.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Applies the fullscreen preference to the window of the given activity.
	 */
	public static final void applyFullscreen(Activity activity) {
		final Context ctx = activity.getApplicationContext();
		final Resources res = activity.getResources();
		final Window win = activity.getWindow();
		
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		
		// The stored choice wins; the resource default applies only when the key has never been
		// saved.
		if (prefs.getBoolean(res.getString(StringIds.pref_fullscreen), 
				res.getBoolean(BoolResources.default_fullscreen))) {
			win.setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		} else {
			win.clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * Reads the saved notification choice, falling back to the resource default, and hands it to
	 * scheduleFeedService, so notification scheduling can be brought in line with the setting from
	 * outside this screen.
	 */
	public static final void updateNotificationSchedule(Context ctx) {
		ctx = ctx.getApplicationContext();
		
		final Resources res = ctx.getResources();
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		final boolean doSchedule = sp.getBoolean(
				res.getString(StringIds.pref_enable_notifications),
				res.getBoolean(BoolResources.default_enable_notifications));
		
		scheduleFeedService(ctx, doSchedule);
	}
	
	public static final void scheduleFeedService(Context ctx, boolean schedule) {
		ctx = ctx.getApplicationContext();
		// Nothing is done when the wanted state already matches the current one, so repeated calls
		// do not schedule twice.
		final boolean isScheduled = UMessageFeedService.isUpdateScheduled(ctx);
		
		if (schedule && !isScheduled) {
			final Resources res = ctx.getResources();
			// The resource values are in seconds; the cast to long before multiplying by 1000L
			// gives milliseconds without int overflow, e.g. 900 becomes 900000.
			final long trigger = (long)res.getInteger(
					IntegerIds.service_update_trigger_delay) * 1000L;
			final long interval = (long)res.getInteger(
					IntegerIds.service_update_repeat_interval) * 1000L;
			
			UMessageFeedService.scheduleUpdates(
					ctx, trigger, interval);
			Log.v("Preferences", "Service scheduled!");
		} else if (!schedule && isScheduled) {
			UMessageFeedService.cancelUpdates(ctx);
			Log.v("Preferences", "Service UNscheduled!");
		}
	}
	
	/**
	 * Whether searches are recorded in the history.
	 */
	public static final boolean isHistoryEnabled(Context ctx) {
		// History defaults to enabled when the key has never been saved.
		return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext())
				.getBoolean(ctx.getString(StringIds.pref_enable_history), true);
	}
	
	public static final int getRowHeight(Context ctx) {
		final Resources resources = ctx.getResources();
		
		final DisplayMetrics dm = resources.getDisplayMetrics();
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(ctx.getApplicationContext());
		
		final String heightKey = resources.getString(StringIds.pref_row_height);
		final int heightRatio = prefs.getInt(heightKey,
				resources.getInteger(IntegerIds.default_row_height));
		
		// The stored value is in tenths of an inch, scaled by the screen's vertical dpi; e.g. a
		// value of 35 at 320 ydpi gives round(0.1 × 35 × 320) = 1120 pixels.
		return Math.round(0.1f * heightRatio * dm.ydpi);
	}
}
