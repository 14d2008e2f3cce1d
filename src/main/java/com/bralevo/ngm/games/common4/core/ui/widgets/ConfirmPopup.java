package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup with some text and two controls for user interaction.
 * <p>Usage example:</p>
 * <code>
 * menuPopup.show("Do you really want do something", () -> {
 * //Action to proceed with "Yes" button
 * }, null);
 * </code>
 */
public class ConfirmPopup extends PopupPanel {

    /**
     * Widgets are stored in enum order and read back by ordinal. The list is filled in setup(), so
     * get() fails before setup runs.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        setModal(true);
        setPropagative(false);

        for (Control control : Control.values()) {
            controls.add(lookup(control.getId()));
        }
    }

    /**
     * Sets the text and shows the popup with the given callbacks for controls.
     *
     * @param msg text to show
     * @param ok  callback for "Yes" button
     * @param cancel  callback for "No" button
     */
    public void show(String msg, final Handler<ActionEvent> ok, final Handler<ActionEvent> cancel) {

        // A null message keeps the text already shown.
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }

        get(Control.BUTTON_YES).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The popup hides before the callback runs, so the callback can call show() again
                // and leave it visible.
                setVisible(false);
                if (ok != null) {
                    ok.handle(event);
                }
            }
        });

        get(Control.BUTTON_NO).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setVisible(false);
                if (cancel != null) {
                    cancel.handle(event);
                }
            }
        });

        setVisible(true);
    }

    /**
     * Unchecked cast; the caller's expected type must match the configured widget or the call
     * fails at the call site.
     */
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    public enum Control {
        TEXT("text"),
        BUTTON_NO("button.no"),
        BUTTON_YES("button.yes"),
        LABEL_NO("label.no"),
        LABEL_YES("label.yes"),;

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

}
