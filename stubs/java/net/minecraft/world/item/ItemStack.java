// Stand-in for Minecraft 26.1 (host stub, not the real class).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(null, 0, 0, 0);
	private final Item item;
	private final int count, maxDamage, damage;

	public ItemStack(Item item, int count, int maxDamage, int damage) {
		this.item = item;
		this.count = count;
		this.maxDamage = maxDamage;
		this.damage = damage;
	}

	public boolean isEmpty() {
		return item == null || count <= 0;
	}

	public Item getItem() {
		return item;
	}

	/**
	 * Throws on EMPTY, whose item is null; the game's empty stack holds air.
	 */
	public Component getHoverName() {
		return item.getName();
	}

	public int getCount() {
		return count;
	}

	public boolean isDamageableItem() {
		return maxDamage > 0;
	}

	public int getMaxDamage() {
		return maxDamage;
	}

	public int getDamageValue() {
		return damage;
	}
}
