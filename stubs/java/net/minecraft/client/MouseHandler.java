// Stand-in for Minecraft 26.1 (host stub, not the real class): pointer position in GUI
// coordinates, buttons to the open screen or to the key mappings, and scrolling.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
	private final Minecraft minecraft;
	private double xpos;
	private double ypos;
	private int activeButton = -1;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/**
	 * With no screen open, moves only update the position here; the game turns the camera.
	 */
	void onMove(long window, double x, double y) {
		if (window != minecraft.getWindow().handle()) return;
		xpos = x;
		ypos = y;
		Screen screen = minecraft.gui.screen();
		if (screen != null) {
			screen.mouseMoved(x, y);
			if (activeButton >= 0) screen.mouseDragged(x, y, activeButton);
		}
	}

	void onButton(long window, int button, int action, int modifiers) {
		if (window != minecraft.getWindow().handle()) return;
		boolean press = action == GLFW.GLFW_PRESS;
		Screen screen = minecraft.gui.screen();
		if (screen != null) {
			activeButton = press ? button : -1;
			if (press) screen.mouseClicked(xpos, ypos, button);
			else screen.mouseReleased(xpos, ypos, button);
			return;
		}
		InputConstants.Key key = InputConstants.Type.MOUSE.getOrCreate(button);
		KeyMapping.set(key, press);
		if (press) KeyMapping.click(key);
	}

	/**
	 * With no screen open, scrolling is dropped here; the game changes the hotbar slot.
	 */
	void onScroll(long window, double horizontal, double vertical) {
		Screen screen = minecraft.gui.screen();
		if (window == minecraft.getWindow().handle() && screen != null) screen.mouseScrolled(xpos, ypos, horizontal, vertical);
	}

	public double xpos() {
		return xpos;
	}

	public double ypos() {
		return ypos;
	}
}
