/*
 * A multistate panel whose state widgets share a common config: each state's config is merged over
 * an optional "#base" section and built into a widget stored under the state name. On each state
 * change, all children are removed and only the current state widget and the overlay are added
 * back.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

/**
 * MultistatePanel with Default + Specified states.
 */
public class MergeStatePanel extends MultistatePanel {

    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {

        // Without "#base", an empty object is used, so each state is built from its own config
        // alone.
        JMObject<JMNode> base = (JMObject) cfg.get( "#base" );
        if (base == null) {
            base = new JMBasicObject();
        } else {
            base = JMM.toObject( base );
        }

        for (String state : cfg.fields()) {
            if ( !state.equals( "#base" ) ) {
                try {
                    // Merges into a copy, so one state's fields never leak into the base used for
                    // the next state.
                    JMObject<JMNode> content = JMM.merge( base.copy(), JMM.toObject( cfg.get( state ) ) );
                    target.put( state, Widgets.createAndSetupWidget( content ) );
                } catch (Exception e) {
                    // A state that fails to build is logged and left out; the other states are
                    // still built.
                    error( "Can't add state " + state, e );
                }
            }
        }
    }

    @Override
    protected void invalidateState() {
        // Clears every child first, so widgets from the previous state do not remain.
        removeChildren();

        super.invalidateState();

        if (getCurrent() != null) {
            addChildren(getCurrent());
        }

        // The overlay is added after the current state widget.
        if (getOverlay() != null) {
            addChildren(getOverlay());
        }

    }
}
