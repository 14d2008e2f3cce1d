// Stand-in for the engine's MultistatePanel (com.bralevo.ngm.uicore); shows one of its state widgets at a time.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Config keys: states (state name -> widget cfg; all become children, only the current one is
 * visible), overlay (a widget cfg shown above the states), state (the current state; the first
 * one by default), impatient (a press clicks at once instead of the release). Laid out by a
 * StackLayout unless the config names another layout.
 */
public class MultistatePanel extends Panel {

    private final Map<Object, Widget> states = new LinkedHashMap<>();
    private Object state;
    private Widget current;
    private Widget overlay;
    private boolean impatient;

    public MultistatePanel() {
        setLayout(new StackLayout());
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("impatient")) {
            setImpatient(cfg.getBoolean("impatient", false));
        }
        if (cfg.isObject("states")) {
            for (Widget w : states.values()) {
                removeChildren(w);
            }
            states.clear();
            setupContent(JMM.toObject(cfg.get("states")), states);
            for (Widget w : states.values()) {
                addChildren(w);
            }
        }
        if (cfg.isObject("overlay")) {
            if (overlay != null) {
                removeChildren(overlay);
            }
            overlay = Widgets.createAndSetupWidget(JMM.toObject(cfg.get("overlay")));
            addChildren(overlay);
        }
        if (cfg.contains("state")) {
            setState(cfg.getString("state"));
        } else if (state == null && !states.isEmpty()) {
            setState(states.keySet().iterator().next());
        } else if (cfg.isObject("states") || cfg.isObject("overlay")) {
            setState(state);
        }
    }

    /** Builds one widget per field of cfg, keyed by the field name. */
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        for (String name : cfg.fields()) {
            target.put(name, Widgets.createAndSetupWidget(JMM.toObject(cfg.get(name))));
        }
    }

    public Object getState() {
        return state;
    }

    public void setState(Object state) {
        this.state = state;
        this.current = states.get(state);
        invalidateState();
    }

    public Widget getCurrent() {
        return current;
    }

    public Widget getOverlay() {
        return overlay;
    }

    /** Shows the current state widget and hides the others. */
    protected void invalidateState() {
        for (Widget w : states.values()) {
            w.setVisible(w == current);
        }
        requestLayout();
    }

    public void setImpatient(boolean impatient) {
        this.impatient = impatient;
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        if (impatient) {
            click(event);
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        if (impatient) {
            super.onInteractionCancel();
        } else {
            super.onInteractionEnd(event);
        }
    }
}
