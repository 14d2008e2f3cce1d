// Stand-in for the network client API (com.bralevo.core.client.api): a handler dropped after its first event.
package com.bralevo.core.client.api;

public interface IDisposableEventHandler<T> extends IEventHandler<T> {
}
