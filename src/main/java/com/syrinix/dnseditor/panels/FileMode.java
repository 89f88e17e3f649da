package com.syrinix.dnseditor.panels;

/**
 * The mode in which a file is handled: either created anew or opened.
 * 
 */
public enum FileMode {

    /** Used when a new file is to be created */
    CREATE,
    /** Used when an existing file is to be opened */
    OPEN;

}
