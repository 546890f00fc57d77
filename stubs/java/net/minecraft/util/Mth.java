// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.util;

public final class Mth {
	public static final float HALF_PI = (float) (Math.PI / 2);

	private Mth() {}
}
