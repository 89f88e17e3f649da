/*
 * Keeps a single shared registry of the main window, its split pane and the navigation tree, and
 * swaps the panel on the right of the split pane. setup must run before showPanel, showNavigation
 * or hideNavigation, because all of them reach the split pane it stores. Panels that implement
 * ZoneChangeListener are told through onAdded and onRemoved when they enter or leave the view, and
 * each call receives this registry.
 */
package com.syrinix.dnseditor;

import com.syrinix.dnseditor.panels.ZoneChangeListener;
import com.syrinix.swing.jrtree.DraggableTree;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Central registry of main gui components
 *
 */
public class GuiConfig {
	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object.
	 */
	private static GuiConfig instance = new GuiConfig();

	private JFrame frame;
	private JSplitPane splitPane;

	private JScrollPane navigationForest;
	private DraggableTree navigationTree;

	/**
	 * Panel now on the right if it implements ZoneChangeListener, otherwise null; used to send
	 * onRemoved when a different panel replaces it.
	 */
	private ZoneChangeListener currentPanel;

	private GuiConfig() {
	}

	public static GuiConfig getInstance() {
		return instance;
	}

	public JFrame getFrame() {
		return frame;
	}

	public JScrollPane getNavigationForest() {
		return navigationForest;
	}

	public DraggableTree getNavigationTree() {
		return navigationTree;
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}

	/**
	 * Only stores references; it does not add the components to the split pane. In MainFrameView
	 * this runs from initContexts, before any panel is shown.
	 */
	public void setup(JFrame mainFrame, JSplitPane splitPane, JScrollPane navigationForest, DraggableTree navigationTree) {
		this.frame = mainFrame;
		this.splitPane = splitPane;
		this.navigationForest = navigationForest;
		this.navigationTree = navigationTree;
	}

	public void showPanel(JPanel panelToDisplay) {
		// The old panel hears onRemoved only when a non-null, different panel replaces it. Showing
		// the same panel again skips onRemoved but still calls onAdded below.
		if (panelToDisplay != null && currentPanel != null && currentPanel != panelToDisplay) {
			if (currentPanel != null)
				currentPanel.onRemoved(this);
		}

		if (panelToDisplay instanceof ZoneChangeListener) {
			ZoneChangeListener newPanel = (ZoneChangeListener) panelToDisplay;
			newPanel.onAdded(this);
			currentPanel = newPanel;
		} else {
			// A panel without ZoneChangeListener, or null, leaves no listener to notify on the
			// next switch.
			currentPanel = null;
		}
		// Placed after the callbacks, so onAdded runs before the panel is in the split pane.
		getSplitPane().setRightComponent(panelToDisplay);
	}

	public void showNavigation() {
		splitPane.setLeftComponent(navigationForest);
	}

	public void hideNavigation() {
		// A null left component removes the navigation; showNavigation puts the stored scroll pane
		// back.
		splitPane.setLeftComponent(null);
	}
}
