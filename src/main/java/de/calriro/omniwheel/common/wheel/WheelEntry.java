package de.calriro.omniwheel.common.wheel;

import de.calriro.omniwheel.common.action.WheelAction;

/**
 * One segment of a wheel. Label and description may be translation keys or plain text; colours
 * are RGB, an alpha part is ignored when drawn.
 */
public record WheelEntry(String id, String label, String description, String glyph, int color, int guiColor,
		WheelAction action, boolean active, boolean showIcon, boolean showLabel, boolean showShortcut, String shortcut) {
}
