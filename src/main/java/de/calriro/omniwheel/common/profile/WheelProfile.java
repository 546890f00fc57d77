package de.calriro.omniwheel.common.profile;

import de.calriro.omniwheel.common.wheel.WheelDefinition;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of wheels, keyed by wheel id, one of which is the root that the wheel opens on.
 */
public record WheelProfile(String id, String displayName, String rootWheelId, Map<String, WheelDefinition> wheels) {
	public WheelProfile {
		// The copy keeps the caller's order, later changes to the caller's map do not reach it,
		// and the result cannot be modified.
		wheels = Collections.unmodifiableMap(new LinkedHashMap<>(wheels));
	}

	public WheelDefinition wheel(String wheelId) {
		// An unknown id gives null.
		return wheels.get(wheelId);
	}
}
