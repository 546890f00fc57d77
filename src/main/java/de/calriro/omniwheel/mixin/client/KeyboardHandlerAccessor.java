/*
 * Exposes KeyboardHandler's private key dispatch and debug-key handling as callable methods, plus
 * read and write access to its debug-modifier flag, so events can be fed through the handler
 * directly.
 */
package de.calriro.omniwheel.mixin.client;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Access to {@link KeyboardHandler} internals: the debug-modifier latch
 * and the raw key dispatch.
 */
@Mixin(KeyboardHandler.class)
public interface KeyboardHandlerAccessor {
    /**
     * Runs the handler's own keyPress with the given window handle, action and event.
     */
    @Invoker("keyPress")
    void omniwheel$keyPress(long window, int action, KeyEvent event);

    @Invoker("handleDebugKeys")
    boolean omniwheel$handleDebugKeys(KeyEvent event);

    @Accessor("usedDebugKeyAsModifier")
    boolean omniwheel$getUsedDebugKeyAsModifier();

    /**
     * Shares its field with the getter above, so the flag can be saved and later restored.
     */
    @Accessor("usedDebugKeyAsModifier")
    void omniwheel$setUsedDebugKeyAsModifier(boolean value);
}
