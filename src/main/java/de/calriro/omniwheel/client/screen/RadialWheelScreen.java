package de.calriro.omniwheel.client.screen;

import com.mojang.blaze3d.platform.InputConstants;

import de.calriro.omniwheel.client.input.OmniWheelKeyMappings;
import de.calriro.omniwheel.client.input.ShortcutInputState;
import de.calriro.omniwheel.client.render.GeometryRenderer;
import de.calriro.omniwheel.client.render.RadialAnimation;
import de.calriro.omniwheel.client.render.RadialLayout;
import de.calriro.omniwheel.client.render.RadialWheelRenderer;
import de.calriro.omniwheel.client.runtime.OmniWheelClientRuntime;
import de.calriro.omniwheel.common.OmniWheelText;
import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.wheel.WheelDefinition;
import de.calriro.omniwheel.common.wheel.WheelEntry;
import de.calriro.omniwheel.common.wheel.WheelLayout;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The in-game wheel: shows the active profile's root wheel, one page at a time. A click, or letting
 * go of the open key, runs the segment under the pointer; the centre goes back, or closes at the
 * root.
 */
public final class RadialWheelScreen extends Screen {
	private static final float INNER_RADIUS = 46F;
	private static final float OUTER_RADIUS = 118F;
	private final RadialAnimation animation = new RadialAnimation();
	/**
	 * Ids of the wheels left by opening submenus, most recent first. While it is empty the root is
	 * shown and the centre closes the screen.
	 */
	private final Deque<String> history = new ArrayDeque<>();
	/**
	 * Starts on the root of the profile active when the screen is built; wheel() looks this id up
	 * in whichever profile is active at each call.
	 */
	private String wheelId = OmniWheelClientRuntime.getInstance().activeProfile().rootWheelId();
	/**
	 * Index into the current wheel's radial entries, one page at a time; it goes back to 0
	 * whenever wheelId changes.
	 */
	private int page;
	/** The wheel opens while its key is held; letting go of it runs the hovered entry once. */
	private boolean openKeyHeld = true;
	private double mouseX;
	private double mouseY;

	public RadialWheelScreen() {
		super(Component.translatable("omniwheel.radial.title"));
	}

	private WheelDefinition wheel() {
		return OmniWheelClientRuntime.getInstance().activeProfile().wheel(wheelId);
	}

	private List<WheelEntry> pageEntries() {
		return WheelLayout.page(wheel().radialEntries(), page);
	}

	private int slotAt(double x, double y) {
		// A negative result means no segment is under the point: the centre or the outside. Clicks
		// treat that as back.
		return RadialLayout.pickDirectionalSegment((float) x, (float) y, width / 2F, height / 2F, INNER_RADIUS, pageEntries().size());
	}

	@Override
	protected void init() {
		// Seeds the pointer from the mouse handler, so a release before any move event still picks
		// from the real position.
		mouseX = minecraft.mouseHandler.xpos();
		mouseY = minecraft.mouseHandler.ypos();
	}

	@Override
	public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
		List<WheelEntry> entries = pageEntries();
		int hovered = slotAt(mouseX, mouseY);
		long now = System.nanoTime();
		// The key is the wheel and page, e.g. "root/1", so a new wheel or page gets a new key. A
		// negative hover marks the centre as hovered.
		animation.update(now, wheelId + "/" + page, entries.stream().map(WheelEntry::id).toList(), hovered, hovered < 0);
		float[] amounts = new float[entries.size()];
		boolean[] enabled = new boolean[entries.size()];
		for (int index = 0; index < amounts.length; index++) {
			amounts[index] = animation.selection(index);
			// Same rule as activate: an entry is enabled only if both it and its wheel are active.
			enabled[index] = wheel().active() && entries.get(index).active();
		}
		graphics.fill(0, 0, width, height, 0x60000000);
		graphics.pose().pushMatrix();
		// Drawing about (0,0) makes the animated scale grow from the screen centre.
		graphics.pose().translate(width / 2F, height / 2F);
		float scale = animation.viewScale(now);
		graphics.pose().scale(scale, scale);
		RadialWheelRenderer.render(graphics, minecraft, entries, amounts, 0F, 0F, INNER_RADIUS, OUTER_RADIUS, -1,
				new double[entries.size()], -1, true, enabled);
		float center = animation.centerSelection();
		GeometryRenderer.fillCircle(graphics, 0F, 0F, INNER_RADIUS - 5F, RadialAnimation.blendColor(0xd8202933, 0xff344657, center));
		// Shows the hovered label, otherwise the wheel title at the root, otherwise the back text.
		String title = hovered >= 0 ? OmniWheelText.resolve(entries.get(hovered).label())
				: history.isEmpty() ? OmniWheelText.resolve(wheel().title()) : "< " + OmniWheelText.translate("omniwheel.common.back");
		graphics.centeredText(font, title, 0, -9, 0xfff2f5f8);
		int pages = WheelLayout.pageCount(wheel().radialEntries().size());
		// The page index counts from 0 and is shown from 1, so page 0 of 3 is passed as 1 and 3.
		if (pages > 1) graphics.centeredText(font, OmniWheelText.translate("omniwheel.radial.page", page + 1, pages), 0, 5, 0xff9caab8);
		graphics.pose().popMatrix();
	}

	@Override
	public void mouseMoved(double mouseX, double mouseY) {
		this.mouseX = mouseX;
		this.mouseY = mouseY;
	}

	@Override
	public void tick() {
		// Runs at most once per screen: the flag is cleared before activating and is never set
		// again. A release over the centre runs nothing and leaves the wheel open.
		if (openKeyHeld && !openKeyDown()) {
			openKeyHeld = false;
			int slot = slotAt(mouseX, mouseY);
			if (slot >= 0) activate(slot);
		}
	}

	/** Reads the open key from the mirrored input by its type, so it works while this screen is open. */
	private boolean openKeyDown() {
		InputConstants.Key key = OmniWheelKeyMappings.currentKey(OmniWheelKeyMappings.OPEN_WHEEL);
		// A negative value, the unbound key, counts as released.
		if (key.getValue() < 0) return false;
		return switch (key.getType()) {
			case KEYSYM -> ShortcutInputState.keyDown(minecraft.getWindow(), key.getValue());
			case SCANCODE -> ShortcutInputState.scanDown(key.getValue());
			case MOUSE -> ShortcutInputState.mouseDown(key.getValue());
		};
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only the left button is handled; other buttons fall through as unhandled.
		if (button != 0) return false;
		int slot = slotAt(mouseX, mouseY);
		if (slot >= 0) activate(slot);
		else back();
		return true;
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
		// Scrolling forward moves to the previous page, as in the manager's preview.
		page = Math.clamp(page + (vertical > 0 ? -1 : 1), 0, WheelLayout.pageCount(wheel().radialEntries().size()) - 1);
		return true;
	}

	private void activate(int slot) {
		WheelEntry entry = pageEntries().get(slot);
		// An inactive wheel or entry does nothing, and the screen stays open.
		if (!wheel().active() || !entry.active()) return;
		if (entry.action() instanceof OpenWheelAction open) {
			// A submenu id that the profile lacks is ignored, and the current wheel stays shown.
			if (OmniWheelClientRuntime.getInstance().activeProfile().wheel(open.wheelId()) == null) return;
			// Push before switching so back returns here. The page is not remembered, and a pop
			// also lands on page 0.
			history.push(wheelId);
			wheelId = open.wheelId();
			page = 0;
			return;
		}
		// The screen closes before the action runs, so the action runs with this screen no longer
		// shown.
		onClose();
		OmniWheelClientRuntime.getInstance().run(minecraft, entry.action());
	}

	private void back() {
		if (history.isEmpty()) {
			onClose();
			return;
		}
		wheelId = history.pop();
		page = 0;
	}
}
