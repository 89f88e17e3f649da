package com.syrinix.swing.panels;

import com.syrinix.rr.util.Ttl;
import com.syrinix.rr.util.TtlPeriod;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.swingx.combobox.EnumComboBoxModel;

/**
 * Build a panel for editing a ttl as a duration and a period.
 */
public class TtlPanel extends TextPanel {
	private static final long serialVersionUID = 1L;

	public TtlPanel() {
		buildLayout();

		// Listeners are added only after buildLayout() has created the combo box and field.
		this.periodBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateTtl();
			}
		});

		this.durationField.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				updateTtl();
			}

			public void removeUpdate(DocumentEvent e) {
				updateTtl();
			}

			// Attribute changes leave the text unchanged, so the ttl needs no update.
			public void changedUpdate(DocumentEvent e) {
				// Do Nothing
			}
		});
	}

	/**
	 * Build the components and the layout
	 */
	@SuppressWarnings("unchecked")
	private void buildLayout() {
		this.periodBox = new JComboBox();
		this.durationField = new JTextField();

		ResourceMap resourceMap = Application.getInstance()
				.getContext().getResourceMap(TtlPanel.class);

		this.setToolTipText(resourceMap.getString("Form.toolTipText")); // NOI18N
		this.setName("Form"); // NOI18N

		// The combo box lists every TtlPeriod constant.
		this.periodBox.setModel(new EnumComboBoxModel(TtlPeriod.class));
		this.periodBox.setName("ttlPeriodCB"); // NOI18N

		this.durationField.setToolTipText(resourceMap
				.getString("ttlDurationField.toolTipText")); // NOI18N
		this.durationField.setName("ttlDurationField"); // NOI18N

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup()
						.addComponent(this.durationField, GroupLayout.PREFERRED_SIZE,
								70, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(
								this.periodBox, GroupLayout.PREFERRED_SIZE, 111,
								GroupLayout.PREFERRED_SIZE)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.Alignment.LEADING).addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(
						this.durationField, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(this.periodBox, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
	}

	@Override
	public boolean isDirty() {
		// Always reports the panel as not dirty.
		return false;
	}

	@Override
	public String getText() {
		// The ttl starts as a new Ttl(), so this works before setText() is called.
		return this.ttl.getAsString();
	}

	@Override
	public void setText(String text) {
		this.ttl = Ttl.valueOf(text);

		// This flag stops the two setters below from triggering updateTtl(), so a programmatic set
		// neither rewrites the ttl nor fires a change.
		this.updating = true;

		this.periodBox.setSelectedItem(this.ttl.getPeriod());
		this.durationField.setText(Integer.toString(this.ttl.getTime()));

		this.updating = false;
	}

	/**
	 * Update the value of the ttl by grabbing the values from the panels.
	 */
	private void updateTtl() {
		if (this.updating == false) {
			// The ttl is changed in place, so a copy is taken first to supply the old value for
			// the property change.
			Ttl old = Ttl.valueOf(this.ttl.toString());
			String duration = this.durationField.getText();

			// An empty field is treated as a duration of 0.
			if ((duration == null) || duration.equals("")) {
				duration = "0";
			}

			// Text that is not a whole number leaves the ttl as it was, period and time alike.
			int time;
			try {
				time = Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				return;
			}
			this.ttl.setPeriod(getSelectedPeriod());
			this.ttl.setTime(time);

			// No event is delivered when the old and new strings are equal.
			this.firePropertyChange("text", old.toString(), ttl.toString());
		}
	}

	/**
	 * Gets the selected period from the combobox. If it is empty it defaults to
	 * Day.
	 */
	private TtlPeriod getSelectedPeriod() {
		TtlPeriod selectedItem = (TtlPeriod) this.periodBox.getSelectedItem();
		return selectedItem == null ? TtlPeriod.DAY : selectedItem;
	}

	private JTextField durationField;
	private JComboBox periodBox;
	private Ttl ttl = new Ttl();
	private boolean updating = false;
}
