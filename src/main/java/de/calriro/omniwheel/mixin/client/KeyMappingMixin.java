package de.calriro.omniwheel.mixin.client;

import com.mojang.blaze3d.platform.InputConstants;

import de.calriro.omniwheel.client.input.SyntheticKeybindInput;

import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Each injection runs at HEAD and changes the result only when synthetic input is current;
 * otherwise the Vanilla body runs unchanged.
 */
@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {

    /**
     * Matching hook: while synthetic input is active, its answer
     * replaces real key matching; a null answer falls through to Vanilla.
     */
    @Inject(method = "matches(Lnet/minecraft/client/input/KeyEvent;)Z", at = @At("HEAD"), cancellable = true)
    private void omniwheel$matchesSyntheticInput(KeyEvent event, CallbackInfoReturnable<Boolean> cir) {
        SyntheticKeybindInput input = SyntheticKeybindInput.current();
        if (input != null) {
            // The cast through Object is needed because the mixin class is not a KeyMapping at
            // compile time but is merged into one at runtime.
            Boolean matches = input.matches((KeyMapping) (Object) this, event);
            // A null answer means no opinion, so the Vanilla matching logic still runs.
            if (matches != null) {
                cir.setReturnValue(matches);
            }
        }
    }

    /** Pressed-state hook: synthetic input may override the down state. */
    @Inject(method = "isDown", at = @At("HEAD"), cancellable = true)
    private void omniwheel$syntheticDebugModifier(CallbackInfoReturnable<Boolean> cir) {
        SyntheticKeybindInput input = SyntheticKeybindInput.current();
        if (input != null) {
            Boolean down = input.isDown((KeyMapping) (Object) this);
            // Null leaves the real down state in place; only a non-null answer is returned.
            if (down != null) {
                cir.setReturnValue(down);
            }
        }
    }

    /**
     * State routing: real input (no synthetic input active) passes
     * straight to Vanilla; a routed synthetic key consumes the call and
     * reaches only its target binding.
     */
    @Inject(method = "forAllKeyMappings", at = @At("HEAD"), cancellable = true)
    private static void omniwheel$routeSyntheticInput(InputConstants.Key key,
            Consumer<KeyMapping> consumer, CallbackInfo ci) {
        SyntheticKeybindInput input = SyntheticKeybindInput.current();
        // Keys that the synthetic input does not route still reach every binding through Vanilla.
        if (input != null && input.routes(key)) {
            consumer.accept(input.target());
            // Cancelling keeps the key from also reaching the other bindings that share it.
            ci.cancel();
        }
    }
}
