/*
 * Builds one Button per index into a vertical LinearLayout, which becomes the builder's custom
 * view. The setters fill in the title, message, texts and listeners, and show then builds and
 * shows the dialog. Builder settings made after show do not reach the shown dialog. setButtonText
 * changes the button views themselves, so it works before or after show.
 */
package org.fenrenex.android.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * An alert dialog with any number of buttons, stacked in index order. A click reports the
 * button's index as `which` and dismisses the dialog.
 */
public class FenreNexAlertDialog {
	private final AlertDialog.Builder builder;
	private final LinearLayout buttons;
	private DialogInterface.OnClickListener listener;
	private AlertDialog dialog;

	public FenreNexAlertDialog(Context context, int buttonCount) {
		builder = new AlertDialog.Builder(context);
		buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < buttonCount; ++i) {
			// Copied into a final local so that each click handler reports its own index.
			final int index = i;
			Button button = new Button(context);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The dialog field is read at click time, after show has set it. The index,
					// counted from 0, is passed as which in place of the dialog's own button
					// constants.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(dialog, index);
					}
				}
			});
			buttons.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		builder.setView(buttons);
	}

	public void setTitle(int resId) {
		builder.setTitle(resId);
	}

	public void setMessage(int resId) {
		builder.setMessage(resId);
	}

	public void setButtonText(int index, String text) {
		((Button) buttons.getChildAt(index)).setText(text);
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	public void setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		builder.setOnCancelListener(listener);
	}

	public void show() {
		dialog = builder.show();
	}
}
