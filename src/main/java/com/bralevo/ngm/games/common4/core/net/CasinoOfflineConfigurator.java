package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.utils.Supplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Demo play: no broken games, limits carry the config's coin sizes, game login succeeds; logout
 * gets no answer. Reserve and close/kill session are not answered: with no broken games, no window
 * id offline and no refused login, demo play never sends them.
 */
public class CasinoOfflineConfigurator implements IOfflineConfigurator {

    protected final GameConfiguration config;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    @Override
    public IOfflineServer configureServer(OfflineServer server) {
        server.addResponse(BrokenGamesListRequest.class, new Supplier<ResponseMessage>() {
            @Override
            public ResponseMessage get() {
                return new BrokenGamesListResponse(new BrokenGamesListInfo(new ArrayList<String>()));
            }
        });
        server.addResponse(GameLimitsRequest.class, new Supplier<ResponseMessage>() {
            @Override
            public ResponseMessage get() {
                return new GameLimitsResponse(createLimits());
            }
        });
        server.addResponse(GameLoginRequest.class, new Supplier<ResponseMessage>() {
            @Override
            public ResponseMessage get() {
                return new GameLoginResponse();
            }
        });
        return server;
    }

    /**
     * A sorted copy of the config's coin sizes; min bet is the smallest, max bet the largest
     * (both 0 without coin sizes).
     */
    protected GameLimitsInfo createLimits() {
        List<Integer> coins = new ArrayList<Integer>();
        if (config.getCoinSizes() != null) {
            coins.addAll(config.getCoinSizes());
        }
        Collections.sort(coins);
        long minBet = coins.isEmpty() ? 0 : coins.get(0);
        long maxBet = coins.isEmpty() ? 0 : coins.get(coins.size() - 1);
        return new GameLimitsInfo(coins, minBet, maxBet);
    }
}
