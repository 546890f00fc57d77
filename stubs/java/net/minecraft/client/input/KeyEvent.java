// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
