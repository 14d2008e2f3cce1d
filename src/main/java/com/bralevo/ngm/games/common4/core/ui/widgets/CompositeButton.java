/*
 * An image button that draws its text through a child label filling the whole button, and can hold
 * extra child widgets built from config. The text setters all forward to that label. setup applies
 * the base config, then the layout, label and content sections, and runs init once. init and every
 * state change apply the state config chosen by the hover-dependent state.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class CompositeButton extends ImageButton {

    protected Label label;
    protected boolean initialized;

    public CompositeButton() {
        // getLabel creates the label on demand, so the label already exists here, before it is
        // added as a child.
        setTextFit(true, true, false);

        AnchorLayout layout = new AnchorLayout();
        layout.setRelative(true);
        setLayout(layout);

        // With a relative AnchorLayout, zero anchors on every side make the label cover the full
        // button area.
        AnchorLayout.setAnchors(getLabel(), 0f);

        addChildren(getLabel());
    }

    /**
     * Lazy creation means every caller, including the constructor, gets the same label instance.
     */
    public Labeled getLabel() {
        if (label == null) {
            label = new Label();
        }
        return label;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Runs after super.setup, so a layout type in the config replaces the AnchorLayout set in
        // the constructor.
        setupLayout(cfg);

        if (cfg.isObject("label")) {
            getLabel().setup(JMM.toObject(cfg.get("label")));
        }
        // Each content entry is built and added on its own; an entry that fails is logged and
        // skipped, and the rest are still added.
        if (cfg.isArray("content")) {
            JMArray<JMObject<JMNode>> elements = JMM.toArray(cfg.get("content"));
            for (JMObject<JMNode> element : elements) {
                JMObject<JMNode> widgetCfg = JMM.toObject(element);
                try {
                    Widget widget = Widgets.createAndSetupWidget(widgetCfg);
                    addChildren(widget);
                } catch (Exception e) {
                    error("Can't add child " + widgetCfg, e);
                }
            }
        }

        // Only the first setup call runs init; later calls reapply config without applying the
        // state config again.
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        // The config key is the lowercased name of the state returned for the current state, so it
        // depends on hover.
        ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(), this);
    }

    /**
     * A layout "type" swaps in a new layout; either way the current layout is set up from the
     * layout object, or from an empty object when the section is missing or not an object, which
     * also logs a warning.
     */
    protected void setupLayout(JMObject<JMNode> cfg) {

        if (cfg.isObject("layout")) {
            String type = ((JMObject) cfg.get("layout")).getString("type");
            if (type != null) {
                setLayout(Widgets.createLayout(type));
            }
        }

        if (getLayout() != null) {
            if (cfg.isObject("layout")) {
                getLayout().setup((JMObject) cfg.get("layout"), this);
            } else if (cfg.contains("layout")) {
                warn("Layout config provided for pane with id "+getId()+" is not a JMObject");
                getLayout().setup(new JMBasicObject(), this);
            } else {
                getLayout().setup(new JMBasicObject(), this);
            }
        }

    }

    /**
     * Reapplies the state config after each state change, using the same key rule as init.
     */
    @Override
    protected void invalidateState() {
        super.invalidateState();

        ConfigStateManager.applyConfig(getStateDependsOnHover(getState()).name().toLowerCase(), this);
    }

    /**
     * Copies the format for the current state onto the label, which is what draws the text.
     */
    protected void invalidateFormat() {
        getLabel().setTextFormat(getStateFormat());
    }

    /**
     * Sets the format on the button and on the label, so both stay in step.
     */
    @Override
    public void setTextFormat(TextFormat format) {
        super.setTextFormat(format);
        getLabel().setTextFormat(format);
    }

    /**
     * The text lives on the label, not on the image button itself.
     */
    public void setText(String text) {
        getLabel().setText(text);
    }

    public void setTextAlign(Pos align) {
        getLabel().setTextAlign(align);
    }

    public void setTextFit(boolean shrink, boolean grow, boolean unproportional) {
        getLabel().setTextFit(shrink, grow, unproportional);
    }

    public void setNowrap(boolean nowrap) {
        getLabel().setNowrap(nowrap);
    }

    public void setWrapWidth(float width) {
        getLabel().setWrapWidth(width);
    }
}
