package com.bralevo.ngm.games.common4.example;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GameStartTest {

    private GameHarness harness;

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void demoStartLogsInThroughTheOfflineServer() {
        harness = new GameHarness();
        assertEquals(1, harness.count("\"classifier\": \"GameMessengerReadyNotification\""));
        assertEquals(1, harness.count("\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": true"));
        assertEquals(GameMode.DEMO, GameContext.user().getGameMode());
        assertEquals(100000L, GameContext.user().getBalance().getAmount());
    }
}
