// Stand-in for Minecraft 26.1 (host stub, not the real class).
// Maps registered values to their ids; the stand-in host registers what the input names.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> keys = new IdentityHashMap<>();

	/**
	 * Null when unregistered, unlike Minecraft's defaulted registries.
	 */
	public Identifier getKey(T value) {
		return keys.get(value);
	}

	public T intern(Identifier id, Function<Identifier, T> factory) {
		return byId.computeIfAbsent(id, key -> {
			T value = factory.apply(key);
			keys.put(value, key);
			return value;
		});
	}
}
