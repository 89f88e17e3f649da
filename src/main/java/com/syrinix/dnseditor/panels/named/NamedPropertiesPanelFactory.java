/*
 * Wraps a NamedPropertiesPanel in a DialogPanel in one of two variants, which differ only in the
 * check on the conf-file field: open mode requires an existing file, and save mode requires a path
 * that does not exist yet. Both variants share createBasePanel, which names the content, wraps it
 * and sends initial focus to the file field.
 */
package com.syrinix.dnseditor.panels.named;

import org.netbeans.validation.api.builtin.Validators;
import org.netbeans.validation.api.ui.ValidationGroup;

import com.syrinix.domain.Domain;
import com.syrinix.swing.panels.DialogPanel;

/**
 * Static utility class responsible for factory methods which build
 * <code>DialogPanel</code> instances for use with
 * <code>NamedPropertiesPanel</code>
 * 
 */
public class NamedPropertiesPanelFactory {

    /**
     * Open-mode pairing: the conf file must be an existing file, and the zone directory must be a
     * directory.
     */
    public static DialogPanel createOpenModePanel(final Domain named,
            final NamedPropertiesPanel content) {
        final DialogPanel panel = createBasePanel(content);
        final ValidationGroup group = panel.getValidationGroup();
        group.add(content.getFileField(), Validators.FILE_MUST_BE_FILE);
        group.add(content.getDirectoryField(), Validators.FILE_MUST_BE_DIRECTORY);
        return panel;
    }

    /**
     * Save-mode pairing: the conf file path must not exist yet, while the zone directory must
     * still be an existing directory.
     */
    public static DialogPanel createSaveModePanel(final Domain named,
            final NamedPropertiesPanel content) {
        final DialogPanel panel = createBasePanel(content);
        final ValidationGroup group = panel.getValidationGroup();
        group.add(content.getFileField(), Validators.FILE_MUST_NOT_EXIST);
        group.add(content.getDirectoryField(), Validators.FILE_MUST_BE_DIRECTORY);
        return panel;
    }

    /**
     * The base panel adds no field checks of its own; each caller adds its validators to the group
     * after this returns.
     */
    protected static DialogPanel createBasePanel(final NamedPropertiesPanel content) {
        content.setName("pnlNamedPropertiesContent");
        final DialogPanel panel = new DialogPanel() {

            private static final long serialVersionUID = 1L;

            @Override
            public void requestInitialFocus() {
                content.getFileField().requestFocusInWindow();
            }
        };
        panel.setName("pnlNamedPropertiesValidation");

        panel.setContent(content);

        return panel;
    }
}
