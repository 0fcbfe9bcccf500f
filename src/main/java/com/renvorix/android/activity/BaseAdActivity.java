/*
 * Abstract base activity that reports each start and stop to Google Analytics, loads an ad into
 * the view with id ViewIds.ad when the layout has one and the app has an ad controller, and pauses
 * and resumes that ad with the screen. On resume and on each new intent it checks the stored
 * account, finishing the screen or sending the user to the intro screen when the check fails.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.ads.AdView;
import com.renvorix.android.AdController;
import com.renvorix.android.ProtectedOAuthTokenHolder;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;

public abstract class BaseAdActivity extends ActionBarActivity {

	/**
	 * False only for IntroActivity instances (set in onCreate), so the intro screen never
	 * redirects to itself.
	 */
	private boolean requiresLogin;
	private AdView adView;
	private com.google.android.gms.analytics.GoogleAnalytics analytics;

	protected void abort(){
		finish();
	}

	private void openIntroScreen() {
		Intent intent = new Intent( this, RenvorixApp.introActivity );
		// CLEAR_TOP closes any activities above an intro instance already in the task, and the
		// finish() below removes this screen too.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		startActivity( intent );
		finish();
	}

	protected boolean hasNoAccount() {
		final ProtectedOAuthTokenHolder tokenStore
				= ( (RenvorixApp)getApplication() ).getTokenHolder();
		return tokenStore.getAccount() == null;
	}

	protected boolean needsAccountSetup() {
		final RenvorixApp app = (RenvorixApp)getApplication();
		return requiresLogin && app.getTokenHolder().getToken() == null;
	}

	/**
	 * Returns true only when an account exists and, on screens that require login, a token exists
	 * too; a missing account finishes the screen, a missing token opens the intro screen.
	 */
	private boolean checkAccount() {
		boolean result = false;
		if( hasNoAccount()  ) {
			abort();
		} else if( needsAccountSetup() ) {
			openIntroScreen();
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance( this );
		requiresLogin = !( this instanceof IntroActivity );
	}

	@Override
	protected void onStart( ) {
		super.onStart();

		analytics.reportActivityStart( this );
		adView = (AdView)findViewById( ViewIds.ad );
		if( adView != null ) {
			AdController adController = ((RenvorixApp)getApplication()).getAdController();
			if( adController != null ) {
				adController.loadAd( adView );
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Skips the account check and the ad resume once finish() has been called.
		if( !isFinishing() ) {
			if( checkAccount() ) {
				Preferences.applyFullscreen( this );
				// adView is looked up in onStart, which runs before onResume, so null here means
				// the layout has no ad view.
				if( adView != null ) {
					adView.resume();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if( adView != null ) {
			adView.pause();
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		analytics.reportActivityStop( this );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent( Intent intent ) {
		super.onNewIntent( intent );
		checkAccount();
	}
}
