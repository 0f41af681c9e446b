/*
 * Turns raw strings and numbers into display text: digit and letter filters, grouped or
 * fixed-decimal numbers, currency and unit strings, short k/m/b counts, a spaced phone number and
 * fixed-width wrapped text. Most methods parse with ParseUtil, format with one of a few
 * DecimalFormat patterns, then join a prefix or suffix with one space through String.format. The
 * currency and count methods funnel into the same few formatters. No state is shared, and each
 * call builds its own formatter.
 */
package com.lib.util;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Static formatting helpers. The String.format calls pin Locale.ENGLISH. Most DecimalFormat
 * instances are built from a pattern alone, so they use the default locale's symbols; those whose
 * text is parsed back to a double use Locale.ENGLISH symbols.
 */
public final class FormatterUtil {
    private static final String MYR_CURRENCY = "RM";

    public static final String CM = "CM";
    public static final String KM = "KM";
    public static final String MM = "MM";

    public static final String KB = "KB";
    public static final String MB = "MB";
    public static final String GB = "GB";
    public static final String TB = "TB";
    public static final String PB = "PB";
    public static final String EB = "EB";
    public static final String ZB = "ZB";
    public static final String YB = "YB";
    public static final String BITS = "b";
    public static final String BYTES = "B";

    public static final String M = "M";

    /**
     * Lint-only check that LengthUnit parameters are one of these constants; with SOURCE retention
     * any String still compiles and runs.
     */
    @StringDef({CM, KM, MM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LengthUnit {}

    @StringDef({BITS, BYTES, KB, MB, GB, TB, PB, EB, ZB, YB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MemoryUnit {}

    public static String getAlphabetFormatWithEmptyValue(String str){
        // Keeps ASCII letters only; null gives "" where getNumberFormat gives "0".
        return (str != null) ? str.replaceAll("[^a-zA-Z]",""):"";
    }

    public static String getNumberFormatWithEmptyValue(String str){
        return (str != null) ? str.replaceAll("[^\\d]", ""):"";
    }

    public static String getStringUnescaped(String str) {
        // Turns each literal backslash-n pair into a real newline; in the replacement the
        // backslash escapes the newline, which is then inserted as-is.
        return (str != null) ? str.replaceAll("\\\\n", "\\\n"):"";
    }

    public static int getNumberFormatDigits(String str){
        // Non-digits are stripped first, so "-12" and "1.5" parse as 12 and 15.
        return ParseUtil.parseInt(getNumberFormat(str));
    }

    public static String getNumberFormat(String str){
        return (str != null) ? str.replaceAll("[^\\d]", ""):"0";
    }

    public static String getNumberFormatWithDot(String str){
        // Every dot is kept, so "1.2.3" stays "1.2.3".
        return (str != null) ? str.replaceAll("[^\\d.]",""):"0";
    }

    public static String getNumberFormatWithCommas(String str){
        return getNumberFormatWithCommas(ParseUtil.parseInt(str));
    }

    public static String getNumberFormatWithCommas(int i){
        // Locale.ENGLISH fixes the separator to a comma: 1234567 gives "1,234,567".
        return String.format(Locale.ENGLISH, "%,d", i);
    }

    public static String getNumberFormatWithCommas(double d){
        // Rounds half-even, DecimalFormat's default: 2.5 gives "2" and 3.5 gives "4".
        return new DecimalFormat("#,##0").format(d);
    }

    public static double getDecimalFormatToDoubleFromDouble(double d){
        // Rounds to two decimals by formatting and parsing back: 3.14159 becomes "3.14", then
        // 3.14. English symbols keep the decimal point a dot for the parse.
        return ParseUtil.parseDouble(new DecimalFormat("#.00",
                DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(d));
    }

    public static double getDecimalFormatToDoubleFromString(String str){
        return ParseUtil.parseDouble(new DecimalFormat("#.00",
                DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(ParseUtil.parseDouble(str)));
    }

    public static double getDecimalFormat(String str){
        // Only digits and dots survive, so "RM 1,234.50" parses as 1234.5 and a minus sign is
        // lost.
        return (str != null) ? ParseUtil.parseDouble(str.replaceAll("[^\\d.]","")):0.0;
    }

    public static String getDecimalFormatWithDecimalOptional(double d){
        // At most two decimals, with trailing zeros dropped and no grouping: 3.10 gives "3.1".
        return new DecimalFormat("###.##").format(d);
    }

    public static String getDecimalFormat(double d){
        return new DecimalFormat("##0.00").format(d);
    }

    public static String getDecimalFormatWithCommas(double d){
        return new DecimalFormat("#,##0.00").format(d);
    }

    public static String getDecimalFormatWithCommasDecimalOptional(double d){
        return new DecimalFormat("#,##0.##").format(d);
    }

    /**
     * Whole values drop the decimals and all others keep exactly two: 1234.0 gives "1,234" and
     * 1234.5 gives "1,234.50".
     */
    public static String getDecimalFormatWithCommasAndDecimalOptional(double d){
        String decimalFormat = "#,##0.00";
        if (Math.round(d) == d) {
            decimalFormat = "#,###.##";
        }

        return new DecimalFormat(decimalFormat).format(d);
    }

    public static String getMyrCurrencyValue(String str){
        return getMyrCurrencyValue(ParseUtil.parseDouble(str));
    }

    public static String getMyrCurrencyValue(double d){
        return getCurrencyValue(MYR_CURRENCY, d);
    }

    public static String getMyrCurrencyValueWithoutDecimal(String str){
        return getMyrCurrencyValueWithoutDecimal(ParseUtil.parseDouble(str));
    }

    public static String getMyrCurrencyValueWithoutDecimal(double d){
        return getCurrencyValueWithoutDecimal(MYR_CURRENCY, d);
    }

    public static String getMyrCurrencyValueWithCommasAndDecimalOptional(String str){
        return getCurrencyValueWithCommasAndDecimalOptional(MYR_CURRENCY,
                ParseUtil.parseDouble(str));
    }

    public static String getMyrCurrencyValueWithCommasAndDecimalOptional(double d){
        return getCurrencyValueWithCommasAndDecimalOptional(MYR_CURRENCY, d);
    }

    public static String getMyrCurrencyValueConcat(String str){
        return String.format(Locale.ENGLISH, "%s %s", MYR_CURRENCY, str);
    }

    public static String getCurrencyValue(String currency, String str){
        return getCurrencyValue(currency, ParseUtil.parseDouble(str));
    }

    public static String getCurrencyValue(String currency, double d){
        // ("RM", 1234.5) gives "RM 1,234.50".
        return String.format(Locale.ENGLISH, "%s %s", currency, getDecimalFormatWithCommas(d));
    }

    public static String getCurrencyValueWithoutDecimal(String currency, double d) {
        // The amount is rounded half-even to a whole number: ("RM", 1234.5) gives "RM 1,234".
        return String.format(Locale.ENGLISH, "%s %s", currency, getNumberFormatWithCommas(d));
    }

    public static String getCurrencyValueWithCommasAndDecimalOptional(String currency, double d){
        return String.format(Locale.ENGLISH, "%s %s", currency, getDecimalFormatWithCommasAndDecimalOptional(d));
    }

    public static String getLengthUnit(@LengthUnit String unit, String number){
        // The number keeps only its digits, so "1.5" with CM gives "15 CM".
        return String.format(Locale.ENGLISH, "%s %s", getNumberFormat(number), unit);
    }

    public static String getLengthUnitWithCommas(@LengthUnit String unit,String number){
        return String.format(Locale.ENGLISH, "%s %s", getNumberFormatWithCommas(number), unit);
    }

    public static String getDataUnit(@MemoryUnit String unit, String number){
        return String.format(Locale.ENGLISH, "%s %s", getNumberFormat(number), unit);
    }

    public static String getDataUnitWithCommas(@MemoryUnit String unit,String number){
        return String.format(Locale.ENGLISH, "%s %s", getNumberFormatWithCommas(number), unit);
    }

    /**
     * Divides by the largest matching power of a thousand and appends a lower-case suffix. For
     * example, 1500000 gives 1.5, which is not whole, so the result is "1.50m"; 2000 gives 2.0,
     * which is whole, so the result is "2k". Values under 1000, including every negative value,
     * are formatted without a suffix.
     */
    public static String getNumberUnit(double number){
        if (number >= 1000000000) {
            return getDecimalFormatWithCommasAndDecimalOptional(number/1000000000) + "b";
        }else if(number>= 1000000){
            return getDecimalFormatWithCommasAndDecimalOptional(number/1000000) + "m";
        }else if(number>= 1000){
            return getDecimalFormatWithCommasAndDecimalOptional(number/1000) + "k";
        }

        return getDecimalFormatWithCommasAndDecimalOptional(number);
    }

    public static double getNearestRounding(double d){
        // Rounds to the nearest 0.05 by scaling to twentieths: 1.23 times 20 is 24.6, which rounds
        // to 25, and 25 divided by 20 gives 1.25.
        return Math.round(d*20)/ 20.0;
    }

    /**
     * After stripping non-digits, returns "" for fewer than five digits. Otherwise builds "+" plus
     * the first four digits, a middle group of three digits (total under 12) or four digits, then
     * the rest: "12345678901" gives "+1234 567 8901". If the prefix and middle group would run
     * past the end, as with five or six digits, the bare digits are returned.
     */
    public static String getMobileToDisplay(String msisdn){
        if (ValidUtil.isEmpty(msisdn)) {
            return "";
        }

        String result = msisdn.replaceAll("[^\\d]", "");
        if(ValidUtil.isEmpty(result) || result.length() < 5){
            return "";
        }

        int identifierlength = 4;
        String identifier = result.substring(0, identifierlength);

        if (result.startsWith(identifier)) {
            int msisdnLen = result.length();
            int prefixOdd = 3;
            int prefixEven = 4;
            String prefix = result.substring(0, identifier.length());
            int scrubIdentifier = identifier.length() + ((msisdnLen < 12) ? prefixOdd : prefixEven);
            if (scrubIdentifier > msisdnLen) {
                return result;
            } else {
                return "+" + prefix + " " + result.substring(identifier.length(), scrubIdentifier) + " " + result.substring(scrubIdentifier, msisdnLen);
            }
        }
        return result;
    }

    /**
     * Word-wraps text into rows padded with trailing spaces to columnCharMax, each row ending in
     * "\n". Input is split on "\n", then on single spaces; StringTokenizer drops empty tokens, so
     * blank lines and repeated spaces vanish. Words wider than a row are cut into chunks of that
     * width. Each word's trailing space is added after the fit check, so a row can be one
     * character longer than columnCharMax and then gets no padding.
     */
    public static String addLineBreak(String text, int columnCharMax) {
        if(ValidUtil.isEmpty(text)){
            return "";
        }

        StringBuilder result = new StringBuilder(text.length());
        StringTokenizer rowTokenizer = new StringTokenizer(text, "\n");
        while (rowTokenizer.hasMoreTokens()) {
            String rowToken = rowTokenizer.nextToken();
            StringTokenizer wordTokenizer = new StringTokenizer(rowToken, " ");
            StringBuilder column = new StringBuilder();
            // Length of the current row including its trailing space; it is refreshed from
            // column.length() after each append rather than reset when a row is emitted.
            int columnCharCount = 0;
            while (wordTokenizer.hasMoreTokens()) {
                String word = wordTokenizer.nextToken();
                // The word alone is wider than a row. The current row is closed first, then
                // full-width chunks are emitted; the last, shorter chunk stays open so later words
                // can join it.
                if (word.length() > columnCharMax) {
                    if(columnCharCount > 0) {
                        int whiteSpace = columnCharMax - column.length();
                        while(whiteSpace > 0){
                            column = column.append(" ");
                            whiteSpace--;
                        }
                        column = column.append("\n");
                    }

                    while (word.length() > 0) {
                        if(word.length() > columnCharMax){
                            column = column.append(word.substring(0, columnCharMax));
                            word = word.substring(columnCharMax);
                            result.append(column);
                            result.append("\n");
                            column = new StringBuilder();
                            columnCharCount = 0;
                        }else{
                            column.append(word);
                            column.append(" ");
                            columnCharCount = column.length();
                            word = "";
                        }
                    }
                } else {
                    // Example with width 10 and "hello world foo": after "hello " the count is 6,
                    // and 6+5 exceeds 10, so "hello " is padded to ten characters and emitted.
                    // "world foo " then fits, since 6+3 is 9.
                    if (columnCharCount + word.length() > columnCharMax) {
                        int whiteSpace = columnCharMax - column.length();
                        while(whiteSpace > 0){
                            column = column.append(" ");
                            whiteSpace--;
                        }
                        result.append(column);
                        result.append("\n");
                        column = new StringBuilder();
                    }

                    column.append(word);
                    column.append(" ");
                    columnCharCount = column.length();
                }

            }

            int whiteSpace = columnCharMax - column.length();
            while(whiteSpace > 0){
                column = column.append(" ");
                whiteSpace--;
            }
            result.append(column);
            result.append("\n");
        }

        return result.toString();
    }

    /**
     * Uses the same wrapping rules as addLineBreak, but centres each row by adding one space on
     * each side, (columnCharMax - length) / 2 times. With width 10, the row "hi " (length 3) gets
     * three spaces on each side and ends at length 9, since an odd remainder is left unfilled.
     */
    public static String addLineBreakWithCenterAlignment(String text, int columnCharMax) {
        if(ValidUtil.isEmpty(text)){
            return "";
        }

        StringBuilder result = new StringBuilder(text.length());
        StringTokenizer rowTokenizer = new StringTokenizer(text, "\n");
        while (rowTokenizer.hasMoreTokens()) {
            String rowToken = rowTokenizer.nextToken();
            StringTokenizer wordTokenizer = new StringTokenizer(rowToken, " ");
            StringBuilder column = new StringBuilder();
            int columnCharCount = 0;
            while (wordTokenizer.hasMoreTokens()) {
                String word = wordTokenizer.nextToken();
                if (word.length() > columnCharMax) {
                    if(columnCharCount > 0) {
                        int whiteSpace = (columnCharMax - column.length())/2;
                        while(whiteSpace > 0){
                            column = new StringBuilder(" " + column + " ");
                            whiteSpace--;
                        }
                        column = column.append("\n");
                    }

                    while (word.length() > 0) {
                        if(word.length() > columnCharMax){
                            column = column.append(word.substring(0, columnCharMax));
                            word = word.substring(columnCharMax);
                            result.append(column);
                            result.append("\n");
                            column = new StringBuilder();
                            columnCharCount = 0;
                        }else{
                            column.append(word);
                            column.append(" ");
                            columnCharCount = column.length();
                            word = "";
                        }
                    }
                } else {
                    if (columnCharCount + word.length() > columnCharMax) {
                        int whiteSpace = (columnCharMax - column.length())/2;
                        while(whiteSpace > 0){
                            column = new StringBuilder(" " + column + " ");
                            whiteSpace--;
                        }
                        result.append(column);
                        result.append("\n");
                        column = new StringBuilder();
                    }

                    column.append(word);
                    column.append(" ");
                    columnCharCount = column.length();
                }

            }

            int whiteSpace = (columnCharMax - column.length())/2;
            while(whiteSpace > 0){
                column = new StringBuilder(" " + column + " ");
                whiteSpace--;
            }
            result.append(column);
            result.append("\n");
        }

        return result.toString();
    }
}
