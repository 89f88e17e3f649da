/*
 * Stand-in for the validation API that the code imports in a form no registry serves:
 * a small working replacement with only the members the project calls.
 */
package org.netbeans.validation.api;

/**
 * How bad a problem is; FATAL blocks the OK of a dialog, WARNING does not.
 */
public enum Severity {
    WARNING, FATAL
}
