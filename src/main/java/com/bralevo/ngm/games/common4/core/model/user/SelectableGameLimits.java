/*
 * Extends the game limits with a list of options of type T and one selected entry; clear() drops
 * the selection along with the base limits.
 */
package com.bralevo.ngm.games.common4.core.model.user;

import java.util.Comparator;
import java.util.List;

public abstract class SelectableGameLimits<T> extends GameLimits {

    protected List<T> list;
    protected T selected;

    protected Comparator<T> comparator;

    public SelectableGameLimits() {}

    public SelectableGameLimits(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public List<T> getList() {
        return list;
    }

    public T getSelected() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        // Picks by position, so list must already be set and index must be within it.
        selected = list.get(index);
    }

    public boolean isSelected() {
        return selected != null;
    }

    @Override
    public void clear() {
        super.clear();
        selected = null;
    }
}
