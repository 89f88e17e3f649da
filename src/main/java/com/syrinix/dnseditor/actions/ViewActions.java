/*
 * Static factories for the listeners that delete, add and edit views within a Domain. Delete can
 * ask for confirmation, controlled by an AppSettings flag that the user can turn off from inside
 * the prompt. Add and edit share one layout: a NamedViewPanel in a DialogPanel that focuses the
 * name field first, with the name required and both address match lists checked. Changes reach the
 * Domain or View only when the dialog is accepted.
 */
package com.syrinix.dnseditor.actions;

import com.syrinix.dnseditor.AppSettings;
import com.syrinix.dnseditor.panels.named.NamedViewPanel;
import com.syrinix.dnseditor.tree.DnsTreeManager;
import com.syrinix.dnseditor.validation.validators.AddressMatchValidator;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.swing.panels.DialogPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

import org.netbeans.validation.api.builtin.Validators;
import org.netbeans.validation.api.ui.ValidationGroup;

public class ViewActions {



    /** Delete the specified view from a view domain */
    public static ActionListener deleteViewListener(View view) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AppSettings prefs = AppSettings.getInstance();
                boolean confirmOnDelete = prefs.isConfirmDeleteView();
                // Starts as OK_OPTION, so the view is removed without asking when confirmation is
                // turned off.
                int result = JOptionPane.OK_OPTION;
                if (confirmOnDelete) {
                    JCheckBox checkbox = new JCheckBox("<html><i>Do not show this message again.</i></html>");
                    String message = "Are you sure you want to remove this view?";
                    Object[] params = {message, checkbox};
                    // YES_OPTION and OK_OPTION are both 0 in Swing, so a Yes answer passes the
                    // check below, while No or closing the dialog does not.
                    result = JOptionPane.showConfirmDialog(null, params, "Delete View",
                            JOptionPane.YES_NO_OPTION);
                    // The preference is turned off whenever the box is ticked, whichever button
                    // was pressed.
                    if (checkbox.isSelected()) {
                        prefs.setConfirmDeleteView(false);
                    }
                }
                if (result == JOptionPane.OK_OPTION) {
                    Domain named = view.getDomain();
                    named.removeView(view);
                }
            }
        };
    }

    public static ActionListener addViewListener(final Domain named) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                final NamedViewPanel content = new NamedViewPanel();
                content.setName("pnlCreateViewContent");
                // The anonymous subclass only moves the first focus to the view name field.
                DialogPanel panel = new DialogPanel() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void requestInitialFocus() {
                        content.getViewNameField().requestFocusInWindow();
                    }
                };
                panel.setContent(content);
                // Add Validation rules
                ValidationGroup group = panel.getValidationGroup();
                // The name must not be empty, and both match areas are checked by
                // AddressMatchValidator; the DialogPanel uses this group when the user accepts.
                group.add(content.getViewNameField(), Validators.REQUIRE_NON_EMPTY_STRING);
                group.add(content.getMatchClientsArea(), new AddressMatchValidator());
                group.add(content.getMatchDestinationsArea(), new AddressMatchValidator());

                if (panel.showDialog("Add Named View", "dlgCreateView")) {
                    // The view is created for the domain with the entered name and fully set up
                    // before addView registers it.
                    View newView = View.create(named, content.getViewName());
                    newView.setMatchClients(content.getMatchClients());
                    newView.setMatchDestinations(content.getMatchDestinations());
                    named.addView(newView);
                }
            }
        };
    }

    public static ActionListener editViewListener(final View view) {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final NamedViewPanel content = new NamedViewPanel();
                // The panel starts from the view's current name and match lists, so unchanged
                // fields compare equal when the dialog is accepted.
                content.setViewName(view.getName());
                content.setMatchClients(view.getMatchClients());
                content.setMatchDestinations(view.getMatchDestinations());
                DialogPanel panel = new DialogPanel() {

                    private static final long serialVersionUID = 1L;

                    @Override
                    public void requestInitialFocus() {
                        content.getViewNameField().requestFocusInWindow();
                    }
                };
                panel.setContent(content);
                // Add Validation rules
                ValidationGroup group = panel.getValidationGroup();
                group.add(content.getViewNameField(), Validators.REQUIRE_NON_EMPTY_STRING);
                group.add(content.getMatchClientsArea(), new AddressMatchValidator());
                group.add(content.getMatchDestinationsArea(), new AddressMatchValidator());

                if (panel.showDialog("Edit Named View", "dlgEditView")) {
                    // Only fields that changed are written back. A rename also refreshes the
                    // view's tree node so the new name is shown.
                    if (! content.getViewName().equals(view.getName())) {
                        view.setName(content.getViewName());
                        DnsTreeManager.getInstance().refreshViewNode(view);
                    }
                    // The equals checks need getMatchClients and getMatchDestinations to return
                    // non-null values from the panel.
                    if (! content.getMatchClients().equals(view.getMatchClients())) {
                        view.setMatchClients(content.getMatchClients());
                    }
                    if (! content.getMatchDestinations().equals(view.getMatchDestinations())) {
                        view.setMatchDestinations(content.getMatchDestinations());
                    }
                }
            }
        };
    }

}
