package de.calriro.omniwheel.client.render;

import java.util.Arrays;
import java.util.List;

/**
 * Eased hover amounts for a wheel's segments and centre, and the zoom with which a view opens.
 * A new view key (another wheel or page) starts again from rest.
 */
public final class RadialAnimation {
	private static final long OPENING_NANOS = 180_000_000L;
	private String view;
	private long lastFrame;
	private long openedAt;
	private float[] selection = new float[0];
	private float center;

	public void update(long now, String view, List<String> entryIds, int hovered, boolean centerHovered) {
		// The first call always resets, since no view is stored yet.
		if (!view.equals(this.view)) {
			this.view = view;
			openedAt = now;
			lastFrame = now;
			selection = new float[0];
			center = 0F;
		}
		// Keeps the existing amounts; new slots start at 0 and extra ones are dropped.
		selection = Arrays.copyOf(selection, entryIds.size());
		// Frame-rate independent easing; a stalled frame counts as at most 0.1 s.
		float blend = (float) (1 - Math.exp(-16 * Math.min(0.1, Math.max(0, now - lastFrame) / 1e9)));
		// At a 16 ms frame blend is about 0.23; a stall capped at 0.1 s gives about 0.80.
		lastFrame = now;
		for (int index = 0; index < selection.length; index++)
			selection[index] += ((index == hovered ? 1F : 0F) - selection[index]) * blend;
		center += ((centerHovered ? 1F : 0F) - center) * blend;
	}

	public float selection(int index) {
		// Out-of-range indexes, including -1 for no hover, read as 0.
		return index >= 0 && index < selection.length ? selection[index] : 0F;
	}

	public float centerSelection() {
		return center;
	}

	/** Grows from 0.85 to 1 with a cubic ease-out while the view opens. */
	public float viewScale(long now) {
		float progress = Math.clamp((now - openedAt) / (float) OPENING_NANOS, 0F, 1F);
		// Halfway through, progress 0.5 gives 1 - 0.125 = 0.875, so the scale is about 0.98.
		return 0.85F + 0.15F * (1 - (1 - progress) * (1 - progress) * (1 - progress));
	}

	/** Mixes each ARGB channel from one colour to the other; amount 0 gives from, 1 gives to. */
	public static int blendColor(int from, int to, float amount) {
		float clamped = Math.clamp(amount, 0F, 1F);
		int result = 0;
		// Alpha is mixed too; >>> keeps the sign bit out of the top channel. E.g. 0x00 to 0xff at
		// 0.5 rounds 127.5 to 128.
		for (int shift = 0; shift < 32; shift += 8)
			result |= Math.round((from >>> shift & 255) + ((to >>> shift & 255) - (from >>> shift & 255)) * clamped) << shift;
		return result;
	}
}
