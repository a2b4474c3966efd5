package net.duohuo.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;

/**
 * The app's dialogs and toasts.
 */
public interface IDialog {

	/**
	 * A shown dialog with the buttons "确定" (positive) and "取消" (negative).
	 */
	Dialog showDialog(Context context, String title, String msg, DialogCallBack callBack);

	/**
	 * A shown dialog with the given button texts.
	 */
	Dialog showDialog(Context context, String title, String msg, String negativeText, String positiveText, DialogCallBack callBack);

	/**
	 * A shown progress dialog with the message; dismiss it when the work is done.
	 */
	DialogFragment showProgress(Activity activity, String msg);

	/**
	 * A short toast; an empty message shows nothing.
	 */
	void showToastShort(Context context, String msg);
}
