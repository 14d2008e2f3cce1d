package com.bralevo.ngm.games.common4.example;

import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.server.BrokenGameDataResponse;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.messenger.console.ConsoleMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * The start: a minimal game on this core, and the main that does the host's part. The platform is
 * the console stand-in (requests on standard output, messages from standard input).
 */
public class ExampleGame extends AbstractGameCore<BrokenGameDataResponse> {

    /**
     * Static, because the core asks for its messengers from its constructor.
     */
    protected static ConsoleMessenger platform;

    public ExampleGame(GameClient client, String jmp) {
        super(client, jmp);
    }

    @Override
    protected IMessenger<String> getMessenger() {
        return platform;
    }

    @Override
    protected IRemoteMessenger<String> getRemoteMessenger() {
        return platform;
    }

    @Override
    protected ILoginHelper<BrokenGameDataResponse> createLoginHelper() {
        return new CasinoLoginHelper<BrokenGameDataResponse>(getBrokenDataClass()) {
            @Override
            protected void performLogin() {
                timeout.start(GameLoginRequest.class);
                gameService.gameLogin(userContext.getGameData().getGameCode());
            }
        };
    }

    @Override
    protected Class<BrokenGameDataResponse> getBrokenDataClass() {
        return BrokenGameDataResponse.class;
    }

    @Override
    protected List<GameStateOriginator<BrokenGameDataResponse>> getOriginators() {
        return Collections.<GameStateOriginator<BrokenGameDataResponse>>singletonList(new GameStateOriginator<BrokenGameDataResponse>() {
            @Override
            public void restore(BrokenGameDataResponse state) {
                Logger.info("[ExampleGame] Restored broken game " + state.getGameCode() + ": " + state.getState());
            }
        });
    }

    public static void main(String[] args) {
        GameClient client = new GameClient(args);
        platform = new ConsoleMessenger("example/files/replies.json");
        ExampleGame game = new ExampleGame(client, "example/files/project.json");
        // After the input ends, about one second of frames more lets the login and the last
        // messages take effect.
        client.run(new GameClient.Condition() {
            private int framesAfterInput = 60;

            @Override
            public boolean holds() {
                return !platform.isInputClosed() || framesAfterInput-- > 0;
            }
        });
        game.shutdown();
    }
}
