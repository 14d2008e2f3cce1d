// Stand-in for the network client's manager (com.bralevo.core.client); no sockets: offline requests go to
// the IOfflineServer, online ones to the GameServer stand-in; responses reach handlers on the next frame.
// The launch argument disconnect_after (engine ms) drops the connection once then, in online modes.
package com.bralevo.core.client;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.BrokenGamesListRequest;
import com.bralevo.casino.gateway.game.messages.CloseSingleInstanceRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLoginRequest;
import com.bralevo.casino.gateway.game.messages.GameLogoutRequest;
import com.bralevo.casino.gateway.game.messages.KillGameWindowSessionRequest;
import com.bralevo.casino.gateway.game.messages.ReserveBrokenGamesRequest;
import com.bralevo.casino.server.GameServer;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkManager implements INetworkManager {

    private final Map<Class<?>, List<IEventHandler<?>>> handlers = new HashMap<Class<?>, List<IEventHandler<?>>>();
    private final GameServer server = new GameServer(this);
    private IOfflineServer offlineServer;
    private boolean offline;
    private IConnector.State state = IConnector.State.CONNECTED;

    private final IGameService gameService = new IGameService() {
        public void getBrokenGames(String gameCode) {
            send(new BrokenGamesListRequest(gameCode));
        }

        public void reserveBrokenGame(String gameCode) {
            send(new ReserveBrokenGamesRequest(gameCode));
        }

        public void gameLimits(String gameCode) {
            send(new GameLimitsRequest(gameCode));
        }

        public void closeSingleInstanceGame(String gameCode) {
            send(new CloseSingleInstanceRequest(gameCode));
        }

        public void killGameWindowSession(String previousGameCode, String windowId) {
            send(new KillGameWindowSessionRequest(previousGameCode, windowId));
        }

        public void gameLogin(String gameCode) {
            send(new GameLoginRequest(gameCode));
        }

        public void gameLogout(String gameCode) {
            send(new GameLogoutRequest(gameCode));
        }
    };

    public NetworkManager() {
        Number after = Project.arg("disconnect_after").asNumber();
        if (after != null) {
            Project.runAfter(after.intValue(), new Runnable() {
                @Override
                public void run() {
                    if (!offline) {
                        Logger.info("[NetworkManager] connection lost");
                        disconnect();
                    }
                }
            });
        }
    }

    @Override
    public <T extends IService> T getServiceImplementation(Class<T> serviceClass) {
        if (serviceClass != IGameService.class) {
            throw new IllegalArgumentException("No service " + serviceClass.getName());
        }
        return serviceClass.cast(gameService);
    }

    /** Offline: the offline server answers; online: the game server stand-in, connected again first if the connection was lost. */
    protected void send(Message request) {
        Logger.debug("[NetworkManager] " + (offline ? "offline" : "online") + " request " + request.getClass().getSimpleName());
        if (!offline && state == IConnector.State.DISCONNECTED) {
            connect();
        }
        if (offline) {
            if (offlineServer == null) {
                Logger.warn("[NetworkManager] no offline server, request dropped");
                return;
            }
            for (ResponseMessage response : offlineServer.handle(request)) {
                receive(response);
            }
        } else {
            server.handle(request);
        }
    }

    /** A message from the server: its handlers get it on the engine's next frame. */
    public void receive(final ResponseMessage message) {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                deliver(message);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(ResponseMessage message) {
        List<IEventHandler<?>> list = handlers.get(message.getClass());
        if (list == null || list.isEmpty()) {
            Logger.debug("[NetworkManager] no handler for " + message.getClass().getSimpleName());
            return;
        }
        for (IEventHandler<?> handler : new ArrayList<IEventHandler<?>>(list)) {
            // a handler cleared by an earlier one gets nothing
            if (!list.contains(handler)) {
                continue;
            }
            if (handler instanceof IDisposableEventHandler) {
                list.remove(handler);
            }
            ((IEventHandler<ResponseMessage>) handler).onEvent(message);
        }
    }

    @Override
    public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> message) {
        List<IEventHandler<?>> list = handlers.get(message);
        if (list == null) {
            list = new ArrayList<IEventHandler<?>>();
            handlers.put(message, list);
        }
        list.add(handler);
    }

    @Override
    public <T extends ResponseMessage> void clearMessageHandlers(Class<T> message) {
        List<IEventHandler<?>> list = handlers.get(message);
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void connect() {
        state = IConnector.State.CONNECTED;
    }

    @Override
    public void disconnect() {
        state = IConnector.State.DISCONNECTED;
        receive(new DisconnectEvent());
    }

    @Override
    public IConnector.State getState() {
        return state;
    }

    @Override
    public boolean isOffline() {
        return offline;
    }

    @Override
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    @Override
    public void setOfflineServer(IOfflineServer server) {
        offlineServer = server;
    }
}
