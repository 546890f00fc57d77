// Stand-in for Minecraft 26.1 (host stub, not the real class): the client, its tick and its frame.
// Fabric API's tick events are invoked here, where Fabric's own hooks would run them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
	private static Minecraft instance;
	public final Path gameDirectory;
	private final Window window = new Window(854, 480);
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final MouseHandler mouseHandler = new MouseHandler(this);
	public final Font font = new Font();
	public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
	final BufferedImage framebuffer = new BufferedImage(854, 480, BufferedImage.TYPE_INT_ARGB);
	public LocalPlayer player;
	public ClientLevel level;
	public HitResult hitResult;
	public MultiPlayerGameMode gameMode;
	ServerData currentServer;
	List<String> lastFrameText = List.of();

	public Minecraft(Path gameDirectory) {
		this.gameDirectory = gameDirectory;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	public ServerData getCurrentServer() {
		return currentServer;
	}

	/**
	 * A null screen stays null here, whereas the game opens the title screen when no level is
	 * loaded.
	 */
	public void setScreen(Screen screen) {
		if (gui.screen() != null) gui.screen().removed();
		gui.setScreen(screen);
		if (screen != null) {
			KeyMapping.releaseAll();
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}

	/**
	 * Only fires Fabric's tick events around the screen tick; the game's tick also advances the
	 * level, player, GUI and much more.
	 */
	public void tick() {
		ClientTickEvents.START_CLIENT_TICK.listeners().forEach(listener -> listener.onStartTick(this));
		if (gui.screen() != null) gui.screen().tick();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	void renderFrame() {
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(framebuffer);
		int width = window.getGuiScaledWidth(), height = window.getGuiScaledHeight();
		graphics.fill(0, 0, width, height, level != null ? 0xff78a7ff : 0xff1e1e1e);
		if (level != null && !options.hideGui) {
			graphics.fill(width / 2 - 4, height / 2, width / 2 + 5, height / 2 + 1, 0xffffffff);
			graphics.fill(width / 2, height / 2 - 4, width / 2 + 1, height / 2 + 5, 0xffffffff);
			graphics.fill(width / 2 - 91, height - 22, width / 2 + 91, height, 0x80000000);
		}
		if (debugEntries.isOverlayVisible())
			graphics.text(font, "Minecraft 26.1 (stand-in) " + (player == null ? "" : player.blockPosition()), 2, 2, 0xffe0e0e0, true);
		if (gui.screen() != null)
			gui.screen().render(graphics, (int) mouseHandler.xpos(), (int) mouseHandler.ypos(), 0F);
		lastFrameText = graphics.drawnText();
	}

	private boolean startAttack() {
		return hitResult != null;
	}

	/**
	 * Empty here, as is pickBlock below; the game uses the held item or picks the targeted block.
	 */
	private void startUseItem() {
	}

	private void pickBlock() {
	}
}
