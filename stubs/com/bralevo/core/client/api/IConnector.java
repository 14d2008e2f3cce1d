// Stand-in for the network client API (com.bralevo.core.client.api): connection state.
package com.bralevo.core.client.api;

public interface IConnector {
    enum State { CONNECTED, DISCONNECTED }
}
