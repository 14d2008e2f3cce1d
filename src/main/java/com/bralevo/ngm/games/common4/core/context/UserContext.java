/*
 * Groups one user's game mode, balance, login data and game data; the last three are created with
 * the context and have no setters, so callers change them in place.
 */
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.LoginData;

public final class UserContext {

	private GameMode gameMode;
	private Balance balance = new Balance();
	private LoginData loginData = new LoginData();
	private GameData gameData = new GameData();

	public GameMode getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}
	
	public Balance getBalance() {
		return balance;
	}
	
	public LoginData getLoginData() {
		return loginData;
	}

	public GameData getGameData() {
		return gameData;
	}
	
	/**
	 * Any mode other than REAL or GAME_BONUS counts as offline, including a null mode before
	 * setGameMode.
	 */
	public boolean isOfflineMode(GameMode mode) {
		return mode != GameMode.REAL && mode != GameMode.GAME_BONUS;
	}
	
	public boolean isOfflineMode() {
		return isOfflineMode(gameMode);
	}
}
