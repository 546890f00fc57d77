// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.renderer.special;

public interface SpecialModelRenderer<T> {
}
