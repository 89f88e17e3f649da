/*
 * Static searches over a Swing tree model for the nodes that show a given zone, view or named
 * configuration. Each search builds a filter and hands it to TreeNodeCollector together with a
 * starting node. The filter first checks the node's type and then compares the object it holds
 * using equals. The returned list holds every match that collectNodes gathers, so callers that
 * want a single node take the first.
 */
package com.syrinix.dnseditor.tree;

import com.syrinix.domain.Domain;
import com.syrinix.domain.View;
import com.syrinix.config.model.ZoneNamedObject;
import com.syrinix.dnseditor.nodes.ContextTreeNode;
import com.syrinix.dnseditor.nodes.NamedTreeNode;
import com.syrinix.dnseditor.nodes.ViewTreeNode;
import com.syrinix.dnseditor.validation.util.NodeFilter;
import com.syrinix.dnseditor.validation.util.TreeNodeCollector;
import com.syrinix.swing.jrtree.ActionTreeNode;

import java.util.List;

import javax.swing.tree.TreeModel;

public class TreeNodeFinder {

    /**
     * 
     * @param model what are we searching in
     * @param startingPoint from where do we start looking
     * @param zno what are we looking for
     * @return the zone tree nodes, loaded or not, holding the given zone
     */
    public static List<ContextTreeNode> findZoneNodes(TreeModel model, ActionTreeNode startingPoint, ZoneNamedObject zno) {

        ZoneNodeFilter filter = new TreeNodeFinder.ZoneNodeFilter(zno);
        // The raw list is handed back as a list of zone nodes, which holds because the filter
        // accepts only ContextTreeNode instances.
        List nodeList = TreeNodeCollector.collectNodes(model, startingPoint, filter);
        
        return nodeList;
        
    }

    /**
     * Matches ContextTreeNode instances whose getConfig equals the wanted zone. Nodes of any other
     * type are rejected without calling equals.
     */
    static class ZoneNodeFilter implements NodeFilter {

        private ZoneNamedObject zone;

        public ZoneNodeFilter(ZoneNamedObject zno) {
            this.zone = zno;
        }

        @Override
        public boolean accept(ActionTreeNode treenode) {
            if (treenode instanceof ContextTreeNode) {
                ContextTreeNode zoneTreeNode = (ContextTreeNode) treenode;
                if (zoneTreeNode.getConfig().equals(zone)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the collector's raw list as a list of view nodes. This holds because ViewNodeFilter
     * accepts only ViewTreeNode instances.
     */
    public static List<ViewTreeNode> findViewNodes(TreeModel model, ActionTreeNode startingPoint, View view) {

        ViewNodeFilter filter = new TreeNodeFinder.ViewNodeFilter(view);
        List nodeList = TreeNodeCollector.collectNodes(model, startingPoint, filter);

        return nodeList;

    }

    static class ViewNodeFilter implements NodeFilter {

        private View view;

        public ViewNodeFilter(View view) {
            this.view = view;
        }

        @Override
        public boolean accept(ActionTreeNode treenode) {

            if (treenode instanceof ViewTreeNode) {

                ViewTreeNode viewTreeNode = (ViewTreeNode) treenode;
                // Matching relies on View.equals, so a node matches any View equal to the one
                // searched for, not only the same instance.
                if (viewTreeNode.getView().equals(view)) {
                    return true;
                }

            }
            return false;

        }
    }

    /**
     * Returns the collector's raw list as named nodes. This holds because NamedNodeFilter accepts
     * only NamedTreeNode instances.
     */
    public static List<NamedTreeNode> findNamedNodes(TreeModel model, ActionTreeNode startingPoint, Domain named) {
        
        NamedNodeFilter filter = new TreeNodeFinder.NamedNodeFilter(named);
        List nodeList = TreeNodeCollector.collectNodes(model, startingPoint, filter);

        return nodeList;
        
    }

    static class NamedNodeFilter implements NodeFilter {

        private Domain named;

        public NamedNodeFilter(Domain named) {
            this.named = named;
        }

        @Override
        public boolean accept(ActionTreeNode treenode) {
            if (treenode instanceof NamedTreeNode) {
                NamedTreeNode namedTreeNode = (NamedTreeNode) treenode;
                // Matching relies on the Domain's equals, compared against the object that each
                // named node holds.
                if (namedTreeNode.getNamed().equals(named)) {
                    return true;
                }
            }
            return false;
        }
    }
}
