// Stand-in for the platform messenger API (com.bralevo.ngm.messenger.api): the side that hears the platform.
package com.bralevo.ngm.messenger.api;

public interface IMessenger<T> {
    void initHandler(IMessageHandler<T> handler);
}
