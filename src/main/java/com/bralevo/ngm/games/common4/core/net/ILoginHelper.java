package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.utils.concurrent.Callback;

/**
 * Logs the game in to its server; the callback gets the broken game data (null when there is none).
 */
public interface ILoginHelper<T> {

    void login(Callback<T> loginCallback);

    void relogin(Callback<T> loginCallback);

    boolean isFirstLogin();

    void logout();
}
