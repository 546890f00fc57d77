package de.calriro.omniwheel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.calriro.omniwheel.client.tutorial.TutorialGuide;
import de.calriro.omniwheel.client.tutorial.TutorialType;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The manager tutorial walks its steps in order, with their text, back and forth, and closes. */
class TutorialTest {
	@Test
	void walksEveryManagerStepAndCloses() throws Exception {
		// "click 663 149" opens the tour on its first step.
		List<String> lines = new ArrayList<>(List.of("press 79", "release 79", "tick", "click 663 149", "texts"));
		// One Next click for each step after the first.
		for (int step = 1; step < TutorialGuide.MANAGER.size(); step++) lines.addAll(List.of("click 663 443", "texts"));
		// One Back click, then Next twice: the Next on the last step closes the tour.
		lines.addAll(List.of("click 536 443", "texts", "click 663 443", "click 663 443", "texts"));
		List<String> texts = HostRun.texts(HostRun.run(lines.toArray(String[]::new)));
		JsonObject lang = JsonParser.parseReader(new InputStreamReader(
				getClass().getResourceAsStream("/assets/omniwheel/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		int count = TutorialGuide.MANAGER.size();
		for (int step = 0; step < count; step++) {
			TutorialGuide.Step expected = TutorialGuide.MANAGER.get(step);
			String title = lang.get(expected.titleKey(TutorialType.MANAGER)).getAsString();
			String firstWord = lang.get(expected.bodyKey(TutorialType.MANAGER)).getAsString().split(" ")[0];
			// Each frame shows the step's title, "n / count" and the first word of its body.
			assertTrue(texts.get(step).contains(" | " + title + " | " + (step + 1) + " / " + count + " | " + firstWord), texts.get(step));
		}
		// After Back, the frame shows the last step but one.
		assertTrue(texts.get(count).contains((count - 1) + " / " + count), texts.get(count));
		// Once the tour is closed, no step counter is drawn.
		assertFalse(texts.get(count + 1).contains(" / " + count), texts.get(count + 1));
	}
}
