// Stand-in for the platform messenger API (com.bralevo.ngm.messenger.api): the side that sends requests to the platform.
package com.bralevo.ngm.messenger.api;

public interface IRemoteMessenger<T> {
    /** The callback (may be null) gets the reply, if the platform answers. */
    void sendRequest(String appId, T request, IMessageCallback<T> callback);
}
