/*
 * Entry screen that decides between signing in and going straight to the main screen. If the user
 * has no account or no stored token, it shows the intro layout, and the sign-in button starts
 * TwitterAuthorizeActivity for a result. An existing token, or a RESULT_OK return from sign-in,
 * opens PagerSummaryActivity and finishes this activity.
 */
package com.renvorix.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bogdwellers.android.widget.CropGravityImageView;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.RenvorixApp;
import com.renvorix.android.ViewIds;

public class IntroActivity extends BaseAdActivity implements View.OnClickListener {
  protected View signInButton;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The superclass may already have finished this activity, so the rest of setup is skipped in
    // that case.
    if (isFinishing()) return;

    RenvorixApp app = (RenvorixApp) getApplication();

    // Both an account and a token are required, and missing either one shows the intro.
    if (hasNoAccount() || (app.getTokenHolder().getToken() == null)) {
      setContentView(LayoutIds.activity_intro);
      signInButton = findViewById(ViewIds.sign_in);
      signInButton.setOnClickListener(this);
      ((CropGravityImageView) findViewById(ViewIds.background_image)).setGravity(Gravity.BOTTOM);
    } else openMainScreen();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The request code is not checked, so any OK result opens the main screen. Any other result
    // code leaves the intro showing so the user can retry.
    if (resultCode == RESULT_OK) openMainScreen();
  }

  /**
   * Stays open without an account: this is where the user signs in.
   */
  @Override protected void abort() {
  }

  private void openMainScreen() {
    Intent main = new Intent(this, PagerSummaryActivity.class);
    main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(main);
    // Finishing here removes the intro from the stack, so Back from the main screen does not
    // return to it.
    finish();
  }

  @Override public void onClick(View view) {
    if (view == signInButton) {
      Intent twitter = new Intent(this, TwitterAuthorizeActivity.class);
      // Request code 0 is not distinguished later, because onActivityResult looks only at the
      // result code.
      startActivityForResult(twitter, 0);
    }
  }
}
