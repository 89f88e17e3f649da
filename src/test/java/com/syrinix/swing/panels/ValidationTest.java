/*
 * Exercises two validation widgets: a ValidationController that writes the lead problem of its
 * fields into a label and notifies change listeners, and a DialogPanel whose OK button follows its
 * validation group. The dialog test shows a real dialog from inside invokeAndWait and acts on it
 * through a Swing timer. It then compares what the user saw and the boolean that showDialog
 * returns.
 */
package com.syrinix.swing.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.netbeans.validation.api.builtin.Validators;

import com.syrinix.dnseditor.validation.validators.DomainNameValidator;

/**
 * The time limit makes a dialog that the timer never closes fail the test instead of hanging it.
 */
@Timeout(30)
class ValidationTest {

    @Test
    void controllerShowsTheLeadProblemWhileTyping() {
        JLabel label = new JLabel();
        JTextField field = new JTextField();
        field.setName("Alias");
        ValidationController controller = new ValidationController(label);
        List<Boolean> told = new ArrayList<>();
        controller.addValidators(field, Validators.REQUIRE_NON_EMPTY_STRING, new DomainNameValidator());
        controller.addChangeListener(e -> told.add(controller.hasProblem()));

        FieldPanelsTest.type(field, "www.example.com");
        assertFalse(controller.hasProblem());
        // With no problem the label text is null, not an empty string.
        assertEquals(null, label.getText());
        field.setText("-bad");
        assertTrue(controller.hasProblem());
        assertEquals("Not a valid DNS domain name.", label.getText());
        field.setText("");
        // An empty field fails the non-empty check, whose message is built from the field's name.
        assertEquals("Alias must not be empty", label.getText());
        assertEquals(Boolean.TRUE, told.get(told.size() - 1));
        field.setText("mail");
        assertFalse(controller.hasProblem());
        assertEquals(null, label.getText());
    }

    /**
     * Searches nested containers depth first for a component by name, returning the first match or
     * null when nothing matches.
     */
    static Component find(Container container, String name) {
        for (Component component : container.getComponents()) {
            Component found = name.equals(component.getName()) ? component
                    : component instanceof Container ? find((Container) component, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows the dialog on the event thread and lets the user act on it from a timer. */
    static boolean show(DialogPanel panel, Consumer<Window> user) throws Exception {
        // A one-element array is used because the lambda cannot assign a local variable.
        boolean[] result = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            Timer timer = new Timer(50, null);
            timer.addActionListener(e -> {
                for (Window window : Window.getWindows()) {
                    // Window.getWindows can also list windows already disposed, so the isShowing
                    // check keeps a second call from acting on an earlier dialog with the same
                    // name.
                    if ("dlgTest".equals(window.getName()) && window.isShowing()) {
                        // The timer is stopped first so the user acts exactly once per dialog.
                        timer.stop();
                        try {
                            user.accept(window);
                        } finally {
                            // Disposing in finally closes the dialog even when the user's actions
                            // throw.
                            window.dispose();
                        }
                    }
                }
            });
            timer.start();
            result[0] = panel.showDialog("Test", "dlgTest");
        });
        return result[0];
    }

    @Test
    void dialogPanelEnablesOkOnlyWithoutFatalProblem() throws Exception {
        JTextField field = new JTextField();
        field.setName("Zone name");
        DialogPanel panel = new DialogPanel();
        panel.setContent(field);
        panel.getValidationGroup().add(field, Validators.REQUIRE_NON_EMPTY_STRING);
        List<Object> seen = new ArrayList<>();

        boolean ok = show(panel, window -> {
            JButton okButton = (JButton) find(window, "btnOk");
            seen.add(okButton.isEnabled());
            seen.add(((JLabel) find(window, "problemLabel")).getText());
            // Clicking the disabled OK does nothing, so the dialog is expected to stay showing.
            okButton.doClick();
            seen.add(window.isShowing());
            field.setText("example.com");
            seen.add(okButton.isEnabled());
            okButton.doClick();
        });
        assertEquals(List.of(false, "Zone name must not be empty", true, true), seen);
        assertTrue(ok);

        // The same panel is shown again, and Cancel makes showDialog return false.
        assertFalse(show(panel, window -> ((JButton) find(window, "btnCancel")).doClick()));
    }
}
