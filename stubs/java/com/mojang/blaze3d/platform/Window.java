// Stand-in for Minecraft 26.1 (host stub, not the real class): a real GLFW window on the headless
// null platform, so key, mouse and clipboard calls reach GLFW.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;

public final class Window {
	private final long handle;
	private final int width;
	private final int height;

	public Window(int width, int height) {
		this.width = width;
		this.height = height;
		GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
		if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not start");
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
		handle = GLFW.glfwCreateWindow(width, height, "Minecraft (stand-in)", 0L, 0L);
		if (handle == 0L) throw new IllegalStateException("GLFW window could not be created");
	}

	public long handle() {
		return handle;
	}

	/** The stand-in uses GUI scale 1, so GUI coordinates are window pixels. */
	public int getGuiScaledWidth() {
		return width;
	}

	public int getGuiScaledHeight() {
		return height;
	}
}
