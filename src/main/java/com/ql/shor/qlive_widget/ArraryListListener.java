package com.ql.shor.qlive_widget;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells one listener when items are added or removed. MyApp keeps the
 * app-wide reminder lists (booked matches, started lives) in it, and Lifecycle shows a popup for
 * the head item whenever the list changes while the home screen is up.
 */
public class ArraryListListener<T> extends ArrayList<T> {

    public interface ArrayListChangeListener {
        void onAddAllChange();

        void onAddChange();

        void onRemoveChange();

        /**
         * Asked for by isDate() while the list holds items.
         */
        void isHaveDateChange();
    }

    /**
     * One listener at a time; null detaches it.
     */
    private ArrayListChangeListener changeListener;

    public void setChangeListener(ArrayListChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Lets the listener know the list still holds items (used when the home screen comes back).
     * An empty list or no listener does nothing.
     */
    public void isDate() {
        if (changeListener != null && !isEmpty()) {
            changeListener.isHaveDateChange();
        }
    }

    @Override
    public boolean add(T t) {
        boolean added = super.add(t);
        if (changeListener != null) {
            changeListener.onAddChange();
        }
        return added;
    }

    @Override
    public void add(int index, T element) {
        super.add(index, element);
        if (changeListener != null) {
            changeListener.onAddChange();
        }
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean changed = super.addAll(c);
        if (changed && changeListener != null) {
            changeListener.onAddAllChange();
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> c) {
        boolean changed = super.addAll(index, c);
        if (changed && changeListener != null) {
            changeListener.onAddAllChange();
        }
        return changed;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        if (changeListener != null) {
            changeListener.onRemoveChange();
        }
        return removed;
    }

    @Override
    public boolean remove(Object o) {
        boolean removed = super.remove(o);
        if (removed && changeListener != null) {
            changeListener.onRemoveChange();
        }
        return removed;
    }
}
