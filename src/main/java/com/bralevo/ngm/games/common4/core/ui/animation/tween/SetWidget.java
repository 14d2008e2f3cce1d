/*
 * Tween set that animates a widget found by a slash-separated path instead of the widget it
 * inherits. The path comes from setup or setLookup and is resolved in setParent, once the
 * inherited widget is known; on success the set targets the found widget and makes itself the
 * root.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenSet;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

public class SetWidget extends TweenSet {

    protected static final String ROOT_KEY = "#ROOT";
    protected static final String PARENT_KEY = "..";
    /**
     * Regex for split: an escaped slash, matching a single '/'.
     */
    protected static final String PATH_SEPARATOR = "\\/";

    private String lookup;
    protected boolean initialized;

    @Override
    public SetWidget copy() {
        return new SetWidget().setProto(this);
    }

    protected SetWidget setProto(SetWidget proto) {
        super.setProto(proto);

        setLookup(proto.getLookup());

        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        if (cfg.contains("lookup")) {
            setLookup(cfg.getString("lookup"));
        }
    }

    @Override
    protected <T extends TweenAnimation> T setParent(TweenAnimation parent) {

        // resolve the target widget once the parent is known
        super.setParent(parent);

        // Resolves once per path, because setLookup clears initialized. If the lookup fails, the
        // inherited widget stays and a later setParent call tries again.
        if(!initialized && lookup != null) {
            Widget w = lookupWidget();
            if(w != null) {
                widget = w;
                root = this;
                initialized = true;
            } else {
                Logger.warn("[SetWidget] Cannot find widget using provided path: " + lookup);
            }
        }

        return (T) this;
    }

    /**
     * Walks from the inherited widget: '#ROOT/menu/ok' climbs to the root and then looks up menu
     * and then ok among children, while '../title' goes to the parent and then to its child title.
     */
    protected Widget lookupWidget() {
        Widget w = getWidget();
        String[] search = lookup.split(PATH_SEPARATOR);

        if(search.length > 0) {
            int i = 0;
            String id;
            if (ROOT_KEY.equals(search[i])) {
                while(w != null && !w.isRoot()) {
                    w = w.getParent();
                }
                i++;
            }
            for (; i < search.length; i++) {
                id = search[i];
                // Once a step has produced no widget, the walk ends with null.
                if (w == null) {
                    return w;
                }
                if (PARENT_KEY.equals(id)) {
                    w = w.getParent();
                } else if (w instanceof ParentWidget) {
                    w = ((ParentWidget) w).lookup(id);
                } else {
                    // Only a ParentWidget can hold named children, so any other widget in the
                    // middle of the path fails the lookup.
                    return null;
                }
            }
        }
        return w;
    }

    public String getLookup() {
        return lookup;
    }

    public SetWidget setLookup(String lookup) {
        this.lookup = lookup;
        initialized = false;
        return this;
    }
}
