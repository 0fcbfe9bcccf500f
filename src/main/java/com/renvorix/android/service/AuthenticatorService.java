/*
 * Builds an AccountAuthenticator in onCreate and returns its binder from onBind; Android calls
 * onCreate before any onBind, so the field is already set.
 */
package com.renvorix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the app's account authenticator.
 */
public class AuthenticatorService extends Service {
	private AccountAuthenticator authenticator;

	@Override
	public void onCreate() {
		super.onCreate();
		authenticator = new AccountAuthenticator(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return authenticator.getIBinder();
	}
}
