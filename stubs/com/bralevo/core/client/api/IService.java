// Stand-in for the network client API (com.bralevo.core.client.api): marker of a service built by the manager.
package com.bralevo.core.client.api;

public interface IService {
}
