package de.calriro.omniwheel.common;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/**
 * Text through the game's translation lookup. Profile text may hold a translation key or plain
 * text; resolve tells them apart.
 */
public final class OmniWheelText {
	private OmniWheelText() {}

	public static String translate(String key, Object... args) {
		return Component.translatable(key, args).getString();
	}

	public static boolean isTranslationKey(String text) {
		// Null is never a key. Text counts as a key only if the current language has it, so plain
		// text that matches a key gets translated.
		return text != null && Language.getInstance().has(text);
	}

	public static String resolve(String text) {
		// Null resolves to the empty string.
		return text == null ? "" : isTranslationKey(text) ? translate(text) : text;
	}
}
