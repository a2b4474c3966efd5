/*
 * IntegerStyle sets a numeric keyboard and a watcher that rewrites each edit: digits only, leading
 * zeros dropped, capped at the max.
 */
package net.duohuo.magappx.common.util;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Number inputs.
 */
public class InputNumUtil {

    /**
     * The input takes whole numbers only, without leading zeros; with a max, a larger number is
     * replaced by the max (null: no max).
     */
    public static void IntegerStyle(final EditText editText, final Integer max) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Pasted text such as "1,2a3" becomes "123".
                String fixed = text.replaceAll("[^0-9]", "");
                // "007" becomes "7", while a lone "0" stays.
                while (fixed.length() > 1 && fixed.startsWith("0")) {
                    fixed = fixed.substring(1);
                }
                // More than ten digits is past any int max, and skipping the parse keeps Long from
                // overflowing; with max 100, "250" becomes "100".
                if (max != null && fixed.length() > 0 && (fixed.length() > 10 || Long.parseLong(fixed) > max)) {
                    fixed = String.valueOf(max);
                }
                // Replacing the text calls this watcher again; the rewritten text then passes
                // unchanged, so the loop ends.
                if (!fixed.equals(text)) {
                    s.replace(0, s.length(), fixed);
                }
            }
        });
    }
}
