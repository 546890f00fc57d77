/*
 * Draws a wheel from animation state the caller works out. For each slot, it takes the segment's
 * angles from RadialLayout plus that slot's animated offset, and blends a fill colour from the
 * entry colour by hover amount, disabled state and drop highlight. It then fills the segment and a
 * rim with GeometryRenderer and stacks the glyph, label and shortcut at the ring's middle radius.
 * The amounts, offsets and enabled arrays are read by slot index, so each must be at least as long
 * as the entry list.
 */
package de.calriro.omniwheel.client.render;

import de.calriro.omniwheel.common.OmniWheelText;
import de.calriro.omniwheel.common.wheel.WheelEntry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Draws a wheel's segments with their icons, labels and shortcuts around a centre.
 */
public final class RadialWheelRenderer {
	private RadialWheelRenderer() {}

	/**
	 * amounts are the eased hover amounts, offsets the animated angle offsets per slot. The gap
	 * slot is left empty, dropHighlight (or -1) is tinted as a valid or refused drop target, and
	 * entries that are not enabled are dimmed.
	 */
	public static void render(GuiGraphicsExtractor graphics, Minecraft minecraft, List<WheelEntry> entries, float[] amounts,
			float centerX, float centerY, float innerRadius, float outerRadius, int gap, double[] offsets, int dropHighlight,
			boolean validDrop, boolean[] enabled) {
		int count = entries.size();
		if (count == 0) {
			// With no entries, a single dim full ring stands in for the wheel.
			GeometryRenderer.fillRingSegment(graphics, centerX, centerY, innerRadius, outerRadius, 0, Math.TAU, 0x60202933);
			return;
		}
		// Trims 0.02 radians from each side so neighbouring segments show a gap; with four entries
		// each span of about 1.571 is drawn as 1.531. A lone entry keeps its full turn, so the
		// ring closes.
		double padding = count == 1 ? 0 : 0.02;
		for (int slot = 0; slot < count; slot++) {
			// The gap slot gets neither fill nor text.
			if (slot == gap) continue;
			WheelEntry entry = entries.get(slot);
			double start = RadialLayout.segmentStartAngle(slot, count) + offsets[slot] + padding;
			double end = RadialLayout.segmentEndAngle(slot, count) + offsets[slot] - padding;
			float amount = amounts[slot];
			// Mixes a dark base toward the entry colour at alpha 0xd8: 35% at rest, up to 80% when
			// fully hovered (amount 0.5 gives 0.575).
			int fill = RadialAnimation.blendColor(0xd8202933, 0xd8000000 | entry.color() & 0xffffff, 0.35F + 0.45F * amount);
			if (!enabled[slot]) fill = RadialAnimation.blendColor(fill, 0x80202933, 0.7F);
			// The drop tint is applied last, half way to blue for a valid drop or orange for a
			// refused one, so it shows even on a disabled slot.
			if (slot == dropHighlight) fill = RadialAnimation.blendColor(fill, validDrop ? 0xff8ee1ff : 0xffffc46a, 0.5F);
			// A hovered segment grows outward by up to 5 pixels, and its 1-pixel rim moves with
			// it.
			float outer = outerRadius + 5F * amount;
			GeometryRenderer.fillRingSegment(graphics, centerX, centerY, innerRadius + 2F, outer, start, end, fill);
			GeometryRenderer.fillRingSegment(graphics, centerX, centerY, outer - 1F, outer, start, end,
					RadialAnimation.blendColor(0xff526575, 0xff8ee1ff, amount));
			List<String> lines = new ArrayList<>();
			// Lines stack as glyph, label, shortcut; a blank glyph or shortcut adds no line, and
			// the label is cut to 66 pixels.
			if (entry.showIcon() && entry.glyph() != null && !entry.glyph().isBlank()) lines.add(entry.glyph());
			if (entry.showLabel()) lines.add(fit(minecraft, OmniWheelText.resolve(entry.label()), 66));
			if (entry.showShortcut() && entry.shortcut() != null && !entry.shortcut().isBlank()) lines.add("[" + entry.shortcut() + "]");
			double mid = RadialLayout.segmentMidAngle(slot, count) + offsets[slot];
			float radius = (innerRadius + outerRadius) / 2F;
			int x = Math.round(centerX + (float) Math.cos(mid) * radius);
			// Raised 5 pixels per line, so the block of lines spaced 10 apart is centred on the
			// mid-radius point; with three lines the text starts 15 above it.
			int y = Math.round(centerY + (float) Math.sin(mid) * radius) - lines.size() * 5;
			int textColor = !enabled[slot] ? 0xff6b7885 : RadialAnimation.blendColor(0xffd7e0e8, 0xffffffff, amount);
			for (String line : lines) {
				graphics.centeredText(minecraft.font, line, x, y, textColor);
				y += 10;
			}
		}
	}

	/**
	 * Text that fits is returned unchanged. Otherwise it is cut to leave room for "...", with the
	 * width clamped at zero when even the ellipsis is wider than the limit, and then "..." is
	 * appended.
	 */
	public static String fit(Minecraft minecraft, String text, int width) {
		return minecraft.font.width(text) <= width ? text
				: minecraft.font.plainSubstrByWidth(text, Math.max(0, width - minecraft.font.width("..."))) + "...";
	}
}
