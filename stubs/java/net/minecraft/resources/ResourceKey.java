// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
