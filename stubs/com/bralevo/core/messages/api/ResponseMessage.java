// Stand-in for the network client's server-to-client message base (com.bralevo.core.messages.api).
package com.bralevo.core.messages.api;

public abstract class ResponseMessage extends Message {
}
