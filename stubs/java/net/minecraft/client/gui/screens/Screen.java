// Stand-in for Minecraft 26.1 (host stub, not the real class): the base of every screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		font = minecraft.font;
		this.width = width;
		this.height = height;
		init();
	}

	protected void init() {
	}

	public Component getTitle() {
		return title;
	}

	public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
	}

	public void tick() {
	}

	/**
	 * Only Escape is handled here, closing without checking shouldCloseOnEsc, and with no Tab or
	 * arrow focus moves as in the game.
	 */
	public boolean keyPressed(KeyEvent event) {
		if (event.key() != GLFW.GLFW_KEY_ESCAPE) return false;
		onClose();
		return true;
	}

	public boolean keyReleased(KeyEvent event) {
		return false;
	}

	public boolean charTyped(char character, int modifiers) {
		return false;
	}

	public void mouseMoved(double mouseX, double mouseY) {
	}

	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean mouseDragged(double mouseX, double mouseY, int button) {
		return false;
	}

	public boolean mouseScrolled(double mouseX, double mouseY, double horizontal, double vertical) {
		return false;
	}

	public void removed() {
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
