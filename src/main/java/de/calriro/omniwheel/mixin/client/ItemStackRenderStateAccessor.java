package de.calriro.omniwheel.mixin.client;

import net.minecraft.client.renderer.item.ItemStackRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Read access to an {@link ItemStackRenderState}'s layer data, so
 * layers can be enumerated without invoking the renderer.
 * Mojang-package types are used only to declare accessor return types.
 */
@Mixin(ItemStackRenderState.class)
public interface ItemStackRenderStateAccessor {
    /**
     * Only the first activeLayerCount entries of the layers array are live; later slots may hold
     * data from an earlier use.
     */
    @Accessor("activeLayerCount")
    int omniwheel$getActiveLayerCount();

    /**
     * Returns the internal array itself, so writes to it change the render state.
     */
    @Accessor("layers")
    ItemStackRenderState.LayerRenderState[] omniwheel$getLayers();
}
