package de.calriro.omniwheel.client.input;

import de.calriro.omniwheel.mixin.client.KeyboardHandlerAccessor;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public final class LegacyKeyMappings {
    /**
     * The five mappings are unbound (GLFW_KEY_UNKNOWN) by default and must be bound by the
     * player. The four debug ones share one category, built here once.
     */
    private static final KeyMapping.Category DEBUG = KeyMapping.Category.register(Identifier.withDefaultNamespace("debug"));
    private static final List<KeyMapping> MAPPINGS = List.of(
        new KeyMapping("key.toggleGui", GLFW.GLFW_KEY_UNKNOWN, KeyMapping.Category.MISC),
        new KeyMapping("key.debug.overlay", GLFW.GLFW_KEY_UNKNOWN, DEBUG),
        new KeyMapping("key.debug.showHitboxes", GLFW.GLFW_KEY_UNKNOWN, DEBUG),
        new KeyMapping("key.debug.showChunkBorders", GLFW.GLFW_KEY_UNKNOWN, DEBUG),
        new KeyMapping("key.debug.showAdvancedTooltips", GLFW.GLFW_KEY_UNKNOWN, DEBUG));

    private LegacyKeyMappings() {
    }

    public static void register() {
        MAPPINGS.forEach(KeyBindingHelper::registerKeyBinding);
    }

    public static void tick(Minecraft minecraft) {
        for (KeyMapping mapping : MAPPINGS) {
            // Drains every queued click, so two presses within one tick dispatch twice instead of
            // once.
            while (mapping.consumeClick()) {
                dispatch(minecraft, mapping, GLFW.GLFW_PRESS);
            }
        }
    }

    public static boolean dispatch(Minecraft minecraft, KeyMapping mapping, int action) {
        // Returns false only for mappings outside this list, so the caller can go on handling
        // them.
        if (!MAPPINGS.contains(mapping)) {
            return false;
        }
        // Only a press (GLFW_PRESS) does anything, and only in a loaded world with no screen open.
        // Releases, repeats and presses from a menu still return true, so any mapping in the list
        // counts as consumed either way.
        if (action != GLFW.GLFW_PRESS || minecraft.player == null || minecraft.level == null || minecraft.gui.screen() != null) {
            return true;
        }

        switch (mapping.getName()) {
            case "key.toggleGui" -> minecraft.options.hideGui = !minecraft.options.hideGui;
            case "key.debug.overlay" -> minecraft.debugEntries.toggleDebugOverlay();
            case "key.debug.showHitboxes", "key.debug.showChunkBorders", "key.debug.showAdvancedTooltips" -> {
                int keyCode = switch (mapping.getName()) {
                    case "key.debug.showHitboxes" -> GLFW.GLFW_KEY_B;
                    case "key.debug.showChunkBorders" -> GLFW.GLFW_KEY_G;
                    case "key.debug.showAdvancedTooltips" -> GLFW.GLFW_KEY_H;
                    default -> throw new IllegalArgumentException(mapping.getName());
                };
                ((KeyboardHandlerAccessor) minecraft.keyboardHandler).omniwheel$handleDebugKeys(new KeyEvent(keyCode, -1, 0));
            }
            default -> {
            }
        }
        return true;
    }
}
