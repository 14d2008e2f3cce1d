/*
 * Drives the example game through start-up and its exchanges with the platform and the game
 * server, using a GameHarness. start() swaps the harness's game for an ExampleGame whose network
 * manager writes each server request's simple class name to sent. When answer() has queued
 * responses for that request class, the manager feeds the next one back instead of sending the
 * request. The game's single originator appends each restored broken game to restored. Platform
 * messages are written with single quotes: send(), count() and write() turn them into double
 * quotes, and requests() turns them back, so expected texts read the same either way.
 */
package com.bralevo.ngm.games.common4.example;

import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceErrorResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesErrorResponse;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.server.BrokenGameDataResponse;
import com.bralevo.core.client.NetworkManager;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.audio.Loop;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.DisconnectEvent;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.animation.tween.TweenMove;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common4.core.ui.widgets.AnchorExPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameStartTest {

    /**
     * Working-directory paths: EXAMPLE is handed over as the project file, REPLIES as the
     * harness's replies file.
     */
    private static final String EXAMPLE = "example/files/project.json";
    private static final String REPLIES = "example/files/replies.json";
    /**
     * Fragments, not whole messages, passed to count(): they match the login report inside a
     * longer platform message, and the loggedIn value tells whether the login succeeded or ended
     * without success.
     */
    private static final String LOGGED_IN = "'IGameLoggedInRequest', 'loggedIn': true";
    private static final String NOT_LOGGED_IN = "'IGameLoggedInRequest', 'loggedIn': false";
    /**
     * project() inserts this right after the opening brace of the config object, so the trailing
     * comma and space keep the keys that follow valid JSON.
     */
    private static final String SINGLE_SESSION = "'single_login_session_supported': true, ";

    /**
     * JUnit gives each test a fresh directory. write() puts project files, replies files and the
     * storage file there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Null until a test builds a harness. stop() checks for null because some tests never start
     * one and one test stops and clears it itself.
     */
    private GameHarness harness;
    /** The requests the game sent to the server, by simple class name. */
    private final List<String> sent = new ArrayList<String>();
    /** Broken games restored by the game's originator, as "code:state". */
    private final List<String> restored = new ArrayList<String>();
    /** Server answers replaced by the test, one per request of the class, in order. */
    private final Map<Class<?>, LinkedList<ResponseMessage>> answers = new HashMap<Class<?>, LinkedList<ResponseMessage>>();
    /**
     * Filled only by the handlers that record() registers; fired() counts the entries by type.
     */
    private final List<Event> events = new ArrayList<Event>();

    @After
    public void stop() {
        // Runs after every test and at the top of every start(). The null check lets it run when
        // no harness exists or when the test already stopped it.
        if (harness != null) {
            harness.stop();
        }
    }

    /** Starts the example on project, its originator and the server's requests recorded, the server's answers replaceable. */
    private void start(String project, String replies, String... args) {
        // Stopping first means a second start() in the same test does not leave the earlier game
        // running beside the new one.
        stop();
        // Only sent and restored are reset. Queued answers stay, so answer() calls made before a
        // start() are used by that start, and unused ones carry over to a later start in the same
        // test.
        sent.clear();
        restored.clear();
        harness = new GameHarness(replies, args);
        // The harness builds its own game from args. It is shut down so the ExampleGame built
        // below is the only game running.
        harness.game.shutdown();
        harness.clear();
        // Overrides two hooks, the network manager and the originators, and otherwise runs the
        // example game unchanged.
        harness.game = new ExampleGame(new GameClient(args), project) {
            @Override
            protected INetworkManager createNetworkManager() {
                return new NetworkManager() {
                    @Override
                    protected void send(Message request) {
                        // Recorded before the answer is chosen, so a request shows in sent whether
                        // it reached the server or was answered here.
                        sent.add(request.getClass().getSimpleName());
                        // The lookup uses the request's exact class, so a queue registered for a
                        // superclass never matches. Answers are used one per request, in order.
                        // Example: answer(GameLoginRequest.class, e1, e2) answers the first two
                        // logins with e1 and e2, and the third goes to super.send again.
                        LinkedList<ResponseMessage> replaced = answers.get(request.getClass());
                        if (replaced == null || replaced.isEmpty()) {
                            super.send(request);
                        } else {
                            // The queued response is delivered at once, inside the send call,
                            // instead of any server reply.
                            receive(replaced.poll());
                        }
                    }
                };
            }

            @Override
            protected List<GameStateOriginator<BrokenGameDataResponse>> getOriginators() {
                // A single originator, so every broken game the game restores lands in restored.
                // Example: code example with state round=2 is stored as "example:round=2".
                return Collections.<GameStateOriginator<BrokenGameDataResponse>>singletonList(new GameStateOriginator<BrokenGameDataResponse>() {
                    @Override
                    public void restore(BrokenGameDataResponse state) {
                        restored.add(state.getGameCode() + ":" + state.getState());
                    }
                });
            }
        };
        // Tests assert on the start-up requests and the login result right after start(), so they
        // rely on these ten frames being enough.
        harness.frames(10);
    }

    private void answer(Class<? extends Message> request, ResponseMessage... responses) {
        // Replaces any queue left for the class. The copy into a LinkedList lets poll() remove
        // used answers; the list from Arrays.asList has a fixed size.
        answers.put(request, new LinkedList<ResponseMessage>(Arrays.asList(responses)));
    }

    private <T extends Event> void record(Class<T> type) {
        // The handler stays registered for the rest of the test. Calling record() after start()
        // keeps start-up events out of the counts.
        Events.addHandler(type, new Handler<T>() {
            @Override
            public void handle(T event) {
                events.add(event);
            }
        });
    }

    private int fired(Class<? extends Event> type) {
        int count = 0;
        for (Event event : events) {
            // isInstance also counts subclasses of the type, not just the exact class.
            count += type.isInstance(event) ? 1 : 0;
        }
        return count;
    }

    private String write(String name, String text) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Creates parent folders so nested names such as "red/texts_en.json" can be written.
        file.getParentFile().mkdirs();
        // Every single quote becomes a double quote, so written text cannot contain a literal
        // apostrophe. The returned path is what start() takes as the project or replies argument.
        Files.write(file.toPath(), text.replace('\'', '"').getBytes("UTF-8"));
        return file.getPath();
    }

    /** A project of the example's config (with configKeys added) and the further jmms and module keys given. */
    private String project(String jmms, String moduleKeys, String configKeys) throws IOException {
        // Reads the example's config. replace() inserts configKeys after every occurrence of the
        // config object's opening.
        String config = new String(Files.readAllBytes(Paths.get("example/files/config.json")), "UTF-8");
        write("config.json", config.replace("\"config\": {", "\"config\": {" + configKeys));
        // jmms and moduleKeys are pasted after 'config.json' and after the jmms list, so each must
        // start with a comma. Example: project(", 'broken.json'", "", "") lists config.json then
        // broken.json in module main.
        return write("project.json", "{'modules': [{'name': 'main', 'jmms': ['config.json'" + jmms + "]" + moduleKeys + "}]}");
    }

    private void send(String message) {
        // send() and count() accept the same single-quoted form as write(). The conversion happens
        // here, before the text reaches the harness.
        harness.send(message.replace('\'', '"'));
    }

    private int count(String text) {
        return harness.count(text.replace('\'', '"'));
    }

    private List<String> requests() {
        List<String> requests = new ArrayList<String>();
        for (String request : harness.requests()) {
            // Every double quote becomes a single quote, including any inside a value, so expected
            // request texts are written with single quotes.
            requests.add(request.replace('"', '\''));
        }
        return requests;
    }

    private boolean blocked() {
        // The UI counts as blocked while the game's wait screen is among the shown scenes.
        return Stage.shownScenes().contains(GameContext.waitScreen());
    }

    private boolean clicked() {
        // A one-element array, because the anonymous handler can only capture a final local.
        final boolean[] clicked = {false};
        Scene<View> scene = new Scene<View>();
        scene.root().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clicked[0] = true;
            }
        });
        // The probe scene is left shown. A press and release at (5, 5) lands on its root, and the
        // result is false when blocked UI keeps the click from the handler.
        Stage.show(scene);
        Events.pointerStart(5, 5);
        Events.pointerEnd(5, 5);
        return clicked[0];
    }

    @Test
    public void startLoadsTheLocalizedBrandedDeviceModuleRegistersTheTypesAndLogsIn() throws IOException {
        // Only texts_en.json is named under localizedBrandedJmms. The asserts below expect its
        // language variant (de), its brand variant (red) and the brand-language variant (red_de)
        // to be loaded too.
        write("texts_en.json", "{'config': {'en': 1}}");
        write("texts_de.json", "{'config': {'de': 1}}");
        write("red/texts_en.json", "{'config': {'red': 1}}");
        write("red/texts_de.json", "{'config': {'red_de': 1}}");
        // Only the device given in args is loaded: phone.json adds its key and the sound music of
        // type loop, while tablet.json stays out.
        write("phone.json", "{'config': {'phone': 1}, 'sounds': {'music': {'type': 'loop'}}}");
        write("tablet.json", "{'config': {'tablet': 1}}");
        start(project("", ", 'localizedBrandedJmms': ['texts_en.json'], 'phone': ['phone.json'], 'tablet': ['tablet.json']", ""),
                null, "language=de", "brand=red", "device=phone");
        // game_code is expected from the example's own config.json, so the base config is kept
        // alongside the added files.
        for (String key : new String[]{"game_code", "en", "de", "red", "red_de", "phone"}) {
            assertTrue(key, Project.config().contains(key));
        }
        assertFalse(Project.config().contains("tablet"));
        assertTrue(Widgets.createAndSetupWidget(JMM.parse("{\"type\": \"anchor-ex\"}")) instanceof AnchorExPanel);
        assertTrue(Widgets.createLayout("chbox") instanceof CenterHBoxLayout);
        assertTrue(Animations.createAndSetup(JMM.parse("{\"type\": \"move\"}")) instanceof TweenMove);
        assertTrue(Animations.getInterpolator(new JMText("ease.out.symbol")) != null);
        assertTrue(Audio.getSound("music") instanceof Loop);
        // Autotest requests report turbo as the string "false" right after start-up.
        assertEquals("false", AutotestApi.handleRequest("getTurboState", null).getString("result"));
        List<String> classifiers = new ArrayList<String>();
        for (String request : harness.requests()) {
            classifiers.add(JMM.parse(request).getString("classifier"));
        }
        // The full platform exchange of a start-up, in order. The login report is followed by one
        // more UI-elements request.
        assertEquals(Arrays.asList("ISetSettingsHelpStateRequest", "ISetPlatformSupportedOrientationRequest",
                "GameMessengerReadyNotification", "ISetUiElementsStateRequest", "IUserDataRequest",
                "IGetRegulationsRequest", "IGameLoggedInRequest", "ISetUiElementsStateRequest"), classifiers);
        assertEquals(1, count(LOGGED_IN));
    }

    @Test
    public void demoPlayLogsInThroughTheOfflineServerWithTheConfigsBalanceAndCurrency() {
        // No args and no replies file: the game starts in DEMO mode on the offline server.
        start(EXAMPLE, null);
        assertEquals(GameMode.DEMO, GameContext.user().getGameMode());
        assertTrue(Network.isOffline());
        // Offline demo play skips the broken-game reservation and the window-session kill that
        // real play sends.
        assertEquals(Arrays.asList("BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest"), sent);
        assertEquals(Arrays.asList(1, 2, 5, 10, 25), GameContext.limits().getCoinSizes());
        assertEquals(25L, GameContext.limits().getMaxBet());
        assertEquals(100000L, GameContext.user().getBalance().getAmount());
        assertEquals("usd", GameContext.user().getBalance().getCurrency());
        // Amounts are in cents: 100000 is shown as $1,000.00 in the config's usd currency.
        assertEquals("$1,000.00", GameContext.formatAmount(100000L));
        assertEquals(1, count(LOGGED_IN));
    }

    @Test
    public void realPlayLogsInAgainstTheGameServerAndRestoresTheBrokenGame() {
        // start() starts the game twice on the storage file: the second kills the first one's window session
        start(EXAMPLE, REPLIES, "real=true", "broken_games=example", "storage=" + new File(folder.getRoot(), "storage.properties"));
        assertEquals(GameMode.REAL, GameContext.user().getGameMode());
        assertFalse(Network.isOffline());
        // The broken game named in args is reserved between the list request and the limits
        // request, before login.
        assertEquals(Arrays.asList("KillGameWindowSessionRequest", "BrokenGamesListRequest", "ReserveBrokenGamesRequest",
                "GameLimitsRequest", "GameLoginRequest"), sent);
        assertFalse(GameContext.gameData().isFirstLoad());
        assertEquals(10000L, GameContext.limits().getMaxBet());
        assertEquals(Collections.singletonList("example:round=1;step=free_spins"), restored);
        // The windowId runtime parameter reaches the platform exactly once.
        assertEquals(1, count("'GameRuntimeParameters', 'windowId'"));
        assertEquals(1, count(LOGGED_IN));
    }

    @Test
    public void everyPlatformMessageReachesItsEffect() {
        start(EXAMPLE, REPLIES, "real=true");
        send("{'classifier': 'IUpdateBalanceRequest', 'amount': 12.57}");
        // The platform sends euros as a decimal; 12.57 is stored as 1257 cents.
        assertEquals(1257L, GameContext.user().getBalance().getAmount());
        send("{'classifier': 'IPauseGameRequest', 'paused': true}");
        assertTrue(Project.isPaused());
        send("{'classifier': 'IPauseGameRequest', 'paused': false}");
        assertFalse(Project.isPaused());
        // Showing the main menu pauses the game the same way IPauseGameRequest does, and hiding it
        // resumes.
        send("{'classifier': 'IMainMenuMoveNotification', 'showMenu': true}");
        assertTrue(Project.isPaused());
        send("{'classifier': 'IMainMenuMoveNotification', 'showMenu': false}");
        assertFalse(Project.isPaused());
        Sound.Frame sound = new Sound.Frame();
        // A sound is playing before the volume messages, so the asserts can read its handle's
        // volume.
        sound.play(1000, -1, null);
        send("{'classifier': 'ISoundVolumeRequest', 'volume': 0.5}");
        assertEquals(0.5f, sound.getHandles().get(0).getVolume(), 0);
        // A volume of 0 mutes Audio and sets the handle to 0. The later 0.8 unmutes and is checked
        // with a small tolerance, since it is a float.
        send("{'classifier': 'ISoundVolumeRequest', 'volume': 0}");
        assertTrue(Audio.isMuted());
        assertEquals(0, sound.getHandles().get(0).getVolume(), 0);
        send("{'classifier': 'ISoundVolumeRequest', 'volume': 0.8}");
        assertFalse(Audio.isMuted());
        assertEquals(0.8f, sound.getHandles().get(0).getVolume(), 0.001);
        send("{'classifier': 'IBlockUIRequest', 'blocked': true}");
        assertFalse(clicked());
        send("{'classifier': 'IBlockUIRequest', 'blocked': false}");
        assertTrue(clicked());
        // Cleared so only the requests caused by the casino login are listed. The count of
        // LOGGED_IN reaches 2: start-up plus this relogin.
        sent.clear();
        send("{'classifier': 'ICasinoLoggedInNotification', 'loggedIn': true}");
        assertEquals(Arrays.asList("GameLimitsRequest", "GameLoginRequest"), sent);
        assertEquals(2, count(LOGGED_IN));
        send("{'classifier': 'IGameLogoutRequest'}");
        // The logout is the third request after the clear, following the limits and login
        // requests.
        assertEquals("GameLogoutRequest", sent.get(2));
        send("{'classifier': 'IGameModeNotification', 'mode': 'FUN'}");
        send("{'classifier': 'IGameModeNotification', 'mode': 'REAL'}");
        // After FUN and then REAL notifications the mode is FOR_FUN, and neither notification
        // sends a request (still three).
        assertEquals(GameMode.FOR_FUN, GameContext.user().getGameMode());
        assertEquals(3, sent.size());
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'GAME_BONUS'}");
        assertEquals(GameMode.GAME_BONUS, GameContext.user().getGameMode());
        // Switching to GAME_BONUS logs in again, so LOGGED_IN reaches 3.
        assertEquals(3, count(LOGGED_IN));
    }

    @Test
    public void switchingGameModeClearsTheLimitsResetsBlocksAndLogsInAgain() {
        // No real arg, so the game starts in DEMO. Recording after start() means only the switch's
        // reset is counted.
        start(EXAMPLE, REPLIES);
        record(GameResetEvent.class);
        sent.clear();
        harness.clear();
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'REAL'}");
        assertEquals(GameMode.REAL, GameContext.user().getGameMode());
        assertFalse(Network.isOffline());
        assertEquals(Arrays.asList("BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest"), sent);
        assertEquals(10000L, GameContext.limits().getMaxBet());
        assertEquals(1, fired(GameResetEvent.class));
        assertTrue(blocked());
        // After the switch the platform gets the menu button shown but disabled, and a not-busy
        // state, once each.
        assertEquals(1, count("'ISetUiElementsStateRequest', 'menuButtonVisibility': true, 'enableMenuButton': false"));
        assertEquals(1, count("'IGameBusyRequest', 'isBusy': false"));
        assertEquals(1, count(LOGGED_IN));
    }

    @Test
    public void lostConnectionBlocksAndPausesOnceUntilThePlatformLogsInAgain() {
        start(EXAMPLE, REPLIES, "real=true", "disconnect_after=500");
        record(DisconnectEvent.class);
        record(ReconnectEvent.class);
        // With disconnect_after=500 no DisconnectEvent has fired after twenty frames, so the
        // disconnect below is forced through Network.disconnect().
        harness.frames(20);
        assertEquals(0, fired(DisconnectEvent.class));
        harness.frames(2);
        Network.disconnect();
        harness.frames(2);
        // One lost connection fires one DisconnectEvent, and it blocks, pauses and marks the
        // network disconnected.
        assertEquals(1, fired(DisconnectEvent.class));
        assertTrue(blocked());
        assertTrue(Project.isPaused());
        assertTrue(Network.isDisconnected());
        sent.clear();
        harness.clear();
        // Only the platform's login notice recovers. It sends limits and login again, then
        // unblocks, unpauses, reconnects and fires a single ReconnectEvent.
        send("{'classifier': 'ICasinoLoggedInNotification', 'loggedIn': true}");
        assertEquals(Arrays.asList("GameLimitsRequest", "GameLoginRequest"), sent);
        assertEquals(1, count(LOGGED_IN));
        assertFalse(blocked());
        assertFalse(Project.isPaused());
        assertFalse(Network.isDisconnected());
        assertEquals(IConnector.State.CONNECTED, Network.getState());
        assertEquals(1, fired(ReconnectEvent.class));
    }

    @Test
    public void aRequestWithoutAnswerBlocksTheUiAndTellsThePlatform() {
        start(EXAMPLE, REPLIES, "real=true", "unanswered=GameLimitsRequest");
        // GameLimitsRequest gets no answer. After 250 frames no timeout has been reported; by 350
        // frames the platform has had exactly one OGWTimeoutNotification and the UI is blocked.
        harness.frames(250);
        assertEquals(0, count("OGWTimeoutNotification"));
        assertFalse(blocked());
        harness.frames(100);
        assertEquals(1, count("{'classifier':'OGWTimeoutNotification'}"));
        assertTrue(blocked());
        // The login never completes, so no login report of either kind reaches the platform.
        assertEquals(0, count("IGameLoggedInRequest"));
    }

    @Test
    public void aLoginErrorClosesTheOtherSessionAndLogsInAgain() throws IOException {
        // With single sessions supported and another session open, the first login fails, the
        // other instance is closed and the second login succeeds. One success and no failure are
        // reported.
        start(project("", "", SINGLE_SESSION), REPLIES, "real=true", "open_sessions=example");
        assertEquals(Arrays.asList("BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest",
                "CloseSingleInstanceRequest", "GameLoginRequest"), sent);
        assertEquals(1, count(LOGGED_IN));
        assertEquals(0, count(NOT_LOGGED_IN));
    }

    @Test
    public void pauseResumeAndShutdownOfTheCore() {
        start(EXAMPLE, REPLIES, "real=true", "debug=true");
        // An array so the animation's setter can write it. The animation runs from 0 to 1 over
        // 1000.
        final float[] value = {0};
        new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                value[0] = v;
            }
        }).from(0).to(1).in(1000).start();
        harness.game.onPause();
        assertTrue(Project.isPaused());
        assertTrue(GameContext.getPauseProperty().getValue());
        // the platform resumes the game: the stage still renders nothing until onResume
        send("{'classifier': 'IPauseGameRequest', 'paused': false}");
        harness.frames(10);
        assertEquals(0f, value[0], 0f);
        harness.game.onResume();
        harness.frames(10);
        assertTrue(value[0] > 0);
        GameDebug overlay = GameDebug.getInstance();
        // debug=true shows the debug overlay scene.
        assertTrue(Stage.shownScenes().contains(overlay));
        Network.disconnect();
        harness.frames(1);
        assertTrue(Network.isDisconnected());
        // Kept so the game can be shut down a second time after the harness has stopped it.
        ExampleGame game = harness.game;
        harness.stop();
        // Cleared so the @After stop does not stop this harness again.
        harness = null;
        // Stopping clears the network manager, the timeout and the disconnected flag, hides every
        // scene and drops the debug overlay, which is recreated on the next getInstance().
        assertNull(Network.getManager());
        assertNull(Network.getTimeout());
        assertFalse(Network.isDisconnected());
        assertTrue(Stage.shownScenes().isEmpty());
        assertNotSame(overlay, GameDebug.getInstance());
        // a second shutdown, as of a core that never started, finds no timeout to destroy
        game.shutdown();
    }

    @Test
    public void loadingProgressAndFailedConfigFilesReachThePlatform() throws IOException {
        // broken.json is cut-off JSON, page.json is HTML, and missing.json is never written.
        write("broken.json", "{'config': ");
        write("page.json", "<html><body>Not found</body></html>");
        start(project(", 'broken.json', 'page.json', 'missing.json'", "", ""), REPLIES);
        // The expected error names broken.json and missing.json but not page.json. Loading still
        // reaches a successful login.
        assertEquals(1, count("{'classifier': 'IInfoMessageRequest', 'message': 'Configuration file(s) error: <br>[broken.json,<br>missing.json]'}"));
        assertEquals(1, count(LOGGED_IN));
        ProgressEvent progress = new ProgressEvent(null);
        // One of three steps: 1 / 3 * 100 is reported as 33.33.
        progress.update(1, 3);
        Events.fire(progress);
        Scene<View> scene = new Scene<View>();
        ScenesHelper.showWithProgressEvent(scene);
        harness.frames(1);
        assertTrue(Stage.shownScenes().contains(scene));
        ScenesHelper.showWithProgressEvent(new Scene<View>());
        harness.frames(1);
        // Exactly two progress notifications reach the platform, 33.33 and 100.0.
        assertEquals(1, count("{'classifier':'GameLoadingProgressNotification','progress':33.33}"));
        assertEquals(1, count("{'classifier':'GameLoadingProgressNotification','progress':100.0}"));
        assertEquals(2, count("GameLoadingProgressNotification"));
    }

    @Test
    public void regulationsAndMoneyFormatComeFromThePlatform() {
        // No real arg; regulations, currency and money format come from the replies file.
        start(EXAMPLE, REPLIES);
        Regulations regulations = GameContext.regulations();
        assertTrue(regulations.isTurboModeEnabled());
        assertTrue(regulations.isSkipMarvelPlayingRound());
        assertFalse(regulations.isForbidAutoplayMode());
        assertEquals(Arrays.asList(50, 25, 10), regulations.getAutoplayValues());
        assertEquals("EUR", GameContext.user().getBalance().getCurrency());
        // 123456 cents in EUR is formatted as 1 234,56 € by the platform-provided format.
        assertEquals("1 234,56 €", GameContext.formatAmount(123456L));
    }

    @Test
    public void requestsToThePlatform() throws IOException {
        // Answers for the balance change, autoplay start and main-hand requests, read back through
        // the handlers below.
        start(EXAMPLE, write("replies.json", "{'AutoPlayStartRequest': {'allow': false}, 'ChangeBalanceRequest': {'playerCanBet': false},"
                + " 'GameCanSwitchMainHandLayoutRequest': {'isLeft': true}}"), "real=true");
        harness.clear();
        // Collects the Boolean answers in the order they arrive, plus the main-hand answer's
        // isLeft.
        final List<Object> replies = new ArrayList<Object>();
        Handler<Boolean> reply = new Handler<Boolean>() {
            @Override
            public void handle(Boolean value) {
                replies.add(value);
            }
        };
        PlatformMessenger cp = GameContext.cp();
        cp.sendBalanceRequest(null);
        cp.sendSetBalanceRequest(1257);
        cp.sendInsufficientBalanceRequest(50);
        cp.changeBalance(-50, reply);
        cp.autoPlayStartRequest(100, reply);
        cp.autoPlayStopped();
        cp.jackpotWon(5000);
        cp.getGoldenChips(null);
        cp.addGameButtonToMenu("info", "Info", "e.png", "p.png", "d.png", Arrays.asList(GameMode.REAL, GameMode.FOR_FUN), 2);
        cp.redirect("lobby");
        cp.sendActiveSceneRequest("MainScene");
        cp.sendStartFSBRequest(true);
        cp.sendStopFSBRequest(3);
        cp.sendMainHandLayoutRequest(new Callback<MainHandData>() {
            @Override
            public void onSuccess(MainHandData data) {
                replies.add(data.isLeft());
            }

            @Override
            public void onFailure(Throwable cause) {
            }
        });
        cp.setWindowId("w1");
        cp.setGameId("g1");
        cp.sendInfoMessageRequest("Hi", null);
        cp.warningsStateNotification(true);
        cp.setHelpFrameFocused(true);
        cp.showCloseButton(false);
        cp.getSettings();
        // One frame lets the replies reach the handlers before the asserts.
        harness.frames(1);
        // false from playerCanBet, false from allow, and true from isLeft, in the order the
        // requests were sent.
        assertEquals(Arrays.<Object>asList(false, false, true), replies);
        // One platform request per call, in call order. A null handler still sends
        // IBalanceRequest, FOR_FUN is sent as 'FUN', warningsStateNotification(true) sends
        // warningsDisabled false, and showCloseButton(false) sends closeGamePageButtonVisibility
        // false.
        assertEquals(Arrays.asList(
                "{'classifier':'IBalanceRequest'}",
                "{'classifier':'ISetBalanceRequest', 'amount': 1257}",
                "{'classifier':'IInsufficientBalanceRequest', 'bet': 50}",
                "{'classifier':'ChangeBalanceRequest','balanceChangeInCents':-50}",
                "{'classifier': 'AutoPlayStartRequest', 'totalBetPerSpinCents': 100}",
                "{'classifier': 'AutoPlayStoppedNotification'}",
                "{'classifier': 'JackpotWonNotification', 'winCents': 5000}",
                "{'classifier': 'GoldenChipRequest'}",
                "{'classifier': 'AddMenuButtonRequest', 'id':'info', 'caption':'Info', 'images':{'enabled':'e.png','pressed':'p.png',"
                        + "'disabled':'d.png'}, 'availableInMode':['REAL','FUN'], 'orderIndex':2}",
                "{'classifier':'GoToPageRequest','page':'lobby'}",
                "{'classifier':'ISetActiveSceneRequest','sceneName':'MainScene'}",
                "{'classifier':'GameStartFSBRequest','isStatusOk':true}",
                "{'classifier':'GameStopFSBRequest','freeSpinsCountRemaining':3}",
                "{'classifier':'GameCanSwitchMainHandLayoutRequest'}",
                "{'classifier':'GameRuntimeParameters','windowId':'w1'}",
                "{'classifier':'GameRuntimeParameters','gameId':'g1'}",
                "{'classifier': 'IInfoMessageRequest', 'message': 'Hi'}",
                "{'classifier':'ISetDisableWarningsRequest','warningsDisabled':false}",
                "{'classifier':'HelpFrameStateNotification','focused':true}",
                "{'classifier':'ISetUiElementsStateRequest', 'closeGamePageButtonVisibility': false}",
                "{'classifier': 'SettingsRequest'}"), requests());
    }

    @Test
    public void aBalanceReplyOf57CentsReachesTheHandlerAs57() throws IOException {
        // 0.57 * 100 in double arithmetic is 56.99999999999999, so a plain truncation would give
        // 56; the handler is expected to get 57.
        start(EXAMPLE, write("replies.json", "{'IBalanceRequest': {'amount': 0.57}}"));
        final List<Long> balance = new ArrayList<Long>();
        GameContext.cp().sendBalanceRequest(new Handler<Long>() {
            @Override
            public void handle(Long amount) {
                balance.add(amount);
            }
        });
        harness.frames(1);
        assertEquals(Collections.singletonList(57L), balance);
    }

    @Test
    public void goldenChipsOf29And150CentsSurviveTheTripThroughThePlatformText() {
        start(EXAMPLE, REPLIES);
        // 29 and 150 cents are amounts whose decimal form (0.29 and 1.5) must convert back
        // exactly. For example, 0.29 * 100 in double is 28.999999999999996.
        Map<Integer, Integer> chips = new HashMap<Integer, Integer>();
        chips.put(29, 3);
        chips.put(150, 1);
        harness.clear();
        GameContext.cp().setGoldenChips(chips);
        // The first request recorded after the clear is the one setGoldenChips sent; parsing it
        // must give back the same map.
        assertEquals(chips, GameContext.cp().parseGoldenChips(JMM.parse(harness.requests().get(0))));
    }

    @Test
    public void aRefusedBrokenGameIsPlayedAsNewAndTheClosedSessionsBrokenGameIsRestored() throws IOException {
        // The reservation is refused. The game is then played as new: one non-fatal error notice,
        // a normal login and nothing restored.
        answer(ReserveBrokenGamesRequest.class, new ReserveBrokenGamesErrorResponse());
        start(EXAMPLE, REPLIES, "real=true", "broken_games=example");
        assertFalse(GameContext.gameData().isBroken());
        assertEquals(Arrays.asList("BrokenGamesListRequest", "ReserveBrokenGamesRequest", "GameLimitsRequest", "GameLoginRequest"), sent);
        assertEquals(1, count("{'classifier':'GameErrorNotification','isFatal':false}"));
        assertEquals(1, count(LOGGED_IN));
        assertTrue(restored.isEmpty());

        // The reservation queue was used up by the first start. Now the login fails, and closing
        // the other instance reports its broken game, example.
        answer(GameLoginRequest.class, new GameLoginErrorResponse());
        answer(CloseSingleInstanceRequest.class, new CloseSingleInstanceResponse(new CloseSingleInstanceInfo("example")));
        start(project("", "", SINGLE_SESSION), REPLIES, "real=true");
        // The game is marked broken and waits with no login report until the broken game's data
        // arrives.
        assertTrue(GameContext.gameData().isBroken());
        assertEquals(0, count(LOGGED_IN));
        ((NetworkManager) Network.getManager()).receive(new BrokenGameDataResponse("example", "round=2"));
        harness.frames(1);
        assertEquals(Collections.singletonList("example:round=2"), restored);
        assertEquals(1, count(LOGGED_IN));
    }

    @Test
    public void loginErrorsEndTheLoginWithoutSingleSessionAfterTheSecondErrorOrARefusedClose() throws IOException {
        // Without single-session support a login error sends no close request and ends the login
        // as not logged in.
        answer(GameLoginRequest.class, new GameLoginErrorResponse());
        start(EXAMPLE, REPLIES, "real=true");
        assertFalse(sent.contains("CloseSingleInstanceRequest"));
        assertEquals(1, count(NOT_LOGGED_IN));

        String project = project("", "", SINGLE_SESSION);
        // Two errors: the retry after the close also fails, and the login ends after the second
        // error with one failure report.
        answer(GameLoginRequest.class, new GameLoginErrorResponse(), new GameLoginErrorResponse());
        start(project, REPLIES, "real=true");
        assertEquals(Arrays.asList("BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest",
                "CloseSingleInstanceRequest", "GameLoginRequest"), sent);
        assertEquals(1, count(NOT_LOGGED_IN));

        answer(GameLoginRequest.class, new GameLoginErrorResponse());
        // The close is refused, so no second login is sent. A failure is reported and never a
        // success.
        answer(CloseSingleInstanceRequest.class, new CloseSingleInstanceErrorResponse());
        start(project, REPLIES, "real=true");
        assertEquals(Arrays.asList("BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest", "CloseSingleInstanceRequest"), sent);
        assertEquals(1, count(NOT_LOGGED_IN));
        assertEquals(0, count(LOGGED_IN));
    }

    @Test
    public void reloginOnlyWhenThePlatformLoggedInAnOnlineGameWhoseLoginEnded() {
        start(EXAMPLE, REPLIES, "real=true");
        sent.clear();
        harness.clear();
        // A casino logout notice triggers no server request.
        send("{'classifier': 'ICasinoLoggedInNotification', 'loggedIn': false}");
        assertTrue(sent.isEmpty());
        answer(GameLoginRequest.class, new GameLoginErrorResponse());
        // The relogin the casino login triggers fails with the queued error, reported once as not
        // logged in.
        send("{'classifier': 'ICasinoLoggedInNotification', 'loggedIn': true}");
        assertEquals(1, count(NOT_LOGGED_IN));
        // a casino login while the game's own login runs
        harness.platform.receive("{\"classifier\": \"ISwitchGameModeRequest\", \"mode\": \"REAL\"}");
        harness.platform.receive("{\"classifier\": \"ICasinoLoggedInNotification\", \"loggedIn\": true}");
        assertEquals(1, count("{'classifier':'GameErrorNotification','isFatal':true}"));
        harness.frames(5);
        // In DEMO, offline, a casino login sends nothing and no login report.
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'DEMO'}");
        sent.clear();
        harness.clear();
        send("{'classifier': 'ICasinoLoggedInNotification', 'loggedIn': true}");
        assertTrue(sent.isEmpty());
        assertEquals(0, count("IGameLoggedInRequest"));
    }

    @Test
    public void switchingGameModeLogsOutOnlyBetweenOnlineModes() {
        start(EXAMPLE, REPLIES, "real=true");
        Network.disconnect();
        harness.frames(1);
        // A switch from REAL to GAME_BONUS, both online, sends one logout and clears the
        // disconnected and paused states.
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'GAME_BONUS'}");
        assertEquals(1, Collections.frequency(sent, "GameLogoutRequest"));
        assertFalse(Network.isDisconnected());
        assertFalse(Project.isPaused());
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'DEMO'}");
        assertTrue(Network.isOffline());
        sent.clear();
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'REAL'}");
        harness.frames(3);
        assertFalse(Network.isOffline());
        // the window session of the earlier online login is killed first
        assertEquals(Arrays.asList("KillGameWindowSessionRequest", "BrokenGamesListRequest", "GameLimitsRequest", "GameLoginRequest"), sent);
        // Four successful logins: start-up, then one for each of the three switches.
        assertEquals(4, count(LOGGED_IN));
    }

    @Test
    public void uiElementsStateRequestLeavesOutTheNullArguments() {
        // A bare harness without start(), enough to use the platform messenger.
        harness = new GameHarness();
        harness.clear();
        PlatformMessenger cp = GameContext.cp();
        // Null arguments are left out of the message, so all nulls give a message with only the
        // classifier. In the six-argument form the first and fifth positions are the menu button
        // and bottom panel visibility.
        cp.sendSetUiElementsStateRequest(null, null, null, null, null, null);
        cp.sendSetUiElementsStateRequest(true, null, null, null, false, null);
        // In the three-argument form the right menu button takes its visibility and enabled state
        // from the first two arguments, and the third sets the bottom panel.
        cp.sendSetUiElementsStateRequest(true, false, true);
        cp.sendSetUiElementsStateRequest(false, true, false, true);
        assertEquals(Arrays.asList(
                "{'classifier':'ISetUiElementsStateRequest'}",
                "{'classifier':'ISetUiElementsStateRequest', 'menuButtonVisibility': true, 'bottomPanelVisibility': false}",
                "{'classifier':'ISetUiElementsStateRequest', 'menuButtonVisibility': true, 'enableMenuButton': false,"
                        + " 'rightMenuButtonVisibility': true, 'rightMenuButtonEnabled': false, 'bottomPanelVisibility': true}",
                "{'classifier':'ISetUiElementsStateRequest', 'menuButtonVisibility': false, 'enableMenuButton': true,"
                        + " 'rightMenuButtonVisibility': false, 'rightMenuButtonEnabled': true, 'bottomPanelVisibility': false,"
                        + " 'brandingGuidelineVisibility': true}"), requests());
    }

    @Test
    public void unknownOrMalformedPlatformMessagesAreDropped() {
        harness = new GameHarness();
        harness.clear();
        // An unknown classifier, one in the wrong case, a missing classifier, cut-off JSON and an
        // unknown mode. None of them pauses the game, changes the mode or sends a busy request.
        send("{'classifier': 'IPauseGameRequestX', 'paused': true}");
        send("{'classifier': 'ipausegamerequest', 'paused': true}");
        send("{'paused': true}");
        send("{'classifier': 'IPauseGameRequest', 'paused': tru");
        send("{'classifier': 'ISwitchGameModeRequest', 'mode': 'LIVE'}");
        assertFalse(Project.isPaused());
        assertEquals(GameMode.DEMO, GameContext.user().getGameMode());
        assertEquals(0, count("IGameBusyRequest"));
        // A valid message still takes effect, so the dropped ones did not stop message handling.
        send("{'classifier': 'IPauseGameRequest', 'paused': true}");
        assertTrue(Project.isPaused());
    }
}
