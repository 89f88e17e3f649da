/*
 * Shows a DNS zone's SOA record and default TTL in a Swing form and writes each edit straight back
 * into the zone's objects. restoreSelection reads the current zone's SOA record into the form and
 * remembers it in soaRecord, setting the updating flag while it fills the text fields. Document
 * listeners on the name server, admin email and serial fields then push typed text into that same
 * record. Property-change listeners on the four TTL panels and the default TTL panel do the same
 * for times. A combo box picks the serial number mode, stores it in SerialBehaviourPreferences and
 * decides whether the serial field can be edited. Every handler skips its work while soaRecord is
 * null, so nothing reaches the model until restoreSelection has run once.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.SerialBehaviourPreferences;
import com.syrinix.Zone;
import com.syrinix.dns.NumberValidator;
import com.syrinix.dns2.SerialNumberMode;
import com.syrinix.dns2.SoaRecord;
import com.syrinix.rr.util.Ttl;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.swing.panels.TtlPanel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.openide.util.NbBundle;

/**
 * A panel for showing and modifying a Zone's
 * SOA record and default TTL.
 */
public final class SoaPanel extends EditorPanelBase {

    private static final long serialVersionUID = 1L;
    /**
     * The SOA record of the zone last loaded by restoreSelection. It is edited in place, not
     * copied, so each listener that writes to it changes the zone's own record. It stays null
     * until the first restoreSelection, and every handler checks for null before writing.
     */
    private SoaRecord soaRecord;
    /**
     * Set only while restoreSelection fills the form, so the three document listeners ignore those
     * programmatic setText calls instead of writing the loaded values back into the record. The
     * property-change handlers below do not read this flag; they check only that soaRecord is set.
     */
    private boolean updating = false;

    /**
     * initComponents must run first because each bind method dereferences a text field that
     * initComponents creates; calling a bind method earlier would throw a NullPointerException on
     * the null field.
     */
    public SoaPanel() {
        initComponents();
        bindSerialListener();
        bindAdminEmailListener();
        bindNameServerListener();
    }

    /**
     * Hands the context to the base class first, so that later calls to getZone can use it, and
     * then calls refresh.
     */
    @Override
    public void setContext(final ZnoContext znoContext) {
        super.setContext(znoContext);
        refresh();
    }

    /**
     * Keeps the record's admin email in step with every keystroke: each insert or remove re-reads
     * the whole field text and passes it to setZoneAdminEmailAsString, rather than applying the
     * single edit.
     */
    protected void bindAdminEmailListener()
    {
        adminEmailField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            protected void onTextChanged()
            {
                // Edits are dropped while restoreSelection is filling the field, or before any
                // record has been loaded.
                if (!updating) {
                    if (soaRecord != null) {
                        String text = adminEmailField.getText();
                        soaRecord.setZoneAdminEmailAsString(text);
                    }
                }
            }
            @Override
            public void changedUpdate(final DocumentEvent e) {
                // does not need to be handled for a plain text field.
            }
        });
    }

    /**
     * Works the same way as the admin email binding, but passes the full field text to
     * setNameServerAsString on each insert or remove.
     */
    protected void bindNameServerListener()
    {
        nameServerField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            protected void onTextChanged()
            {
                if (!updating) {
                    if (soaRecord != null) {
                        String text = nameServerField.getText();
                        soaRecord.setNameServerAsString(text);
                    }
                }
            }
            @Override
            public void changedUpdate(final DocumentEvent e) {
                // does not need to be handled for a plain text field.
            }
        });
    }


    /**
     * Writes the serial to the record only when the whole field text is non-empty and passes
     * NumberValidator.isNumeric. For example, typing "42" calls setSerial(42), while clearing the
     * field or typing "12a" leaves the record's previous serial unchanged.
     */
    protected void bindSerialListener() {
        serialNumberField.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            @Override
            public void removeUpdate(final DocumentEvent e) {
                onTextChanged();
            }

            protected void onTextChanged()
            {
                if (!updating) {
                    if (soaRecord != null) {
                        String text = serialNumberField.getText();
                        // The empty check comes first, so a cleared field never reaches isNumeric
                        // or parseInt.
                        if (!text.isEmpty() && NumberValidator.isNumeric(text)) {
                            soaRecord.setSerial(Integer.parseInt(text));
                        }
                    }
                }
            }
            @Override
            public void changedUpdate(final DocumentEvent e) {
                // does not need to be handled for a plain text field.
            }
        });
    }

    /**
     * Reloads the form from the zone returned by getZone and makes its SOA record the one that
     * later edits go into. Because soaRecord is replaced here, edits made after this point go to
     * the newly loaded zone's record.
     */
    @Override
    protected void restoreSelection() {
        final Zone currentZone = getZone();
        soaRecord = currentZone.getSoaRecord();

        // update the display
        updating = true;
        // The text fields below are filled while updating is true, so their document listeners
        // ignore the new text. The TTL panels' property listeners have no such guard.
        zoneNameField.setText(currentZone.getName().toString());
        adminEmailField.setText(soaRecord.getZoneAdminEmailAsString());
        defaultTtlField.setText(currentZone.getDefaultTtl().getAsString());
        nameServerField.setText(soaRecord.getNameServerAsString());
        // The serial is shown through Long.toString, so the field always holds plain decimal
        // digits. That is the form the serial listener accepts when the user edits it.
        serialNumberField.setText(Long.toString(soaRecord.getSerial()));
        ttlMinTime.setText(soaRecord.getMinTime().getAsString());
        ttlExpiryTime.setText(soaRecord.getExpiryTime().getAsString());
        ttlRefreshTime.setText(soaRecord.getRefreshTime().getAsString());
        ttlRetryTime.setText(soaRecord.getRetryTime().getAsString());
        updating = false;

        // set the serial behaviour
        final SerialNumberMode currentBehaviour = SerialBehaviourPreferences.getSerialBehaviour();
        // JComboBox raises an item event only when the selection actually changes. If the stored
        // mode differs from the current item, onSerialBehaviourChanged runs, sets the serial
        // field's enabled and editable state, and writes the same mode back to the preferences. If
        // the stored mode is already selected, no event fires and the serial field keeps its
        // current state.
        serialBehaviourBox.setSelectedItem(currentBehaviour);

        // Focus goes to the zone name field after every reload, even though that field is disabled
        // and cannot be edited.
        zoneNameField.requestFocusInWindow();
    }

    /**
     * Builds the form in three titled sub-panels stacked from top to bottom: zone name and default
     * TTL, then name server, admin email and serial, then the refresh, retry, expiry and minimum
     * times. Every editable control gets a listener that forwards its changes to one of the
     * on...Changed handlers below.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        this.zoneGlobalParametersPanel = new JPanel();
        this.zoneNameLabel = new JLabel();
        this.zoneNameField = new JTextField();
        this.zoneDefaultTtlLabel = new JLabel();
        this.defaultTtlField = new TtlPanel();
        this.soaTtlPanel = new JPanel();
        this.ttlRefreshTime = new TtlPanel();
        this.ttlMinTime = new TtlPanel();
        this.ttlRetryTime = new TtlPanel();
        this.refreshTimeLabel = new JLabel();
        this.minTimeLabel = new JLabel();
        this.retryTimeLabel = new JLabel();
        this.expiryTimeLabel = new JLabel();
        this.ttlExpiryTime = new TtlPanel();
        this.soaParametersPanel = new JPanel();
        this.nameServerLabel = new JLabel();
        this.nameServerField = new JTextField();
        this.adminEmailLabel = new JLabel();
        this.adminEmailField = new JTextField();
        this.serialNumberLabel = new JLabel();
        this.serialNumberField = new JTextField();
        this.serialBehaviourBox = new JComboBox<>();

        this.setName("SoaPanel"); // NOI18N
        this.setPreferredSize(new java.awt.Dimension(604, 435));

        // Label texts, border titles and the combo box font come from the application framework's
        // ResourceMap for this class, while all tooltips come from NbBundle. Each key must exist
        // in its matching resource bundle.
        final ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(SoaPanel.class);
        this.zoneGlobalParametersPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("zoneGlobalParametersPanel.border.title"))); // NOI18N
        this.zoneGlobalParametersPanel.setName("zoneGlobalParametersPanel"); // NOI18N

        this.zoneNameLabel.setText(resourceMap.getString("zoneNameLabel.text")); // NOI18N
        this.zoneNameLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.zonename.tooltip.text")); // NOI18N
        this.zoneNameLabel.setName("zoneNameLabel"); // NOI18N

        // The zone name can be viewed but not changed here, so this field has no listener.
        this.zoneNameField.setEditable(false);
        this.zoneNameField.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.zonename.tooltip.text")); // NOI18N
        this.zoneNameField.setEnabled(false);
        this.zoneNameField.setName("zoneNameField"); // NOI18N

        this.zoneDefaultTtlLabel.setText(resourceMap.getString("zoneDefaultTtlLabel.text")); // NOI18N
        this.zoneDefaultTtlLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.zoneDefaultTTL.toolTipText")); // NOI18N
        this.zoneDefaultTtlLabel.setName("zoneDefaultTtlLabel"); // NOI18N

        this.defaultTtlField.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.zoneDefaultTTL.toolTipText")); // NOI18N
        this.defaultTtlField.setName("zoneDefaultTtl"); // NOI18N
        // Each property change on the default TTL panel is passed on, and onDefaultTtlChanged acts
        // only on events named "text".
        this.defaultTtlField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onDefaultTtlChanged(evt);
            }
        });

        final GroupLayout zoneGlobalParametersPanelLayout = new GroupLayout(this.zoneGlobalParametersPanel);
        this.zoneGlobalParametersPanel.setLayout(zoneGlobalParametersPanelLayout);
        // Zone name and default TTL labels share a left column. The name field grows with the
        // panel, while the TTL panel keeps its preferred width followed by a fixed 268-pixel gap.
        zoneGlobalParametersPanelLayout.setHorizontalGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zoneGlobalParametersPanelLayout.createSequentialGroup().addContainerGap().addGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.zoneDefaultTtlLabel).addComponent(this.zoneNameLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addGroup(zoneGlobalParametersPanelLayout.createSequentialGroup().addComponent(this.defaultTtlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(268, 268, 268)).addGroup(zoneGlobalParametersPanelLayout.createSequentialGroup().addComponent(this.zoneNameField, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE).addContainerGap()))));
        zoneGlobalParametersPanelLayout.setVerticalGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(zoneGlobalParametersPanelLayout.createSequentialGroup().addGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.zoneNameLabel).addComponent(this.zoneNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(zoneGlobalParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.zoneDefaultTtlLabel).addComponent(this.defaultTtlField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        this.soaTtlPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("soaTtlPanel.border.title"))); // NOI18N
        this.soaTtlPanel.setName("soaTtlPanel"); // NOI18N

        this.ttlRefreshTime.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.refreshTime.toolTipText")); // NOI18N
        this.ttlRefreshTime.setName("ttlRefreshTime"); // NOI18N
        // The four SOA time panels each forward property changes to their own handler, and each
        // handler writes a single time field of the record.
        this.ttlRefreshTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onRefreshTimeChanged(evt);
            }
        });

        this.ttlMinTime.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.minimumTime.toolTipText")); // NOI18N
        this.ttlMinTime.setName("ttlMinTime"); // NOI18N
        this.ttlMinTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onMinTimeChanged(evt);
            }
        });

        this.ttlRetryTime.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.retryTime.toolTipText")); // NOI18N
        this.ttlRetryTime.setName("ttlRetryTime"); // NOI18N
        this.ttlRetryTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onRetryTimeChanged(evt);
            }
        });

        this.refreshTimeLabel.setText(resourceMap.getString("lblRefreshTime.text")); // NOI18N
        this.refreshTimeLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.refreshTime.toolTipText")); // NOI18N
        this.refreshTimeLabel.setName("lblRefreshTime"); // NOI18N

        this.minTimeLabel.setText(resourceMap.getString("lblMinTime.text")); // NOI18N
        this.minTimeLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.minimumTime.toolTipText")); // NOI18N
        this.minTimeLabel.setName("lblMinTime"); // NOI18N

        this.retryTimeLabel.setText(resourceMap.getString("lblRetryTime.text")); // NOI18N
        this.retryTimeLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.retryTime.toolTipText")); // NOI18N
        this.retryTimeLabel.setName("lblRetryTime"); // NOI18N

        this.expiryTimeLabel.setText(resourceMap.getString("lblExpiryTime.text")); // NOI18N
        this.expiryTimeLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.expiryTime.toolTipText")); // NOI18N
        this.expiryTimeLabel.setName("lblExpiryTime"); // NOI18N

        this.ttlExpiryTime.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.expiryTime.toolTipText")); // NOI18N
        this.ttlExpiryTime.setName("ttlExpiryTime"); // NOI18N
        this.ttlExpiryTime.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onExpiryTimeChanged(evt);
            }
        });

        final GroupLayout soaTtlPanelLayout = new GroupLayout(this.soaTtlPanel);
        this.soaTtlPanel.setLayout(soaTtlPanelLayout);
        // Labels share one column, followed by a 27-pixel gap and then the four TTL panels at
        // fixed preferred widths. In the vertical group, each label is paired with its panel in
        // the order refresh, retry, expiry, minimum.
        soaTtlPanelLayout.setHorizontalGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(soaTtlPanelLayout.createSequentialGroup().addContainerGap().addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.retryTimeLabel).addComponent(this.expiryTimeLabel).addComponent(this.refreshTimeLabel).addComponent(this.minTimeLabel)).addGap(27, 27, 27).addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.ttlRetryTime, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE).addComponent(this.ttlRefreshTime, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE).addComponent(this.ttlExpiryTime, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE).addComponent(this.ttlMinTime, GroupLayout.PREFERRED_SIZE, 212, GroupLayout.PREFERRED_SIZE)).addGap(241, 241, 241)));
        soaTtlPanelLayout.setVerticalGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(soaTtlPanelLayout.createSequentialGroup().addContainerGap().addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.refreshTimeLabel).addComponent(this.ttlRefreshTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.retryTimeLabel).addComponent(this.ttlRetryTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.expiryTimeLabel).addComponent(this.ttlExpiryTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(soaTtlPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(this.minTimeLabel).addComponent(this.ttlMinTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(16, Short.MAX_VALUE)));

        this.soaParametersPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("soaParametersPanel.border.title"))); // NOI18N
        this.soaParametersPanel.setName("soaParametersPanel"); // NOI18N

        this.nameServerLabel.setText(resourceMap.getString("lblNameServer.text")); // NOI18N
        this.nameServerLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.nameServer.toolTipText")); // NOI18N
        this.nameServerLabel.setName("lblNameServer"); // NOI18N

        this.nameServerField.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.nameServer.toolTipText")); // NOI18N
        this.nameServerField.setName("txtNameServer"); // NOI18N
        // The name server text is written to the record through two paths: this property listener,
        // which handles "text" events, and the document listener from bindNameServerListener. Both
        // call setNameServerAsString.
        this.nameServerField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onNameServerChanged(evt);
            }
        });

        this.adminEmailLabel.setText(resourceMap.getString("lblAdminEmail.text")); // NOI18N
        this.adminEmailLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.adminEmail.toolTipText")); // NOI18N
        this.adminEmailLabel.setName("lblAdminEmail"); // NOI18N

        this.adminEmailField.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.adminEmail.toolTipText")); // NOI18N
        this.adminEmailField.setName("txtAdminEmail"); // NOI18N
        // The admin email field likewise has both a property listener and the document listener
        // added in bindAdminEmailListener, and both call setZoneAdminEmailAsString.
        this.adminEmailField.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(final PropertyChangeEvent evt) {
                onAdminEmailChanged(evt);
            }
        });

        this.serialNumberLabel.setText(resourceMap.getString("lblSerialNumber.text")); // NOI18N
        this.serialNumberLabel.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.serial.tooltip.text")); // NOI18N
        this.serialNumberLabel.setName("lblSerialNumber"); // NOI18N

        this.serialNumberField.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.serial.tooltip.text")); // NOI18N
        // The serial field starts disabled and becomes editable only when a serial mode other than
        // BYDATE is selected.
        this.serialNumberField.setEnabled(false);
        this.serialNumberField.setName("txtSerialNumber"); // NOI18N

        this.serialBehaviourBox.setFont(resourceMap.getFont("cbSerialBehaviour.font")); // NOI18N
        // The combo box lists every SerialNumberMode constant in declaration order. Its
        // DefaultComboBoxModel selects the first constant at first, which is the item that
        // restoreSelection's setSelectedItem is compared against.
        this.serialBehaviourBox.setModel(new DefaultComboBoxModel<>(SerialNumberMode.values()));
        this.serialBehaviourBox.setToolTipText(NbBundle.getMessage(SoaPanel.class, "SoaPanel.serialbehaviour.tooltip.text")); // NOI18N
        this.serialBehaviourBox.setName("cbSerialBehaviour"); // NOI18N
        this.serialBehaviourBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent evt) {
                onSerialBehaviourChanged(evt);
            }
        });

        final GroupLayout soaParametersPanelLayout = new GroupLayout(this.soaParametersPanel);
        this.soaParametersPanel.setLayout(soaParametersPanelLayout);
        // Name server and admin email fields stretch across the right column, and the serial field
        // shares its row with the mode box, which is fixed at 176 pixels wide.
        soaParametersPanelLayout.setHorizontalGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(soaParametersPanelLayout.createSequentialGroup().addContainerGap().addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(this.adminEmailLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.nameServerLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addComponent(this.serialNumberLabel)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.nameServerField, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING, soaParametersPanelLayout.createSequentialGroup().addComponent(this.serialNumberField, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.serialBehaviourBox, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)).addComponent(this.adminEmailField, GroupLayout.DEFAULT_SIZE, 382, Short.MAX_VALUE)).addContainerGap()));
        soaParametersPanelLayout.setVerticalGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(soaParametersPanelLayout.createSequentialGroup().addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.nameServerLabel).addComponent(this.nameServerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.adminEmailLabel).addComponent(this.adminEmailField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(soaParametersPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.serialNumberLabel).addComponent(this.serialNumberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(this.serialBehaviourBox, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        final GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The three sub-panels are stacked vertically at their preferred heights and stretch
        // together horizontally, with spare height left as a gap at the bottom.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.soaParametersPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.zoneGlobalParametersPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(this.soaTtlPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.zoneGlobalParametersPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.soaParametersPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.soaTtlPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }//GEN-END:initComponents

    /**
     * Handles only "text" events from the minimum-time panel, parses the new string with
     * Ttl.valueOf and stores the result as the record's minimum time. The expiry, retry and
     * refresh handlers below follow the same steps for their own fields.
     */
    private void onMinTimeChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setMinTime(Ttl.valueOf((String) evt.getNewValue()));
            }
        }
    }

    private void onExpiryTimeChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setExpiryTime(Ttl.valueOf((String) evt.getNewValue()));
            }
        }
    }

    private void onRetryTimeChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setRetryTime(Ttl.valueOf((String) evt.getNewValue()));
            }
        }
    }

    private void onRefreshTimeChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setRefreshTime(Ttl.valueOf((String) evt.getNewValue()));
            }
        }
    }

    /**
     * Property-change path for the admin email; it ignores any property other than "text" and any
     * event that arrives before a record has been loaded.
     */
    private void onAdminEmailChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setZoneAdminEmailAsString((String) evt.getNewValue());
            }
        }
    }

    private void onNameServerChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                soaRecord.setNameServerAsString((String) evt.getNewValue());
            }
        }
    }

    /**
     * Unlike the four SOA time handlers, this one changes the zone's existing default Ttl object
     * by copying period and time into it instead of replacing it. It still skips the update until
     * a SOA record has been loaded.
     */
    private void onDefaultTtlChanged(final PropertyChangeEvent evt) {
        if ("text".equals(evt.getPropertyName())) {
            if (soaRecord != null) {
                final Ttl newTtl = Ttl.valueOf((String) evt.getNewValue());
                // A changed value marks the zone changed, so Save writes it. The period is set
                // before the time, so the time lands in the new period's slot.
                if (!newTtl.equals(getZone().getDefaultTtl())) {
                    getZone().setDirty(true);
                }
                getZone().getDefaultTtl().setPeriod(newTtl.getPeriod());
                getZone().getDefaultTtl().setTime(newTtl.getTime());
            }
        }
    }

    /**
     * JComboBox raises one DESELECTED and one SELECTED event per change, and only the SELECTED one
     * is handled, so the preference is stored once per change. Selecting BYDATE locks the serial
     * field; any other mode unlocks it for typing.
     */
    private void onSerialBehaviourChanged(final ItemEvent evt) {
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            final SerialNumberMode item = (SerialNumberMode) evt.getItem();
            if (item == SerialNumberMode.BYDATE) {
                serialNumberField.setEnabled(false);
                serialNumberField.setEditable(false);
            }
            else {
                serialNumberField.setEnabled(true);
                serialNumberField.setEditable(true);
            }
            // The chosen mode is saved as a preference, and restoreSelection reads it back to
            // restore the selection on the next reload.
            SerialBehaviourPreferences.setSerialBehaviour(item);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField adminEmailField;
    private JLabel adminEmailLabel;
    /**
     * A TtlPanel, not a text field. restoreSelection fills it through setText, and its changes
     * arrive as "text" property events handled by onDefaultTtlChanged.
     */
    private TtlPanel defaultTtlField;
    private JLabel expiryTimeLabel;
    private JLabel minTimeLabel;
    private JTextField nameServerField;
    private JLabel nameServerLabel;
    private JLabel refreshTimeLabel;
    private JLabel retryTimeLabel;
    /**
     * Holds SerialNumberMode values. onSerialBehaviourChanged casts each selected item to
     * SerialNumberMode, so only those values may be placed in its model.
     */
    private JComboBox serialBehaviourBox;
    /**
     * Enabled and editable only while a mode other than BYDATE is selected. Its document listener
     * writes only digit strings that pass NumberValidator.isNumeric.
     */
    private JTextField serialNumberField;
    private JLabel serialNumberLabel;
    private JPanel soaParametersPanel;
    private JPanel soaTtlPanel;
    private TtlPanel ttlExpiryTime;
    private TtlPanel ttlMinTime;
    private TtlPanel ttlRefreshTime;
    private TtlPanel ttlRetryTime;
    private JLabel zoneDefaultTtlLabel;
    private JPanel zoneGlobalParametersPanel;
    /**
     * Display only: it is disabled and non-editable, and it is filled from the zone's name on each
     * restoreSelection.
     */
    private JTextField zoneNameField;
    private JLabel zoneNameLabel;
    // End of variables declaration//GEN-END:variables
}
