// Stand-in for Minecraft 26.1 (host stub, not the real class): text measured and drawn with a
// system font through java.awt.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public final class Font {
	public final int lineHeight = 9;
	final java.awt.Font awtFont = new java.awt.Font("DejaVu Sans", java.awt.Font.PLAIN, 9);
	private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(awtFont);

	/**
	 * Widths here come from the AWT font, not Minecraft's glyphs.
	 */
	public int width(String text) {
		return metrics.stringWidth(text);
	}

	public String plainSubstrByWidth(String text, int maxWidth) {
		int end = 0;
		while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
		return text.substring(0, end);
	}
}
