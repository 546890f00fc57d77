package de.calriro.omniwheel.client.input;

import de.calriro.omniwheel.mixin.client.KeyboardHandlerAccessor;

import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_11908;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class LegacyKeyMappings {
    /**
     * The five mappings are unbound (-1) by default and must be bound by the player. The four
     * debug ones share one category, built here once.
     */
    private static final class_304.class_11900 DEBUG = class_304.class_11900.method_74698(class_2960.method_60656("debug"));
    private static final List<class_304> MAPPINGS = List.of(
        new class_304("key.toggleGui", -1, class_304.class_11900.field_62556),
        new class_304("key.debug.overlay", -1, DEBUG),
        new class_304("key.debug.showHitboxes", -1, DEBUG),
        new class_304("key.debug.showChunkBorders", -1, DEBUG),
        new class_304("key.debug.showAdvancedTooltips", -1, DEBUG));

    private LegacyKeyMappings() {
    }

    public static void register() {
        MAPPINGS.forEach(KeyBindingHelper::registerKeyBinding);
    }

    public static void tick(class_310 minecraft) {
        for (class_304 mapping : MAPPINGS) {
            // Drains every queued click, so two presses within one tick dispatch twice instead of
            // once.
            while (mapping.method_1436()) {
                dispatch(minecraft, mapping, 1);
            }
        }
    }

    public static boolean dispatch(class_310 minecraft, class_304 mapping, int action) {
        // Returns false only for mappings outside this list, so the caller can go on handling
        // them.
        if (!MAPPINGS.contains(mapping)) {
            return false;
        }
        // Only a press (action 1) does anything, and only in a loaded world with no screen open.
        // Releases, repeats and presses from a menu still return true, so any mapping in the list
        // counts as consumed either way.
        if (action != 1 || minecraft.field_1724 == null || minecraft.field_1687 == null || minecraft.field_1755 != null) {
            return true;
        }

        switch (mapping.method_1431()) {
            case "key.toggleGui" -> minecraft.field_1690.field_1842 = !minecraft.field_1690.field_1842;
            case "key.debug.overlay" -> minecraft.field_61504.method_72774();
            case "key.debug.showHitboxes", "key.debug.showChunkBorders", "key.debug.showAdvancedTooltips" -> {
                // Key codes of the B, G and H debug combinations
                int keyCode = switch (mapping.method_1431()) {
                    case "key.debug.showHitboxes" -> 66;
                    case "key.debug.showChunkBorders" -> 71;
                    case "key.debug.showAdvancedTooltips" -> 72;
                    default -> throw new IllegalArgumentException(mapping.method_1431());
                };
                ((KeyboardHandlerAccessor) minecraft.field_1774).omniwheel$handleDebugKeys(new class_11908(keyCode, -1, 0));
            }
            default -> {
            }
        }
        return true;
    }
}
