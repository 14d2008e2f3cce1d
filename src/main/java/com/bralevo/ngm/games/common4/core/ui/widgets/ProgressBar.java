package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Widgets;

/**
 * Progress bar that takes its layout type from config.
 */
public class ProgressBar extends com.bralevo.ngm.uicore.widget.controls.ProgressBar {

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Runs after the base setup; a config "type" replaces the layout, set up from the same
        // config, and a missing one keeps the current layout.
        if (cfg.isObject("layout")) {
            String type = ((JMObject) cfg.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
                getLayout().setup((JMObject) cfg.get("layout"), this);
            }
        }
    }

}
