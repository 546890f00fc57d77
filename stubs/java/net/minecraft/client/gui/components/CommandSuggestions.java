// Stand-in for Minecraft 26.1 (host stub, not the real class).
// Only the fields that the mod's accessor reaches.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.FormattedCharSequence;

public class CommandSuggestions {
	private int commandUsagePosition;
	private final List<FormattedCharSequence> commandUsage = new ArrayList<>();
	private int commandUsageWidth;
}
