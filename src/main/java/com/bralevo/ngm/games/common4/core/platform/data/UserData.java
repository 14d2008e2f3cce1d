/*
 * Plain holder for the platform's user data reply. Each field is null until its setter runs, and
 * mode stays a raw string that GameMode.parse reads, falling back to its default.
 */
package com.bralevo.ngm.games.common4.core.platform.data;

/**
 * The platform's reply to IUserDataRequest: user name, game mode name and language.
 */
public class UserData {

    private String userName;
    private String mode;
    private String language;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
