// Stand-in for the platform messenger API (com.bralevo.ngm.messenger.api): receives messages from the platform.
package com.bralevo.ngm.messenger.api;

public interface IMessageHandler<T> {
    void onMessage(T message);
}
