// Stand-in for the casino game server (a host program); answers the NetworkManager's online requests at once,
// but for the request classes named in the launch argument unanswered.
package com.bralevo.casino.server;

import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceResponse;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginErrorResponse;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginResponse;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesResponse;
import com.bralevo.core.client.NetworkManager;
import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameServer {

    private final NetworkManager client;
    /** Game codes from the launch argument open_sessions: open in another session until it is closed. */
    private final List<String> openSessions = list("open_sessions");

    public GameServer(NetworkManager client) {
        this.client = client;
    }

    /** The words of a launch argument (comma-separated), none by default. */
    private static List<String> list(String arg) {
        List<String> words = new ArrayList<String>();
        for (String word : Project.arg(arg).asText("").split(",")) {
            if (!word.trim().isEmpty()) {
                words.add(word.trim());
            }
        }
        return words;
    }

    /** Game codes from the launch argument broken_games (comma-separated), none by default. */
    protected List<String> getBrokenGames() {
        return list("broken_games");
    }

    public void handle(Message request) {
        if (list("unanswered").contains(request.getClass().getSimpleName())) {
            Logger.debug("[GameServer] leaves " + request.getClass().getSimpleName() + " unanswered");
        } else if (request instanceof BrokenGamesListRequest) {
            client.receive(new BrokenGamesListResponse(new BrokenGamesListInfo(getBrokenGames())));
        } else if (request instanceof ReserveBrokenGamesRequest) {
            client.receive(new ReserveBrokenGamesResponse());
        } else if (request instanceof GameLimitsRequest) {
            client.receive(new GameLimitsResponse(new GameLimitsInfo(
                    new ArrayList<Integer>(Arrays.asList(1, 2, 5, 10, 20, 50, 100)), 1, 10000)));
        } else if (request instanceof CloseSingleInstanceRequest) {
            String code = ((CloseSingleInstanceRequest) request).getGameCode();
            openSessions.remove(code);
            client.receive(new CloseSingleInstanceResponse(
                    new CloseSingleInstanceInfo(getBrokenGames().contains(code) ? code : null)));
        } else if (request instanceof KillGameWindowSessionRequest) {
            client.receive(new CloseSingleInstanceResponse(new CloseSingleInstanceInfo(null)));
        } else if (request instanceof GameLoginRequest) {
            String code = ((GameLoginRequest) request).getGameCode();
            if (openSessions.contains(code)) {
                client.receive(new GameLoginErrorResponse());
                return;
            }
            client.receive(new GameLoginResponse());
            if (getBrokenGames().contains(code)) {
                client.receive(new BrokenGameDataResponse(code, "round=1;step=free_spins"));
            }
        } else if (!(request instanceof GameLogoutRequest)) {
            Logger.warn("[GameServer] no answer to " + request.getClass().getSimpleName());
        }
    }
}
