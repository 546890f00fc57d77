// Stand-in for Minecraft 26.1 (host stub, not the real class): text that is literal or looked up
// in the loaded language files.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public interface Component {
	String getString();

	static Component literal(String text) {
		return () -> text;
	}

	static Component translatable(String key, Object... args) {
		return () -> Language.getInstance().format(key, args);
	}
}
