// Stand-in for Minecraft 26.1 (host stub, not the real class): paints straight into the stand-in
// framebuffer image, in call order, under a JOML pose stack.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Paints at once into one image on the CPU, unlike the game, which records GUI elements and
 * renders them later.
 */
public class GuiGraphicsExtractor {
	private final BufferedImage image;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final List<String> drawnText = new ArrayList<>();

	public GuiGraphicsExtractor(BufferedImage image) {
		this.image = image;
	}

	/** Stand-in only: the text drawn so far, in order, for the host's text dump. */
	public List<String> drawnText() {
		return drawnText;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	/** Layers are painted in call order here, so a new stratum needs no work. */
	public void nextStratum() {
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		fillGradient(x1, y1, x2, y2, color, color);
	}

	public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
		int left = Math.min(x1, x2), right = Math.max(x1, x2), upper = Math.min(y1, y2), lower = Math.max(y1, y2);
		if (left == right || upper == lower) return;
		Vector2f point = new Vector2f();
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (int corner = 0; corner < 4; corner++) {
			pose.transformPosition(corner % 2 == 0 ? left : right, corner < 2 ? upper : lower, point);
			minX = Math.min(minX, point.x);
			maxX = Math.max(maxX, point.x);
			minY = Math.min(minY, point.y);
			maxY = Math.max(maxY, point.y);
		}
		Matrix3x2f inverse = new Matrix3x2f(pose).invert();
		for (int py = Math.max(0, (int) Math.floor(minY)); py < Math.min(image.getHeight(), Math.ceil(maxY)); py++)
			for (int px = Math.max(0, (int) Math.floor(minX)); px < Math.min(image.getWidth(), Math.ceil(maxX)); px++) {
				inverse.transformPosition(px + 0.5F, py + 0.5F, point);
				if (point.x >= left && point.x < right && point.y >= upper && point.y < lower)
					blend(px, py, lerp(top, bottom, (point.y - upper) / (lower - upper)));
			}
	}

	private static int lerp(int from, int to, float amount) {
		int result = 0;
		for (int shift = 0; shift < 32; shift += 8)
			result |= Math.round((from >>> shift & 255) + ((to >>> shift & 255) - (from >>> shift & 255)) * amount) << shift;
		return result;
	}

	private void blend(int x, int y, int color) {
		float alpha = (color >>> 24) / 255F;
		int under = image.getRGB(x, y), result = 0xff000000;
		for (int shift = 0; shift < 24; shift += 8)
			result |= Math.round((color >>> shift & 255) * alpha + (under >>> shift & 255) * (1 - alpha)) << shift;
		image.setRGB(x, y, result);
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		drawnText.add(text);
		Graphics2D graphics = image.createGraphics();
		graphics.setTransform(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
		graphics.setFont(font.awtFont);
		int baseline = y + graphics.getFontMetrics().getAscent() - 1;
		if (shadow) {
			graphics.setColor(new Color((color & 0xfcfcfc) >> 2 | color & 0xff000000, true));
			graphics.drawString(text, x + 1, baseline + 1);
		}
		graphics.setColor(new Color(color, true));
		graphics.drawString(text, x, baseline);
		graphics.dispose();
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}
}
