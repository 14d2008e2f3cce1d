// Stand-in for the casino platform page (a host program): requests go to standard output, canned replies come
// from a JSON file (classifier -> reply object), platform messages are read from standard input, one a line.
package com.bralevo.ngm.messenger.console;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessageHandler;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import playn.core.Json;
import playn.core.json.JsonImpl;

public class ConsoleMessenger implements IMessenger<String>, IRemoteMessenger<String> {

    private final Json json = new JsonImpl();
    private final Json.Object replies;
    private final InputStream input;
    private final Queue<String> lines = new ConcurrentLinkedQueue<String>();
    private IMessageHandler<String> handler;
    private volatile boolean inputEnded;
    private boolean inputClosed;

    public ConsoleMessenger(String repliesFile) {
        this(repliesFile, System.in);
    }

    /** Reads platform messages from input instead of standard input; none when input is null. */
    public ConsoleMessenger(String repliesFile, InputStream input) {
        this.replies = readReplies(repliesFile);
        this.input = input;
        this.inputClosed = input == null;
    }

    private Json.Object readReplies(String file) {
        if (file != null) {
            try {
                return json.parse(new String(Files.readAllBytes(Paths.get(file)), "UTF-8"));
            } catch (Exception e) {
                Logger.error("[ConsoleMessenger] cannot read replies " + file, e);
            }
        }
        return json.createObject();
    }

    @Override
    public void sendRequest(String appId, String request, final IMessageCallback<String> callback) {
        System.out.println(request);
        System.out.flush();
        String classifier;
        try {
            classifier = json.parse(request).getString("classifier");
        } catch (Exception e) {
            Logger.warn("[ConsoleMessenger] request is not a JSON object: " + request);
            return;
        }
        final Json.Object reply = classifier == null ? null : replies.getObject(classifier);
        if (reply != null && callback != null) {
            final String text = json.newWriter().useVerboseFormat(false).object(reply).write();
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    callback.done(text);
                }
            });
        }
    }

    @Override
    public void initHandler(IMessageHandler<String> handler) {
        boolean start = this.handler == null && input != null;
        this.handler = handler;
        if (start) {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    readInput();
                }
            }, "console-input");
            reader.setDaemon(true);
            reader.start();
            Project.runLater(pump);
        }
    }

    private void readInput() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            Logger.error("[ConsoleMessenger] reading input failed", e);
        }
        inputEnded = true;
    }

    /** On the engine thread, each frame: hands over the lines read since the last frame. */
    private final Runnable pump = new Runnable() {
        @Override
        public void run() {
            boolean ended = inputEnded;
            String line;
            while ((line = lines.poll()) != null) {
                receive(line);
            }
            if (ended) {
                inputClosed = true;
            } else {
                Project.runLater(this);
            }
        }
    };

    /** Hands one platform message to the handler given to initHandler, at once. */
    public void receive(String message) {
        if (handler != null) {
            handler.onMessage(message);
        } else {
            Logger.warn("[ConsoleMessenger] no handler, message dropped: " + message);
        }
    }

    /** True once the input has ended and every line read from it has been handed over (engine thread). */
    public boolean isInputClosed() {
        return inputClosed;
    }
}
