// Stand-in for the network client's message base (com.bralevo.core.messages.api).
package com.bralevo.core.messages.api;

public abstract class Message {
}
