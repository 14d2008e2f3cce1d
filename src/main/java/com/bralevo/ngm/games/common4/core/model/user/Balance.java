package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.ngm.games.common4.core.context.GameContext;

/**
 * Player balance properties container
 */
public class Balance {

    private long balance;
    private String currency;
    private long lowBalance;
    /**
     * Threshold used when a non-positive low-balance value is given, in the same units as balance.
     */
    private final long DEFAULT_LOW_BALANCE = 5_000;

    public Balance() {}

    /**
     * @param balance    initial balance
     * @param lowBalance low balance threshold; default = 5 000 if not positive
     * @param currency   currency
     */
    public Balance(long balance, long lowBalance, String currency) {
        init(balance, lowBalance, currency);
    }

    public void init(long balance, long lowBalance, String currency) {
        this.balance = balance;
        // Zero or negative means unset, so both 0 and -1 give a threshold of 5 000.
        if(lowBalance <= 0){
            this.lowBalance = DEFAULT_LOW_BALANCE;
        }else{
            this.lowBalance = lowBalance;
        }
        this.currency = currency;
    }

    public void init(long balance, String currency) {
        // Reuses the stored threshold; before any init it is 0, so the 5 000 default applies.
        init(balance, lowBalance, currency);
    }

    public void init(long balance) {
        init(balance, lowBalance, currency);
    }

    /**
     * Increase player's balance and notify the platform in case if value > 0
     * @param value amount to add
     */
    public void add(long value){
        // Only positive amounts are reported to the platform; the local balance changes for any
        // sign.
        if(value> 0)
            GameContext.cp().changeBalance(value, null);
        balance += value;
    }

    /**
     * Decrease player's balance
     * @param value amount to remove
     */
    public void remove(long value){
        balance -= value;
    }

    public long getAmount() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isLow() {
        // Strict comparison: with a threshold of 5 000, a balance of exactly 5 000 is not low.
        return balance < lowBalance;
    }
}
