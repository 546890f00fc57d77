package de.calriro.omniwheel.client.tutorial;

/**
 * The two guided tours: the management overlay and the in-game radial wheel.
 */
public enum TutorialType {
	/**
	 * The type picks the translation keys of a step's title and body.
	 */
	MANAGER,
	RADIAL
}
