/*
 * Shows the wheel manager screen. Each render clears and rebuilds a list of clickable, focusable
 * targets as buttons and rows are drawn, and the input handlers work on the copy taken at the end
 * of the last frame. The embedded preview calls back through the Host methods to read the profile,
 * change the selection, register targets and save. Edits to the selected entry go through
 * saveEntry, which rebuilds the wheel and profile and hands them to the runtime to write. Input
 * follows a fixed priority: an open colour picker takes it first, then the tutorial, then the
 * keybind list, then the panel and preview.
 */
package de.calriro.omniwheel.client.overlay;

import de.calriro.omniwheel.client.navigation.ManagementNavigation;
import de.calriro.omniwheel.client.navigation.ManagementNavigation.Bounds;
import de.calriro.omniwheel.client.render.LiftedRowRenderer;
import de.calriro.omniwheel.client.runtime.OmniWheelClientRuntime;
import de.calriro.omniwheel.client.tutorial.TutorialGuide;
import de.calriro.omniwheel.client.tutorial.TutorialSpotlight;
import de.calriro.omniwheel.client.tutorial.TutorialType;
import de.calriro.omniwheel.common.OmniWheelText;
import de.calriro.omniwheel.common.action.CommandAction;
import de.calriro.omniwheel.common.action.KeybindAction;
import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.action.WheelAction;
import de.calriro.omniwheel.common.profile.WheelProfile;
import de.calriro.omniwheel.common.wheel.WheelDefinition;
import de.calriro.omniwheel.common.wheel.WheelEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The management overlay: the wheel preview, the selected entry with its colour and keybind
 * editors, keyboard focus over this frame's targets, and the manager tutorial.
 */
public final class ManagementOverlay extends Screen implements RadialWheelPreview.Host {
	/**
	 * Fixed layout in screen pixels. The preview and side panel share top and height, and the
	 * preview ends at 16 + 452 = 468, leaving a 20-pixel gutter before the panel at 488.
	 */
	private static final int PREVIEW_X = 16, PREVIEW_Y = 44, PREVIEW_WIDTH = 452, PREVIEW_HEIGHT = 420;
	private static final int PANEL_X = 488, PANEL_Y = 44, PANEL_WIDTH = 350, PANEL_HEIGHT = 420;

	/**
	 * A focusable, clickable area registered during this frame, paired with what activating it
	 * does.
	 */
	private record Target(ManagementNavigation.Node node, Runnable action) {}

	private final OmniWheelClientRuntime runtime = OmniWheelClientRuntime.getInstance();
	private final RadialWheelPreview preview = new RadialWheelPreview(this);
	private final CustomColorPicker picker = new CustomColorPicker();
	/** Shown behind the tutorial's colour step; it applies nothing. */
	private final CustomColorPicker scenePicker = new CustomColorPicker();
	/**
	 * Ids of keybind categories the player folded shut; clicking a group row toggles its
	 * membership.
	 */
	private final Set<String> collapsed = new HashSet<>();
	/**
	 * Filled while a frame draws. targets is the copy published when the frame ends, so input
	 * between frames sees a whole list, never one half rebuilt.
	 */
	private final List<Target> frameTargets = new ArrayList<>();
	private List<Target> targets = List.of();
	/**
	 * Field initialisers run in declaration order, so runtime is already set here; the screen
	 * starts on the root wheel of the profile active at construction.
	 */
	private String selectedWheel = runtime.activeProfile().rootWheelId();
	/**
	 * Null until something is selected, in which case selectedEntry() finds nothing.
	 */
	private String selectedEntry;
	/**
	 * Matched by equality against target ids; null means no target has keyboard focus.
	 */
	private String focusedId;
	private String search = "";
	private boolean keybindsOpen;
	/** The shown tutorial step, or -1 without tutorial. */
	private int tutorialStep = -1;
	private int mouseX;
	private int mouseY;
	/**
	 * System.nanoTime of the previous mouse press, used to detect double clicks.
	 */
	private long lastClick;

	public ManagementOverlay() {
		super(Component.translatable("omniwheel.manager.title"));
	}

	@Override
	public WheelProfile profile() {
		return runtime.activeProfile();
	}

	@Override
	public void select(String wheelId, String entryId) {
		selectedWheel = wheelId;
		selectedEntry = entryId;
	}

	@Override
	public void closePreview() {
		onClose();
	}

	@Override
	public void save(WheelProfile profile, String preferredWheelId, String selectedEntryId) {
		// The runtime swaps in and writes the profile before the selection moves, so the next sync
		// of the preview reads the saved profile.
		runtime.save(profile);
		select(preferredWheelId, selectedEntryId);
	}

	@Override
	public void button(GuiGraphicsExtractor graphics, Minecraft minecraft, int x, int y, int width, int height, String label,
			boolean enabled, Runnable action, String focusLayer) {
		// A button lights up when its layer has keyboard focus or the mouse position recorded by
		// render is over it. A disabled button never highlights and registers no target, so it can
		// be neither focused nor clicked.
		boolean highlighted = enabled && (focused(focusLayer) || inside(new Bounds(x, y, width, height), mouseX, mouseY));
		graphics.fill(x, y, x + width, y + height, highlighted ? 0xff344657 : 0xff222d39);
		border(graphics, new Bounds(x, y, width, height), highlighted ? 0xff8bdaf8 : 0xff526575);
		// The label is placed 8 pixels shorter than the button and halved to centre it vertically;
		// for a 22-pixel button the text starts 7 pixels down.
		graphics.centeredText(minecraft.font, label, x + width / 2, y + (height - 8) / 2, enabled ? 0xfff2f5f8 : 0xff53606c);
		if (enabled) target(x, y, width, height, focusLayer, action);
	}

	@Override
	public void target(int x, int y, int width, int height, String focusLayer, Runnable action) {
		// Layers whose id starts with "preview" get group 0 and all others group 1; the last value
		// is the target's index in this frame's list.
		frameTargets.add(new Target(new ManagementNavigation.Node(focusLayer, focusLayer.startsWith("preview") ? 0 : 1, "",
				new Bounds(x, y, width, height), true, frameTargets.size()), action));
	}

	@Override
	public boolean focused(String layer) {
		return layer.equals(focusedId);
	}

	@Override
	public void draggedEntry(GuiGraphicsExtractor graphics, Minecraft minecraft, WheelEntry entry, String sourceWheelId,
			int x, int y, int width) {
		// A 34-pixel card for the entry being dragged: colour swatch, resolved label, and the
		// title of the wheel it came from.
		LiftedRowRenderer.shadow(graphics, x, y, width, 34);
		graphics.fill(x, y, x + width, y + 34, 0xf0222d39);
		graphics.fill(x + 4, y + 4, x + 30, y + 30, 0xff000000 | entry.color());
		graphics.text(minecraft.font, OmniWheelText.resolve(entry.label()), x + 36, y + 6, 0xfff2f5f8, false);
		graphics.text(minecraft.font, OmniWheelText.resolve(profile().wheel(sourceWheelId).title()), x + 36, y + 19, 0xff9caab8, false);
	}

	private WheelEntry selectedEntry() {
		WheelDefinition wheel = profile().wheel(selectedWheel);
		// Null when the selected wheel is missing, no entry is selected, or no entry in the wheel
		// has the selected id.
		return wheel == null ? null : wheel.entries().stream().filter(entry -> entry.id().equals(selectedEntry)).findFirst().orElse(null);
	}

	/** Saves the profile with the selected entry changed. */
	private void saveEntry(UnaryOperator<WheelEntry> change) {
		WheelProfile profile = profile();
		// Expects the selected wheel to exist in the profile.
		WheelDefinition wheel = profile.wheel(selectedWheel);
		// Only the entry whose id matches the selection is passed to change; every other entry is
		// kept as it is.
		List<WheelEntry> entries = wheel.entries().stream().map(entry -> entry.id().equals(selectedEntry) ? change.apply(entry) : entry).toList();
		// The LinkedHashMap copy keeps the existing wheel order, and put replaces the old
		// definition under its same id with every other wheel field unchanged.
		Map<String, WheelDefinition> wheels = new LinkedHashMap<>(profile.wheels());
		wheels.put(wheel.id(), new WheelDefinition(wheel.id(), wheel.title(), wheel.description(), wheel.segmentCount(), entries,
				wheel.active(), wheel.radialOrder()));
		save(new WheelProfile(profile.id(), profile.displayName(), profile.rootWheelId(), wheels), selectedWheel, selectedEntry);
	}

	/**
	 * Copies an entry with a new colour and action, keeping every other field including the id, so
	 * saveEntry still finds it as the selected entry afterwards.
	 */
	private static WheelEntry with(WheelEntry entry, int color, WheelAction action) {
		return new WheelEntry(entry.id(), entry.label(), entry.description(), entry.glyph(), color, entry.guiColor(), action,
				entry.active(), entry.showIcon(), entry.showLabel(), entry.showShortcut(), entry.shortcut());
	}

	@Override
	public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
		// Cleared before anything is drawn, because every button, row and preview target registers
		// itself again during this frame.
		frameTargets.clear();
		graphics.fill(0, 0, width, height, 0xe0101820);
		graphics.text(font, title.getString(), PREVIEW_X, 16, 0xfff2f5f8, false);
		preview.sync(selectedWheel, selectedEntry);
		preview.draw(graphics, minecraft, PREVIEW_X, PREVIEW_Y, PREVIEW_WIDTH, PREVIEW_HEIGHT, mouseX, mouseY);
		// Draw order is stacking order: the panel, then the keybind list over it, then the colour
		// picker, then the tutorial on top.
		drawPanel(graphics);
		if (keybindsOpen) drawKeybinds(graphics);
		if (picker.isOpen()) picker.render(graphics, minecraft, width, height, mouseX, mouseY);
		if (tutorialStep >= 0) drawTutorial(graphics);
		// Published only after every layer has drawn, so tutorial and keybind targets are
		// included.
		targets = List.copyOf(frameTargets);
	}

	private void drawPanel(GuiGraphicsExtractor graphics) {
		// Only the top 132 pixels of the panel are drawn here; the keybind list, when open, covers
		// the full 420.
		Bounds panel = new Bounds(PANEL_X, PANEL_Y, PANEL_WIDTH, 132);
		LiftedRowRenderer.shadow(graphics, panel.x(), panel.y(), panel.width(), panel.height());
		graphics.fill(panel.x(), panel.y(), panel.right(), panel.bottom(), 0xff18212b);
		border(graphics, panel, 0xff526575);
		WheelEntry entry = selectedEntry();
		if (entry == null) {
			graphics.text(font, OmniWheelText.translate("omniwheel.manager.no_selection"), PANEL_X + 12, PANEL_Y + 12, 0xff9caab8, false);
		} else {
			graphics.fill(PANEL_X + 12, PANEL_Y + 12, PANEL_X + 40, PANEL_Y + 40, 0xff000000 | entry.color());
			graphics.text(font, OmniWheelText.resolve(entry.label()), PANEL_X + 48, PANEL_Y + 13, 0xfff2f5f8, false);
			graphics.text(font, describe(entry.action()), PANEL_X + 48, PANEL_Y + 28, 0xff9caab8, false);
		}
		// The lambda reads entry only when run, and a null entry disables the button so no target
		// is registered; it therefore never runs on a null entry. The chosen colour is saved
		// through saveEntry, which looks the selection up again at that moment.
		button(graphics, minecraft, PANEL_X + 12, PANEL_Y + 60, 157, 22, OmniWheelText.translate("omniwheel.manager.color"),
				entry != null, () -> picker.open(OmniWheelText.resolve(entry.label()), entry.color(),
						color -> saveEntry(changed -> with(changed, color, changed.action()))), "color");
		button(graphics, minecraft, PANEL_X + 181, PANEL_Y + 60, 157, 22, OmniWheelText.translate("omniwheel.manager.keybind"),
				entry != null, () -> keybindsOpen = true, "keybind");
		button(graphics, minecraft, PANEL_X + 12, PANEL_Y + 94, 326, 22, OmniWheelText.translate("omniwheel.manager.tutorial"),
				true, () -> tutorialStep = 0, "tutorial");
	}

	private static String describe(WheelAction action) {
		// The switch has no default, so it must cover every WheelAction type; a keybind id is
		// itself translated as a key, while wheel ids and commands are shown raw.
		return switch (action) {
			case KeybindAction keybind -> OmniWheelText.translate("omniwheel.manager.action.keybind", OmniWheelText.translate(keybind.keybindId()));
			case OpenWheelAction open -> OmniWheelText.translate("omniwheel.manager.action.submenu", open.wheelId());
			case CommandAction command -> OmniWheelText.translate("omniwheel.manager.action.command", command.command());
		};
	}

	private void drawKeybinds(GuiGraphicsExtractor graphics) {
		Bounds panel = new Bounds(PANEL_X, PANEL_Y, PANEL_WIDTH, PANEL_HEIGHT);
		graphics.nextStratum();
		graphics.fill(panel.x(), panel.y(), panel.right(), panel.bottom(), 0xff18212b);
		border(graphics, panel, 0xff526575);
		graphics.text(font, OmniWheelText.translate("omniwheel.manager.keybinds.title"), PANEL_X + 8, PANEL_Y + 6, 0xfff2f5f8, false);
		graphics.fill(PANEL_X + 8, PANEL_Y + 20, panel.right() - 8, PANEL_Y + 36, 0xff111820);
		// An empty search shows a grey hint; otherwise the typed text is shown with a trailing
		// underscore as a caret.
		graphics.text(font, search.isEmpty() ? OmniWheelText.translate("omniwheel.manager.keybinds.search") : search + "_",
				PANEL_X + 12, PANEL_Y + 24, search.isEmpty() ? 0xff6b7885 : 0xfff2f5f8, false);
		// Options are rebuilt from every registered key mapping on each draw, so the list follows
		// mappings registered or renamed elsewhere.
		List<KeybindCategories.Option> options = minecraft.options.keyMappings.stream()
				.map(mapping -> new KeybindCategories.Option(mapping.getName(), OmniWheelText.translate(mapping.getName()),
						mapping.getCategory().id().toString(), mapping.getCategory().label().getString()))
				.toList();
		// Rows are 12 pixels high from 42 below the panel top. A row is drawn only if it starts at
		// most 14 above the bottom (464 - 14 = 450), so at most 31 rows fit, from y 86 to 446.
		// Anything after that is cut off, not scrolled.
		int y = PANEL_Y + 42;
		for (KeybindCategories.Group group : KeybindCategories.group(options, search, collapsed)) {
			if (y > panel.bottom() - 14) break;
			row(graphics, y, (group.expanded() ? "v " : "> ") + group.name(), 0xff8bdaf8, "keybinds-group:" + group.id(), () -> {
				// remove returns false when the group was expanded, so the same click collapses
				// it; when it was collapsed, the removal itself expands it.
				if (!collapsed.remove(group.id())) collapsed.add(group.id());
			});
			y += 12;
			for (KeybindCategories.Option option : group.expanded() ? group.options() : List.<KeybindCategories.Option>of()) {
				if (y > panel.bottom() - 14) break;
				row(graphics, y, "   " + option.name(), 0xfff2f5f8, "keybinds-option:" + option.id(), () -> {
					// Picking an option replaces only the action, keeps the colour, and closes the
					// list.
					saveEntry(entry -> with(entry, entry.color(), new KeybindAction(option.id())));
					keybindsOpen = false;
				});
				y += 12;
			}
		}
	}

	/**
	 * A full-width 12-pixel row, highlighted like a button when focused or hovered, and always
	 * registered as a target.
	 */
	private void row(GuiGraphicsExtractor graphics, int y, String label, int color, String layer, Runnable action) {
		Bounds bounds = new Bounds(PANEL_X + 8, y, PANEL_WIDTH - 16, 12);
		if (focused(layer) || inside(bounds, mouseX, mouseY)) graphics.fill(bounds.x(), y, bounds.right(), bounds.bottom(), 0xff344657);
		graphics.text(font, label, bounds.x() + 4, y + 2, color, false);
		target(bounds.x(), bounds.y(), bounds.width(), bounds.height(), layer, action);
	}

	private void drawTutorial(GuiGraphicsExtractor graphics) {
		List<TutorialGuide.Step> steps = TutorialGuide.steps(TutorialType.MANAGER);
		TutorialGuide.Step step = TutorialGuide.step(TutorialType.MANAGER, tutorialStep);
		// The colours scene opens a separate picker seeded from the selected entry, or with an
		// empty title and a fallback colour, and its callback discards the result. Leaving the
		// scene closes it, so a later visit seeds it afresh.
		if (step.scene() == TutorialGuide.Scene.COLORS) {
			WheelEntry entry = selectedEntry();
			if (!scenePicker.isOpen()) scenePicker.open(entry == null ? "" : OmniWheelText.resolve(entry.label()),
					entry == null ? 0xff8bdaf8 : entry.color(), color -> {});
			scenePicker.render(graphics, minecraft, width, height, mouseX, mouseY, false);
		} else scenePicker.close();
		// The keybinds scene draws the list for show. Its rows register targets, but while the
		// tutorial runs activeTargets keeps only tutorial ids, so they cannot be used.
		if (step.scene() == TutorialGuide.Scene.KEYBINDS) drawKeybinds(graphics);
		Bounds whole = new Bounds(0, 0, width, height);
		// The spotlight picks the region to leave lit. The colours focus falls back to the whole
		// screen when the scene picker is not open.
		switch (step.focus()) {
			case PREVIEW -> preview.drawTutorialSpotlight(graphics, width, height);
			case COLORS -> TutorialSpotlight.draw(graphics, width, height, scenePicker.isOpen() ? scenePicker.bounds() : whole);
			case ACTION -> TutorialSpotlight.draw(graphics, width, height, new Bounds(PANEL_X, PANEL_Y, PANEL_WIDTH, PANEL_HEIGHT));
			default -> TutorialSpotlight.draw(graphics, width, height, whole);
		}
		// The box runs from y 300 for 164 pixels, ending at 464, level with the panel's bottom
		// edge.
		Bounds box = new Bounds(PANEL_X, 300, PANEL_WIDTH, 164);
		LiftedRowRenderer.shadow(graphics, box.x(), box.y(), box.width(), box.height());
		graphics.fill(box.x(), box.y(), box.right(), box.bottom(), 0xff18212b);
		border(graphics, box, 0xff8bdaf8);
		graphics.text(font, OmniWheelText.translate(step.titleKey(TutorialType.MANAGER)), box.x() + 12, box.y() + 10, 0xfff2f5f8, false);
		// Shown 1-based: step index 2 of 5 reads "3 / 5".
		String count = (tutorialStep + 1) + " / " + steps.size();
		graphics.text(font, count, box.right() - 12 - font.width(count), box.y() + 10, 0xff9caab8, false);
		int y = box.y() + 28;
		for (String line : wrap(OmniWheelText.translate(step.bodyKey(TutorialType.MANAGER)), box.width() - 24)) {
			graphics.text(font, line, box.x() + 12, y, 0xffd7e0e8, false);
			y += 11;
		}
		boolean last = tutorialStep == steps.size() - 1;
		// Back is disabled on the first step, so the index never drops below 0. On the last step,
		// Next becomes Finish and sets -1, ending the tutorial just as Close does; each lambda
		// uses the value of last from the frame that drew it.
		button(graphics, minecraft, box.x() + 12, box.bottom() - 32, 96, 22, OmniWheelText.translate("omniwheel.tutorial.back"),
				tutorialStep > 0, () -> tutorialStep--, "tutorial-back");
		button(graphics, minecraft, box.x() + 127, box.bottom() - 32, 96, 22,
				OmniWheelText.translate(last ? "omniwheel.tutorial.finish" : "omniwheel.tutorial.next"), true,
				() -> tutorialStep = last ? -1 : tutorialStep + 1, "tutorial-next");
		button(graphics, minecraft, box.x() + 242, box.bottom() - 32, 96, 22, OmniWheelText.translate("omniwheel.tutorial.close"),
				true, () -> tutorialStep = -1, "tutorial-close");
	}

	/**
	 * Greedy wrap by measured width. A word joins the current line unless adding it with a space
	 * would exceed maxWidth, in which case the line is flushed first. A word wider than maxWidth
	 * still gets a line of its own, unbroken, and empty text yields no lines.
	 */
	private List<String> wrap(String text, int maxWidth) {
		List<String> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : text.split(" ")) {
			if (!line.isEmpty() && font.width(line + " " + word) > maxWidth) {
				lines.add(line.toString());
				line.setLength(0);
			}
			line.append(line.isEmpty() ? "" : " ").append(word);
		}
		if (!line.isEmpty()) lines.add(line.toString());
		return lines;
	}

	/** The targets that input reaches: the tutorial's while it is shown, else the keybind list's while it is open. */
	private List<Target> activeTargets() {
		// Without either overlay, all targets are kept.
		String prefix = tutorialStep >= 0 ? "tutorial-" : keybindsOpen ? "keybinds-" : "";
		return targets.stream().filter(target -> target.node().id().startsWith(prefix)).toList();
	}

	@Override
	public boolean keyPressed(KeyEvent event) {
		int key = event.key();
		// An open colour picker receives every key, Escape included, and its answer is returned.
		if (picker.isOpen()) return picker.keyPressed(key, event.modifiers());
		// Escape closes the innermost layer only: the tutorial first, then the keybind list, and
		// only then the screen.
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			if (tutorialStep >= 0) tutorialStep = -1;
			else if (keybindsOpen) keybindsOpen = false;
			else onClose();
			return true;
		}
		if (keybindsOpen && key == GLFW.GLFW_KEY_BACKSPACE) {
			// Drops the last search character; an empty search stays empty.
			search = search.isEmpty() ? "" : search.substring(0, search.length() - 1);
			return true;
		}
		List<Target> active = activeTargets();
		List<ManagementNavigation.Node> nodes = active.stream().map(Target::node).toList();
		// Null when the focused id belongs to no target in the active layer, for example after
		// that layer closed.
		Target current = active.stream().filter(target -> target.node().id().equals(focusedId)).findFirst().orElse(null);
		ManagementNavigation.Direction direction = switch (key) {
			case GLFW.GLFW_KEY_LEFT -> ManagementNavigation.Direction.LEFT;
			case GLFW.GLFW_KEY_RIGHT -> ManagementNavigation.Direction.RIGHT;
			case GLFW.GLFW_KEY_UP -> ManagementNavigation.Direction.UP;
			case GLFW.GLFW_KEY_DOWN -> ManagementNavigation.Direction.DOWN;
			default -> null;
		};
		ManagementNavigation.Node next = null;
		// Tab cycles through the active targets and passes along whether Shift is held. An arrow
		// key with nothing focused acts like Tab to choose a first target; later arrows move by
		// direction from the focused one.
		if (key == GLFW.GLFW_KEY_TAB || direction != null && current == null)
			next = ManagementNavigation.tab(nodes, current == null ? null : current.node(), (event.modifiers() & GLFW.GLFW_MOD_SHIFT) != 0);
		else if (direction != null) next = ManagementNavigation.move(nodes, current.node(), direction);
		else if (current != null && (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER || key == GLFW.GLFW_KEY_SPACE && !keybindsOpen))
			current.action().run();
		// Focus changes only when navigation found a node; every key is reported as handled.
		if (next != null) focusedId = next.id();
		return true;
	}

	@Override
	public boolean charTyped(char character, int modifiers) {
		if (picker.isOpen()) return picker.charTyped(character);
		// Typed characters go to the search only while the list is open and no tutorial covers it.
		if (keybindsOpen && tutorialStep < 0) search += character;
		return true;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (picker.isOpen()) return picker.mouseClicked(mouseX, mouseY, button);
		long now = System.nanoTime();
		// Two presses less than 250 ms apart count as a double click; the time is recorded for
		// every press, of any button.
		boolean doubleClick = now - lastClick < 250_000_000L;
		lastClick = now;
		// Left presses go to the preview first, and only with neither the tutorial nor the keybind
		// list shown; if the preview takes the press, targets are not checked.
		if (button == 0 && tutorialStep < 0 && !keybindsOpen && preview.press((float) mouseX, (float) mouseY, doubleClick)) return true;
		// The first matching target in registration order wins.
		for (Target target : activeTargets())
			if (button == 0 && inside(target.node().bounds(), mouseX, mouseY)) {
				target.action().run();
				return true;
			}
		return false;
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button) {
		if (picker.isOpen()) return picker.mouseDragged(mouseX, mouseY);
		preview.update((float) mouseX, (float) mouseY, true);
		return true;
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		if (picker.isOpen()) return picker.mouseReleased();
		return preview.release((float) mouseX, (float) mouseY);
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
		// Scrolling reaches the preview only when no picker, tutorial or keybind list is shown.
		return !picker.isOpen() && tutorialStep < 0 && !keybindsOpen && preview.scroll((float) mouseX, (float) mouseY, vertical);
	}

	private static boolean inside(Bounds bounds, double x, double y) {
		return CustomColorPicker.inside(x, y, bounds.x(), bounds.y(), bounds.width(), bounds.height());
	}

	private static void border(GuiGraphicsExtractor graphics, Bounds bounds, int color) {
		CustomColorPicker.border(graphics, bounds.x(), bounds.y(), bounds.width(), bounds.height(), color);
	}
}
