/*
 * Keeps one unsaved-changes flag, which any observable-list event or bean property change sets to
 * true. Zone registers a single instance on its SOA record, on each record list and on each record
 * passed to addRecord, so every hooked change lands here. Nothing in this class ever clears the
 * flag; only an explicit setDirty(false) from the owner does.
 */
package com.syrinix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.jdesktop.observablecollections.ObservableList;
import org.jdesktop.observablecollections.ObservableListListener;

/**
 * Listens to a variety of events that could indicate that a zone file has
 * been changed and needs to be saved.
 *
 */
class DirtyStateListener implements PropertyChangeListener,
        ObservableListListener {

    private boolean dirty = false;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean isDirty) {
        this.dirty = isDirty;
    }

    public void listElementsAdded(ObservableList list, int index, int length) {
        setDirty(true);
    }

    public void listElementsRemoved(ObservableList list, int index,
            List oldElements) {
        setDirty(true);
    }

    public void listElementReplaced(ObservableList list, int index,
            Object oldElement) {
        setDirty(true);
    }

    public void listElementPropertyChanged(ObservableList list, int index) {
        setDirty(true);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setDirty(true);
    }

}
