package com.lib.widget.inputfilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Digits with at most one decimal point in the whole text. A second point is dropped, as is
 * any character that is neither a digit nor '.'.
 */
public class NumberDecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the text that stays in dest (outside the replaced range) counts.
        boolean hasPoint = hasPoint(dest, 0, dstart) || hasPoint(dest, dend, dest.length());

        // Rejected characters are deleted from a copy of the source, which keeps its spans.
        SpannableStringBuilder filtered = new SpannableStringBuilder(source, start, end);
        for (int i = 0; i < filtered.length(); ) {
            char c = filtered.charAt(i);
            if ((c >= '0' && c <= '9') || (c == '.' && !hasPoint)) {
                if (c == '.') hasPoint = true;
                i++;
            } else {
                filtered.delete(i, i + 1);
            }
        }
        return filtered.length() == end - start ? null : filtered;
    }

    private static boolean hasPoint(CharSequence text, int from, int to) {
        for (int i = from; i < to; i++) {
            if (text.charAt(i) == '.') return true;
        }
        return false;
    }
}
