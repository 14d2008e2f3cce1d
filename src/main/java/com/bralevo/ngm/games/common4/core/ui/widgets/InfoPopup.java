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
 * Popup with some text and a close control for user interaction.
 * <p>Usage example:</p>
 * <code>
 * infoPopup.show("Some information", () -> {
 * //Action to proceed with "Ok" button
 * });
 * </code>
 */
public class InfoPopup extends PopupPanel {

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
     * Shows the popup with the given callback for "Ok" button
     * @param close calback for close
     */
    public void show(Handler<ActionEvent> close) {
        show(null, close);
    }

    /**
     * Sets the text and shows the popup with the given callbacks for controls.
     *
     * @param msg text to show
     * @param close callback for close
     */
    public void show(String msg, final Handler<ActionEvent> close) {

        // A null message keeps the current text. The close handler is replaced on each call, so
        // only the latest callback fires.
        if (msg != null) {
            ((Label) get(Control.TEXT)).setText(msg);
        }

        get(Control.BUTTON_CLOSE).setOnAction(new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The popup hides before the callback runs, so the callback can show it again.
                setVisible(false);
                if (close != null) {
                    close.handle(event);
                }
            }
        });

        setVisible(true);
    }

    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    public enum Control {
        TEXT("text"),
        BUTTON_CLOSE("button.close"),;

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

}
