/*
 * Shows the named.conf details of a View's Domain in a panel with two tabs. The details tab shows
 * the config file name, path and global options; the preview tab shows the generated configuration
 * text. One shared instance is created when the class loads and is handed out by getInstance.
 * setView stores the view, keeps its Domain and fills the details tab at once, while
 * NamedConfigPersister builds the preview text only when the preview tab becomes selected.
 */
package com.syrinix.dnseditor.panels;

import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.storage.NamedConfigPersister;

import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class ZoneDetailsPanel extends ViewPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly during class initialization, so the constructor and its resource-map lookups
	 * run the first time the class is used. The private constructor leaves this as the only
	 * instance.
	 */
	private static ZoneDetailsPanel instance = new ZoneDetailsPanel();

    // the Domain represented by the currently loaded View
    private Domain namedConfig;

	public static ZoneDetailsPanel getInstance() {
		return instance;
	}

	/**
	 * The tab listener is added after initComponents, so adding the two tabs there cannot trigger
	 * refreshPreview while namedConfig is still null.
	 */
	private ZoneDetailsPanel() {
		initComponents();
		addTabChangeListener();
	}

	// Component declarations
    private JPanel detailsPanel;
    private JPanel globalOptionsPanel;
    private JScrollPane globalOptionsScrollPane;
    private JLabel namedFileLabel;
    private JLabel namedFileTitleLabel;
    private JLabel namedNameLabel;
    private JLabel namedNameTitleLabel;
    private JPanel mainDetailsPanel;
    private JTabbedPane tabbedPane;
    private JTextArea globalOptionsArea;
    private JTextArea previewArea;
    private JPanel previewPanel;
    private JScrollPane previewScrollPane;
    // End of Component declarations

    /**
     * Builds a JTabbedPane with two tabs: a details tab showing the named.conf
     * name, file and global options, and a preview tab.
     */
	@SuppressWarnings("unchecked")
    private void initComponents() {

        tabbedPane = new javax.swing.JTabbedPane();
        detailsPanel = new javax.swing.JPanel();
        globalOptionsPanel = new javax.swing.JPanel();
        globalOptionsScrollPane = new javax.swing.JScrollPane();
        globalOptionsArea = new javax.swing.JTextArea();
        mainDetailsPanel = new javax.swing.JPanel();
        namedNameTitleLabel = new javax.swing.JLabel();
        namedNameLabel = new javax.swing.JLabel();
        namedFileTitleLabel = new javax.swing.JLabel();
        namedFileLabel = new javax.swing.JLabel();
        previewPanel = new javax.swing.JPanel();
        previewScrollPane = new javax.swing.JScrollPane();
        previewArea = new javax.swing.JTextArea();

        setName("zoneTabbedPanel"); // NOI18N

        tabbedPane.setName("namedPanel"); // NOI18N

        detailsPanel.setName("detailsPanel"); // NOI18N

        // Titles, colours and fonts come from the application's resource map for this class.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(ZoneDetailsPanel.class);
        globalOptionsPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("globalOptionsPanel.border.title"))); // NOI18N
        globalOptionsPanel.setName("globalOptionsPanel"); // NOI18N

        globalOptionsScrollPane.setName("jScrollPane1"); // NOI18N

        globalOptionsArea.setBackground(resourceMap.getColor("txtGlobalOptions.background")); // NOI18N
        globalOptionsArea.setColumns(20);
        // Read-only: the area displays options formatted by NamedConfigPersister and takes no
        // edits.
        globalOptionsArea.setEditable(false);
        globalOptionsArea.setFont(resourceMap.getFont("txtGlobalOptions.font")); // NOI18N
        globalOptionsArea.setRows(5);
        globalOptionsArea.setName("txtGlobalOptions"); // NOI18N
        globalOptionsScrollPane.setViewportView(globalOptionsArea);

        GroupLayout globalOptionsPanelLayout = new GroupLayout(globalOptionsPanel);
        globalOptionsPanel.setLayout(globalOptionsPanelLayout);
        globalOptionsPanelLayout.setHorizontalGroup(
            globalOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(globalOptionsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(globalOptionsScrollPane, GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
                .addContainerGap())
        );
        globalOptionsPanelLayout.setVerticalGroup(
            globalOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(globalOptionsScrollPane, GroupLayout.DEFAULT_SIZE, 257, Short.MAX_VALUE)
        );

        mainDetailsPanel.setBorder(BorderFactory.createTitledBorder(resourceMap.getString("mainDetailsPanel.border.title"))); // NOI18N
        mainDetailsPanel.setName("mainDetailsPanel"); // NOI18N

        namedNameTitleLabel.setText(resourceMap.getString("lblNamedNameTitle.text")); // NOI18N
        namedNameTitleLabel.setName("lblNamedNameTitle"); // NOI18N

        // Placeholder texts from the resource map; showDetails overwrites both value labels on
        // every setView.
        namedNameLabel.setText(resourceMap.getString("lblNamedName.text")); // NOI18N
        namedNameLabel.setName("lblNamedName"); // NOI18N

        namedFileTitleLabel.setText(resourceMap.getString("lblNamedFileTitle.text")); // NOI18N
        namedFileTitleLabel.setName("lblNamedFileTitle"); // NOI18N

        namedFileLabel.setText(resourceMap.getString("lblNamedFileName.text")); // NOI18N
        namedFileLabel.setName("lblNamedFileName"); // NOI18N

        GroupLayout mainDetailsPanelLayout = new GroupLayout(mainDetailsPanel);
        mainDetailsPanel.setLayout(mainDetailsPanelLayout);
        mainDetailsPanelLayout.setHorizontalGroup(
            mainDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainDetailsPanelLayout.createSequentialGroup()
                        .addComponent(namedNameTitleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(namedNameLabel, GroupLayout.DEFAULT_SIZE, 579, Short.MAX_VALUE))
                    .addGroup(mainDetailsPanelLayout.createSequentialGroup()
                        .addComponent(namedFileTitleLabel)
                        .addGap(18, 18, 18)
                        .addComponent(namedFileLabel, GroupLayout.DEFAULT_SIZE, 587, Short.MAX_VALUE)))
                .addContainerGap())
        );
        mainDetailsPanelLayout.setVerticalGroup(
            mainDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainDetailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(mainDetailsPanelLayout.createSequentialGroup()
                        .addComponent(namedNameTitleLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(mainDetailsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(namedFileTitleLabel)
                            .addComponent(namedFileLabel)))
                    .addComponent(namedNameLabel))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The details tab stacks the main details panel above the global options panel, and both
        // stretch to the tab's width.
        GroupLayout detailsPanelLayout = new GroupLayout(detailsPanel);
        detailsPanel.setLayout(detailsPanelLayout);
        detailsPanelLayout.setHorizontalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(globalOptionsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(mainDetailsPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        detailsPanelLayout.setVerticalGroup(
            detailsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(detailsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(mainDetailsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(globalOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(137, Short.MAX_VALUE))
        );

        // Details is added first, so it is the tab shown initially.
        tabbedPane.addTab(resourceMap.getString("detailsPanel.TabConstraints.tabTitle"), detailsPanel); // NOI18N

        previewPanel.setName("previewPanel"); // NOI18N

        previewScrollPane.setName("previewScrollPane"); // NOI18N

        previewArea.setBackground(resourceMap.getColor("previewArea.background")); // NOI18N
        previewArea.setColumns(20);
        // The preview is display-only, like the options area.
        previewArea.setEditable(false);
        previewArea.setFont(resourceMap.getFont("previewArea.font")); // NOI18N
        previewArea.setRows(5);
        previewArea.setName("previewArea"); // NOI18N
        previewScrollPane.setViewportView(previewArea);

        GroupLayout previewPanelLayout = new GroupLayout(previewPanel);
        previewPanel.setLayout(previewPanelLayout);
        previewPanelLayout.setHorizontalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
        );
        previewPanelLayout.setVerticalGroup(
            previewPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(previewScrollPane, GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
        );

        // The preview tab's panel carries the name "previewPanel", which is the name the change
        // listener compares against.
        tabbedPane.addTab(resourceMap.getString("previewPanel.TabConstraints.tabTitle"), previewPanel); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 680, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)
                .addContainerGap())
        );
    }

	@Override
	public void setView(View view) {
		// view must not be null, and neither may its Domain, because showDetails reads the
		// domain's storage info straight away. Only the details tab is filled here; the preview
		// keeps its earlier text until the preview tab is selected again.
		super.setView(view);
		namedConfig = view.getDomain();
		showDetails(namedConfig, view);
	}

	private void showDetails(Domain named, View view) {
		// First, the named.conf stuff ...
		String namedName = "named.conf";
		String namedFileName = "<NOT SET>";
		// When storage info is present, a path such as conf/named.conf gives the name named.conf
		// and an absolute path resolved against the current working directory.
		if (named.getStorageInfo() != null) {
			File namedFile = new File(named.getStorageInfo().getPath());
			namedName = namedFile.getName();
			namedFileName = namedFile.getAbsolutePath();
		}
		namedNameLabel.setText(namedName);
		namedFileLabel.setText(namedFileName);

		// Now, the global options ...
		NamedConfigPersister repository = new NamedConfigPersister();

		// Cost-free shortcut case where there are no options at all
		if (view.getOptions().getStatements().isEmpty()) {
			// While hidden, the options area keeps any text from an earlier view; the text is
			// rewritten whenever options exist.
			globalOptionsPanel.setVisible(false);
		}
		else {
			StringBuilder sb = new StringBuilder();
			// The persister formats the view's options into the builder, and the whole text is
			// then set at once.
			repository.appendOptions(sb, view, view.getOptions(), 0);
			globalOptionsArea.setText(sb.toString());
			// The caret is reset to 0 so the area shows its first lines instead of scrolling
			// toward the end.
			globalOptionsArea.setCaretPosition(0);
			globalOptionsPanel.setVisible(true);
		}
	}

	private void addTabChangeListener() {
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
		        // The event source is the tabbedPane this listener is attached to.
		        JTabbedPane pane = (JTabbedPane) e.getSource();
		        // Both tabs hold JPanels, so the cast holds for either selection.
		        JPanel selectedPanel = (JPanel)pane.getSelectedComponent();
		        // Tabs are told apart by component name, and the details tab is named
		        // "detailsPanel". Only a switch to the preview tab rebuilds the text, and it is
		        // rebuilt on every such switch.
		        if (selectedPanel.getName().equals(previewPanel.getName())) {
		        	refreshPreview();
		        }
			}
		});
	}


	private void refreshPreview() {
        // Before the first setView there is no Domain, so the preview stays as it is.
        if (namedConfig != null) {
        	StringBuilder sb = new StringBuilder();
        	NamedConfigPersister repository = new NamedConfigPersister();
        	// A fresh persister is created for each preview, as in showDetails, and writes the
        	// configuration for namedConfig into the builder.
        	repository.appendNamed(sb, namedConfig);
            // Empty output leaves the previous preview text in place.
            if (sb.length() > 0) {
            	previewArea.setText(sb.toString());
            	// Back to the start, so the preview opens at its top rather than its end.
            	previewArea.setCaretPosition(0);
            }
        }
	}

}
