/*
 * Mixin invokers that call Minecraft's private attack, use-item and pick-block methods on a client
 * instance cast to this interface.
 */
package de.calriro.omniwheel.mixin.client;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    @Invoker("startAttack")
    boolean omniwheel$startAttack();

    @Invoker("startUseItem")
    void omniwheel$startUseItem();

    @Invoker("pickBlock")
    void omniwheel$pickBlock();
}
