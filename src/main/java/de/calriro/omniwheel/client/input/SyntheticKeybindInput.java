/*
 * Sends a key event for one chosen KeyMapping through the game keyboard handler's key-press
 * method. During that call a thread-local marks the event as synthetic, so hooks elsewhere can
 * look it up through current() and ask matches, isDown or routes. dispatch saves the previous
 * current input and the handler's used-debug-key-as-modifier flag, installs the new input, and
 * makes the call. It then restores both in a finally block, so nested or failing dispatches leave
 * the earlier state in place.
 */
package de.calriro.omniwheel.client.input;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.InputConstants.Key;

import de.calriro.omniwheel.mixin.client.KeyboardHandlerAccessor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Carries one synthesised key event through the normal keyboard dispatch path.
 */
public final class SyntheticKeybindInput {
	private static final ThreadLocal<SyntheticKeybindInput> CURRENT = new ThreadLocal<>();

	private final KeyMapping target;
	private final KeyMapping debugModifier;
	private final KeyMapping debugOverlay;
	private final boolean overlaySharesModifier;
	private final boolean needsDebugModifier;
	/**
	 * matches compares against this exact instance by identity, so only this event object is
	 * recognised as synthetic.
	 */
	private final KeyEvent event = new KeyEvent(GLFW.GLFW_KEY_UNKNOWN, -1, 0);
	private final Key key = InputConstants.getKey(event);

	private SyntheticKeybindInput(Minecraft minecraft, KeyMapping target) {
		this.target = target;
		debugModifier = minecraft.options.keyDebugModifier;
		debugOverlay = minecraft.options.keyDebugOverlay;
		// True when the debug overlay and debug modifier mappings are currently bound to the same
		// key.
		overlaySharesModifier = OmniWheelKeyMappings.currentKey(debugOverlay).equals(
				OmniWheelKeyMappings.currentKey(debugModifier));
		// Debug-category targets, other than the modifier and overlay mappings themselves, need
		// the modifier reported as held for the press to act.
		needsDebugModifier = target.getCategory().equals(KeyMapping.Category.DEBUG)
				&& target != debugModifier && target != debugOverlay;
	}

	public static SyntheticKeybindInput current() {
		return CURRENT.get();
	}

	/**
	 * Returns null for any event other than this instance's, which leaves the decision to the
	 * normal logic. Otherwise the answer is true only for the target. When the target is the
	 * overlay and it shares the modifier's key, the modifier also matches.
	 */
	public Boolean matches(KeyMapping mapping, KeyEvent candidate) {
		if (candidate != event) return null;
		return mapping == target || target == debugOverlay && overlaySharesModifier && mapping == debugModifier;
	}

	public Boolean isDown(KeyMapping mapping) {
		// Reports the debug modifier as held exactly when needsDebugModifier is set. For every
		// other mapping, and when the modifier is itself the target, it returns null.
		return mapping == debugModifier && mapping != target ? needsDebugModifier : null;
	}

	public boolean routes(Key candidate) {
		return key.equals(candidate);
	}

	public KeyMapping target() {
		return target;
	}

	public static void dispatch(Minecraft minecraft, KeyMapping mapping, int action) {
		SyntheticKeybindInput previous = CURRENT.get();
		SyntheticKeybindInput input = new SyntheticKeybindInput(minecraft, mapping);
		KeyboardHandlerAccessor keyboard = (KeyboardHandlerAccessor) minecraft.keyboardHandler;
		boolean usedDebugModifier = keyboard.omniwheel$getUsedDebugKeyAsModifier();
		CURRENT.set(input);
		try {
			keyboard.omniwheel$keyPress(minecraft.getWindow().handle(), action, input.event);
		} finally {
			// The flag read before the press is written back, so the synthetic press cannot leave
			// it changed.
			keyboard.omniwheel$setUsedDebugKeyAsModifier(usedDebugModifier);
			// If there was no outer dispatch, the thread-local is removed rather than set back to
			// null.
			if (previous == null) CURRENT.remove();
			else CURRENT.set(previous);
		}
	}
}
