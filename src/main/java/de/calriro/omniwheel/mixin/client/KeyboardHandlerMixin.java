package de.calriro.omniwheel.mixin.client;

import de.calriro.omniwheel.client.input.ShortcutInputState;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mirrors every key event into ShortcutInputState before Vanilla handles it, so the state stays
 * right while a screen is open.
 */
@Mixin(KeyboardHandler.class)
public abstract class KeyboardHandlerMixin {
    /**
     * HEAD runs before Vanilla's handling, so the mirror sees presses, repeats and releases even
     * when an open screen takes the event.
     */
    @Inject(method = "keyPress", at = @At("HEAD"))
    private void omniwheel$mirrorKey(long window, int action, KeyEvent event, CallbackInfo ci) {
        ShortcutInputState.keyboard(event.key(), event.scancode(), action);
    }
}
