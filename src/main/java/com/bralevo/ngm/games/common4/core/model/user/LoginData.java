package com.bralevo.ngm.games.common4.core.model.user;

/**
 * Login data of the player: the user name (launch argument, then the platform's) and the
 * session id of the game server.
 */
public class LoginData {

    private String userName;
    private String sessionId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
