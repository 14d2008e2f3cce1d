/*
 * SelectTable builds a clipped, scrollable list of selectable rows from lists of strings. setup
 * creates the content pane from config, keeps the row and cell configs for later use, and attaches
 * a drag animation that moves the content. Listeners on both sizes and on the content position
 * keep an optional ScrollBar in step. setData rebuilds every row, sizes the content from the rows'
 * aspect ratios and selects the first row; all rows share one ToggleGroup.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.common.ToggleGroup;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.DragWithSmoothAnimation;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.List;

public class SelectTable extends Pane {

    protected JMObject<JMNode> cellCfg;
    protected JMObject<JMNode> rowCfg;
    protected DragWithSmoothAnimation scrollAnimation;
    protected ScrollBar scrollBar;

    protected Pane content;
    protected ToggleGroup toggleGroup;
    protected boolean subscribedToInteractions;

    public SelectTable() {
        setLayout(new StackLayout() {
            // Left empty so the stack layout never positions its children, leaving the content's
            // position to the drag animation.
            protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
                // children are not relocated, content is moved by scrolling
            }
        });
        setClipped(true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // content is set only here, and setData, the selection methods and the scroll updates all
        // read it, so they must not run before setup.
        content = Widgets.createAndSetupWidget((JMObject<JMNode>) cfg.get("content"));
        addChildren(content);
        rowCfg = JMM.toObject(cfg.get("row"));
        cellCfg = JMM.toObject(cfg.get("cell"));

        // A drag scrolls only if the event also passes this table's own hit test, not just the
        // content's.
        scrollAnimation = new DragWithSmoothAnimation(content) {
            @Override
            public boolean hitTest(InteractionEvent event) {
                return super.hitTest(event) && SelectTable.this.hitTest(event);
            }
        };
        // Earlier registration checks did nothing because scrollAnimation was still null; this
        // call subscribes it now, if the table is interactive and visible.
        validateScrollRegistrations();

        sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });

        content.sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollSize();
                updateScrollPos();
            }
        });
        content.posProperty().addListener(new InvalidationListener<Point2DProperty>() {
            @Override
            public void invalidated(Point2DProperty observable) {
                updateScrollPos();
            }
        });

    }

    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void validateRegistrations() {
        super.validateRegistrations();
        validateScrollRegistrations();
    }

    /**
     * The subscribedToInteractions flag pairs each registration with one unregistration, so
     * repeated validation never registers the listener twice.
     */
    protected void validateScrollRegistrations() {
        if (scrollAnimation != null) {
            if (listenInteractions()) {
                if (!subscribedToInteractions) {
                    Events.registerListener(scrollAnimation);
                    subscribedToInteractions = true;
                }
            } else {
                if (subscribedToInteractions) {
                    Events.unregisterListener(scrollAnimation);
                    subscribedToInteractions = false;
                }
            }
        }
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        updateScrollSize();
        updateScrollPos();
    }

    protected void updateScrollPos() {
        if (scrollBar != null) {
            // Content y is zero or negative while scrolled; for example, content height 500, table
            // height 200 and y of -150 give 150 / 300 = 0.5, and setSliderPos clamps the result to
            // [0, 1].
            scrollBar.setSliderPos(-content.y() / (content.height() - height()));
        }
    }

    protected void updateScrollSize() {
        if (scrollBar != null) {
            // The bar shows only when content overflows; for example, 200 / 500 gives a slider
            // ratio of 0.4, and a shorter content gives a ratio above 1, which setSliderRatio
            // clamps to 1.
            scrollBar.setVisible(content.height() > height());
            scrollBar.setSliderRatio(height() / content.height());
        }
    }

    public void setData(List<List<String>> data) {
        // remove rows
        content.removeChildren();
        // A fresh group means the removed rows' toggles no longer take part in selection.
        toggleGroup = new ToggleGroup();
        if (data != null) {
            float ratio = 0;
            for (List<String> rowData : data) {
                Row row = new Row();
                row.setup(rowCfg);
                row.setToggleGroup(toggleGroup);
                for (String cellData : rowData) {
                    ParentWidget cell = Widgets.createAndSetupWidget(cellCfg);
                    row.addChildren(cell);
                    // The text goes to the cell itself if it is Labeled, or else to its child
                    // found as "text"; with neither, the string is not shown.
                    if (cell instanceof Labeled) {
                        ((Labeled) cell).setText(cellData);
                    } else {
                        cell = cell.lookup("text");
                        if (cell instanceof Labeled) {
                            ((Labeled) cell).setText(cellData);
                        }
                    }
                }
                content.addChildren(row);
                //                                 measured row height
                ratio += row.getAspectRatio() != null ? (1/row.getAspectRatio()) : 0;
            }
            // The sum adds 1 / aspect ratio of each row, so the content's aspect ratio is 1 / sum;
            // two rows of ratio 4 give 0.25 + 0.25 = 0.5 and a content ratio of 2. Rows without a
            // ratio add nothing.
            if (ratio > 0) {
                content.setAspectRatio(1 / ratio);
                content.setVisible(true);
            } else {
                // no any content - hide
                content.setVisible(false);
            }
            // select first row
            setSelectedIndex(0);
        }
    }

    /**
     * An index outside the rows, such as -1, clears the selection, so an empty data list selects
     * nothing. toggleGroup exists only after setData has run.
     */
    public void setSelectedIndex(int index) {
        List<? extends Widget> children = content.getChildren();
        toggleGroup.selectToggle(index >= 0 && index < children.size() ? (Toggle) children.get(index) : null);
    }

    public int getSelectedIndex() {
        // Returns -1 when no row is selected.
        return content.getChildren().indexOf(toggleGroup.getSelectedToggle());
    }

    public class Row extends ImageToggle {

        private Float aspectRatio;

        @Override
        public void setup(JMObject<JMNode> cfg) {
            // The layout and ratio are applied before super.setup, and the ratio is kept in this
            // row's own field, which getAspectRatio returns.
            if (cfg.isObject("layout")) {
                String type = ((JMObject<JMNode>) cfg.get("layout")).getString("type");
                if(type != null) {
                    setLayout(Widgets.createLayout(type));
                    getLayout().setup((JMObject<JMNode>) cfg.get("layout"), this);
                }
            }
            if (cfg.contains("ratio")) {
                setAspectRatio(cfg.getFloat("ratio"));
            }
            super.setup(cfg);
        }

        @Override
        public void addChildren(Widget... children) {
            super.addChildren(children);
        }

        @Override
        public void toggle() {
            // Toggling a row that is already selected is ignored, so a second click keeps it
            // selected instead of clearing the selection.
            if (!isSelected()) {
                super.toggle();
            }
        }

        @Override
        public Float getAspectRatio() {
            return aspectRatio;
        }

        public void setAspectRatio(Float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

    }

}
