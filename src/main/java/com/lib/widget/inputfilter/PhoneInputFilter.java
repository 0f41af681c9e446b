package com.lib.widget.inputfilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Phone number characters: digits, '+', '-' and spaces. Anything else is dropped.
 */
public class PhoneInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejected characters are deleted from a copy of the source, which keeps its spans
        // (such as the keyboard's composing span).
        SpannableStringBuilder filtered = new SpannableStringBuilder(source, start, end);
        for (int i = 0; i < filtered.length(); ) {
            char c = filtered.charAt(i);
            if ((c >= '0' && c <= '9') || c == '+' || c == '-' || c == ' ') i++;
            else filtered.delete(i, i + 1);
        }
        // null keeps the source unchanged when nothing was dropped.
        return filtered.length() == end - start ? null : filtered;
    }
}
