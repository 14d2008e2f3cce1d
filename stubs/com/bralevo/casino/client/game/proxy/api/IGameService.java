// Stand-in for the casino game service proxy API (com.bralevo.casino.client.game.proxy.api); each call sends one request.
package com.bralevo.casino.client.game.proxy.api;

import com.bralevo.core.client.api.IService;

public interface IGameService extends IService {
    void getBrokenGames(String gameCode);

    void reserveBrokenGame(String gameCode);

    void gameLimits(String gameCode);

    void closeSingleInstanceGame(String gameCode);

    void killGameWindowSession(String previousGameCode, String windowId);

    void gameLogin(String gameCode);

    void gameLogout(String gameCode);
}
