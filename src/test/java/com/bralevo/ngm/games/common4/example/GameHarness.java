package com.bralevo.ngm.games.common4.example;

import com.bralevo.ngm.messenger.console.ConsoleMessenger;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Project;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the example game as its main does, with the platform's requests captured from standard
 * output and platform messages handed in by receive instead of standard input.
 */
public class GameHarness {

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();
    public ExampleGame game;
    public ConsoleMessenger platform;

    public GameHarness(String... args) {
        this("example/files/replies.json", args);
    }

    public GameHarness(String replies, String... args) {
        System.setOut(new PrintStream(requests, true));
        platform = new ConsoleMessenger(replies, null);
        ExampleGame.platform = platform;
        game = new ExampleGame(new GameClient(args), "example/files/project.json");
        frames(10);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            Project.update(16);
        }
    }

    public void send(String message) {
        platform.receive(message);
        frames(3);
    }

    /** The requests sent to the platform so far, one JSON text each; clear forgets them. */
    public List<String> requests() {
        return new ArrayList<String>(Arrays.asList(requests.toString().split("\n")));
    }

    public int count(String text) {
        int count = 0;
        for (String request : requests()) {
            count += request.replace(" ", "").contains(text.replace(" ", "")) ? 1 : 0;
        }
        return count;
    }

    public void clear() {
        requests.reset();
    }

    public void stop() {
        game.shutdown();
        System.setOut(stdout);
    }
}
