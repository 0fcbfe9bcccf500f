/*
 * One test of GenderLookup on the app, the US locale and RenvorixApp.api, against the servers that
 * StubServers starts. It looks up "alice" and waits until a saved name appears, since the answer
 * arrives asynchronously. Then it checks the stored name and the gender int that the lookup saved
 * in the default shared preferences.
 */
package com.renvorix.android.ui;

import static com.renvorix.android.test.SignedIn.await;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvorix.android.RenvorixApp;
import com.renvorix.android.test.StubServers;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GenderLookupTest {

	@Test
	public void lookupStoresTheAnswerForTheName() throws Exception {
		StubServers.start();
		GenderLookup lookup = new GenderLookup(RuntimeEnvironment.getApplication(), Locale.US, RenvorixApp.api);
		lookup.lookupGender("alice");
		// await idles the main looper and fails after ten seconds if no name is saved.
		await(() -> lookup.getSavedName() != null);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		assertEquals("alice", lookup.getSavedName());
		// The default of 0 makes a missing "Genderizer_gender" key fail, rather than pass by
		// accident.
		assertEquals(2, prefs.getInt("Genderizer_gender", 0));
	}
}
