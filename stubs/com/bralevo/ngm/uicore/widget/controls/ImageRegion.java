// Stand-in for the engine's ImageRegion (com.bralevo.ngm.uicore); shows a slice (never drawn), preferring its size.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;

/** Config key: slice (a slice name of the project's resources). */
public class ImageRegion extends Region {

    private Slice slice;

    public ImageRegion() {
    }

    public ImageRegion(Slice slice) {
        this.slice = slice;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("slice")) {
            setSlice(Resources.slice(cfg.getString("slice")));
        }
    }

    public void setSlice(Slice slice) {
        this.slice = slice;
        requestParentLayout();
    }

    @Override
    protected float computePrefWidth(float height) {
        return slice != null ? slice.width() : super.computePrefWidth(height);
    }

    @Override
    protected float computePrefHeight(float width) {
        return slice != null ? slice.height() : super.computePrefHeight(width);
    }
}
