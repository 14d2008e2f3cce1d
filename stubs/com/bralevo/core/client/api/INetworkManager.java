// Stand-in for the network client API (com.bralevo.core.client.api): the manager behind context.Network.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public interface INetworkManager {
    <T extends IService> T getServiceImplementation(Class<T> serviceClass);

    void connect();

    void disconnect();

    IConnector.State getState();

    <T extends ResponseMessage> void registerEventHandler(IEventHandler<T> handler, Class<T> message);

    <T extends ResponseMessage> void clearMessageHandlers(Class<T> message);

    boolean isOffline();

    void setOffline(boolean offline);

    void setOfflineServer(IOfflineServer server);
}
