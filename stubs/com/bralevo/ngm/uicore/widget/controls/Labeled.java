// Stand-in for the engine's Labeled (com.bralevo.ngm.uicore); a widget showing a text (never drawn here).
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/** Config keys: text (a key of the project's texts, else the text itself), align (Pos), nowrap, wrap-width. */
public class Labeled extends Panel {

    private String text;
    private TextFormat textFormat = new TextFormat();
    private Pos textAlign = Pos.CENTER;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("text")) {
            String t = cfg.getString("text");
            String found = t == null ? null : Resources.getText(t);
            setText(found != null ? found : t);
        }
        if (cfg.contains("align")) {
            setTextAlign(Pos.parse(cfg.getString("align"), textAlign));
        }
        if (cfg.contains("nowrap")) {
            setNowrap(cfg.getBoolean("nowrap", false));
        }
        if (cfg.contains("wrap-width")) {
            setWrapWidth(cfg.getFloat("wrap-width", 0f));
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        requestParentLayout();
    }

    public TextFormat getTextFormat() {
        return textFormat;
    }

    public void setTextFormat(TextFormat format) {
        this.textFormat = format == null ? new TextFormat() : format;
        requestParentLayout();
    }

    public void setTextAlign(Pos align) {
        this.textAlign = align;
    }

    /** Whether the text shrinks and/or grows to fit the widget, and whether width and height scale apart. */
    public void setTextFit(boolean shrink, boolean grow, boolean unproportional) {
    }

    public void setNowrap(boolean nowrap) {
    }

    public void setWrapWidth(float wrapWidth) {
    }
}
