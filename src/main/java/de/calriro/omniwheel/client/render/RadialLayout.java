package de.calriro.omniwheel.client.render;

/**
 * Segment geometry of a radial wheel. Angles are in radians from the +x axis and grow clockwise on
 * screen, since y points down; slot 0 is centred straight up and later slots follow clockwise.
 */
public final class RadialLayout {
	private RadialLayout() {}

	public static double segmentMidAngle(int slot, int count) {
		// With four slots, slot 0 is at -π/2 (up) and slot 1 at 0 (right); max(1, count) avoids
		// dividing by zero.
		return -Math.PI / 2 + Math.TAU * slot / Math.max(1, count);
	}

	public static double segmentStartAngle(int slot, int count) {
		return segmentMidAngle(slot, count) - Math.PI / Math.max(1, count);
	}

	public static double segmentEndAngle(int slot, int count) {
		return segmentMidAngle(slot, count) + Math.PI / Math.max(1, count);
	}

	/**
	 * Picks by direction alone: any point outside the dead zone selects the segment whose angular
	 * range holds it, however far out it lies. Inside the dead zone, or with no segments, -1.
	 */
	public static int pickDirectionalSegment(float x, float y, float centerX, float centerY, float deadZone, int count) {
		double dx = x - centerX, dy = y - centerY;
		if (count <= 0 || Math.hypot(dx, dy) < deadZone) return -1;
		// Measured from the start of slot 0, so each slot covers one equal step.
		double fromStart = Math.atan2(dy, dx) - segmentStartAngle(0, count);
		fromStart = (fromStart % Math.TAU + Math.TAU) % Math.TAU;
		// min guards the upper edge, where rounding could give count.
		return Math.min(count - 1, (int) (fromStart / (Math.TAU / count)));
	}
}
