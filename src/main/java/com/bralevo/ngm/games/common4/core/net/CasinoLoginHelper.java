/*
 * Drives the casino gateway login as a chain of network responses: the handler of each requested
 * response stops the shared server timeout, and each new request starts it again. login() stores a
 * callback, kills any window session remembered in storage and requests broken games. A broken
 * game for this game code is reserved, then limits are fetched, and the subclass's performLogin()
 * sends the login itself. After GameLoginResponse the callback runs at once or, for a broken
 * casino game on first login, when broken-game data of type T arrives. The callback is cleared
 * after one success or failure.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.casino.gateway.game.messages.RespGamingLimitNotification;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.EndCasinoSessionEvent;
import com.bralevo.ngm.games.common4.core.events.RespGamingLimitEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.system.gateway.security.authentication.messages.LogoutNotification;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * Base game gateway login logic
 *
 */
public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    /**
     * Set on the first login error when single-session relogin is enabled and never cleared in
     * this class, so the close-other-session retry happens at most once per helper instance.
     */
    private boolean firstLoginFailed;
    /**
     * True from construction and on each login(); the first GameLoginResponse clears it, so
     * relogin() neither re-sorts coin sizes nor waits for broken-game data.
     */
    protected boolean firstLogin = true;
    /**
     * Pending caller of login() or relogin(); runCallback and loginError null it, so a second
     * result for the same attempt is dropped.
     */
    protected Callback<T> loginCallback;

    /**
     * These initializers run before the constructor body, so addHandlers, called from the
     * constructor, already sees config when it chooses the login error handler.
     */
    protected EventBus eventBus = Events.getEventBus();
    protected INetworkManager networkManager = Network.getManager();
    protected ServerTimeout timeout = Network.getTimeout();
    protected PlatformMessenger platformMessenger = GameContext.cp();
    protected UserContext userContext = GameContext.user();
    protected GameConfiguration config = GameContext.config();

    /**
     * Response class carrying broken-game data; it is used both to register the broken-data
     * handler and as the timeout key while waiting for that data.
     */
    protected Class<T> brokenDataClass;
    protected IGameService gameService;

    /**
     * Create login handler
     */
    public CasinoLoginHelper(Class<T> brokenDataClass) {
        this.brokenDataClass = brokenDataClass;
        this.gameService = Network.getServiceImplementation(IGameService.class);
        // Because this runs inside the constructor, subclass overrides of addHandlers or of the
        // handler factories run before the subclass's own field initializers.
        addHandlers();
    }

    protected void addHandlers() {
        // These handlers are registered once per instance; the IDisposableEventHandler
        // registrations below are made only when their matching request is sent.
        networkManager.registerEventHandler(getBrokenGameListHandler(), BrokenGamesListResponse.class);
        networkManager.registerEventHandler(getLimitsHandler(), GameLimitsResponse.class);
        networkManager.registerEventHandler(getLoginHandler(), GameLoginResponse.class);
        networkManager.registerEventHandler(getLoginErrorHandler(), GameLoginErrorResponse.class);
        networkManager.registerEventHandler(getLogoutHandler(), LogoutNotification.class);
        networkManager.registerEventHandler(getRespGamingLimitHandler(), RespGamingLimitNotification.class);
    }

    protected IEventHandler<RespGamingLimitNotification> getRespGamingLimitHandler() {
        return new IEventHandler<RespGamingLimitNotification>() {
            @Override
            public void onEvent(RespGamingLimitNotification responseMessage) {
                eventBus.fireEvent(new RespGamingLimitEvent());
            }
        };
    }

    protected IEventHandler<LogoutNotification> getLogoutHandler() {
        return new IEventHandler<LogoutNotification>() {
            @Override
            public void onEvent(LogoutNotification responseMessage) {
                Events.fire(new EndCasinoSessionEvent("Logout notification"));
            }
        };
    }

    //////////////////
    // LOGIN HELPER
    /////////////////

    protected IEventHandler<GameLoginResponse> getLoginHandler() {
        return new IEventHandler<GameLoginResponse>() {
            @Override
            public void onEvent(GameLoginResponse response) {
                timeout.stop();
                Logger.info("[CasinoLoginHelper] Game session started, waiting for broken game: " + userContext.getGameData().isBroken());
                // Only a broken CASINO game on the first login waits: the timer is restarted keyed
                // on brokenDataClass, and the data handler registered earlier calls runCallback
                // with the data. Every other case succeeds with null.
                if (userContext.getGameData().isBroken()
                        && config.getServerType() == GameConfiguration.ServerType.CASINO
                        && firstLogin) {
                    // wait for broken game data, the callback is run when it arrives
                    timeout.start(brokenDataClass);
                } else {
                    Logger.info("[CasinoLoginHelper] Success relogin to the game");
                    runCallback(null);
                }
                firstLogin = false;
            }
        };
    }

    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandler() {
        // Chosen once at registration time, so a later config change does not switch handlers.
        if (config.isSingleLoginSessionSupported()) {
            return getLoginErrorHandlerWithRelogin();
        }
        return getDefaultLoginErrorHandler();
    }

    protected IEventHandler<GameLoginErrorResponse> getDefaultLoginErrorHandler() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                timeout.stop();
                loginError();
            }
        };
    }

    /**
     * Login Errors handler for separate user session game case
     * @return Login Errors handler
     */
    protected IEventHandler<GameLoginErrorResponse> getLoginErrorHandlerWithRelogin() {
        return new IEventHandler<GameLoginErrorResponse>() {
            @Override
            public void onEvent(GameLoginErrorResponse responseMessage) {
                Logger.warn("[CasinoLoginHelper] onEvent(GameLoginErrorResponse resp) handler");
                timeout.stop();

                // Example: the first error closes the other session and, on success, calls
                // performLogin again; if that login also fails, firstLoginFailed is already true
                // and the callback gets onFailure.
                if (!firstLoginFailed) {
                    firstLoginFailed = true;
                    Logger.warn("Login failed, try to close opened user session");
                    // The success and error handlers below form a pair: whichever arrives first
                    // clears the handlers registered for the other response class.
                    networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                        @Override
                        public void onEvent(CloseSingleInstanceResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(CloseSingleInstanceErrorResponse.class);
                            Logger.info("Another user session was successfully closed, try to login again");
                            // A broken game reported for the closed session marks this game broken
                            // and registers the data handler. firstLogin is still true because no
                            // GameLoginResponse has arrived, so the next login response waits for
                            // that data.
                            if (responseMessage.getData().getBrokenGameCode() != null
                                    && config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                userContext.getGameData().setBroken(true);
                                // register handler for broken data response
                                networkManager.registerEventHandler(getBrokenDataHandler(),
                                        brokenDataClass);
                            }
                            performLogin();
                        }
                    }, CloseSingleInstanceResponse.class);
                    networkManager.registerEventHandler(
                            new IDisposableEventHandler<CloseSingleInstanceErrorResponse>() {
                                @Override
                                public void onEvent(CloseSingleInstanceErrorResponse responseMessage) {
                                    timeout.stop();
                                    networkManager.clearMessageHandlers(CloseSingleInstanceResponse.class);
                                    Logger.error("Cannot close another user session - login failed");
                                    loginError();
                                }
                            },
                            CloseSingleInstanceErrorResponse.class);

                    // As with every request here, the timer is keyed by the request class and
                    // started before sending, matching the stop() at the top of the response
                    // handlers.
                    timeout.start(CloseSingleInstanceRequest.class);
                    gameService.closeSingleInstanceGame(userContext.getGameData().getGameCode());
                } else {
                    // login failed again after the session close attempt
                    loginError();
                }
            }
        };
    }

    /////////////
    // LIMITS
    /////////////

    protected IEventHandler<GameLimitsResponse> getLimitsHandler() {
        return new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse response) {
                timeout.stop();
                // Limits already held in GameContext are kept; new response data replaces them
                // only after clear().
                if (!GameContext.limits().isInitialized()) {
                    GameContext.limits().initialize(response.getData());
                }
                if (isFirstLogin()) {
                    // Coin sizes are set only on first login, and a null or empty server list
                    // falls back to the config's list. Collections.sort reorders that list in
                    // place, so the response or config list itself changes, e.g. [50, 10, 25]
                    // becomes [10, 25, 50].
                    List<Integer> coins = response.getData().getCoinSizes();
                    if (coins == null || coins.isEmpty()) {
                        // fall back to coin sizes from the game config
                        coins = config.getCoinSizes();
                    }
                    Collections.sort(coins);
                    GameContext.limits().setCoinSizes(coins);
                }
                // Limits are the last step before the subclass sends the game login.
                performLogin();
            }
        };
    }

    //////////////////////
    // BROKEN DATA CHECK
    //////////////////////

    protected IEventHandler<BrokenGamesListResponse> getBrokenGameListHandler() {
        return new IEventHandler<BrokenGamesListResponse>() {
            @Override
            public void onEvent(BrokenGamesListResponse response) {
                timeout.stop();
                // The game counts as broken only if the server list contains this game's code; a
                // null list means not broken. The flag is written to the game data, where the
                // login handler later reads it.
                boolean waitForBrokenGameData = response.getData().getBrokenGames() != null
                        && response.getData()
                        .getBrokenGames()
                        .contains(userContext.getGameData().getGameCode());
                userContext.getGameData().setBroken(waitForBrokenGameData);
                if (waitForBrokenGameData) {
                    // These reserve success and error handlers pair like the close-session ones.
                    // Both continue with getLimits, so the login goes on even when reserving
                    // fails, just without broken-game data.
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesResponse>() {
                        @Override
                        public void onEvent(ReserveBrokenGamesResponse response) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesErrorResponse.class);
                            // register handler for broken data response
                            if (config.getServerType() == GameConfiguration.ServerType.CASINO) {
                                // No data handler is registered for non-CASINO servers, which
                                // matches the login handler waiting only on CASINO.
                                networkManager.registerEventHandler(getBrokenDataHandler(),
                                        brokenDataClass);
                            }
                            // get limits
                            getLimits();
                        }
                    }, ReserveBrokenGamesResponse.class);
                    networkManager.registerEventHandler(new IDisposableEventHandler<ReserveBrokenGamesErrorResponse>(){
                        @Override
                        public void onEvent(ReserveBrokenGamesErrorResponse responseMessage) {
                            timeout.stop();
                            networkManager.clearMessageHandlers(ReserveBrokenGamesResponse.class);
                            // Clears the broken flag so the login handler does not wait for
                            // broken-game data; the platform is then sent a game error
                            // notification.
                            userContext.getGameData().setBroken(false);
                            // get limits
                            getLimits();
                            platformMessenger.sendGameErrorNotification(false);
                        }
                    }, ReserveBrokenGamesErrorResponse.class);
                    timeout.start(ReserveBrokenGamesRequest.class);
                    gameService.reserveBrokenGame(userContext.getGameData().getGameCode());
                } else {
                    // get limits
                    getLimits();
                }
            }
        };
    }

    protected void getLimits() {
        timeout.start(GameLimitsRequest.class);
        // In FOR_FUN mode the network manager is switched online just for this request and set
        // offline again right after the send call.
        if (userContext.getGameMode() == GameMode.FOR_FUN) {
            networkManager.setOffline(false);
            gameService.gameLimits(userContext.getGameData().getGameCode());
            networkManager.setOffline(true);
        } else {
            gameService.gameLimits(userContext.getGameData().getGameCode());
        }
    }

    /**
     * Registered only when a broken casino game is reserved or is reported by a closed session;
     * the data it receives becomes the login callback's result.
     */
    protected IEventHandler<T> getBrokenDataHandler() {
        return new IDisposableEventHandler<T>() {
            public void onEvent(T responseMessage) {
                timeout.stop();
                runCallback(responseMessage);
            }
        };
    }

    protected abstract void performLogin();


    ////////////////////////
    // WINDOW ID
    ////////////////////////

    protected void killWindowSession() {
        // Kills the window session remembered from an earlier login, then resets the id and
        // requests broken games; with no stored id, or in offline mode, it goes straight to the
        // reset. On non-CASINO servers getWindowId returns "0", so the kill request is always sent
        // when online.
        if (isWindowIdSupported()) {
            String id = getWindowId();
            if (id != null) {
                networkManager.registerEventHandler(new IDisposableEventHandler<CloseSingleInstanceResponse>() {
                    @Override
                    public void onEvent(CloseSingleInstanceResponse responseMessage) {
                        timeout.stop();
                        resetWindowId();
                        getBrokenGames();
                    }
                }, CloseSingleInstanceResponse.class);
                timeout.start(KillGameWindowSessionRequest.class);
                // Uses the game code stored with the id, which can differ from the current game's
                // code.
                gameService.killGameWindowSession(getPreviousGameCode(), id);
                return;
            }
        }
        resetWindowId();
        getBrokenGames();
    }

    protected boolean isWindowIdSupported() {
        return !userContext.isOfflineMode();
    }

    protected void resetWindowId() {
        if (isWindowIdSupported()) {
            String id;
            // CASINO gets a fresh random 6-character id on each reset. The id and the current game
            // code are stored under per-user keys so the next login() can kill this window
            // session, and the id also becomes the login session id and the platform window id.
            if (GameContext.config().getServerType() == GameConfiguration.ServerType.CASINO) {
                id = StringUtils.getRandomString(6);
            } else {
                // non-casino servers use a fixed window id
                id = "0";
            }
            Resources.storage().setItem(getWindowIdKey(), id);
            Resources.storage().setItem(getPreviousGameCodeKey(), userContext.getGameData().getGameCode());
            userContext.getLoginData().setSessionId(id);
            GameContext.cp().setWindowId(id);
        }
    }

    protected String getWindowId() {
        return GameContext.config().getServerType() == GameConfiguration.ServerType.CASINO ?
            Resources.storage().getItem(getWindowIdKey()) : "0";
    }

    protected String getPreviousGameCode() {
        return Resources.storage().getItem(getPreviousGameCodeKey());
    }

    /**
     * Keys are prefixed with the user name, e.g. user "player1" gives "player1_window_id"; with no
     * user name the key is null.
     */
    protected String getWindowIdKey() {
        return  userContext.getLoginData().getUserName() != null ?
                userContext.getLoginData().getUserName() + "_window_id"
                : null;
    }

    protected String getPreviousGameCodeKey() {
        return  userContext.getLoginData().getUserName() != null ?
                userContext.getLoginData().getUserName() + "_previous_game"
                : null;
    }

    protected void getBrokenGames() {
        timeout.start(BrokenGamesListRequest.class);
        // The broken-games handler then checks the returned list for this game's code.
        gameService.getBrokenGames(null);
    }

    //////////////////
    // LOGIN API
    /////////////////

    @Override
    public void login(Callback<T> loginCallback) {
        // Resets firstLogin so the broken-data wait and the coin-size setup apply to this attempt,
        // then starts the whole chain at the window-session step.
        this.loginCallback = loginCallback;
        firstLogin = true;
        killWindowSession();
    }

    @Override
    public void relogin(Callback<T> loginCallback) {
        // Skips the window-session and broken-game steps and restarts at limits; firstLogin keeps
        // its value, which is false once a GameLoginResponse has arrived.
        this.loginCallback = loginCallback;
        getLimits();
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public void logout() {
        gameService.gameLogout(userContext.getGameData().getGameCode());
    }

    //////////////////
    // SERVICE
    /////////////////

    protected void runCallback(T brokenGameData) {
        // Delivers at most one result per stored callback; with no pending callback the call does
        // nothing.
        if (loginCallback != null) {
            loginCallback.onSuccess(brokenGameData);
            loginCallback = null;
        }
    }

    protected void loginError() {
        if (loginCallback != null) {
            // The failure carries no exception or message.
            loginCallback.onFailure(null);
            loginCallback = null;
        }
    }
}
