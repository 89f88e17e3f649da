package com.syrinix.config.model.cleaner;

/**
 * Strategy pattern interface for cleaning a parameter value.
 * 
 * Allows to remove or insert complementary item to the source (eg. quotes).
 */
public interface Cleaner {

    /**
     * Modifies the given parameter.
     * @param input is the parameter to transform
     * @return the transformed parameter
     */
    public String clean(String input);

}
