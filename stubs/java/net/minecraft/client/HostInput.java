// Part of the Minecraft 26.1 stand-in (host stub): stands for the player and the server. It reads
// host input, one event a line, and feeds it to the client the way its window and connection would.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.components.CommandSuggestions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import org.lwjgl.glfw.GLFW;

public final class HostInput {
	private final Minecraft minecraft;
	private final long window;

	public HostInput(Minecraft minecraft) {
		this.minecraft = minecraft;
		window = minecraft.getWindow().handle();
	}

	public void run(BufferedReader input) throws Exception {
		for (String line; (line = input.readLine()) != null; ) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			handle(line.split("\\s+"), line);
			// The game draws continuously; here a frame follows each event while a screen is open.
			if (minecraft.gui.screen() != null) minecraft.renderFrame();
		}
	}

	private void handle(String[] args, String line) throws Exception {
		String rest = args.length > 1 ? line.substring(line.indexOf(args[1], args[0].length())) : "";
		switch (args[0]) {
			case "tick" -> {
				for (int i = args.length > 1 ? Integer.parseInt(args[1]) : 1; i > 0; i--) minecraft.tick();
			}
			case "frame" -> minecraft.renderFrame();
			case "press", "release" -> minecraft.keyboardHandler.key(window, Integer.parseInt(args[1]),
					args.length > 3 ? Integer.parseInt(args[3]) : 0, args[0].equals("press") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE,
					args.length > 2 ? Integer.parseInt(args[2]) : 0);
			case "type" -> rest.codePoints().forEach(codePoint -> minecraft.keyboardHandler.charTyped(window, codePoint, 0));
			case "move" -> minecraft.mouseHandler.onMove(window, Double.parseDouble(args[1]), Double.parseDouble(args[2]));
			case "mousedown", "mouseup" -> minecraft.mouseHandler.onButton(window, args.length > 1 ? Integer.parseInt(args[1]) : 0,
					args[0].equals("mousedown") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
			case "click" -> {
				minecraft.mouseHandler.onMove(window, Double.parseDouble(args[1]), Double.parseDouble(args[2]));
				if (minecraft.gui.screen() != null) minecraft.renderFrame();
				int button = args.length > 3 ? Integer.parseInt(args[3]) : 0;
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_PRESS, 0);
				minecraft.mouseHandler.onButton(window, button, GLFW.GLFW_RELEASE, 0);
			}
			case "scroll" -> minecraft.mouseHandler.onScroll(window, 0, Double.parseDouble(args[1]));
			case "bind" -> {
				KeyMapping mapping = minecraft.options.keyMappings.stream().filter(m -> m.getName().equals(args[1])).findFirst().orElseThrow();
				mapping.setKey(args[2].equals("none") ? InputConstants.UNKNOWN
						: args[2].startsWith("mouse:") ? InputConstants.Type.MOUSE.getOrCreate(Integer.parseInt(args[2].substring(6)))
						: args[2].startsWith("scan:") ? InputConstants.Type.SCANCODE.getOrCreate(Integer.parseInt(args[2].substring(5)))
						: InputConstants.Type.KEYSYM.getOrCreate(Integer.parseInt(args[2])));
				KeyMapping.resetMapping();
			}
			case "join" -> {
				minecraft.level = new ClientLevel(Identifier.parse(args.length > 1 ? args[1] : "minecraft:overworld"),
						Identifier.parse(args.length > 2 ? args[2] : "minecraft:plains"));
				minecraft.gameMode = new MultiPlayerGameMode(GameType.SURVIVAL);
				setPlayer("Player", 0.5, 64, 0.5, 0F, 0F, 20F);
			}
			case "leave" -> {
				minecraft.setScreen(null);
				minecraft.level = null;
				minecraft.player = null;
				minecraft.gameMode = null;
				minecraft.hitResult = null;
			}
			case "player" -> setPlayer(args[1], Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]),
					args.length > 5 ? Float.parseFloat(args[5]) : 0F, args.length > 6 ? Float.parseFloat(args[6]) : 0F,
					args.length > 7 ? Float.parseFloat(args[7]) : 20F);
			case "look" -> {
				if (args[1].equals("block")) {
					BlockPos pos = new BlockPos(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
					minecraft.level.setBlock(pos, new BlockState(BuiltInRegistries.BLOCK.intern(Identifier.parse(args[5]), Block::new)));
					minecraft.hitResult = new BlockHitResult(pos);
				} else if (args[1].equals("entity")) {
					String name = args.length > 6 ? String.join(" ", Arrays.copyOfRange(args, 6, args.length)) : null;
					minecraft.hitResult = new EntityHitResult(new Entity(BuiltInRegistries.ENTITY_TYPE.intern(Identifier.parse(args[2]), EntityType::new),
							UUID.nameUUIDFromBytes(line.getBytes()), name == null ? null : Component.literal(name),
							Double.parseDouble(args[3]), Double.parseDouble(args[4]), Double.parseDouble(args[5]), 0F, 0F));
				} else minecraft.hitResult = null;
			}
			case "hold" -> minecraft.player.setMainHandItem(args[1].equals("none") ? ItemStack.EMPTY
					: new ItemStack(BuiltInRegistries.ITEM.intern(Identifier.parse(args[1]), Item::new), Integer.parseInt(args[2]),
							args.length > 3 ? Integer.parseInt(args[3]) : 0, args.length > 4 ? Integer.parseInt(args[4]) : 0));
			case "server" -> minecraft.currentServer = rest.equals("none") ? null : new ServerData(rest);
			case "gamemode" -> minecraft.gameMode.setLocalMode(GameType.valueOf(args[1].toUpperCase()));
			case "clipboard" -> minecraft.keyboardHandler.setClipboard(rest);
			case "wait" -> {
				long end = System.nanoTime() + Long.parseLong(args[1]) * 1_000_000L;
				while (System.nanoTime() < end) {
					Thread.sleep(Math.max(1, Math.min(50, (end - System.nanoTime()) / 1_000_000L)));
					if (minecraft.gui.screen() != null) minecraft.renderFrame();
				}
			}
			case "screenshot" -> {
				minecraft.renderFrame();
				ImageIO.write(minecraft.framebuffer, "png", new File(rest));
			}
			case "dump" -> dump();
			case "texts" -> System.out.println("texts=" + String.join(" | ", minecraft.lastFrameText));
			case "accessors" -> {
				for (Object target : new Object[] {minecraft, minecraft.keyboardHandler, new CommandSuggestions(),
						new ItemStackRenderState(), new ItemStackRenderState.LayerRenderState()})
					for (Class<?> type : target.getClass().getInterfaces())
						for (Method method : type.getMethods())
							if (method.getParameterCount() == 0)
								System.out.println("accessor " + target.getClass().getSimpleName() + " " + type.getSimpleName() + "."
										+ method.getName() + " = " + String.valueOf(method.invoke(target)).replaceAll("@[0-9a-f]+|\\s+", " "));
			}
			default -> System.out.println("unknown input: " + line);
		}
	}

	private void setPlayer(String name, double x, double y, double z, float yaw, float pitch, float health) {
		ItemStack held = minecraft.player == null ? ItemStack.EMPTY : minecraft.player.getMainHandItem();
		ClientPacketListener connection = minecraft.player == null ? new ClientPacketListener() : minecraft.player.connection;
		minecraft.player = new LocalPlayer(connection, BuiltInRegistries.ENTITY_TYPE.intern(Identifier.withDefaultNamespace("player"),
				EntityType::new), name, x, y, z, yaw, pitch, health);
		minecraft.player.setMainHandItem(held);
	}

	private void dump() {
		var screen = minecraft.gui.screen();
		System.out.println("screen=" + (screen == null ? "none" : screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\""));
		System.out.println("world=" + (minecraft.level == null ? "none" : minecraft.level.dimension().identifier()));
		System.out.println("hud=" + (minecraft.options.hideGui ? "hidden" : "shown"));
		System.out.println("debugOverlay=" + onOff(minecraft.debugEntries.isOverlayVisible()));
		System.out.println("hitboxes=" + onOff(minecraft.debugEntries.isActive("entity_hitboxes")));
		System.out.println("chunkBorders=" + onOff(minecraft.debugEntries.isActive("chunk_borders")));
		System.out.println("advancedTooltips=" + onOff(minecraft.options.advancedItemTooltips));
		System.out.println("down=" + minecraft.options.keyMappings.stream().filter(KeyMapping::isDown).map(KeyMapping::getName).collect(Collectors.joining(",")));
		if (minecraft.player != null) {
			System.out.println("commands=" + String.join(" | ", minecraft.player.connection.sentCommands));
			System.out.println("messages=" + String.join(" | ", minecraft.player.connection.shownMessages));
		}
		System.out.println("clipboard=" + minecraft.keyboardHandler.getClipboard());
	}

	private static String onOff(boolean value) {
		return value ? "on" : "off";
	}
}
