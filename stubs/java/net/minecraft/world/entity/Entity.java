// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

/**
 * All fields are final, so position, rotation and name never change, unlike the game's entities.
 */
public class Entity {
	private final EntityType type;
	private final UUID uuid;
	private final Component customName;
	private final double x, y, z;
	private final float yRot, xRot;

	public Entity(EntityType type, UUID uuid, Component customName, double x, double y, double z, float yRot, float xRot) {
		this.type = type;
		this.uuid = uuid;
		this.customName = customName;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public Direction getDirection() {
		return Direction.fromYRot(yRot);
	}

	public UUID getUUID() {
		return uuid;
	}

	public EntityType getType() {
		return type;
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}
}
