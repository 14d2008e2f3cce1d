// Stand-in for the engine's LoadingScene (com.bralevo.ngm.uicore); shown while the next scene loads.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.ngm.uicore.stage.views.View;

public class LoadingScene<T extends View> extends Scene<T> {

    /** Loads and shows this scene, then loads the given one with progress and shows it instead. */
    public void show(final Scene scene) {
        load(new SceneLoadHandler() {
            @Override
            public void onFinish(Scene self) {
                Stage.show(LoadingScene.this);
                scene.load(new SceneLoadHandler() {
                    @Override
                    public void onProgress(Scene item, float done, float total) {
                        updateProgress(done, total);
                    }

                    @Override
                    public void onFinish(Scene item) {
                        Stage.show(item);
                    }
                });
            }
        });
    }

    protected void updateProgress(float done, float total) {
    }
}
