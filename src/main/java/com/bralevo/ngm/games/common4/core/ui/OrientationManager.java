package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.WidgetLifecycleListener;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * OrientationManager works with ORIENTATION properties of widgets and based on this info can:
 *
 * 1) apply the widget configuration of the current orientation if "supported orientation" from
 * GameConfiguration is BOTH, of the supported orientation otherwise
 * 2) switch widget configuration on orientation change if both orientations are supported
 * 3) pause the game and stop rendering while the Stage orientation is not supported
 */
public class OrientationManager {

    private InvalidationListener<ReadOnlyProperty<Orientation>> orientListener;
    private OrientableWidgetLifecycleListener widgetsListener;

    public OrientationManager() {
        widgetsListener = createWidgetsListener();
        Widgets.getLifecycleDispatcher().addListener(widgetsListener);
    }

    /**
     * Binds OrientationManager to Stage.orientationProperty to listen to all changes in orientation
     * and then switches state of all ORIENTATION-enabled widgets
     */
    public void init() {
        orientListener = createOrientListener();
        Stage.orientationProperty().addListener(orientListener);
        if (Stage.orientation() != null) {
            orientListener.invalidated(Stage.orientationProperty());
        }
    }

    /**
     * Releases resources and unbinds from listening Stage.orientationProperty
     */
    public void shutdown() {
        if (orientListener != null) {
            Stage.orientationProperty().removeListener(orientListener);
        }
        if (widgetsListener != null) {
            Widgets.getLifecycleDispatcher().removeListener(widgetsListener);
        }
    }

    /**
     * Releases widgets-related resources, using before widget clearing to prevent leaks
     */
    public void reset() {
        if (widgetsListener != null) {
            widgetsListener.orientableWidgets.clear();
        }
    }

    /**
     * Switches state of all OrientableWidget instances to the given orientation
     *
     * @param orientation the orientation to be applied to all OrientableWidget instances
     */
    protected void switchOrientation(Orientation orientation) {
        widgetsListener.switchOrientation(orientation);
    }

    /**
     * Creates new InvalidationListener that handles changes of orientation
     *
     * @return new InvalidationListener
     */
    protected InvalidationListener<ReadOnlyProperty<Orientation>> createOrientListener() {
        return new InvalidationListener<ReadOnlyProperty<Orientation>>() {

            @Override
            public void invalidated(ReadOnlyProperty<Orientation> orient) {
                if (GameContext.config().getSupportedOrientation() != GameConfiguration.SupportedOrientation.BOTH) {
                    if (!GameContext.config().isOrientationSupported(orient.getValue())) {
                        GameContext.pause();
                        Stage.stopRender();
                    } else {
                        GameContext.resume();
                        Stage.startRender();
                    }
                } else {
                    switchOrientation(orient.getValue());
                }
            }
        };
    }

    /**
     * Returns new instance of {@link OrientableWidgetLifecycleListener} for lifecycle handling
     *
     * @return widget lifecycle listener
     */
    protected OrientableWidgetLifecycleListener createWidgetsListener() {
        return new OrientableWidgetLifecycleListener();
    }

    protected static class OrientableWidget {

        private Widget widget;
        private JMObject<JMNode> cfg;

        OrientableWidget(Widget w, JMObject<JMNode> cfg) {
            this.widget = w;
            this.cfg = cfg;
        }

        public Widget getWidget() {
            return widget;
        }

        public JMObject<JMNode> getCfg() {
            return cfg;
        }

        public void switchTo(Orientation orient) {
            getWidget().setup(JMM.toObject(cfg.get(orient.name().toLowerCase())));
        }
    }

    protected static class OrientableWidgetLifecycleListener extends WidgetLifecycleListener.Stub {
        static final String CFG_KEY = "@O";
        private List<OrientableWidget> orientableWidgets = new ArrayList<>();

        @Override
        public void onSetup(Widget w, JMObject<JMNode> cfg) {
            if (cfg.contains(CFG_KEY)) {
                GameConfiguration.SupportedOrientation supportedOrientation = GameContext.config().getSupportedOrientation();
                String orient = (supportedOrientation == GameConfiguration.SupportedOrientation.BOTH ? Stage.orientation() : supportedOrientation).name().toLowerCase();

                JMObject<JMNode> oConf = JMM.toObject(cfg.get(CFG_KEY));
                JMM.merge(cfg, JMM.toObject(oConf.get(orient)));

                orientableWidgets.add(new OrientableWidget(w, oConf));
            }
        }

        protected void switchOrientation(Orientation orientation) {
            for (OrientableWidget orientable : orientableWidgets) {
                orientable.switchTo(orientation);
            }
        }
    }
}
