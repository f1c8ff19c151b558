package com.oh.app.modules.gameboost;

import java.util.Comparator;
import java.util.List;

/**
 * Orders the apps of the "add game" list so that the games already added come first; the others
 * keep their order after them.
 */
public final class SelectedFilter<T> implements Comparator<T> {
    public final List<T> selected;

    public SelectedFilter(List<T> selected) {
        this.selected = selected;
    }

    @Override
    public int compare(T first, T second) {
        return Boolean.compare(!this.selected.contains(first), !this.selected.contains(second));
    }
}
