/*
 * Displays a read-only summary of one zone: its bare domain name, its zone type and, when the zone
 * carries repository information, the repository status. It also shows the zone's definition
 * written out as configuration text. A caller passes a ZnoContext to setContext, which takes the
 * zone and its view from it, fills the labels, and then has a NamedConfigPersister append the
 * zone's text into a buffer that becomes the text area's content. Components are built once and
 * reused, and each setContext only replaces texts, so one panel, including the shared instance,
 * can show one zone after another.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.domain.View;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.storage.NamedConfigPersister;
import com.syrinix.storage.ZoneRepositoryInfo;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.openide.util.NbBundle;

/**
 * 
 * This panel is used to show the details of the zone which does not have proper
 * definition at the time of loading.
 * 
 */
public class CannotLoadZonePanel extends JPanel implements ReverseZonePanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly when the class is initialised, so the panel and all its components already
	 * exist at the first getInstance call; the public constructor still allows separate panels.
	 */
	private static CannotLoadZonePanel instance = new CannotLoadZonePanel();
	
	/**
	 * Returns the shared panel. Each setContext call overwrites what it shows, so a caller that
	 * keeps a reference sees whichever zone was applied last.
	 */
	public static CannotLoadZonePanel getInstance() {
		return instance;
	}

	/**
	 * The components must exist before setContext runs, because its setters write straight into
	 * the label and text-area fields that initComponents assigns.
	 */
	public CannotLoadZonePanel() {
		initComponents();
	}
	
	/**
	 * The labels are filled first, then the definition text. The zone type is turned into text
	 * with toString, so a context whose zone or zone type is null fails here with a
	 * NullPointerException before anything is shown.
	 */
	@Override
	public void setContext(ZnoContext context) {
		ZoneNamedObject zoneNamed = context.getZone();
		setZoneName(zoneNamed.getBareDomain());
		setZoneType(zoneNamed.getZoneType().toString());
		// Without repository info the reason label is left as it was, holding either the bundle
		// placeholder or text set by an earlier call.
		if (zoneNamed.getRepositoryInfo() != null)
			setZoneLoadReason(zoneNamed.getRepositoryInfo());
		showZoneDefinition(context.getNamedView(), zoneNamed);
	}

	private void setZoneName(String zoneName) {
		zoneNameLabel.setText(zoneName);
	}

	private void setZoneType(String zoneType) {
		zoneTypeLabel.setText(zoneType);
	}

	private void setZoneLoadReason(ZoneRepositoryInfo info) {
		// The label shows the status object's toString text, not a message looked up in the
		// bundle.
		zoneLoadReasonLabel.setText(info.getStatus().toString());
	}

	private void showZoneDefinition(View view, ZoneNamedObject zoneNamed) {
		// A fresh persister and buffer are used on every call, so nothing carries over between
		// zones; appendZone writes into the StringBuilder, and the finished text replaces the
		// whole content of the area.
		StringBuilder output = new StringBuilder();
		NamedConfigPersister persister = new NamedConfigPersister();
		persister.appendZone(output, view, zoneNamed, 0);
		definitionArea.setText(output.toString());
	}

// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {
		// Every component is created before any is configured, because the GroupLayout calls
		// further down refer to all of them.
		zoneInfoPanel = new JPanel();
		zoneNameTitleLabel = new JLabel();
		zoneNameLabel = new JLabel();
		zoneLoadReasonTitleLabel = new JLabel();
		zoneLoadReasonLabel = new JLabel();
		zoneTypeTitleLabel = new JLabel();
		zoneTypeLabel = new JLabel();
		definitionScroll = new JScrollPane();
		definitionArea = new JTextArea();

		setName("Form");

		// The border title, the captions and the placeholder texts all come from this class's
		// NbBundle under keys of the form CannotLoadZonePanel.<component>.<property>; a missing
		// key makes NbBundle.getMessage throw MissingResourceException.
		zoneInfoPanel.setBorder(BorderFactory
				.createTitledBorder(NbBundle
						.getMessage(
								CannotLoadZonePanel.class,
								"CannotLoadZonePanel.pnlZoneInformation.border.title"))); // NOI18N
		zoneInfoPanel.setName("pnlZoneInformation"); // NOI18N

		// Style 1 is Font.BOLD; the two captions in the top row use size 12, while the reason
		// caption below uses size 10.
		zoneNameTitleLabel.setFont(new Font("Tahoma", 1, 12));
		zoneNameTitleLabel
				.setText(NbBundle
						.getMessage(CannotLoadZonePanel.class,
								"CannotLoadZonePanel.lblZoneNameTitle.text")); // NOI18N
		zoneNameTitleLabel.setName("lblZoneNameTitle");

		// The bundle text is only a placeholder until setContext sets the real zone name, type
		// and reason.
		zoneNameLabel
				.setText(NbBundle
						.getMessage(CannotLoadZonePanel.class,
								"CannotLoadZonePanel.lblZoneName.text")); // NOI18N
		zoneNameLabel.setName("lblZoneName");

		zoneLoadReasonTitleLabel.setFont(new Font("Tahoma", 1, 10));
		zoneLoadReasonTitleLabel
				.setText(NbBundle
						.getMessage(
								CannotLoadZonePanel.class,
								"CannotLoadZonePanel.lblZoneLoadReasonTitle.text")); // NOI18N
		zoneLoadReasonTitleLabel.setName("lblZoneLoadReasonTitle");

		zoneLoadReasonLabel
				.setText(NbBundle
						.getMessage(CannotLoadZonePanel.class,
								"CannotLoadZonePanel.lblZoneLoadReason.text")); // NOI18N
		// The etched border outlines the reason area even while it is empty.
		zoneLoadReasonLabel
				.setBorder(BorderFactory
						.createEtchedBorder());
		zoneLoadReasonLabel.setName("lblZoneLoadReason"); // NOI18N

		zoneTypeTitleLabel.setFont(new Font("Tahoma", 1, 12));
		zoneTypeTitleLabel
				.setText(NbBundle
						.getMessage(CannotLoadZonePanel.class,
								"CannotLoadZonePanel.lblZoneTypeTitle.text")); // NOI18N
		zoneTypeTitleLabel.setName("lblZoneTypeTitle");

		zoneTypeLabel.setText(NbBundle.getMessage(CannotLoadZonePanel.class,
				"CannotLoadZonePanel.lblZoneType.text")); // NOI18N
		zoneTypeLabel.setName("lblZoneType");

		// Name caption, name, type caption and type sit in one baseline-aligned row with 18-pixel
		// gaps. The reason caption is indented 4 pixels on its own row, and the reason label spans
		// the full panel width (preferred 523) at a fixed height of 43.
		GroupLayout pnlZoneInformationLayout = new GroupLayout(zoneInfoPanel);
		zoneInfoPanel.setLayout(pnlZoneInformationLayout);
		pnlZoneInformationLayout
				.setHorizontalGroup(pnlZoneInformationLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								pnlZoneInformationLayout
										.createSequentialGroup()
										.addGroup(
												pnlZoneInformationLayout
														.createParallelGroup(
																Alignment.LEADING)
														.addGroup(
																pnlZoneInformationLayout
																		.createSequentialGroup()
																		.addContainerGap()
																		.addComponent(
																				zoneNameTitleLabel)
																		.addGap(18,
																				18,
																				18)
																		.addComponent(
																				zoneNameLabel)
																		.addGap(18,
																				18,
																				18)
																		.addComponent(
																				zoneTypeTitleLabel)
																		.addPreferredGap(
																				ComponentPlacement.UNRELATED)
																		.addComponent(
																				zoneTypeLabel))
														.addGroup(
																pnlZoneInformationLayout
																		.createSequentialGroup()
																		.addGap(4,
																				4,
																				4)
																		.addComponent(
																				zoneLoadReasonTitleLabel)))
										.addContainerGap(16, Short.MAX_VALUE))
						.addComponent(zoneLoadReasonLabel, GroupLayout.DEFAULT_SIZE, 523, Short.MAX_VALUE));
		pnlZoneInformationLayout
				.setVerticalGroup(pnlZoneInformationLayout
						.createParallelGroup(Alignment.LEADING)
						.addGroup(
								pnlZoneInformationLayout
										.createSequentialGroup()
										.addGroup(
												pnlZoneInformationLayout
														.createParallelGroup(
																Alignment.BASELINE)
														.addComponent(
																zoneNameTitleLabel)
														.addComponent(
																zoneNameLabel)
														.addComponent(
																zoneTypeTitleLabel)
														.addComponent(
																zoneTypeLabel))
										.addGap(10,	10, 10)
										.addComponent(zoneLoadReasonTitleLabel)
										.addPreferredGap(
												ComponentPlacement.RELATED)
										.addComponent(zoneLoadReasonLabel,
												GroupLayout.PREFERRED_SIZE, 43,
												GroupLayout.PREFERRED_SIZE)
										.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The scroll pane carries the titled border, so a long definition scrolls instead of
		// stretching the panel.
		definitionScroll
				.setBorder(BorderFactory
						.createTitledBorder(NbBundle
								.getMessage(
										CannotLoadZonePanel.class,
										"CannotLoadZonePanel.pnlZoneDefinition.border.title"))); // NOI18N
		definitionScroll.setName("pnlZoneDefinition"); // NOI18N

		// Not editable, because the text is a rendering of the zone that setContext replaces
		// wholesale; style 0 is Font.PLAIN.
		definitionArea.setBackground(new Color(204, 204, 255));
		definitionArea.setColumns(20);
		definitionArea.setEditable(false);
		definitionArea.setFont(new Font("Verdana", 0, 10));
		definitionArea.setRows(5);
		definitionArea.setBorder(BorderFactory
				.createLineBorder(new Color(0, 0, 0)));
		definitionArea
				.setName("txtZoneNamedDefinition"); // NOI18N
		definitionScroll.setViewportView(definitionArea);

		// The information box (fixed height 122) is stacked over the definition scroll pane (fixed
		// height 155). The closing gap of at least 265 absorbs extra height, so neither box grows.
		// The non-resizable parallel group gives both boxes the same width, with the scroll pane
		// preferring 535.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(
												Alignment.TRAILING, false)
												.addComponent(
														zoneInfoPanel,
														Alignment.LEADING,
														0,
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)
												.addComponent(
														definitionScroll,
														Alignment.LEADING,
														GroupLayout.DEFAULT_SIZE,
														535,
														Short.MAX_VALUE))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addComponent(zoneInfoPanel, GroupLayout.PREFERRED_SIZE, 122,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(ComponentPlacement.RELATED)
								.addComponent(definitionScroll,
										GroupLayout.PREFERRED_SIZE, 155,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(265, Short.MAX_VALUE)));
	}// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private JTextArea definitionArea;
	private JScrollPane definitionScroll;
	private JPanel zoneInfoPanel;
	/**
	 * Holds the repository status; it is the only label that setContext may leave unchanged.
	 */
	private JLabel zoneLoadReasonLabel;
	private JLabel zoneLoadReasonTitleLabel;
	private JLabel zoneNameLabel;
	private JLabel zoneNameTitleLabel;
	private JLabel zoneTypeLabel;
	private JLabel zoneTypeTitleLabel;
}// </editor-fold>
