/*
 * Stand-in for the validation API that the code imports in a form no registry serves:
 * a small working replacement with only the members the project calls.
 */
package org.netbeans.validation.api;

/**
 * Checks a model value and reports what is wrong with it into a Problems list.
 */
public interface Validator<T> {

    /**
     * @return true when the model is valid
     */
    boolean validate(Problems problems, String compName, T model);
}
