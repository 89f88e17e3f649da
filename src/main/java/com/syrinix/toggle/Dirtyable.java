package com.syrinix.toggle;

/**
 * Anything that tracks unsaved changes through one dirty flag.
 */
public interface Dirtyable {
    boolean isDirty();
    void setDirty(boolean dirty);
}
