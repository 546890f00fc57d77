// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
	private final ResourceKey<ClientLevel> dimension;
	private final Holder<Biome> biome;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();

	public ClientLevel(Identifier dimension, Identifier biome) {
		this.dimension = new ResourceKey<>(dimension);
		this.biome = new Holder<>(new ResourceKey<>(biome));
	}

	public ResourceKey<ClientLevel> dimension() {
		return dimension;
	}

	/**
	 * One biome for every position here, ignoring pos; the game looks it up by position.
	 */
	public Holder<Biome> getBiome(BlockPos pos) {
		return biome;
	}

	public BlockState getBlockState(BlockPos pos) {
		return blocks.computeIfAbsent(pos, ignored -> new BlockState(BuiltInRegistries.BLOCK.intern(Identifier.withDefaultNamespace("air"), Block::new)));
	}

	public void setBlock(BlockPos pos, BlockState state) {
		blocks.put(pos, state);
	}
}
