/*
 * Lets one panel config hold named variants: setup takes the "configs" object out of the config,
 * stores it, and merges each entry whose id is selected by getSelectedConfigs into the config
 * before base setup. The config passed in is changed in place.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.List;

public abstract class MergeConfigPanel extends Panel {

    protected JMObject<JMNode> _configs;

    @Override
    public void setup(JMObject<JMNode> cfg) {

        if (cfg.contains("configs")) {
            _configs = JMM.toObject(cfg.get("configs"));
            // Removed so that base setup sees only the merged result, without the "configs"
            // section.
            cfg.remove("configs");

            List<String> ids = getSelectedConfigs();
            if (ids != null && !ids.isEmpty()) {
                // Merged in list order; ids with no entry in configs are skipped.
                for (String id : ids) {
                    if (_configs.contains(id)) {
                        JMM.merge(cfg, (JMObject) _configs.get(id));
                    }
                }
            }
        }
        super.setup(cfg);
    }

    protected abstract List<String> getSelectedConfigs();

}
