// Stand-in for the engine's Label (com.bralevo.ngm.uicore); a text whose preferred size is the text's bounds.
package com.bralevo.ngm.uicore.widget.controls;

public class Label extends Labeled {

    @Override
    protected float computePrefWidth(float height) {
        return getTextFormat().getBounds(getText()).x();
    }

    @Override
    protected float computePrefHeight(float width) {
        return getTextFormat().getBounds(getText()).y();
    }
}
