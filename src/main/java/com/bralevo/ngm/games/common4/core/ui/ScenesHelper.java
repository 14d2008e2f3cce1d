/*
 * Helpers that load scenes and then show them, add them as overlays or route them through a
 * loading scene. Each path calls the scene's load with a SceneLoadHandler; BaseSceneLoadHandler
 * turns the finish callback into onSuccess when the loader reports no errors and onFailure
 * otherwise, and the handlers here decide what success does.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.log.Logger;

public class ScenesHelper {

    /**
     * Shows the scene on the Stage once it's loaded
     */
    public static final SceneLoadHandler SHOW = new BaseSceneLoadHandler() {

        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    };

    /**
     * Adds the scene to the Stage as overlay once it's loaded
     */
    public static final SceneLoadHandler OVERLAY = new BaseSceneLoadHandler() {

        @Override
        public void onSuccess(Scene scene) {
            Stage.addOverlay(scene);
        }
    };

    public static void showWithProgressEvent(Scene scene) {
        // A new handler per call, since ProgressEventSceneLoadHandler holds the progress event of
        // a single load.
        scene.load(new ProgressEventSceneLoadHandler());
    }

    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass) {
        showWithProgressEvent(Scenes.getInstance(sceneClass));
    }

    public static void showWithProgressEvent(final Class<? extends Scene> sceneClass, final Class<? extends LoadingScene> loadSceneClass) {
        LoadingScene loadingScene = Scenes.getInstance(loadSceneClass);
        // The loading scene is loaded first with progress events fired; this onFinish replaces the
        // base one, so the target scene is passed to the loading scene's show even when loading
        // reported errors, and no failure path runs.
        loadingScene.load(new ProgressEventSceneLoadHandler() {
            @Override
            public void onFinish(Scene scene) {
                ((LoadingScene) scene).show(Scenes.getInstance(sceneClass));
            }
        });
    }

    public static void showWithLoading(final Class<? extends Scene> sceneClass, final Class<? extends LoadingScene> loadSceneClass) {
        LoadingScene loadingScene = Scenes.getInstance(loadSceneClass);
        // Unlike the overload above, the loading scene is not loaded here; for BaseLoadingScene,
        // show loads the loading scene itself and then the target.
        loadingScene.show(Scenes.getInstance(sceneClass));
    }

    public static void show(Class<? extends Scene> sceneClass) {
        show(Scenes.getInstance(sceneClass));
    }

    public static void show(Scene<?> scene) {
        scene.load(SHOW);
    }

    public static void addOverlay(Class<? extends Scene> sceneClass) {
        addOverlay(Scenes.getInstance(sceneClass));
    }

    public static void addOverlay(Scene<?> scene) {
        scene.load(OVERLAY);
    }


    public static abstract class BaseSceneLoadHandler extends SceneLoadHandler {

        @Override
        public void onFinish(Scene scene) {
            // On error onSuccess is not called, so the scene is neither shown nor added as an
            // overlay.
            if (scene.getLoader().getInfo().hasErrors()) {
                onFailure(scene);
            } else {
                onSuccess(scene);
            }
        }

        public abstract void onSuccess(Scene scene);

        public void onFailure(Scene scene) {
            String msg;
            for (Future f : scene.getLoader().getInfo().getFailed()) {
                // Failed futures carrying a LoadableResource are reported by URL, others by
                // toString; one error line is logged per failure, then a single error notification
                // is sent for the whole load.
                if (f.data() != null && f.data() instanceof LoadableResource) {
                    msg = ((LoadableResource) f.data()).getUrl();
                } else {
                    msg = f.toString();
                }
                Logger.error("[BaseSceneLoadHandler] Failed to load: " + msg);
            }
            GameContext.cp().sendGameErrorNotification(true);
        }

    }


    public static class ProgressEventSceneLoadHandler extends BaseSceneLoadHandler {

        private ProgressEvent progressEvent;

        @Override
        public void onStart(Scene scene) {
            // onStart must run before onProgress, which reuses this single event, updating and
            // firing it at each progress step.
            progressEvent = new ProgressEvent(scene);
        }

        @Override
        public void onProgress(Scene scene, float done, float total) {
            progressEvent.update(done, total);
            Events.fire(progressEvent);
        }

        @Override
        public void onSuccess(Scene scene) {
            Stage.show(scene);
        }
    }
}
