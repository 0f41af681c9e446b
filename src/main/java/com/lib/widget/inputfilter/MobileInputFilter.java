package com.lib.widget.inputfilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Digit filter for a mobile number field that starts with a fixed prefix such as "+60 ".
 * Characters landing at or before prefixLastCharacter (the index of the prefix's space, -1 when
 * the prefix has none) pass unchanged, so the field can rebuild its prefix. After it only digits
 * pass, apart from a '+' at the very start.
 */
public class MobileInputFilter implements InputFilter {

    private final int prefixLastCharacter;

    public MobileInputFilter(int prefixLastCharacter) {
        this.prefixLastCharacter = prefixLastCharacter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rejected characters are deleted from a copy of the source, which keeps its spans.
        SpannableStringBuilder filtered = new SpannableStringBuilder(source, start, end);
        for (int i = 0; i < filtered.length(); ) {
            char c = filtered.charAt(i);
            // Index this character takes in the new text.
            int position = dstart + i;
            if (position <= prefixLastCharacter || (c >= '0' && c <= '9') || (c == '+' && position == 0)) i++;
            else filtered.delete(i, i + 1);
        }
        return filtered.length() == end - start ? null : filtered;
    }
}
