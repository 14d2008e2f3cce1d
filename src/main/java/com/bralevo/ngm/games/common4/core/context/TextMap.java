/*
 * Names text resource keys and fills numbered placeholders in the texts they map to.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public abstract class TextMap {

    public final static String BROKEN_GAME = "broken_game";
    public final static String EMPTY_BET = "empty_bet";


    public final static String BALANCE_REAL = "balance.real";
    public final static String BALANCE_DEMO= "balance.demo";
    public final static String BALANCE_GAME_BONUS = "balance.game_bonus";

    public static final String EMPTY = "empty";

    public static final String CLEAR_BET_CONFIRM = "clear_bet_confirm";
    public static final String LIMIT_IS_TOO_LOW_MSG = "limit_is_too_low_msg";
    public static final String LIMIT_EXCEEDED_MSG = "limit_exceeded_msg";

    // Replaces the {0}, {1}, ... placeholders of the text with the given params
    public static String format(String key, String... params){
        // A key with no text returns null untouched. Each placeholder is replaced everywhere it
        // occurs: for "Bet {0} of {1}" with "5" and "10" the result is "Bet 5 of 10". Surplus
        // params are ignored, and a null param throws.
        String rawString = Resources.getText(key);
        if (rawString != null) {
            int index = 0;

            for (String param : params) {
                rawString = rawString.replace("{" + index++ + "}", param);
            }
        }
        return rawString;
    }
}
