package de.calriro.omniwheel.common.action;

/**
 * Sends a command; placeholders such as {x} are filled from the world when it runs.
 */
public record CommandAction(String command) implements WheelAction {
}
