package com.bralevo.ngm.games.common4.core.model;

/**
 * Money format reported by the platform's regulations. Every value stays null until the platform
 * sets it, so the formatter falls back to the game config for it.
 */
public class MoneyFormat {

    private String currencyCode;
    private String currencySign;
    private String decimalSeparator;
    private String groupSeparator;
    private Boolean signPrefix;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public Boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(Boolean signPrefix) {
        this.signPrefix = signPrefix;
    }
}
