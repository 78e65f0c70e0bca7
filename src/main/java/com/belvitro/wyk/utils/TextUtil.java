package com.belvitro.wyk.utils;

import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Description: 文本工具
 */
public class TextUtil {

    /**
     * Width in px of the text drawn on one line at the given text size (px); 0 for empty text.
     */
    public static float getTextWidth(String text, float textSize) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // A fresh Paint uses the default typeface. A TextView with another font may measure
        // differently.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * Keeps at most two decimals in the input: "1.234" is cut to "1.23" (no rounding).
     */
    public static void addWatchCheckTwoDecimal(final EditText editText) {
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
                int dot = text.indexOf('.');
                // For "12.345": dot is 2 and length is 6, so 3 decimals exceed 2. Deleting from
                // index 5 leaves "12.34".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    // This edit fires afterTextChanged again. By then at most two decimals remain,
                    // so the second pass changes nothing.
                    s.delete(dot + 3, text.length());
                }
            }
        });
    }
}
