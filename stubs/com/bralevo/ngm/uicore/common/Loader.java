// Stand-in for the engine's Loader (com.bralevo.ngm.uicore); loads the resources of a scene, whole or by group.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.stage.loading.SceneLoadHandler;
import com.bralevo.utils.concurrent.Future;

import java.util.List;

public interface Loader<T> {

    /** Loads the resources of one group; the handler hears start, progress and finish. */
    void loadByGroup(String group, SceneLoadHandler handler);

    /** What the last load gave. */
    Info getInfo();

    interface Info {

        boolean hasErrors();

        List<Future> getFailed();
    }
}
