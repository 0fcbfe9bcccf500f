/*
 * Static helpers for two dialogs. The about dialog appends the installed package's version name to
 * the layout's version text. The error dialog finishes its activity once dismissed.
 */
package com.renvorix.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bogdwellers.android.util.DialogFactory;
import com.renvorix.android.LayoutIds;
import com.renvorix.android.StringIds;
import com.renvorix.android.ViewIds;

public class DialogHelper {

  public static final Dialog createAboutDialog(Context context) {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(LayoutIds.dialog_about);
    dialog.setTitle(StringIds.text_about_title);
    TextView versionView = (TextView) dialog.findViewById(ViewIds.version);
    try {
      // The component is used only to get the package name of the context's class for the package
      // manager lookup.
      ComponentName comp = new ComponentName(context, context.getClass());
      PackageInfo pinfo =
          context.getPackageManager().getPackageInfo(comp.getPackageName(),
              0);
      // The version name is appended after a space to whatever text the layout already put in the
      // view.
      String versionName = versionView.getText().toString();
      versionName += " " + pinfo.versionName;
      versionView.setText(versionName);
    } catch (PackageManager.NameNotFoundException e) {
      /* Enjoy the unversioned dialog */
    }
    return dialog;
  }

  public static final void showErrorDialog(final Activity activity, int messageId) {
    final Dialog errDialog =
        DialogFactory.createInfoDialog(activity, StringIds.text_error, messageId, StringIds.text_ok);
    // Any dismissal of the error dialog finishes the activity.
    errDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface arg0) {
        activity.finish();
      }
    });
    // Showing a dialog for a finishing activity, or one without a window, would fail. In that case
    // nothing is shown, and this helper does not finish the activity either.
    if (!activity.isFinishing() && activity.getWindow() != null) {
      errDialog.show();
    }
  }

}
