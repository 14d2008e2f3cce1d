/*
 * Sets up a game client's link to the platform and drives its lifecycle. The constructor publishes
 * shared services into GameContext, the register hooks add the common4 tween, interpolator,
 * layout, widget, autotest and sound types, and startGame configures everything from the project
 * config before logging in. configure must run before login, because it creates the config, the
 * network state and the login helper that later steps read. Shared state lives in the static
 * GameContext and Network holders and in userContext. switchGameMode tears the game down and logs
 * in again, and subclasses supply the login helper and the originators that restore an interrupted
 * round.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.core.client.NetworkManager;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.CrossLoop;
import com.bralevo.ngm.games.common4.core.audio.Loop;
import com.bralevo.ngm.games.common4.core.audio.Smooth;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.games.common4.core.autotest.GetTurboState;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.MessageHandler;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.data.UserData;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.OrientationManager;
import com.bralevo.ngm.games.common4.core.ui.WaitingScene;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.AbsToLocal;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.LocalToAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.ManageTweenAnimation;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetConfig;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetProps;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SetWidget;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.SlideAbs;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAnchor;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenAsync;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenMove;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenResize;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenSound;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTickup;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenTrackable;
import com.bralevo.ngm.games.common4.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.layout.AnchorExLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.CompositeButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common4.core.ui.widgets.ProgressBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.TogglePanel;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.i18n.MoneyFormatter;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation GameCore class.
 */
public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Created in startGame, so it stays null until then; shutdown and switchGameMode check for
     * null before using it.
     */
    private OrientationManager orientationManager;
    
    /**
     * Created in startGame through a private factory, so subclasses cannot replace it; shutdown
     * skips it while it is still null.
     */
    private ConfigStateManager configStateManager;

    /**
     * The single user context of this core; the constructor publishes it to GameContext, and every
     * event handler below reads the same instance.
     */
    protected UserContext userContext;

    /**
     * Null unless getMessenger is overridden; when set, it gets a MessageHandler and configure
     * also rebuilds the money formatter on each RegulationEvent.
     */
    protected IMessenger<String> messenger;
    
    /**
     * Assigned at the end of initCommunication, so login, relogin and logout handlers only work
     * after configure has run.
     */
    protected ILoginHelper<T> loginHelper;
    
    /**
     * Built in the constructor by createPlatformMessenger; carries every request and notification
     * this class sends to the platform.
     */
    protected PlatformMessenger remotePlatformMessenger;
    
    /**
     * Set by configure; initUserContext, initMoneyFormatter and createOfflineConfigurator all read
     * it, so they must run after it is assigned.
     */
    protected GameConfiguration config;
    
    /**
     * Kept so the progress handler can unregister itself once loading reaches 100 percent.
     */
    protected HandlerRegistration progressHandler;
    
    /**
     * Steps run in a fixed order: resources, then the platform messenger, then the user context,
     * then the optional messenger, and last the GameContext globals. Overrides of initResources,
     * createPlatformMessenger and getMessenger run here, before the subclass's own field
     * initializers.
     */
    public AbstractGameCore(GameClient client, String jmp) {
        super(client, jmp);
        initResources();
        this.remotePlatformMessenger = createPlatformMessenger();
        this.userContext = new UserContext();
        this.messenger = getMessenger();
        // getMessenger returns null by default, so the handler is only attached when a subclass
        // supplies a messenger.
        if (messenger != null) {
            messenger.initHandler(new MessageHandler());
        }
        GameContext.setUserContext(userContext);
        GameContext.setPlatformMessenger(remotePlatformMessenger);
        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());
        // Registered in the constructor rather than in configure, so a balance pushed by the
        // platform before configure still reaches the balance; it replaces the amount with the
        // event's value.
        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                userContext.getBalance().init(event.getAmount());
            }
        });
    }

    protected void initResources() {
        // The language comes from the "language" project argument and falls back to "en"; the
        // supplier is registered under the variable name "lang".
        Project.getVariables().register("lang", new LocalizedResourcesSupplier(getLanguage()));
    }

    protected PlatformMessenger createPlatformMessenger() {
        // Wraps whatever getRemoteMessenger returns, which is null unless a subclass overrides it.
        return new PlatformMessenger(getRemoteMessenger());
    }

    protected ProjectLoader loader() {
        // Passes the language and the brand, and the brand is null when no "brand" argument is
        // given.
        return new LocalizedJMPLoader(this, getLanguage(), getBrand());
    }
    
    @Override
    protected void registerAnimations() {
        // The base tweens are registered first, then each common4 tween class is added under the
        // name that refers to it.
        super.registerAnimations();
        Animations.registerTween("set-props", SetProps.class);
        Animations.registerTween("set-config", SetConfig.class);
        Animations.registerTween("set-widget", SetWidget.class);
        Animations.registerTween("slide-abs", SlideAbs.class);
        Animations.registerTween("async", TweenAsync.class);
        Animations.registerTween("move", TweenMove.class);
        Animations.registerTween("resize", TweenResize.class);
        Animations.registerTween("sound", TweenSound.class);
        Animations.registerTween("win-tickup", TweenTickup.class);
        Animations.registerTween("tween-animation", ManageTweenAnimation.class);
        Animations.registerTween("anchor", TweenAnchor.class);
        Animations.registerTween("abs-to-local", AbsToLocal.class);
        Animations.registerTween("local-to-abs", LocalToAbs.class);
        Animations.registerTween("trackable", TweenTrackable.class);
    }

    @Override
    protected void registerInterpolators() {
        super.registerInterpolators();

        //Useful interpolators
        Animations.registerInterpolator("ease.in.symbol", new Interpolator.Accelerate(1.1f));
        // Uses the same Accelerate(1.1f) curve as ease.in.symbol, with setReverse(true), so it is
        // the mirrored easing.
        Animations.registerInterpolator("ease.out.symbol", new Interpolator.Accelerate(1.1f).setReverse(true));
    }

    @Override
    protected void registerLayouts() {
        super.registerLayouts();
        // These names live in the layout registry, so "anchor-ex" here does not clash with the
        // widget of the same name below.
        Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
        Widgets.registerLayout("anchor-ex", AnchorExLayout.class);
    }
    
    @Override
    protected void registerWidgets() {
        super.registerWidgets();
        // Widget names are registered after the base set from super.registerWidgets.
        Widgets.register("anchor-ex", AnchorExPanel.class);
        Widgets.register("slider-bar", SliderBar.class);
        Widgets.register("progress-bar", ProgressBar.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        Widgets.register("toggle-panel", TogglePanel.class);
        Widgets.register("custom-message", CustomMessageBox.class);
        Widgets.register("cbutton", CompositeButton.class);
        Widgets.register("scrollbar", ScrollBar.class);
        Widgets.register("sprites-group", SpritesGroup.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        // Adds a "getTurboState" request for autotests on top of the base handlers.
        AutotestApi.registerRequestHandler("getTurboState", GetTurboState.class);
    }
    
    @Override
    protected void registerSoundTypes() {
        super.registerSoundTypes();
        // Registers the extra sound kinds by name after the base sound types.
        Audio.registerSound("soundtrack", Soundtrack.class);
        Audio.registerSound("cross-loop", CrossLoop.class);
        Audio.registerSound("loop", Loop.class);
        Audio.registerSound("smooth", Smooth.class);
    }

    /**
     * Order matters: the managers exist before configure, orientation init needs the configured
     * platform, the debug overlay check reads GameContext.config() set by configure, and login
     * needs the loginHelper created during configure.
     */
    protected void startGame() {
        orientationManager = createOrientationManager();
        configStateManager = createConfigStateManager();
        configure(Project.config());
        if (orientationManager != null) {
            orientationManager.init();
        }
        // The debug overlay needs both the config's allow-debug setting and the DEBUG flag.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }
        login();
    }
    
    @Override
    public void shutdown() {
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        if (configStateManager !=  null){
        	configStateManager.shutdown();
        }
        Network.setManager(null);
        // The timeout is destroyed before its reference is dropped, so it cannot fire its error
        // callback after shutdown.
        if (Network.getTimeout() != null) {
            Network.getTimeout().destroy();
        }
        Network.setTimeout(null);
        Network.setDisconnected(false);
        GameDebug.reset();
    }
    
    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }
    
    private ConfigStateManager createConfigStateManager() {
        return new ConfigStateManager();
    }

    protected void initDebug() {
        Stage.addOverlay(GameDebug.getInstance());
    }
    
    /**
     * Default is null, which turns off the messenger wiring in the constructor and the
     * RegulationEvent handler in configure.
     */
    protected IMessenger<String> getMessenger() {
        return null;
    }
    
    /**
     * Default is null, and the platform messenger is then built around a null remote messenger.
     */
    protected IRemoteMessenger<String> getRemoteMessenger() {
        return null;
    }

    /**
     * Steps run in order: build and publish the config, tell the platform which features and
     * orientations it supports, install the server timeout, and fill in the user context and money
     * format. Only then is the network set up, handlers registered, settings and analytics
     * started, and the platform told the messenger is ready.
     */
    protected void configure(JMObject<JMNode> jmm) {
        config = createGameConfig();
        config.setup(jmm);
        // The language from the project argument is passed through
        // LocalizedResourcesSupplier.getLanguage before it is stored in the config.
        config.setLanguage(LocalizedResourcesSupplier.getLanguage(getLanguage()));
        config.setBrand(getBrand());
        GameContext.setConfig(config);
        remotePlatformMessenger.sendSetSettingsStateRequest(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());
        remotePlatformMessenger.sendPlatformSupportedOrientationRequest(config.isLandscapeModeSupported(), config.isPortraitModeSupported());
        // The timeout length comes from config, and on expiry it calls the handler from
        // getServerTimeoutHandler, which blocks the UI and notifies the platform.
        ServerTimeout serverTimeout = new ServerTimeout(config.getServerTimeout());
        serverTimeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(serverTimeout);
        // Must follow the config assignment, and must come before initNetworkManager, because it
        // sets the game mode that decides offline mode there.
        initUserContext();
        initMoneyFormatter();
        // Regulations can change the currency format, so the formatter is rebuilt whenever a
        // RegulationEvent arrives, but only when a messenger exists to receive regulations.
        if (messenger != null) {
            Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
                @Override
                public void handle(RegulationEvent regulationEvent) {
                    initMoneyFormatter();
                }
            });
        }
        initNetworkManager();
        initCommunication();
        initSettings();
        // The "analytics" node is cast to JMObject without a check, so the config must hold an
        // object under that key.
        initAnalytics((JMObject<JMNode>) jmm.get("analytics"));
        // Signals readiness only after the network, handlers and settings are set up.
        GameContext.cp().messengerReady();
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true, config.isShowPlatformPanel(), false);
    }

    protected void initAnalytics(JMObject<JMNode> cfg) {
        Analytics.init(cfg);
    }

    protected void initUserContext() {
        String realParam = Project.arg("real").asText();
        // An absent or unparsable "real" argument leaves the game in DEMO.
        GameMode gameMode = GameMode.parse(realParam, GameMode.DEMO); //default mode is DEMO
        userContext.setGameMode(gameMode);

        GameData gameData = userContext.getGameData();
        // Limits come from the overridable createGameLimits, and switchGameMode clears them when
        // the mode changes.
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());

        // Defaults to null when there is no "username" argument; login() overwrites it with the
        // name the platform reports.
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));

        // In offline mode the balance is seeded entirely from the config's demo balance,
        // low-balance threshold and demo currency.
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(config.getDemoBalance(), config.getLowBalance(), config.getDemoCurrencyCode());
        }
    }

    /**
     * Each money setting is taken from the platform MoneyFormat when it is non-null, and otherwise
     * from the config. For example, with no platform currency code and a demo currency "EUR" with
     * sign "€", the map becomes {"eur": "€"}. currencyCode must be non-null from one of the two
     * sources, because it is lowercased.
     */
    protected void initMoneyFormatter() {
        MoneyFormat format = GameContext.moneyFormat();
        String currencyCode = format.getCurrencyCode() != null ? format.getCurrencyCode() : config.getDemoCurrencyCode();
        String currencySign = format.getCurrencySign() != null ? format.getCurrencySign() : config.getDemoCurrencySign();
        String decimalSeparator = format.getDecimalSeparator() != null ? format.getDecimalSeparator() : config.getNumberSeparator();
        String groupSeparator = format.getGroupSeparator() != null ? format.getGroupSeparator() : config.getGroupSeparator();
        Boolean signPrefix = format.isSignPrefix() != null ? format.isSignPrefix() : config.isSignPrefix();
        // Keeps the current amount and only switches the balance to the chosen currency code.
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);

        Map<String, String> moneyFormats = new HashMap<String, String>();
        moneyFormats.put(currencyCode.toLowerCase(), currencySign);
        GameContext.setMoneyFormatter(new MoneyFormatter(moneyFormats, decimalSeparator, groupSeparator, currencyCode, config.isKeepZeroDecimalNumber(), signPrefix));
    }

    protected void initNetworkManager() {
        Network.setManager(createNetworkManager());
        // Offline mode is read from the game mode set in initUserContext.
        boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);

        Network.setOffline(offline);

        IOfflineConfigurator offlineConfigurator = createOfflineConfigurator();
        // The offline server is configured whatever the mode, so switchGameMode can switch to
        // offline later by only changing the Network offline flag.
        Network.setOfflineServer(offlineConfigurator.configureServer(new OfflineServer()));
    }

    protected void initCommunication() {
        // Reacts to a network disconnect only once per outage and only when online. It stops the
        // timeout, blocks the UI, pauses, sets the disconnected flag and fires the game's own
        // DisconnectEvent. The flag stays set until a successful relogin, switchGameMode or
        // shutdown clears it.
        Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
            @Override
            public void onEvent(com.bralevo.core.client.api.DisconnectEvent event) {
                if (!userContext.isOfflineMode() && !Network.isDisconnected()) {
                    // Stopping the timeout first keeps a pending request from also reporting a
                    // server timeout for the same outage.
                    Network.getTimeout().stop();
                    GameContext.blockUI();
                    GameContext.pause();
                    Network.setDisconnected(true);
                    Events.fire(new com.bralevo.ngm.games.common4.core.events.DisconnectEvent());
                }
            }
        }, com.bralevo.core.client.api.DisconnectEvent.class);

        // Handles the platform's casino login result when online. A failed platform login is only
        // logged. While loginHelper reports a first login, a game error is sent instead of a
        // relogin. Otherwise the game relogs in.
        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            @Override
            public void handle(final CasinoLoggedInEvent event) {
                if (!userContext.isOfflineMode()) {
                    Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");
                    if (!event.isLoggedIn()) {
                        Logger.error("[AbstractGameCore] Platform could not login to casino");
                    } else if (loginHelper.isFirstLogin()) {
                        Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                        remotePlatformMessenger.sendGameErrorNotification(true);
                    } else {
                        Logger.info("[AbstractGameCore] Relogin");
                        loginHelper.relogin(new Callback<T>() {
                            @Override
                            public void onSuccess(T response) {
                                // A successful relogin undoes the disconnect steps in reverse: it
                                // releases the UI, resumes, clears the disconnected flag and fires
                                // ReconnectEvent.
                                remotePlatformMessenger.sendGameLoggedInRequest(true);
                                GameContext.releaseUI();
                                GameContext.resume();
                                Network.setDisconnected(false);
                                Events.fire(new ReconnectEvent());
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                // On failure only the platform is told, so the UI stays blocked
                                // and the disconnected flag stays set.
                                remotePlatformMessenger.sendGameLoggedInRequest(false);
                            }
                        });
                    }
                }
            }
        });
        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            @Override
            public void handle(MainMenuMoveEvent event) {
                // Opening the main menu pauses the game and closing it resumes it.
                if (event.getShowMenu()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        Events.addHandler(PauseGameEvent.class, new Handler<PauseGameEvent>() {
            @Override
            public void handle(PauseGameEvent event) {
                if (event.isPaused()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        Events.addHandler(BlockUIEvent.class, new Handler<BlockUIEvent>() {
            @Override
            public void handle(BlockUIEvent event) {
                // Toggles interaction directly on the event bus, unlike DisableGameScreenEvent
                // below, which goes through GameContext.blockUI and releaseUI.
                Events.setInteractionsDisabled(event.isBlocked());
            }
        });
        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            @Override
            public void handle(DisableGameScreenEvent event) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                if (event.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });
        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            @Override
            public void handle(SoundVolumeEvent event) {
                // A volume of 0 mutes audio. Any other value unmutes and sets that volume, so
                // muting leaves the last non-zero level untouched.
                Audio.setMuted(event.getVolume() == 0);
                if (!Audio.isMuted()) {
                    Audio.setVolume(event.getVolume());
                }
            }
        });
        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent event) {
                switchGameMode(event.getMode());
            }
        });
        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent event) {
                // Logs out through the login helper and stops all sounds.
                loginHelper.logout();
                Audio.stopAll();
            }
        });
        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            @Override
            public void handle(GameModeNotificationEvent event) {
                GameMode newMode = event.getGameMode();
                // Only moves away from REAL. For example, REAL with a DEMO notification becomes
                // DEMO, while DEMO with a REAL notification stays DEMO.
                if (userContext.getGameMode() == GameMode.REAL && newMode != GameMode.REAL) {
                    userContext.setGameMode(newMode);
                }
            }
        });

        // Forwards each loading percentage to the platform. At 100 or more the handler removes
        // itself through the stored registration, so later ProgressEvents are not forwarded.
        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                float progress = event.getPercent();
                GameContext.cp().sendLoadingProgress(event.getPercent());
                if (progress >= 100) {
                    progressHandler.removeHandler();
                }
            }
        });

        // Created last; the handlers above read the loginHelper field when their events fire, not
        // when they are registered.
        loginHelper = createLoginHelper();
    }

    protected void initSettings() {
        Settings settings = createSettings();
        // setup runs before the settings are published, so GameContext never exposes settings that
        // are not set up.
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        return new Settings();
    }

    protected void login() {
        // Both requests are sent back to back and neither waits for the other.
        remotePlatformMessenger.getUserData(new Callback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                String user = result.getUserName();
                userContext.getLoginData().setUserName(user);
                // For game code "g1" and user "u1" the key is "g1_u1_first_load", and with no user
                // it is "g1_first_load". firstLoad is true only while the key is absent; the first
                // call stores "true", and every later call stores "false".
                String key = userContext.getGameData().getGameCode() + (user != null ? "_" + user : "") + "_first_load";
                Boolean firstLoad = new Boolean(Resources.storage().getItem(key) == null);
                Resources.storage().setItem(key, firstLoad.toString());
                userContext.getGameData().setFirstLoad(firstLoad);
            }
            @Override
            public void onFailure(Throwable cause) {

            }
        });
        loginHelper.login(new Callback<T>() {
            @Override
            public void onSuccess(T brokenData) {
                // A successful login goes to onLogin; a failure only tells the platform the game
                // is not logged in.
                onLogin(brokenData);
            }

            @Override
            public void onFailure(Throwable ex) {
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });
    }


    /**
     * Resets the running game into the given mode and logs in again.
     */
    public void switchGameMode(GameMode mode) {
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, false);
        remotePlatformMessenger.sendGameBusyRequest(false);
        // Limits are cleared only when the mode actually changes.
        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }
        // When currently online, the session is logged out if the target mode is also online, so
        // the login below starts fresh. Pause and the disconnected flag are cleared so a reset
        // during an outage does not carry them over.
        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }
            GameContext.resume();
            Network.setDisconnected(false);
        }
        // The mode is set before the Network offline flag, because that flag is read back from the
        // new mode.
        userContext.setGameMode(mode);
        Network.setOffline(userContext.isOfflineMode());
        // Animations stop and listeners reset before GameContext and Project are cleaned up.
        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());
        GameContext.reset();
        Project.cleanup();
        if (orientationManager != null) {
            orientationManager.reset();
        }
        // Project.cleanup runs first, so the debug overlay is reset and added again under the same
        // conditions as in startGame.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Stage.addOverlay(GameDebug.getInstance());
        }
        // The UI is blocked and one frame is painted before the new login begins.
        GameContext.blockUI();
        Stage.paint(Project.clock());

        login();
    }

    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        // Logs the class of the request that got no answer, blocks the UI and notifies the
        // platform; unlike a disconnect, it does not set the disconnected flag.
        return new Handler<Class<? extends Message>>() {
            @Override
            public void handle(Class<? extends Message> requestClass) {
                Logger.error("[AbstractGameCore] Server does not respond on request: " + requestClass.getName());
                GameContext.blockUI();
                remotePlatformMessenger.sendServerTimeoutNotification();
            }
        };
    }

    protected GameLimits createGameLimits() {
        return new GameLimits();
    }

    protected INetworkManager createNetworkManager() {
        return new NetworkManager();
    }

    protected IOfflineConfigurator createOfflineConfigurator() {
        // Reads the config field, so it is only valid once configure has assigned it.
        return new CasinoOfflineConfigurator(config);
    }

    protected GameConfiguration createGameConfig() {
        return new GameConfiguration();
    }

    protected void onLogin(T brokenData) {
        // Asks for regulations and reports a successful login and the UI state to the platform
        // before any restore.
        remotePlatformMessenger.sendRegulationsRequest();
        remotePlatformMessenger.sendGameLoggedInRequest(true);
        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true);

        // Restores only when the game data is marked broken and the server sent data to restore.
        if (GameContext.gameData().isBroken() && brokenData != null) {
            restore(brokenData);
        }
    }

    protected void restore(T brokenData) {
        // A null list means nothing is restored; otherwise each originator receives the same data
        // in list order.
        List<GameStateOriginator<T>> originators = getOriginators();
        if (originators != null) {
            for (GameStateOriginator<T> originator : originators) {
                originator.restore(brokenData);
            }
        }
    }
    
    protected String getLanguage() {
        // Defaults to "en" when the argument is absent; getBrand defaults to null.
        return Project.arg("language").asText("en");
    }

    protected String getBrand() {
        return Project.arg("brand").asText(null);
    }

    public void onPause() {
        // Rendering stops before the game pauses, and onResume reverses the order.
        Stage.stopRender();
        GameContext.pause();
    }

    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    /**
     * Called at the end of initCommunication during configure.
     */
    protected abstract ILoginHelper<T> createLoginHelper();

    protected abstract Class<T> getBrokenDataClass();

    /**
     * May return null, which restore treats as nothing to restore.
     */
    protected abstract List<GameStateOriginator<T>> getOriginators();

}
