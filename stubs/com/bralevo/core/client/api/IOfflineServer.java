// Stand-in for the network client API (com.bralevo.core.client.api): answers requests while the manager is offline.
package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.List;

public interface IOfflineServer {
    /** The responses the manager delivers for this request, in order (empty for none). */
    List<ResponseMessage> handle(Message request);
}
