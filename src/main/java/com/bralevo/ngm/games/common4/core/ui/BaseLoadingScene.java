package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;

/**
 * Scene which will be displayed during next scene loading
 */
public class BaseLoadingScene<T extends View> extends LoadingScene<T> {

    @Override
    public void init() {
        super.init();
        root().setPropagative(false);
    }

    @Override
    public void show(final Scene scene) {
        GameContext.blockUI(); // to prevent user interactions
        load(new ScenesHelper.BaseSceneLoadHandler() {

            @Override
            public void onSuccess(final Scene preloadScene) {
                BaseLoadingScene.this.onLoaded();
                scene.load(new ScenesHelper.BaseSceneLoadHandler() {

                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        BaseLoadingScene.this.updateProgress(done, total);
                    }

                    @Override
                    public void onSuccess(Scene item) {
                        BaseLoadingScene.this.onFinish(item);
                    }
                });
            }
        });
    }

    @Override
    public void onShow() {
        GameContext.releaseUI();
        super.onShow();
    }

    /**
     * Called when all assets and resources of this scene are loaded
     */
    protected void onLoaded() {
        Stage.addOverlay(this);
    }

    /**
     * Called when all assets and resources of the next scene are loaded
     */
    protected void onFinish(Scene<? extends View> scene) {
        Stage.removeOverlay(this);
        Stage.show(scene);
    }


}
