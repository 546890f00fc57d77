package de.calriro.omniwheel.common.action;

/**
 * What a wheel entry does when it is run.
 */
public sealed interface WheelAction permits CommandAction, KeybindAction, OpenWheelAction {
}
