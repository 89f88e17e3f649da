/*
 * Keeps the Swing navigation tree in step with one named configuration. addNamed builds a DNS root
 * holding a named node and registers this manager as that configuration's listener. The visitor
 * callbacks then add or remove view and zone nodes below the current named node. Zone additions
 * find the matching view node through TreeNodeFinder and run a ZoneNodeCreator on the event
 * dispatch thread, which picks a forward, reverse or unloadable zone node and its detail panel.
 * The panel fields come from setters and are read when each node is built, so a node gets whatever
 * panel is set at that moment.
 */
package com.syrinix.dnseditor.tree;

import com.syrinix.Zone;
import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.config.visitor.ObjectVisitor;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.GuiConfig;
import com.syrinix.dnseditor.ZnoContext;
import com.syrinix.dnseditor.nodes.ConfigurableTreeNode;
import com.syrinix.dnseditor.nodes.ContextTreeNode;
import com.syrinix.dnseditor.nodes.ForwardLookupZonesNode;
import com.syrinix.dnseditor.nodes.ZoneNode;
import com.syrinix.dnseditor.nodes.NamedTreeNode;
import com.syrinix.dnseditor.nodes.ReverseLookupGroupNode;
import com.syrinix.dnseditor.nodes.ReverseZoneTreeNode;
import com.syrinix.dnseditor.nodes.RootTreeNode;
import com.syrinix.dnseditor.nodes.ZoneListNode;
import com.syrinix.dnseditor.nodes.ViewTreeNode;
import com.syrinix.dnseditor.nodes.ZoneTreeNode;
import com.syrinix.swing.jrtree.DraggableTree;
import com.syrinix.swing.jrtree.ActionTreeNode;

import java.awt.EventQueue;
import java.util.List;

import javax.swing.ActionMap;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class DnsTreeManager implements ObjectVisitor {

    /**
     * The named node of the tree now shown. It is null until addNamed or setNamedNode runs, and it
     * is the starting point for every view and zone search made by the event callbacks and by
     * refreshViewNode.
     */
    private NamedTreeNode namedNode;
    
    private GuiConfig guiConfig;
    
    /**
     * Detail panels handed to the node factories: forward zones, reverse zones, the root zone,
     * zones whose data did not parse, the named node and the DNS root.
     */
    private JPanel forwardZonePanel;
    private JPanel reverseZonePanel;
    private JPanel rootHintsPanel;
    private JPanel cannotLoadZonePanel;
    private JPanel namedPanel;
    private JPanel rootPanel;
    /**
     * Passed on to the root and named node factories.
     */
    private ActionMap actionMap;
    
    /**
     * Set by create and stays null until create is first called, so getInstance returns null
     * before then.
     */
    private static DnsTreeManager instance = null;
    
    /**
     * Each call makes a new manager and replaces the stored one, so getInstance returns the one
     * made most recently. Managers from earlier calls are not detached or disposed here.
     */
    public static synchronized DnsTreeManager create(GuiConfig guiConfig, ActionMap actionMap) {
        instance = new DnsTreeManager(guiConfig, actionMap);
        return instance;
    }

    public static synchronized DnsTreeManager getInstance() {
        return instance;
    }

    private DnsTreeManager(GuiConfig guiConfig, ActionMap actionMap) {
        this.guiConfig = guiConfig;
        this.actionMap = actionMap;
    }

    /**
     * Carries one zone and its view node so that building the zone node can be queued on the event
     * dispatch thread from visitZoneChanged.
     */
    class ZoneNodeCreator implements Runnable {

        private ZoneNamedObject zone;
        private ViewTreeNode viewNode;

        public ZoneNodeCreator(ZoneNamedObject zno, ViewTreeNode viewNode) {
            this.zone = zno;
            this.viewNode = viewNode;
        }

        @Override
        public void run() {
            addZoneNode(viewNode, zone);
        }

        /**
         * Picks the node kind from the zone's repository info. A parsed forward zone goes under
         * the view's forward lookup group, a parsed reverse zone goes under its reverse lookup
         * group, and an unparsed zone goes straight under the view node. When getRepositoryInfo
         * returns null, no node is added at all.
         */
        private void addZoneNode(ViewTreeNode viewTreeNode, ZoneNamedObject zno) {

            if (null!=zno.getRepositoryInfo()) {
                
                boolean zoneIsParsed = zno.getRepositoryInfo().isValid();
                if (zoneIsParsed) {
                    
                    Zone zone = zno.getRepositoryInfo().getZone();
                    if (zone.isForward()) {
                        // ** FORWARD ZONE **
                        addForwardZoneNode(viewTreeNode, zno, zone);
                    }  else  {
                        // ** REVERSE ZONE **
                        addReverseZoneNode(viewTreeNode, zno, zone);
                    }
                }    else  {
                    // ** Zone that could not be parsed **
                    addPlainZoneNode(viewTreeNode, zno);
                }
            }
            
        }

        /**
         * Unparsed zones hang directly under the view node and use the cannot-load panel. The view
         * node is expanded so the new child is visible.
         */
        private void addPlainZoneNode(ViewTreeNode viewTreeNode, ZoneNamedObject zno) {

            ZnoContext context = new ZnoContext(viewTreeNode.getView(), zno);
            ZoneListNode newTreeNode =
                    ZoneListNode.create(context, guiConfig, cannotLoadZonePanel);
            viewTreeNode.addChildNode(newTreeNode);
            viewTreeNode.expandNode();
            
        }

        /**
         * Every reverse zone node shares the one reverse panel. The reverse lookup group is
         * expanded after each addition.
         */
        private void addReverseZoneNode(ViewTreeNode viewTreeNode, ZoneNamedObject zno, Zone zone) {

            ZnoContext znoContext = new ZnoContext(viewTreeNode.getView(), zno);
            ReverseZoneTreeNode zoneNode = ReverseZoneTreeNode.create(znoContext, guiConfig, reverseZonePanel);

            ReverseLookupGroupNode reverseLookupNode = viewTreeNode.getReverseLookupNode();
            reverseLookupNode.addChildNode(zoneNode);
            reverseLookupNode.expandNode();

        }

        private void addForwardZoneNode(ViewTreeNode viewTreeNode, ZoneNamedObject zno, Zone zone) {

            ZnoContext znoContext = new ZnoContext(viewTreeNode.getView(), zno);

            // The root zone follows the forward zone path but shows the root hints panel instead
            // of the forward zone panel.
            JPanel panelChoice = null;
            if (zone.isRootZone()) {
                panelChoice = rootHintsPanel;
            }   else  {
                panelChoice = forwardZonePanel;
            }
            
            ZoneTreeNode zoneNode =
                    ZoneNode.create(znoContext, guiConfig, panelChoice);

            ForwardLookupZonesNode forwardZonesNode = viewTreeNode.getForwardZoneNode();
            forwardZonesNode.addChildNode(zoneNode);
            forwardZonesNode.expandNode();

        }
    }

    /**
     * Searches from the model's root for nodes holding this named configuration and selects the
     * first one found. When nothing matches, the selection is left unchanged.
     */
    public void selectNamedNode(Domain named) {

        List<NamedTreeNode> findNodesInTree =
                TreeNodeFinder.findNamedNodes(getTreeModel(), (ActionTreeNode) getTreeModel().getRoot(), named);
        if (findNodesInTree.size()>0) {
            selectNode(findNodesInTree.get(0));
        }

    }

    /**
     * Same search-and-select as selectNamedNode, but matches view nodes. The first match found is
     * selected.
     */
    public void selectViewNode(View view) {

        List<ViewTreeNode> findNodesInTree = TreeNodeFinder.findViewNodes(getTreeModel(), (ActionTreeNode) getTreeModel().getRoot(), view);
        if (findNodesInTree.size()>0) {
            selectNode(findNodesInTree.get(0));
        }

    }

    /**
     * Shows the view's current name on its nodes, after a rename.
     */
    public void refreshViewNode(View view) {
        // The search starts at the current named node. nodeChanged makes the model redraw each
        // renamed node without rebuilding its children.
        for (ViewTreeNode node : TreeNodeFinder.findViewNodes(getTreeModel(), getNamedNode(), view)) {
            node.setDisplayString(view.getName());
            getTreeModel().nodeChanged(node);
        }
    }

    /**
     * Selects the first zone node holding this zone, searching from the model's root. Nothing
     * changes when none is found.
     */
    public void selectZoneNode(ZoneNamedObject zno) {

        List<ContextTreeNode> findNodesInTree =
                TreeNodeFinder.findZoneNodes(getTreeModel(), (ActionTreeNode) getTreeModel().getRoot(), zno);
        if (findNodesInTree.size()>0) {
            selectNode(findNodesInTree.get(0));
        }

    }

    public void clearSelection() {
        getTree().clearSelection();
    }

    /**
     * getPath yields the nodes from the root down to this node, which is the path form that JTree
     * selection takes. The node must already be in the installed tree.
     */
    private void selectNode(ActionTreeNode selectedNode) {
        TreeNode[] path = selectedNode.getPath();
        TreePath tp = new TreePath(path);
        getTree().setSelectionPath(tp);
    }

    /**
     * Reloads the named configuration of the current named node.
     */
    public void refreshZones() {
        // Requires that addNamed has run, since the current named node is null until then.
        getNamedNode().getNamed().reload();
    }

    /**
     * Builds a new tree with a DNS root holding a node for the given named
     * configuration, installs it in the navigation tree and selects the root.
     * @param named the named configuration to show
     * @return the node created for the named configuration
     */
    public NamedTreeNode addNamed(Domain named) {

        // Every call builds a fresh root, so a previously shown named configuration is dropped
        // from the tree, and no longer sends its events here.
        RootTreeNode root = RootTreeNode.create("DNS", getGuiConfig(), rootPanel, getActionMap());
        // Skipped on the first call, because there is no earlier named node to detach.
        if (getNamedNode() != null) {
            getNamedNode().getNamed().getListeners().remove(this);
        }

        // Registering before the nodes exist lets later view and zone events reach this manager,
        // and each event searches below the current named node.
        named.addListener(this);
        NamedTreeNode namedNode = createNamedNode(getGuiConfig(), named, root, getActionMap());
        // Stored so that later callbacks and refreshZones work on this named configuration.
        setNamedNode(namedNode);
        getTree().setRootNode(root);

        // The new root starts out selected.
        selectNode(root);

        return namedNode;
        
    }

    /**
     * Builds the named node with the named panel and hangs it under the given root.
     */
    private NamedTreeNode createNamedNode(
            GuiConfig guiConfig,
            Domain named, ConfigurableTreeNode root, ActionMap actionMap) {

        NamedTreeNode namedNode =
                NamedTreeNode.create(named, guiConfig, namedPanel,actionMap);

        root.addChildNode(namedNode);

        return namedNode;

    }

    private ViewTreeNode createViewNode(
            GuiConfig guiConfig,
            View view, ConfigurableTreeNode namedNode) {

        // View nodes get no detail panel of their own, so the factory is given null.
        ViewTreeNode viewTreeNode = ViewTreeNode.create(view, guiConfig, null);

        namedNode.addChildNode(viewTreeNode);

        return viewTreeNode;

    }


    /**
     * Left empty on purpose: only visitZoneChanged adds zone nodes.
     */
    @Override
    public void visitZone(View view, ZoneNamedObject zno) {
    }

    @Override
    public void visitZoneChanged(final View view, final ZoneNamedObject zno) {

        DefaultTreeModel treeModel = guiConfig.getNavigationTree().getModel();
        
        ViewTreeNode selectedViewTreeNode = null;
        
        // The search starts at the current named node, so views belonging to another named
        // configuration are never matched.
        List<ViewTreeNode> findViewNodesInTree =
                TreeNodeFinder.findViewNodes(treeModel, getNamedNode(), view);
        // When several view nodes match, the first one found receives the zone.
        if (findViewNodesInTree.size()>=1) {

            selectedViewTreeNode = findViewNodesInTree.get(0);

        }    else  {

            System.out.println("Unable to find ViewNode for addZoneEvent.  This is UNEXPECTED!  " +
                    "- View is '"+view+"'  Zone is '"+zno+"'");
            // Without a view node there is nowhere to add the zone node.
            return;

        }

        // tree changes must happen on the event dispatch thread
        ZoneNodeCreator zoneNodeCreator = new ZoneNodeCreator(zno, selectedViewTreeNode);
        // On the event dispatch thread the node is built at once. On any other thread it is queued
        // and built only after this method returns.
        if (EventQueue.isDispatchThread()) {

            zoneNodeCreator.run();

        }    else  {

            SwingUtilities.invokeLater(zoneNodeCreator);

        }
        
    }

    @Override
    public void visitZoneRemoved(final ZoneNamedObject zno) {
        
        // Every matching zone node below the current named node is removed.
        List<ContextTreeNode> nodeList =
                TreeNodeFinder.findZoneNodes(getTreeModel(), getNamedNode(), zno);

        removeNodes(getTreeModel(), nodeList);
        
    }

    @Override
    public void visitAdded(View view) {
        
        List<ViewTreeNode> findViewNodesInTree =
                TreeNodeFinder.findViewNodes(getTreeModel(), getNamedNode(), view);
        // A view that is already shown is only reported, so the same view never appears twice
        // below one named node.
        if (findViewNodesInTree.size()>=1) {

            System.out.println("Unable to add view,  because it already exists -  Not expected!");

        }    else  {

            // New view nodes go directly under the current named node and are expanded at once.
            ViewTreeNode newViewNode = createViewNode(guiConfig, view, getNamedNode());
            newViewNode.expandNode();
            
        }
        
    }

    @Override
    public void visitRemoved(View view) {
        
        List<ViewTreeNode> nodeList =
                TreeNodeFinder.findViewNodes(getTreeModel(), getNamedNode(), view);
        
        removeNodes(getTreeModel(), nodeList);
        
    }

    /**
     * Nodes already detached from a parent are skipped. After each removal that parent is reloaded
     * so the tree redraws its subtree, which means two nodes with the same parent cause two
     * reloads.
     */
    private void removeNodes(DefaultTreeModel treeModel, List<? extends ActionTreeNode> nodeList) {
        for (ActionTreeNode node : nodeList) {
            ActionTreeNode parentNode = (ActionTreeNode) node.getParent();
            if (null!=parentNode) {
                parentNode.remove(node);
                treeModel.reload(parentNode);
            }
        }
    }

    public void setForwardZonePanel(JPanel forwardZoneTabbedPanel) {
        this.forwardZonePanel = forwardZoneTabbedPanel;
    }
    
    public void setReverseZonePanel(JPanel reverseZoneTabbedPanel) {
        this.reverseZonePanel = reverseZoneTabbedPanel;
    }
    
    public void setRootHintsPanel(JPanel rootHintsTabbedPanel) {
        this.rootHintsPanel = rootHintsTabbedPanel;
    }



    public void setCannotLoadZonePanel(JPanel cannotLoadZonePanel) {
        this.cannotLoadZonePanel = cannotLoadZonePanel;
    }

    public void setNamedPanel(JPanel namedPanel) {
        this.namedPanel = namedPanel;
    }

    public void setRootPanel(JPanel rootPanel) {
        this.rootPanel = rootPanel;
    }

    public void setNamedNode(NamedTreeNode node) {
        this.namedNode = node;
    }

    public NamedTreeNode getNamedNode() {
        return namedNode;
    }

    public GuiConfig getGuiConfig() {
        return guiConfig;
    }

    /**
     * The tree and its model are fetched from GuiConfig on every call rather than cached here, so
     * a tree replaced in GuiConfig is picked up.
     */
    public DraggableTree getTree() {
        return guiConfig.getNavigationTree();
    }

    public DefaultTreeModel getTreeModel() {
        return guiConfig.getNavigationTree().getModel();
    }

    public ActionMap getActionMap() {
        return actionMap;
    }


}
