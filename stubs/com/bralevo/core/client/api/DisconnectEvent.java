// Stand-in for the network client API (com.bralevo.core.client.api): delivered when the connection is lost.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ResponseMessage;

public class DisconnectEvent extends ResponseMessage {
}
