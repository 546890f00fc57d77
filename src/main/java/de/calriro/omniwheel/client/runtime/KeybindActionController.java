/*
 * Turns queued key-mapping names into synthetic presses that last one client tick. enqueue
 * collects names, and startTick must run once per tick. It first releases what it pressed on the
 * previous tick, then presses what was queued since. So a name queued during tick N is pressed at
 * the start of tick N+1 and released at the start of tick N+2.
 */
package de.calriro.omniwheel.client.runtime;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import de.calriro.omniwheel.client.input.OmniWheelKeyMappings;
import de.calriro.omniwheel.client.input.ShortcutInputState;
import de.calriro.omniwheel.client.input.SyntheticKeybindInput;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Bridges scheduled wheel actions into the client input system for one complete
 * tick so key mappings react like physically pressed keys.
 */
public final class KeybindActionController {
    /**
     * Names waiting for the next startTick. The insertion-ordered set turns repeated enqueues of
     * one name within a tick into a single press, and keeps the order of first request.
     */
    private final Set<String> pending = new LinkedHashSet<>();
    /**
     * Mappings pressed by the last startTick, so the next call can release them.
     */
    private final List<KeyMapping> pressed = new ArrayList<>();

    /**
     * Linear scan matching the mapping name exactly. Returns the first match, or null if no
     * mapping has that name.
     */
    public static KeyMapping find(Minecraft client, String id) {
        return client.options.keyMappings.stream().filter(mapping -> mapping.getName().equals(id)).findFirst().orElse(null);
    }

    public void enqueue(String id) {
        pending.add(id);
    }

    /**
     * Must be called at the start of each client tick, because the release half relies on being
     * exactly one tick after the press.
     */
    public void startTick(Minecraft client) {
        // Release the mappings pressed last tick and restore their physical key state.
        for (KeyMapping mapping : pressed) {
            if (client.player != null && client.level != null) {
                SyntheticKeybindInput.dispatch(client, mapping, GLFW.GLFW_RELEASE);
            }
            // Restores the real key state instead of forcing it up, so a key the user is
            // physically holding stays down after the synthetic release.
            mapping.setDown(isPhysicallyDown(client, mapping));
        }
        pressed.clear();
        // With no player, no level, or any screen open, queued requests are dropped rather than
        // carried over, so they never fire late once the world or screen state changes.
        if (client.player == null || client.level == null || client.gui.screen() != null) {
            pending.clear();
            return;
        }
        for (String id : pending) {
            KeyMapping mapping = find(client, id);
            // Unknown names are skipped silently and are never added to pressed, so nothing is
            // released for them later.
            if (mapping == null) {
                continue;
            }
            SyntheticKeybindInput.dispatch(client, mapping, GLFW.GLFW_PRESS);
            pressed.add(mapping);
        }
        pending.clear();
    }

    private static boolean isPhysicallyDown(Minecraft client, KeyMapping mapping) {
        InputConstants.Key key = OmniWheelKeyMappings.currentKey(mapping);
        // A negative key code is treated as not held, without querying GLFW.
        if (key.getValue() < 0) {
            return false;
        }
        Window window = client.getWindow();
        // The switch covers all three key types: keyboard keys by key code, by scancode through
        // the shortcut tracker, or mouse buttons polled directly.
        return switch (key.getType()) {
            case KEYSYM -> InputConstants.isKeyDown(window, key.getValue());
            case SCANCODE -> ShortcutInputState.scanDown(key.getValue());
            case MOUSE -> GLFW.glfwGetMouseButton(window.handle(), key.getValue()) == GLFW.GLFW_PRESS;
        };
    }
}
