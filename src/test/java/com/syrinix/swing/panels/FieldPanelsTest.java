/*
 * Drives the two field panels as a user would, through single keystrokes, direct setText calls and
 * a Beans Binding to a Ttl bean. It checks the joined text, the property-change events and the
 * empty state. The IP panel's octet i is read from child component 2*i, and the TTL panel's amount
 * field and unit combo are children 0 and 1.
 */
package com.syrinix.swing.panels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.jdesktop.beansbinding.AutoBinding.UpdateStrategy;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Bindings;
import org.junit.jupiter.api.Test;

import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

class FieldPanelsTest {

    /**
     * Appends one character at a time through replaceSelection, so each key passes through the
     * document filter as a separate edit, as typing would.
     */
    static void type(JTextField field, String keys) {
        for (char key : keys.toCharArray()) {
            field.setCaretPosition(field.getDocument().getLength());
            field.replaceSelection(String.valueOf(key));
        }
    }

    @Test
    void ipAddressPanelJoinsTypedOctetsAndRefusesOutOfRange() {
        IPAddressPanel panel = new IPAddressPanel();
        List<Object> events = new ArrayList<>();
        panel.addPropertyChangeListener("text", e -> events.add(e.getNewValue()));
        String[] octets = { "192", "168", "1", "10" };
        for (int i = 0; i < 4; i++) {
            type((JTextField) panel.getComponent(2 * i), octets[i]);
        }
        assertEquals("192.168.1.10", panel.getText());
        assertEquals("168", panel.getOctet(1));
        // There is one text event per accepted keystroke: 3 + 3 + 1 + 2 digits give 9, and the
        // last event carries the whole address.
        assertEquals(9, events.size());
        assertEquals("192.168.1.10", events.get(8));

        JTextField third = (JTextField) panel.getComponent(4);
        type(third, "x");
        third.setText("");
        type(third, "256");
        // The 6 of 256 is refused, which leaves 25 in the field.
        assertEquals("25", panel.getOctet(2));

        events.clear();
        panel.setText("10.0.0");
        // With three parts, the fourth octet is left empty but still joined by a dot, and one
        // event is fired for the whole set.
        assertEquals("10.0.0.", panel.getText());
        assertEquals(List.of("10.0.0."), events);
        panel.setText(null);
        assertEquals("...", panel.getText());
        assertTrue(panel.isEmpty());
        panel.setText("");
        assertTrue(panel.isEmpty());

        panel.setEnabled(false);
        assertFalse(panel.getComponent(0).isEnabled());
        panel.setEnabled(true);
        panel.setOctetEnabled(3, false);
        // Disabling octet 3 affects only its own field, component 6.
        assertTrue(panel.getComponent(4).isEnabled());
        assertFalse(panel.getComponent(6).isEnabled());
    }

    @Test
    void ttlPanelEditsABoundTtl() {
        TtlPanel panel = new TtlPanel();
        Ttl ttl = Ttl.valueOf("2h");
        Bindings.createAutoBinding(UpdateStrategy.READ_WRITE, ttl, BeanProperty.create("asString"),
                panel, BeanProperty.create("text")).bind();
        JTextField duration = (JTextField) panel.getComponent(0);
        assertEquals("2h", panel.getText());
        // The bound value 2h shows its amount 2 in the text field.
        assertEquals("2", duration.getText());
        List<Object> events = new ArrayList<>();
        panel.addPropertyChangeListener("text", e -> events.add(e.getNewValue()));

        duration.setText("3");
        ((JComboBox<?>) panel.getComponent(1)).setSelectedItem(TtlPeriod.DAY);
        assertEquals("3d", panel.getText());
        assertEquals("3d", ttl.getAsString());
        assertEquals("3d", events.get(events.size() - 1));
        type(duration, "x");
        // A non-digit keystroke leaves the bound value unchanged.
        assertEquals("3d", ttl.getAsString());
        assertFalse(panel.isEmpty());
        duration.setText("");
        assertTrue(panel.isEmpty());
    }
}
