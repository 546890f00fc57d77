// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public final class EntityHitResult extends HitResult {
	private final Entity entity;

	public EntityHitResult(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	@Override
	public Type getType() {
		return Type.ENTITY;
	}
}
