package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.Message;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

/**
 * Watches one server request at a time: start arms a timer of the given length on the engine,
 * stop disarms it. When the time runs out first, the error callback gets the request's class.
 */
public class ServerTimeout {

    private final int timeout;
    private Handler<Class<? extends Message>> errorCallback;
    private Timer.Handle timer;

    public ServerTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setErrorCallback(Handler<Class<? extends Message>> errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * A second start replaces the running timer, so only the latest request is watched.
     */
    public void start(final Class<? extends Message> requestClass) {
        stop();
        timer = Project.runAfter(timeout, new Runnable() {
            @Override
            public void run() {
                timer = null;
                if (errorCallback != null) {
                    errorCallback.handle(requestClass);
                }
            }
        });
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void destroy() {
        stop();
        errorCallback = null;
    }
}
