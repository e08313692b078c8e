package com.pelverix.dingdong.request;

import java.text.DecimalFormat;

/**
 * Helpers for rounding and formatting numeric values to two decimals.
 */
public class NumberFormatter {
    /**
     * Format a decimal value with exactly two decimal places.
     *
     * @param value Number to format.
     * @return Text representation using two digits after the decimal point.
     */
    public static String formatTwoDecimals(double value) {
        // #0.00 always prints at least one integer digit, so 0.5 gives "0.50". DecimalFormat
        // rounds HALF_EVEN by default and uses the default locale's decimal separator.
        return new DecimalFormat("#0.00").format(value);
    }

    /**
     * Round a decimal value to the nearest hundredth.
     *
     * @param value Number to normalize.
     * @return Rounded value with two-decimal precision.
     */
    public static double roundTwoDecimals(double value) {
        // Rounds half up after scaling by 100. Binary doubles can still surprise: 1.005 * 100 is
        // 100.4999..., which gives 1.0.
        return Math.round(value * 100.00) / 100.00;
    }
}
