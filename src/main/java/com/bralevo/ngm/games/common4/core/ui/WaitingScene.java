/*
 * A waiting scene that shows a circle image spinning while it is visible. init builds the layout
 * once; onShow starts a repeating rotation driven by its own tick handler, and onHide stops the
 * rotation and schedules that handler's removal.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class WaitingScene extends WaitScene {

    private static final String CIRCLE_SLICE = "waiting_circle";
    private static final String circlePath = "wait.png";
    private static final int circleWidth = 282;
    private static final int circleHeight = 282;

    private ImageRegion circleImage;
    private Animation rotationAnimation;
    private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();

    @Override
    public void init() {
        super.init();

        StackPanel centerLayout = new StackPanel();
        centerLayout.setPropagative(false);
        // Anchoring every side at 0 makes the panel fill the root, the area in which the image is
        // placed.
        AnchorLayout.setAnchors(centerLayout, 0f);

        Slice slice = Resources.slice(CIRCLE_SLICE);
        // If no "waiting_circle" slice is registered, a slice is built from wait.png at 282 by
        // 282.
        if (slice == null) {
            slice = new Slice(Resources.retrieveImage(circlePath), circleWidth, circleHeight);
        }
        circleImage = new ImageRegion(slice);
        // Equal minimum and maximum sizes fix the image at 282 by 282, matching the pivot used for
        // the rotation.
        circleImage.setMinSize(circleWidth, circleHeight);
        circleImage.setMaxSize(circleWidth, circleHeight);
        centerLayout.addChildren(circleImage);

        root().addChildren(centerLayout);
    }

    @Override
    public void onShow() {
        super.onShow();
        rotationAnimation = new Animation.Repeat(new Animation.One(new Animation.Value() {
            @Override
            public void set(float v) {
                // The angle runs from 0 to 2π radians about the image centre, (141, 141) from the
                // 282 by 282 size.
                circleImage.transform().setRotation(v, circleWidth / 2, circleHeight / 2);
            }
        }).from(0f).to((float) (Math.PI * 2)).in(2000));
        // Started on aliveTickHandler's animator rather than a shared one; that handler is
        // registered right after and removed again in onHide.
        rotationAnimation.start(aliveTickHandler.getAnimator());
        Project.addTickHandler(aliveTickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();
        if (rotationAnimation != null) {
            rotationAnimation.stop();
            rotationAnimation = null;
        }
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Project.removeTickHandler(aliveTickHandler);
            }
        });
    }
}
