// Stand-in for Fabric Loader (host stub, not the real loader): reads each fabric.mod.json on the
// class path, loads the mods' language files and calls their client entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.locale.Language;

public final class FabricLoaderImpl implements FabricLoader {
	public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
	private Path gameDir;

	/**
	 * Only fabric.mod.json resources visible to the given class loader count as mods here; the
	 * real Fabric Loader also finds mods in the game's mods folder.
	 */
	public static List<JsonObject> mods(ClassLoader loader) throws java.io.IOException {
		List<JsonObject> mods = new ArrayList<>();
		// The same file can be reached through the parent loader too; each one counts once.
		for (URL url : new LinkedHashSet<>(Collections.list(loader.getResources("fabric.mod.json"))))
			try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		return mods;
	}

	public static void startClient(Path gameDir) throws Exception {
		INSTANCE.gameDir = gameDir;
		List<JsonObject> mods = mods(FabricLoaderImpl.class.getClassLoader());
		List<String> namespaces = new ArrayList<>(List.of("minecraft"));
		mods.forEach(mod -> namespaces.add(mod.get("id").getAsString()));
		Language.load(namespaces);
		for (JsonObject mod : mods) {
			JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
			if (entrypoints == null || !entrypoints.has("client")) continue;
			// Here each entry must be a class-name string for a class with a public no-argument
			// constructor; the real Fabric Loader also accepts objects naming an adapter and a
			// value, as well as method or field references.
			for (JsonElement entrypoint : entrypoints.getAsJsonArray("client")) {
				Class<?> type = Class.forName(entrypoint.getAsString(), true, FabricLoaderImpl.class.getClassLoader());
				((ClientModInitializer) type.getConstructor().newInstance()).onInitializeClient();
			}
			System.out.println("Loaded mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
					+ " (client entrypoint " + entrypoints.getAsJsonArray("client") + ", mixins " + mod.get("mixins") + ")");
		}
	}

	@Override
	public Path getGameDir() {
		return gameDir;
	}

	@Override
	public Path getConfigDir() {
		return gameDir.resolve("config");
	}
}
