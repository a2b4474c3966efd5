package net.duohuo.magappx.common.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on the inputs of a form.
 */
public class FormUtil {

    /**
     * True when every one of the inputs holds some text (spaces alone count as empty).
     */
    public static boolean isNotEmpyt(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (editText == null || TextUtils.isEmpty(editText.getText().toString().trim())) {
                return false;
            }
        }
        return true;
    }
}
