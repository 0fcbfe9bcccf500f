/*
 * Builds AlertDialogs from string resource ids. Info and neutral dialogs have one button and
 * cannot be cancelled; yes/no dialogs have positive and negative buttons and can also be dismissed
 * with back. createInfoDialog and createPositiveDialog delegate to the other two.
 */
package com.bogdwellers.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogFactory {
	public static final AlertDialog createInfoDialog(final Context context,
			final int title_res, final int message_res, final int ok_res) {
		return createNeutralDialog(context, title_res, message_res, ok_res,
				new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int id) {
					}
				});
	}

	public static final AlertDialog createNeutralDialog(final Context context,
			final int title_res, final int message_res, final int ok_res,
			final DialogInterface.OnClickListener ok_listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so back and outside touches leave it open; only the neutral button
		// closes it.
		builder.setMessage(message_res).setTitle(title_res).setCancelable(false)
				.setNeutralButton(ok_res, ok_listener);
		return builder.create();
	}

	public static final AlertDialog createYesNoDialog(final Context context,
			final int title_res, final int message_res, final int ok_res,
			final int cancel_res, final DialogInterface.OnClickListener ok_listener,
			final DialogInterface.OnClickListener cancel_listener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message_res).setTitle(title_res).setCancelable(true)
				.setPositiveButton(ok_res, ok_listener)
				.setNegativeButton(cancel_res, cancel_listener);
		return builder.create();
	}

	public static final AlertDialog createPositiveDialog(final Context context,
			final int title_res, final int message_res, final int ok_res,
			final int cancel_res, final DialogInterface.OnClickListener ok_listener) {
		// With a null cancel listener, the negative button only closes the dialog.
		return DialogFactory.createYesNoDialog(context, title_res, message_res, ok_res,
				cancel_res, ok_listener, null);
	}
}
