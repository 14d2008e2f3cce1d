// Stand-in for the network client API (com.bralevo.core.client.api): handler of one response class.
package com.bralevo.core.client.api;

public interface IEventHandler<T> {
    void onEvent(T event);
}
