/*
 * Gives static access to one network manager: setManager stores it, and every other method except
 * the timeout and disconnected accessors forwards straight to it, so those calls throw
 * NullPointerException before setManager. The server timeout and the disconnected flag are only
 * stored here for other code to read; the flag is independent of the manager's own connection
 * state.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.client.api.INetworkManager;
import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.client.api.IService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;

public class Network {
    private static INetworkManager manager;
    private static ServerTimeout timeout;

    static public void setManager(INetworkManager manager) {
        Network.manager = manager;
    }

    static public void setTimeout(ServerTimeout timeout) {
        Network.timeout = timeout;
    }

    static public INetworkManager getManager() {
        return manager;
    }

    static public ServerTimeout getTimeout() {
        return timeout;
    }

    static public <T extends IService> T getServiceImplementation(Class<T> serviceClass) {
        return getManager().getServiceImplementation(serviceClass);
    }

    static public void connect() {
        getManager().connect();
    }

    static public void disconnect() {
        getManager().disconnect();
    }

    static public IConnector.State getState() {
        return getManager().getState();
    }

    static public <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> event) {
        getManager().registerEventHandler(handler, event);
    }

    static public <T extends ResponseMessage> void clearMessageHandlers(Class<T> message) {
        getManager().clearMessageHandlers(message);
    }

    /**
     * Offline mode and the offline server are kept by the manager, not stored here.
     */
    static public boolean isOffline() {
        return getManager().isOffline();
    }

    static public void setOffline(boolean offline) {
        getManager().setOffline(offline);
    }

    static public void setOfflineServer(final IOfflineServer service) {
        getManager().setOfflineServer(service);
    }



    /**
     * Set and read only through the two methods below; it starts false and is not changed by
     * connect or disconnect.
     */
    static private boolean disconnected;

    static public void setDisconnected(boolean value) {
        disconnected = value;
    }

    static public boolean isDisconnected() {
        return disconnected;
    }
}
