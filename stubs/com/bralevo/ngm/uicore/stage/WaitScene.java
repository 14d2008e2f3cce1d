// Stand-in for the engine's WaitScene (com.bralevo.ngm.uicore); a wait screen shown as the top stage overlay.
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.timer.Timer;

public class WaitScene extends Scene<View> implements WaitScreen {

    private Timer.Handle deferred;

    @Override
    public void show() {
        cancelDeferred();
        Stage.addOverlay(this);
    }

    @Override
    public void hide() {
        cancelDeferred();
        Stage.removeOverlay(this);
    }

    /** Shows after ms unless hidden before; an earlier pending show is kept. */
    @Override
    public void showDeffered(int ms) {
        if (deferred == null) {
            deferred = Project.runAfter(ms, new Runnable() {
                @Override
                public void run() {
                    deferred = null;
                    Stage.addOverlay(WaitScene.this);
                }
            });
        }
    }

    private void cancelDeferred() {
        if (deferred != null) {
            deferred.cancel();
            deferred = null;
        }
    }
}
