// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.phys;

public abstract class HitResult {
	public enum Type { MISS, BLOCK, ENTITY }

	public abstract Type getType();
}
