package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.client.api.IOfflineServer;

/**
 * Registers the offline (demo) answers on the server and returns it for the network manager.
 */
public interface IOfflineConfigurator {

    IOfflineServer configureServer(OfflineServer server);
}
