/*
 * Holds the editable text of a Named view in three components: a single-line view name field and
 * two scrollable multi-line areas, one for match clients and one for match destinations. The
 * constructor runs initComponents once to build and lay them out, taking label text, tooltips and
 * the name field's starting text from the class's resource bundle. Callers move values in and out
 * with the string setters and getters. They can also get the components themselves through the
 * get...Field and get...Area accessors.
 */
package com.syrinix.dnseditor.panels.named;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

/**
 * Panel for editing a Named view: its name, match clients and match
 * destinations.
 */
public class NamedViewPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * The starting text comes from a bundle key, so it need not be empty.
     */
    private JTextField viewNameField;
    private JLabel matchClientsLabel;
    private JLabel matchDestinationsLabel;
    private JLabel viewNameLabel;
    /**
     * Each text area sits in its own scroll pane, so long lists scroll inside a row that the
     * layout holds at a fixed height of 61.
     */
    private JScrollPane matchClientsScroll;
    private JScrollPane matchDestinationsScroll;
    private JTextArea matchClientsArea;
    private JTextArea matchDestinationsArea;

    /** 
     * Creates a new NamedViewPanel.
     */
    public NamedViewPanel() {
        initComponents();
    }

    /**
     * @param matchDestinations The match destinations to set.
     */
    public void setMatchDestinations(String matchDestinations) {
        this.matchDestinationsArea.setText(matchDestinations);
    }

    /**
     * @return Returns the matchDestinations.
     */
    public String getMatchDestinations() {
        return matchDestinationsArea.getText().trim();
    }

    /**
     * @return Returns the textarea for match destinations
     */
    public JTextArea getMatchDestinationsArea() {
        // Returns the component held in the field, so text typed into it or set through it is what
        // getMatchDestinations reads.
        return matchDestinationsArea;
    }

    /**
     * @param matchClients The match clients to set.
     */
    public void setMatchClients(String matchClients) {
        this.matchClientsArea.setText(matchClients);
    }

    /**
     * @return Returns the matchClients.
     */
    public String getMatchClients() {
        // Trimmed the same way as getMatchDestinations, so an entry made only of whitespace reads
        // as empty.
        return matchClientsArea.getText().trim();
    }

    /**
     * @return Returns the textarea for match clients
     */
    public JTextArea getMatchClientsArea() {
        return matchClientsArea;
    }

    /**
     * @return Returns the view name.
     */
    public String getViewName() {
        // Unlike the two match getters, this returns the name as typed, with any surrounding
        // spaces kept.
        return viewNameField.getText();
    }

    /**
     * @param viewName The name of this view to set
     */
    public void setViewName(String viewName) {
        this.viewNameField.setText(viewName);
    }

    /**
     * @return The textfield for the View Name
     */
    public JTextField getViewNameField() {
        return viewNameField;
    }

    /**
     * Every child is created before any is configured, because the scroll panes need their text
     * areas and the layout needs all the components. The setName values give each component a name
     * that is separate from its displayed text.
     */
    private void initComponents() {
        viewNameLabel = new JLabel();
        viewNameField = new JTextField();
        matchClientsLabel = new JLabel();
        matchClientsScroll = new JScrollPane();
        matchClientsArea = new JTextArea();
        matchDestinationsLabel = new JLabel();
        matchDestinationsScroll = new JScrollPane();
        matchDestinationsArea = new JTextArea();

        setName("pnlNamedViewContentPanel"); // NOI18N

        viewNameLabel.setText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.lblViewName.text")); // NOI18N
        viewNameLabel.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.ViewName.tooltip")); // NOI18N
        viewNameLabel.setName("lblViewName"); // NOI18N

        viewNameField.setText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.ViewName.text")); // NOI18N
        viewNameField.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.ViewName.tooltip")); // NOI18N
        viewNameField.setName("ViewName"); // NOI18N

        matchClientsLabel.setText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.lblMatchClients.text")); // NOI18N
        matchClientsLabel.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.MatchClients.tooltip")); // NOI18N
        matchClientsLabel.setName("lblMatchClients"); // NOI18N

        matchClientsScroll.setName("spMatchClients"); // NOI18N

        // Twenty columns and three rows set the area's preferred size. The layout below still
        // fixes the scroll pane's height at 61.
        matchClientsArea.setColumns(20);
        matchClientsArea.setRows(3);
        matchClientsArea.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.MatchClients.tooltip")); // NOI18N
        matchClientsArea.setName("txtMatchClients"); // NOI18N
        matchClientsScroll.setViewportView(matchClientsArea);

        matchDestinationsLabel.setText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.lblMatchDestinations.text")); // NOI18N
        matchDestinationsLabel.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.MatchDestinations.tooltip")); // NOI18N
        matchDestinationsLabel.setName("lblMatchDestinations"); // NOI18N

        matchDestinationsScroll.setName("spMatchDestinations"); // NOI18N

        matchDestinationsArea.setColumns(20);
        matchDestinationsArea.setRows(3);
        matchDestinationsArea.setToolTipText(NbBundle.getMessage(NamedViewPanel.class, "NamedViewContentPanel.MatchDestinations.tooltip")); // NOI18N
        matchDestinationsArea.setName("txtMatchDestinations"); // NOI18N
        matchDestinationsScroll.setViewportView(matchDestinationsArea);

        // Horizontally, the labels form a left column and the inputs a right column. The gap
        // between the columns can grow to take up extra width. The right column is a non-resizable
        // parallel group whose width comes from the name field's preferred width of 384.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(matchClientsLabel)
                    .addComponent(viewNameLabel)
                    .addComponent(matchDestinationsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                    .addComponent(matchClientsScroll)
                    .addComponent(viewNameField, GroupLayout.DEFAULT_SIZE, 384, Short.MAX_VALUE)
                    .addComponent(matchDestinationsScroll))
                .addContainerGap())
        );
        // Vertically, the rows run name, then clients, then destinations. The name row aligns on
        // the text baseline, the two area rows align their labels with the top of their scroll
        // panes, and the final container gap takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(viewNameLabel)
                    .addComponent(viewNameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(matchClientsScroll, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                    .addComponent(matchClientsLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(matchDestinationsLabel)
                    .addComponent(matchDestinationsScroll, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
