package com.syrinix.dnseditor.panels;

import com.syrinix.dnseditor.DnsEditorApp;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

/**
 * A dialog which allows the user to rename an existing Zone.
 */
public class ZoneRenameDialog extends JDialog {

  private static final long serialVersionUID = 1L;

  /*
   * These constants are used to identify how the dialog was exited, i.e. Cancel versus
   * Approve.
   */
  public static final int CANCEL_OPTION = 0;
  public static final int APPROVE_OPTION = 1;
  
  private JButton cancelButton;
  private JLabel lblCurrentZoneName;
  private JLabel lblNewZoneName;
  private JButton okButton;
  private JTextField txtCurrentZoneName;
  private JTextField txtNewZoneName;

  /**
   * result already holds CANCEL_OPTION from its field initializer, so a dialog closed without OK
   * reports cancel.
   */
  public ZoneRenameDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
  }

  /**
   * The result of the most recent showing of this dialog. One of the class
   * constants CANCEL_OPTION, or APPROVE_OPTION
   * 
   * @return The result of the most recent showing of this dialog.
   */
  public int getResult() {
    // This stays CANCEL_OPTION unless OK was pressed with a name that passed the check in onOk.
    return result;
  }

  private void initComponents() {
    okButton = new JButton();
    cancelButton = new JButton();
    lblCurrentZoneName = new JLabel();
    txtCurrentZoneName = new JTextField();
    lblNewZoneName = new JLabel();
    txtNewZoneName = new JTextField();

    // The resource map comes from the DnsEditorApp instance; getInstance(DnsEditorApp.class) fixes
    // the application class used.
    ResourceMap resourceMap =
        Application.getInstance(DnsEditorApp.class).getContext().getResourceMap(
            ZoneRenameDialog.class);
    setTitle(resourceMap.getString("Form.title"));
    setName("Form");
    // Closing the window counts as Cancel and also disposes the dialog through closeDialog.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent evt) {
        onWindowClosing(evt);
      }
    });

    okButton.setText(resourceMap.getString("okButton.text"));
    okButton.setName("okButton");
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        onOk(evt);
      }
    });

    cancelButton.setText(resourceMap.getString("cancelButton.text"));
    cancelButton.setName("cancelButton");
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        onCancel(evt);
      }
    });

    lblCurrentZoneName.setText(resourceMap.getString("lblCurrentZoneName.text"));
    lblCurrentZoneName.setName("lblCurrentZoneName");

    // The current name is for display only; callers supply it through setCurrentZoneName.
    txtCurrentZoneName.setEditable(false);
    txtCurrentZoneName.setText(resourceMap.getString("txtCurrentZoneName.text"));
    txtCurrentZoneName.setName("txtCurrentZoneName");

    lblNewZoneName.setText(resourceMap.getString("lblNewZoneName.text"));
    lblNewZoneName.setName("lblNewZoneName");

    txtNewZoneName.setText(resourceMap.getString("txtNewZoneName.text"));
    txtNewZoneName.setName("txtNewZoneName");

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout
        .setHorizontalGroup(layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(Alignment.LEADING, false)
                            .addComponent(lblNewZoneName, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(lblCurrentZoneName,
                                Alignment.TRAILING, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(
                        layout
                            .createParallelGroup(Alignment.LEADING)
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addGroup(
                                        layout.createParallelGroup(Alignment.LEADING).addComponent(txtNewZoneName,
                                            GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                                            .addComponent(txtCurrentZoneName, GroupLayout.DEFAULT_SIZE, 272,
                                                Short.MAX_VALUE)))
                            .addGroup(
                                Alignment.TRAILING,
                                layout.createSequentialGroup()
                                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67,
                                        GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                        ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));

    // Gives OK and Cancel the same width.
    layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

    layout
        .setVerticalGroup(layout
            .createParallelGroup(Alignment.LEADING)
            .addGroup(
                Alignment.TRAILING,
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(
                        layout
                            .createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblCurrentZoneName)
                            .addComponent(txtCurrentZoneName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(
                        layout
                            .createParallelGroup(Alignment.LEADING)
                            .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addComponent(txtNewZoneName, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                    .addGroup(
                                        layout.createParallelGroup(Alignment.BASELINE).addComponent(cancelButton)
                                            .addComponent(okButton))).addComponent(lblNewZoneName))
                    .addContainerGap()));
    pack();
  }

  /**
   * The only check is a trailing '.'. "example.com." is accepted, while "example.com", "" and
   * "example.com. " with a trailing space are rejected. A rejected name leaves the dialog open
   * with focus back on the field. A name equal to the current one is accepted.
   */
  private void onOk(ActionEvent evt) {
    String newZoneName = txtNewZoneName.getText();
    if (!newZoneName.endsWith(".")) {
      JOptionPane
          .showMessageDialog(
              this,
              "The Zone name must be specified as an absolute domain name.  That is it must terminate with a '.' character as specified by RFC 1035.",
              "Form Validation Error", JOptionPane.ERROR_MESSAGE);
      txtNewZoneName.requestFocusInWindow();
    } else {
      closeDialog(APPROVE_OPTION);
    }
  }

  private void onCancel(ActionEvent evt) {
    closeDialog(CANCEL_OPTION);
  }

  private void onWindowClosing(WindowEvent evt) {
    closeDialog(CANCEL_OPTION);
  }

  /**
   * result is set before hiding because, for a modal dialog, the caller's setVisible(true) returns
   * once the dialog is hidden and may read getResult right away. dispose releases the window, but
   * the text fields keep their contents, so the getters still work afterwards.
   */
  private void closeDialog(int retStatus) {
    result = retStatus;
    setVisible(false);
    dispose();
  }

  /**
   * Gets the text of the existing zone name field of this dialog.
   * 
   * @return The name of the current Zone.
   */
  public String getCurrentZoneName() {
    return txtCurrentZoneName.getText();
  }

  /**
   * Sets the contents of the dialog's current zone text field.
   * 
   * @param currentZoneName The absolute domain name of the current Zone.
   */
  public void setCurrentZoneName(String currentZoneName) {
    txtCurrentZoneName.setText(currentZoneName);
  }

  /**
   * The text of the the new zone name field of this dialog. The zone name must be specified a an absolute
   * domain name (i.e. Ending with a '.').
   * 
   * @return The absolute domain name of the new Zone.
   */
  public String getNewZoneName() {
    return txtNewZoneName.getText();
  }

  /**
   * Sets the text of the dialog's new zone text field.
   * 
   * @param newZoneName The new zone name.
   */
  public void setNewZoneName(String newZoneName) {
    txtNewZoneName.setText(newZoneName);
  }

  /**
   * Transfers the focus to the new zone name field and selects its contents in anticipation of changing the
   * name of the Zone originally specified in setCurrentZoneName(String)
   */
  public void selectNewZoneName() {
    // Selects the whole text so typing replaces it.
    selectAll(txtNewZoneName);
    txtNewZoneName.requestFocusInWindow();
  }
  
  /**
   * The selection runs from 0 to the text length, so "a.b." selects 0 to 4. Empty text gives an
   * empty selection.
   */
  private static void selectAll(JTextField textField) {
    textField.setSelectionStart(0);
    textField.setSelectionEnd(textField.getText().length());
  }

  /**
   * Defaults to cancel, so any exit path that bypasses onOk reports CANCEL_OPTION.
   */
  private int result = CANCEL_OPTION;
}
