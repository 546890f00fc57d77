// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.util;

public interface FormattedCharSequence {
}
