// Stand-in for Minecraft 26.1 (host stub, not the real class).
// Only the fields that the mod's accessors reach.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.joml.Matrix4f;

public class ItemStackRenderState {
	private int activeLayerCount;
	private LayerRenderState[] layers = {new LayerRenderState()};

	public static class LayerRenderState {
		private final List<BakedQuad> quads = new ArrayList<>();
		private SpecialModelRenderer<?> specialRenderer;
		private final Matrix4f localTransform = new Matrix4f();
	}
}
