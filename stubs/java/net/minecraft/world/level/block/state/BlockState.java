// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock) {
}
