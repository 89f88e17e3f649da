/*
 * Paints the Metal tree leaf icon with a short text centred over it. Instances are made through
 * createLabeledIcon.
 */
package com.syrinix.swing.jrtree;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

public class LabeledLeafIcon extends MetalIconFactory.TreeLeafIcon {
	private static final long serialVersionUID = 1L;
	protected String text;

	protected LabeledLeafIcon() {
		
	}
	
	/**
	 * Paints the leaf icon with the text centered on it.
	 */
	@Override
	public void paintIcon(Component component, Graphics graphics, int x, int y) {
		super.paintIcon(component, graphics, x, y);
		if (text != null) {
			int offsetX;
			int offsetY;
			FontMetrics fm = graphics.getFontMetrics();
			// Centring example: for an icon 16 wide and text 6 wide, offsetX is (16 - 6) / 2 = 5,
			// so the text starts 5 pixels in from x.
			offsetX = (getIconWidth() - fm.stringWidth(text))/2;
			offsetY = ((getIconHeight() - fm.getHeight())/2) - 2;
			graphics.drawString(text, x + offsetX, y + offsetY + fm.getHeight());
		}
	}
	
	
	public static Icon createLabeledIcon(String text) {
		LabeledLeafIcon icon = new LabeledLeafIcon();
		icon.text = text;
		return icon;
	}
}
