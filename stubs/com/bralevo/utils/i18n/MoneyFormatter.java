// Stand-in for the maker's MoneyFormatter (com.bralevo.utils.i18n): formats cent amounts with a currency sign.
package com.bralevo.utils.i18n;

import java.util.Map;

/**
 * Format: digits in groups of three joined by the group separator, two decimals after the decimal
 * separator (dropped for whole amounts unless zero decimals are kept), a minus first. The sign is
 * the one mapped to the lower-cased currency code (the code itself when none is): directly before
 * the number when signPrefix ("$1,234.50", "-$5"), else after it with a space ("1 234,50 €").
 */
public class MoneyFormatter {

    protected final Map<String, String> signs;
    protected final String decimalSeparator;
    protected final String groupSeparator;
    protected final String currencyCode;
    protected final boolean keepZeroDecimals;
    protected final boolean signPrefix;

    public MoneyFormatter(Map<String, String> signs, String decimalSeparator, String groupSeparator,
                          String currencyCode, boolean keepZeroDecimals, boolean signPrefix) {
        this.signs = signs;
        this.decimalSeparator = decimalSeparator == null ? "." : decimalSeparator;
        this.groupSeparator = groupSeparator == null ? "" : groupSeparator;
        this.currencyCode = currencyCode;
        this.keepZeroDecimals = keepZeroDecimals;
        this.signPrefix = signPrefix;
    }

    public String formatAmount(long cents) {
        return formatAmount(cents, keepZeroDecimals);
    }

    public String formatAmount(long cents, boolean withDecimalZeros) {
        long abs = Math.abs(cents);
        String digits = Long.toString(abs / 100);
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                number.append(groupSeparator);
            }
            number.append(digits.charAt(i));
        }
        long fraction = abs % 100;
        if (fraction != 0 || withDecimalZeros) {
            number.append(decimalSeparator).append(fraction < 10 ? "0" : "").append(fraction);
        }
        String sign = getSign();
        String minus = cents < 0 ? "-" : "";
        if (sign.isEmpty()) {
            return minus + number;
        }
        return signPrefix ? minus + sign + number : minus + number + " " + sign;
    }

    protected String getSign() {
        if (currencyCode == null) {
            return "";
        }
        String sign = signs == null ? null : signs.get(currencyCode.toLowerCase());
        return sign != null ? sign : currencyCode;
    }
}
