// Stand-in for the gateway's LogoutNotification (com.bralevo.system.gateway.security.authentication.messages).
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;

public class LogoutNotification extends ResponseMessage {
}
