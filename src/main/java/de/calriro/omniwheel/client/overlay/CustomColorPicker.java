/*
 * Implements a modal HSB colour picker with a hex field, driven by mouse and keyboard. open stores
 * the callback and seeds hue, saturation, brightness and hex from the colour. Each render call
 * recomputes the centred layout into x, y and panelY, and the mouse handlers hit-test against
 * those values, so clicks rely on a prior render at the current size. Edits to HSB rebuild hex
 * through syncHex. Valid typed or pasted hex rebuilds HSB through setColor. apply parses hex,
 * closes the picker, and then hands the opaque colour to the callback.
 */
package de.calriro.omniwheel.client.overlay;

import de.calriro.omniwheel.client.navigation.ManagementNavigation;
import de.calriro.omniwheel.client.render.LiftedRowRenderer;
import de.calriro.omniwheel.common.OmniWheelText;

import java.awt.Color;
import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;

import org.lwjgl.glfw.GLFW;

/**
 * HSB/HEX picker drawn over the management overlay, usable by mouse and keyboard.
 */
final class CustomColorPicker {
	private IntConsumer apply;
	private String title;
	private String hex;
	private float hue;
	private float saturation;
	private float brightness;
	private int original;
	private int x;
	private int y;
	/**
	 * 0 is the saturation/brightness board, 1 the hue strip, 2 the hex field, 3 Cancel and 4
	 * Apply.
	 */
	private int focus;
	/**
	 * -1 means no drag in progress, 0 means dragging on the board and 1 on the hue strip.
	 */
	private int dragging = -1;
	private int panelY;
	private int panelHeight = HEIGHT;
	/**
	 * While set, the next digit or backspace replaces the whole hex field instead of appending to
	 * or trimming it.
	 */
	private boolean replaceHex;

	private static final int WIDTH = 248;
	private static final int HEIGHT = 232;
	private static final int BOARD_WIDTH = 190;
	private static final int BOARD_HEIGHT = 100;

	boolean isOpen() {
		return apply != null;
	}

	ManagementNavigation.Bounds bounds() {
		// Adds a 2-pixel margin on every side of the panel.
		return new ManagementNavigation.Bounds(x - 2, panelY - 2, WIDTH + 4, panelHeight + 4);
	}

	void close() {
		apply = null;
		dragging = -1;
	}

	void open(String title, int color, IntConsumer apply) {
		this.title = title;
		this.apply = apply;
		original = color;
		setColor(color);
		focus = 0;
		dragging = -1;
		replaceHex = true;
	}

	private void setColor(int color) {
		// Alpha is ignored. Example: 0xffff0000 gives hue 0, saturation 1, brightness 1 and hex
		// "FF0000".
		float[] hsv = Color.RGBtoHSB(color >>> 16 & 255, color >>> 8 & 255, color & 255, null);
		hue = hsv[0];
		saturation = hsv[1];
		brightness = hsv[2];
		hex = String.format(Locale.ROOT, "%06X", color & 0xffffff);
	}

	private int color() {
		// Color.HSBtoRGB always sets the alpha byte to 0xff.
		return Color.HSBtoRGB(hue, saturation, brightness);
	}

	private void syncHex() {
		hex = String.format(Locale.ROOT, "%06X", color() & 0xffffff);
		replaceHex = true;
	}

	private void apply() {
		// Does nothing until all six hex digits are present.
		if (hex.length() != 6) return;
		int color = 0xff000000 | Integer.parseInt(hex, 16);
		// close clears apply, so the callback is saved first. It runs only after the picker is
		// already closed.
		IntConsumer callback = apply;
		close();
		callback.accept(color);
	}

	private static String text(String key) {
		return OmniWheelText.translate(key);
	}

	void render(GuiGraphicsExtractor graphics, Minecraft minecraft, int width, int height,
			float mouseX, float mouseY) {
		render(graphics, minecraft, width, height, mouseX, mouseY, true);
	}

	void render(GuiGraphicsExtractor graphics, Minecraft minecraft, int width, int height,
			float mouseX, float mouseY, boolean shadeBackground) {
		// A blank title makes the panel 16 pixels shorter and sets y 16 above panelY, so all
		// content moves up into the space the title row would use.
		int titleSpace = title.isBlank() ? -16 : 0;
		panelHeight = HEIGHT + titleSpace;
		x = (width - WIDTH) / 2;
		panelY = (height - panelHeight) / 2;
		y = panelY + titleSpace;

		graphics.nextStratum();
		if (shadeBackground) {
			graphics.fill(0, 0, width, height, 0x94000000);
		}
		LiftedRowRenderer.shadow(graphics, x, panelY, WIDTH, panelHeight);
		graphics.nextStratum();
		graphics.fill(x, panelY, x + WIDTH, panelY + panelHeight, 0xff18212b);
		border(graphics, x, panelY, WIDTH, panelHeight, 0xff526575);
		if (!title.isBlank()) {
			graphics.text(minecraft.font, title, x + 12, y + 12, 0xfff2f5f8, false);
		}

		int left = x + 12;
		int top = y + 32;
		// The vertical gradient is drawn rotated by a quarter turn so it runs from white at the
		// left to the pure hue at the right. The next fill then darkens it towards black
		// downwards, which makes x saturation and y brightness.
		graphics.pose().pushMatrix();
		graphics.pose().translate(left, top);
		graphics.pose().rotate(-Mth.HALF_PI);
		graphics.fillGradient(-BOARD_HEIGHT, 0, 0, BOARD_WIDTH, 0xffffffff,
				Color.HSBtoRGB(hue, 1, 1));
		graphics.pose().popMatrix();
		graphics.fillGradient(left, top, left + BOARD_WIDTH, top + BOARD_HEIGHT, 0x00000000, 0xff000000);
		// Each of the six bands blends two adjacent sixths of the hue circle. Example: band 0
		// spans top to top+16 and runs from hue 0 to 1/6.
		for (int band = 0; band < 6; band++) {
			graphics.fillGradient(x + 214, top + BOARD_HEIGHT * band / 6,
					x + 236, top + BOARD_HEIGHT * (band + 1) / 6,
					Color.HSBtoRGB(band / 6f, 1, 1),
					Color.HSBtoRGB((band + 1) / 6f, 1, 1));
		}
		border(graphics, left - 1, top - 1, BOARD_WIDTH + 2, BOARD_HEIGHT + 2, focus == 0 ? 0xff8bdaf8 : 0xff526575);
		border(graphics, x + 213, top - 1, 24, BOARD_HEIGHT + 2, focus == 1 ? 0xff8bdaf8 : 0xff526575);
		// Example: saturation 0.5 gives left+95, since 0.5*189 rounds up. Brightness 1 puts the
		// marker on the top row.
		int pointX = left + Math.round(saturation * (BOARD_WIDTH - 1));
		int pointY = top + Math.round((1 - brightness) * (BOARD_HEIGHT - 1));
		border(graphics, pointX - 3, pointY - 3, 7, 7, 0xff000000);
		border(graphics, pointX - 2, pointY - 2, 5, 5, 0xffffffff);
		int hueY = top + Math.round(hue * (BOARD_HEIGHT - 1));
		border(graphics, x + 212, hueY - 2, 26, 5, 0xffffffff);

		graphics.text(minecraft.font, text("omniwheel.color.hex"), x + 12, y + 143, 0xff9caab8, false);
		graphics.centeredText(minecraft.font, text("omniwheel.color.before"), x + 181, y + 143, 0xff9caab8);
		graphics.centeredText(minecraft.font, text("omniwheel.color.after"), x + 219, y + 143, 0xff9caab8);
		graphics.fill(x + 12, y + 155, x + 150, y + 177, 0xff111820);
		// The border turns amber while the hex is incomplete, which overrides the focus colour.
		border(graphics, x + 12, y + 155, 138, 22, hex.length() != 6 ? 0xffe4b96f
				: focus == 2 ? 0xff8bdaf8 : 0xff526575);
		if (focus == 2 && replaceHex) {
			// Highlights the digits to show that the next keystroke replaces them.
			graphics.fill(x + 29, y + 161, x + 29 + minecraft.font.width(hex), y + 171, 0x80506b84);
		}
		graphics.text(minecraft.font, "#" + hex, x + 20, y + 162, 0xfff2f5f8, false);
		// The original colour is forced opaque before drawing.
		graphics.fill(x + 164, y + 155, x + 198, y + 177, original | 0xff000000);
		graphics.fill(x + 202, y + 155, x + 236, y + 177, color());
		border(graphics, x + 164, y + 155, 34, 22, 0xff526575);
		border(graphics, x + 202, y + 155, 34, 22, 0xff526575);

		button(graphics, minecraft, x + 12, y + 198, 106, text("omniwheel.color.cancel"), 3, true, mouseX, mouseY);
		button(graphics, minecraft, x + 130, y + 198, 106, text("omniwheel.color.apply"), 4, hex.length() == 6,
				mouseX, mouseY);
	}

	private void button(GuiGraphicsExtractor graphics, Minecraft minecraft, int x, int y,
			int width, String label, int index, boolean enabled, float mouseX, float mouseY) {
		// Disabled buttons never highlight, whether from focus or hover.
		boolean highlighted = enabled && (focus == index || inside(mouseX, mouseY, x, y, width, 22));
		graphics.fill(x, y, x + width, y + 22, highlighted ? 0xff344657 : 0xff222d39);
		border(graphics, x, y, width, 22, highlighted ? 0xff8bdaf8 : 0xff526575);
		graphics.centeredText(minecraft.font, label, x + width / 2, y + 7,
				enabled ? 0xfff2f5f8 : 0xff53606c);
	}

	/**
	 * Draws four 1-pixel strips that lie inside the given rectangle.
	 */
	static void border(GuiGraphicsExtractor graphics, int x, int y, int width, int height, int color) {
		graphics.fill(x, y, x + width, y + 1, color);
		graphics.fill(x, y + height - 1, x + width, y + height, color);
		graphics.fill(x, y, x + 1, y + height, color);
		graphics.fill(x + width - 1, y, x + width, y + height, color);
	}

	/**
	 * The test is half-open, so x + width and y + height lie outside.
	 */
	static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Every click is reported as handled. Buttons other than the left one have no effect.
		if (button != 0) return true;
		if (inside(mouseX, mouseY, x + 12, y + 32, BOARD_WIDTH, BOARD_HEIGHT)) {
			dragging = 0;
			focus = 0;
		} else if (inside(mouseX, mouseY, x + 214, y + 32, 22, BOARD_HEIGHT)) {
			dragging = 1;
			focus = 1;
		} else if (inside(mouseX, mouseY, x + 12, y + 155, 138, 22)) {
			focus = 2;
			replaceHex = true;
		} else if (inside(mouseX, mouseY, x + 12, y + 198, 106, 22)) {
			close();
		} else if (inside(mouseX, mouseY, x + 130, y + 198, 106, 22)) {
			apply();
		}
		// Feeding the click into mouseDragged applies the clicked board or strip position at once.
		// Cancel and Apply close the picker first, which skips this step.
		if (isOpen()) mouseDragged(mouseX, mouseY);
		return true;
	}

	boolean mouseDragged(double mouseX, double mouseY) {
		if (dragging == 0) {
			// Example: mouseX = x+201 gives saturation 1, and mouseY = y+32 gives brightness 1.
			// Positions outside the board are clamped.
			saturation = (float) Math.clamp((mouseX - x - 12D) / (BOARD_WIDTH - 1D), 0, 1);
			brightness = 1 - (float) Math.clamp((mouseY - y - 32D) / (BOARD_HEIGHT - 1D), 0, 1);
		} else if (dragging == 1) {
			hue = (float) Math.clamp((mouseY - y - 32D) / (BOARD_HEIGHT - 1D), 0, 1);
		}
		if (dragging >= 0) syncHex();
		return true;
	}

	boolean mouseReleased() {
		dragging = -1;
		return true;
	}

	boolean keyPressed(int key, int modifiers) {
		// Tab steps focus through 0–4 and Shift reverses it, with floorMod wrapping 0 back to 4.
		// Enter applies from any focus except Cancel, and Space works only on the two buttons.
		if (key == GLFW.GLFW_KEY_ESCAPE) close();
		else if (key == GLFW.GLFW_KEY_TAB) focus = Math.floorMod(focus + ((modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1), 5);
		else if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER
				|| (key == GLFW.GLFW_KEY_SPACE && focus >= 3)) {
			if (focus == 3) close();
			else apply();
		} else if (focus == 2) {
			// A paste is accepted only if it holds exactly six hex digits after trimming and
			// dropping one leading #. Anything else is ignored.
			if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0 && key == GLFW.GLFW_KEY_V) {
				String pasted = Minecraft.getInstance().keyboardHandler.getClipboard()
						.trim().replaceFirst("^#", "");
				if (pasted.matches("(?i)[0-9a-f]{6}")) {
					hex = pasted.toUpperCase(Locale.ROOT);
					setColor(Integer.parseInt(hex, 16));
					replaceHex = true;
				}
			} else if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0 && key == GLFW.GLFW_KEY_A) {
				replaceHex = true;
			} else if (key == GLFW.GLFW_KEY_BACKSPACE || key == GLFW.GLFW_KEY_DELETE) {
				// In replace mode Backspace or Delete empties the field. Otherwise it removes the
				// last character.
				hex = replaceHex ? "" : hex.isEmpty() ? "" : hex.substring(0, hex.length() - 1);
				replaceHex = false;
			}
		} else if (focus <= 1) {
			// Left/Down give -1, Right/Up give +1, and other keys give 0, which changes nothing.
			float direction = key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_DOWN ? -1
					: key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_UP ? 1 : 0;
			// Adding 1 before the modulo keeps hue in [0, 1): 0 minus 0.01 wraps to 0.99.
			// The hue strip grows downwards, so up lowers the hue and down raises it.
			if (focus == 1) hue = (hue + (key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_DOWN ? -direction : direction)
					/ 100F + 1) % 1;
			else if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT) {
				// Left and Right change saturation. Up and Down reach the else branch and change
				// brightness. Both are clamped to [0, 1].
				saturation = Math.clamp(saturation + direction / 100F, 0, 1);
			} else brightness = Math.clamp(brightness + direction / 100F, 0, 1);
			// hex is only rebuilt when an arrow key changed a value.
			if (direction != 0) syncHex();
		}
		return true;
	}

	boolean charTyped(char value) {
		// A hex digit is accepted while replacing or while fewer than six digits are present.
		// After six, replaceHex stays false, so further digits are refused until a deletion or
		// reselection.
		if (focus == 2 && Character.digit(value, 16) >= 0 && (replaceHex || hex.length() < 6)) {
			if (replaceHex) hex = "";
			replaceHex = false;
			hex += Character.toUpperCase(value);
			if (hex.length() == 6) {
				// setColor also rewrites hex, so the typed text is saved and put back afterwards.
				String typed = hex;
				setColor(Integer.parseInt(hex, 16));
				hex = typed;
			}
		}
		return true;
	}
}
