package de.calriro.omniwheel.mixin.client;

import de.calriro.omniwheel.client.input.ShortcutInputState;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mirrors every mouse button event into ShortcutInputState before Vanilla handles it.
 */
@Mixin(MouseHandler.class)
public abstract class MouseHandlerMixin {
    /**
     * HEAD runs before Vanilla's handling. Button and action go through as given, and modifiers
     * are not mirrored.
     */
    @Inject(method = "onButton", at = @At("HEAD"))
    private void omniwheel$mirrorButton(long window, int button, int action, int modifiers, CallbackInfo ci) {
        ShortcutInputState.mouse(button, action);
    }
}
