// Stand-in for Minecraft 26.1 (host stub, not the real class): the translation lookup, filled
// from assets/<namespace>/lang/en_us.json of Minecraft and of every loaded mod.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Language {
	/**
	 * Holds no entries until load runs, whereas the game's default instance already has
	 * Minecraft's English strings.
	 */
	private static Language instance = new Language(List.of());
	private final Map<String, String> entries = new HashMap<>();

	private Language(List<String> namespaces) {
		for (String namespace : namespaces) {
			try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
				if (in != null)
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
							.entrySet().forEach(entry -> entries.put(entry.getKey(), entry.getValue().getAsString()));
			} catch (java.io.IOException e) {
				throw new java.io.UncheckedIOException(e);
			}
		}
	}

	public static void load(List<String> namespaces) {
		instance = new Language(namespaces);
	}

	public static Language getInstance() {
		return instance;
	}

	public boolean has(String key) {
		return entries.containsKey(key);
	}

	public String getOrDefault(String key) {
		return entries.getOrDefault(key, key);
	}

	public String format(String key, Object... args) {
		String pattern = getOrDefault(key);
		try {
			return args.length == 0 ? pattern : String.format(Locale.ROOT, pattern, args);
		} catch (IllegalFormatException e) {
			return pattern;
		}
	}
}
