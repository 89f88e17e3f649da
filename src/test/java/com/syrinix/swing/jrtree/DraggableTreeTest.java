/*
 * Builds a two-row tree whose zone node customizes its own rendering and carries an action. It
 * then checks the tooltip and icon the renderer takes from that node, that selecting the node runs
 * the action, and that exporting the selection yields a transferable holding the selected path. It
 * ends by firing a popup trigger below the rows.
 */
package com.syrinix.swing.jrtree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class DraggableTreeTest {

    @Test
    void nodesRenderThemselvesAndDragTheirPaths() throws Exception {
        Icon icon = UIManager.getIcon("Tree.leafIcon");
        List<Object> selected = new ArrayList<>();
        ActionTreeNode root = new ActionTreeNode("DNS");
        ActionTreeNode zone = new ActionTreeNode(selected::add, "example.com") {
            @Override
            public void customizeRenderer(TreeRenderer render) {
                render.setIcon(icon);
                render.setToolTipText("Zone example.com");
            }
        };
        root.add(zone);
        DraggableTree tree = new DraggableTree(root);
        tree.setSize(300, 200);

        // Row 0 is the root and row 1 the zone; the event point sits one pixel inside the zone
        // row, so the tree finds that node for the tooltip.
        Rectangle row = tree.getRowBounds(1);
        assertEquals("Zone example.com", tree.getToolTipText(
                new MouseEvent(tree, MouseEvent.MOUSE_MOVED, 0, 0, row.x + 1, row.y + 1, 0, false)));
        TreeRenderer renderer = (TreeRenderer) tree.getCellRenderer();
        assertSame(icon, renderer.getIcon());
        // The tree hands back one renderer for every cell, so rendering the root after the zone
        // must clear the zone's tooltip.
        renderer.getTreeCellRendererComponent(tree, root, false, true, false, 0, false);
        assertNull(renderer.getToolTipText());

        tree.setSelectionRow(1);
        // Selection alone, with no click, ran the zone's consumer, and the consumer received
        // example.com.
        assertEquals(List.of("example.com"), selected);
        // A private clipboard lets the export run without touching the system clipboard.
        Clipboard clipboard = new Clipboard("drag");
        tree.getTransferHandler().exportToClipboard(tree, clipboard, TransferHandler.MOVE);
        DraggableTreeTransferable dragged = (DraggableTreeTransferable) clipboard.getContents(null)
                .getTransferData(DraggableTreeTransferable.PATHS_FLAVOR);
        assertEquals(1, dragged.getPaths().size());
        assertSame(zone, dragged.getPaths().get(0).getLastPathComponent());
        assertThrows(UnsupportedFlavorException.class, () -> dragged.getTransferData(DataFlavor.stringFlavor));

        // The popup trigger below the rows opens nothing.
        PopupMouseAdapter popup = new PopupMouseAdapter(tree);
        // y 190 lies below both rows of the 200-pixel-high tree. The popup flag is set on both
        // press and release because platforms report the trigger on either, and the test passes as
        // long as neither call throws.
        popup.mousePressed(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 190, 1, true, MouseEvent.BUTTON3));
        popup.mouseReleased(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 190, 1, true, MouseEvent.BUTTON3));
    }
}
