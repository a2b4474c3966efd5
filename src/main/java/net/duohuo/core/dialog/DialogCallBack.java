package net.duohuo.core.dialog;

/**
 * The button of an IDialog dialog that was clicked: -1 (Dialog.BUTTON_POSITIVE) or -2
 * (Dialog.BUTTON_NEGATIVE).
 */
public interface DialogCallBack {
	void onClick(int which);
}
