/*
 * Formats and rounds numbers for display. Most formatters use US symbols, so the decimal mark is a
 * dot and grouping is a comma whatever the device locale. Rounding helpers go through BigDecimal
 * with half-even rounding and return doubles or strings. formatAmount and formatShort round first,
 * then choose a fractional or whole pattern by range.
 */
package com.ixlevio.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberFormats {


    public static String formatGrouped(Double number) {
        DecimalFormatSymbols format = DecimalFormatSymbols.getInstance(Locale.US);
        // DecimalFormat uses only the last grouping interval, so this pattern groups by threes:
        // 1234567.5 gives 1,234,567.5.
        DecimalFormat decimalFormat = new DecimalFormat("##,##,##,###" + ".##", format);
        return decimalFormat.format(number);
    }

    public static String formatAmount(double number) {
        number = toTwoDecimals(number);
        // Only values strictly between 0 and 100 keep decimals: 0.125 rounds half-even to 0.12,
        // while 1500.5 prints as 1,500 because DecimalFormat also rounds half-even.
        if(number < 100 && number > 0)
            return formatGrouped(number);
        else
            return formatGroupedWhole(number);
    }

    public static String formatShort(double number) {
        number = toOneDecimal(number);
        if(number < 100 && number > 0)
            return formatOneDecimal(number);
        else
            return formatWhole(number);
    }

    public static Double roundTwoDecimals(double x) {
        DecimalFormatSymbols format = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat df2 = new DecimalFormat("##########.##",format);
        // With no grouping and a dot as decimal mark, the text stays parseable by parseDouble.
        String strDistance = df2.format(x);
        return Double.parseDouble(strDistance);
    }

    public static String formatFloat(float number) {
        // No symbols are given, so separators follow the device's default locale.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        return decimalFormat.format(number);
    }

    public static String formatOneDecimal(double number) {
        DecimalFormatSymbols format = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat df2 = new DecimalFormat("##########" + ".#", format);
        return df2.format(number);
    }

    public static String formatWhole(double number) {
        DecimalFormatSymbols format = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat df2 = new DecimalFormat("##########", format);
        return df2.format(number);
    }

    public static Double toTwoDecimals(double number) {
        // new BigDecimal(double) takes the exact binary value, so decimals that are not exact in
        // binary round by that value; NaN or infinity throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        if (bigDecimal != null) {
            return bigDecimal.doubleValue();
        } else {
            return 0.0;
        }
    }

    public static String toPlainOneDecimal(double number) {
        BigDecimal bigDecimal = new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_EVEN);
        // The text keeps one fraction digit: 2 gives 2.0, and 0.25 gives 0.2 under half-even.
        return bigDecimal.toString();
    }

    public static Double toOneDecimal(double number) {
        BigDecimal bigDecimal = new BigDecimal(number).setScale(1, BigDecimal.ROUND_HALF_EVEN);
        if (bigDecimal != null) {
            return bigDecimal.doubleValue();
        } else {
            return 0.0;
        }
    }

    public static boolean isNumeric(String string) {
        if (TextUtils.isEmpty(string))
            return false;
        // ignore trailing .
        boolean isNumeric = string.charAt(string.length() - 1) != '.';

        int start = 0;
        // ignore leading '-' for negative numbers
        if (string.charAt(0) == '-') {
            if (string.length() == 1)
                return false;
            start = 1;
        }
        // A lone minus or a trailing dot fails, while a leading dot passes, so .5 and -.5 count as
        // numeric.
        return isNumeric && isDecimalDigits(string, start);
    }

    /**
     * Returns a pseudo-random number between min and max, inclusive.
     *
     * @param min Minimum value
     * @param max Maximum value.
     * @return Integer between min and max, inclusive.
     */
    public static int randomInRange(int min, int max) {

        // Math.random is below 1, so for min 1 and max 6 the value lies in [1, 7) and the cast
        // yields 1 to 6.
        int randomNum = (int) ((Math.random() * ((max - min) + 1)) + min);

        return randomNum;
    }

    public static String formatGroupedWhole(Double number) {
        DecimalFormatSymbols format = DecimalFormatSymbols.getInstance(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("##,##,##,###", format);
        return decimalFormat.format(number);
    }

    private static boolean isDecimalDigits(String string, int start) {
        int numDecimalPoints = 0;

        for (int i = start; i < string.length(); i++) {
            boolean isDecimalPoint = string.charAt(i) == '.';
            if (isDecimalPoint)
                numDecimalPoints++;
            if (numDecimalPoints > 1)
                return false;
            // Character.isDigit also accepts non-ASCII Unicode digits, and a second dot returns
            // false, so 1.2.3 fails.
            if (!isDecimalPoint && !Character.isDigit(string.charAt(i))) {
                return false; // Only accept 0-9 and a single "."
            }
        }
        return true;
    }
}
