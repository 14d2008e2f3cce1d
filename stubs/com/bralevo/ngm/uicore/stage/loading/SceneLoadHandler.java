// Stand-in for the engine's SceneLoadHandler (com.bralevo.ngm.uicore); hears a scene's loading.
package com.bralevo.ngm.uicore.stage.loading;

import com.bralevo.ngm.uicore.stage.Scene;

public abstract class SceneLoadHandler {

    public void onStart(Scene scene) {
    }

    public void onProgress(Scene scene, float done, float total) {
    }

    public abstract void onFinish(Scene scene);
}
