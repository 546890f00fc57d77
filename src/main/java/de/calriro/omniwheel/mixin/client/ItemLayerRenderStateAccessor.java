package de.calriro.omniwheel.mixin.client;

import java.util.List;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read access to an item layer's quads, special renderer and local
 * transform. Mojang-package types are used only to declare accessor
 * return types.
 */
@Mixin(ItemStackRenderState.LayerRenderState.class)
public interface ItemLayerRenderStateAccessor {
    /**
     * Field names must match the target class exactly or the mixin fails to apply.
     */
    @Accessor("quads")
    List<BakedQuad> omniwheel$getQuads();

    @Accessor("specialRenderer")
    SpecialModelRenderer<?> omniwheel$getSpecialRenderer();

    /**
     * The matrix is returned as the layer holds it, so changing it alters that layer's transform.
     */
    @Accessor("localTransform")
    Matrix4f omniwheel$getLocalTransform();
}
