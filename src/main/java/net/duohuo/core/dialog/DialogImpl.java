/*
 * Shows the IDialog dialogs with platform widgets: an AlertDialog whose two buttons report through
 * one listener, a ProgressDialog kept in a DialogFragment, and short toasts.
 */
package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * IDialog with the platform's AlertDialog, ProgressDialog and Toast.
 */
public class DialogImpl implements IDialog {

	@Override
	public Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack) {
		// The default texts are passed negative first, then positive, in the six-argument order.
		return showDialog(context, title, msg, "取消", "确定", callBack);
	}

	@Override
	public Dialog showDialog(Context context, String title, String msg, String negativeText, String positiveText, final DialogCallBack callBack) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// One listener serves both buttons; which is DialogInterface.BUTTON_POSITIVE or
				// BUTTON_NEGATIVE.
				callBack.onClick(which);
			}
		};
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(positiveText, listener)
				.setNegativeButton(negativeText, listener)
				.create();
		// The dialog is shown before it is returned, so the caller gets a visible dialog it can
		// dismiss.
		dialog.show();
		return dialog;
	}

	@Override
	public DialogFragment showProgress(Activity activity, String msg) {
		// In a fragment, the FragmentManager can recreate the dialog on a configuration change, so
		// the message travels in the arguments rather than a field.
		ProgressDialogFragment fragment = new ProgressDialogFragment();
		Bundle args = new Bundle();
		args.putString("msg", msg);
		fragment.setArguments(args);
		// Uses the platform fragment manager with the tag progress; show commits the transaction
		// asynchronously, so the dialog appears once it runs.
		fragment.show(activity.getFragmentManager(), "progress");
		return fragment;
	}

	@Override
	public void showToastShort(Context context, String msg) {
		// TextUtils.isEmpty also treats null as empty.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The progress dialog of showProgress, with the message from its arguments.
	 */
	public static class ProgressDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			ProgressDialog dialog = new ProgressDialog(getActivity());
			// Reads the message that showProgress put in the arguments, which are restored with
			// the fragment.
			dialog.setMessage(getArguments().getString("msg"));
			dialog.setIndeterminate(true);
			return dialog;
		}
	}
}
