/*
 * Stand-in for the validation API that the code imports in a form no registry serves:
 * a small working replacement with only the members the project calls.
 */
package org.netbeans.validation.api.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.netbeans.validation.api.Problems;
import org.netbeans.validation.api.Validator;

/**
 * Text components with their validators; every document change revalidates the group and
 * tells the listeners, which read the lead problem from getProblems().
 */
public class ValidationGroup {

    private final Map<JTextComponent, Validator<String>[]> fields = new LinkedHashMap<>();
    private final List<ChangeListener> listeners = new ArrayList<>();
    private Problems problems = new Problems();

    @SafeVarargs
    public final void add(JTextComponent component, Validator<String>... validators) {
        fields.put(component, validators);
        component.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { validateAll(); }
            public void removeUpdate(DocumentEvent e) { validateAll(); }
            public void changedUpdate(DocumentEvent e) { validateAll(); }
        });
        validateAll();
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    /** Runs each field's validators in order, stopping at a field's first failure. */
    public Problems validateAll() {
        Problems found = new Problems();
        for (Map.Entry<JTextComponent, Validator<String>[]> entry : fields.entrySet()) {
            JTextComponent component = entry.getKey();
            String name = component.getName() != null ? component.getName() : "Field";
            for (Validator<String> validator : entry.getValue()) {
                if (!validator.validate(found, name, component.getText())) {
                    break;
                }
            }
        }
        problems = found;
        for (ChangeListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged(new ChangeEvent(this));
        }
        return found;
    }

    public Problems getProblems() {
        return problems;
    }
}
