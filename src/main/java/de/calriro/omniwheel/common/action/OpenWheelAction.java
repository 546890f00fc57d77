package de.calriro.omniwheel.common.action;

/**
 * Opens the wheel with the given id, as a submenu of the wheel that holds the entry.
 */
public record OpenWheelAction(String wheelId) implements WheelAction {
}
