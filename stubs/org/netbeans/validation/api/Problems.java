/*
 * Stand-in for the validation API that the code imports in a form no registry serves:
 * a small working replacement with only the members the project calls.
 */
package org.netbeans.validation.api;

/**
 * The problems that validators found; the lead problem is the first of the worst severity.
 */
public class Problems {

    private String leadMessage;
    private Severity leadSeverity;

    public void add(String message) {
        add(message, Severity.FATAL);
    }

    public void add(String message, Severity severity) {
        if (leadSeverity == null || severity.compareTo(leadSeverity) > 0) {
            leadMessage = message;
            leadSeverity = severity;
        }
    }

    /** @return the lead problem's text, or null when there is none */
    public String getLeadMessage() {
        return leadMessage;
    }

    /** @return the lead problem's severity, or null when there is none */
    public Severity getLeadSeverity() {
        return leadSeverity;
    }

    public boolean hasFatal() {
        return leadSeverity == Severity.FATAL;
    }
}
