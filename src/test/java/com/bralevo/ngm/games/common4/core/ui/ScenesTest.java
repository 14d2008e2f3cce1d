/*
 * Checks how scenes get onto the stage through ScenesHelper and GameContext. It covers a loading
 * scene that stands in while the main scene is built, a waiting scene that animates while the UI
 * is blocked, and the handling of overlays, progress events and a scene whose init fails. Each
 * test drives the frame loop by hand with Project.update or harness.frames, so the assertions
 * between calls see the stage one step at a time.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.example.GameHarness;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ScenesTest {

    /**
     * Keeps the last fraction reported by the base loading scene, so the first test can check that
     * loading reached done equal to total.
     */
    public static class Loading extends BaseLoadingScene<View> {
        float progress;

        @Override
        protected void updateProgress(float done, float total) {
            // With a total of 0, float division gives NaN or infinity instead of throwing.
            progress = done / total;
        }
    }

    public static class Main extends Scene<BaseMainView> {
    }

    public static class Popup extends Scene<View> {
    }

    /**
     * Fails in init, so the third test can check that the failure is reported as one fatal
     * GameErrorNotification while the scenes already shown stay on the stage.
     */
    public static class Broken extends Scene<View> {
        @Override
        public void init() {
            throw new IllegalStateException("no art");
        }
    }

    private GameHarness harness;

    @Before
    public void start() {
        harness = new GameHarness();
        // Stored before any scene is built, so Main's view ends up with a child of type webview
        // whose id is webView, which the first test reads back.
        Project.data().put("scenes", JMM.parse("{\"Main\": {\"children\": [{\"type\": \"webview\", \"id\": \"webView\"}]}}"));
    }

    @After
    public void stop() {
        harness.stop();
    }

    @Test
    public void loadingSceneCoversTheLoadOfTheMainView() {
        ScenesHelper.showWithLoading(Main.class, Loading.class);
        // Before any frame runs, a WaitingScene is on top. The loading scene is the only shown
        // scene after the first update, and Main replaces it after the second.
        assertTrue(Stage.top() instanceof WaitingScene);
        Project.update(16);
        Loading loading = Scenes.getInstance(Loading.class);
        assertEquals(Arrays.<Scene<?>>asList(loading), Stage.shownScenes());
        Project.update(16);
        Main main = Scenes.getInstance(Main.class);
        assertEquals(Arrays.<Scene<?>>asList(main), Stage.shownScenes());
        // By the time Main is shown, the loading scene has reported done over total as exactly 1.
        assertEquals(1, loading.progress, 0);
        assertEquals("webView", main.view().webView().getId());
        // Repeated calls return the very same widget instance, not a newly built one.
        assertSame(main.view().webView(), main.view().webView());
    }

    @Test
    public void waitingSceneSpinsWhileTheUiIsBlocked() {
        assertFalse(Stage.top() instanceof WaitingScene);
        GameContext.blockUI();
        Scene<?> waiting = Stage.top();
        // The spinner is the first child of the first child of the waiting scene's root. Its x
        // translation is sampled to detect motion.
        Widget circle = ((ParentWidget) waiting.root().getChildren().get(0)).getChildren().get(0);
        harness.frames(10);
        float tx = circle.transform().tx();
        assertTrue(tx > 0);
        GameContext.releaseUI();
        harness.frames(10);
        assertFalse(Stage.shownScenes().contains(waiting));
        // After the release, the waiting scene leaves the shown list and the circle's translation
        // stops changing over ten more frames.
        assertEquals(tx, circle.transform().tx(), 0);
    }

    @Test
    public void scenesHelperReportsProgressOverlaysAndFailures() {
        final List<Float> progress = new ArrayList<Float>();
        Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                progress.add(event.getPercent());
            }
        });
        ScenesHelper.showWithProgressEvent(Main.class);
        ScenesHelper.addOverlay(Popup.class);
        ScenesHelper.show(Broken.class);
        Project.update(16);
        // A single update yields exactly one progress event at 100. Main and the Popup overlay
        // stay shown in that order. Broken's init failure is counted once as a fatal notification
        // and never joins the stage.
        assertEquals(Arrays.asList(100f), progress);
        assertEquals(Arrays.<Scene<?>>asList(Scenes.getInstance(Main.class), Scenes.getInstance(Popup.class)), Stage.shownScenes());
        assertEquals(1, harness.count("{\"classifier\": \"GameErrorNotification\", \"isFatal\": true}"));
    }
}
