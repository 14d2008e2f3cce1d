package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.uicore.common.Loader;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;

public class BaseResourcesHelper {

    protected Loader loader;

    public void setLoader(Loader<? extends Scene> loader) {
        this.loader = loader;
    }

    /**
     * Single-group form; its argument order is the reverse of the varargs overload.
     */
    public void load(String id, final Runnable callback) {
        load(callback, id);
    }

    /**
     * The UI stays blocked until the handler finishes, then it is released and the callback runs.
     */
    protected void load(final Runnable callback, String... ids) {
        GameContext.blockUI();
        DelayedHandler handler = new DelayedHandler(ids.length - 1) {
            @Override
            public void onFinish() {
                // Released before the callback runs, so the callback can block the UI again.
                GameContext.releaseUI();
                callback.run();
            }
        };
        // Every group load reports to the same shared handler.
        for (String id : ids) {
            loader.loadByGroup(id, new SceneLoadHandler() {
                @Override
                public void onFinish(Scene item) {
                    handler.run();
                }
            });
        }
    }

    /**
     * Prepares what is needed to restore a broken game.
     *
     * @param callback will be run after all needed is loaded
     */
    public void prepareBrokenGame(Runnable callback) {
        //preloaded by default
        callback.run();
    }

    /**
     * Prepares what is needed to process a feature.
     *
     * @param callback will be run after all needed is loaded
     */
    public void prepareFeature(Runnable callback) {
        //preloaded by default
        callback.run();
    }
}
