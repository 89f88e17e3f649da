package com.syrinix.toggle;

/**
 * Anything that can be turned on or off through one boolean flag.
 */
public interface Switchable {
    boolean isEnabled();
    void setEnabled(boolean yes);
}
