/*
 * Holds the client's wheel state as a single instance created lazily by getInstance. The profile
 * is read from profile.json in the omniwheel config folder or, when that file does not exist, from
 * the bundled default resource. save replaces the profile in memory and writes it back as
 * pretty-printed JSON. run dispatches an action: keybinds are queued on the shared controller, and
 * commands are sent after live placeholders are filled. Reading and writing both use one Gson with
 * a codec for the action types.
 */
package de.calriro.omniwheel.client.runtime;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializer;

import de.calriro.omniwheel.common.action.CommandAction;
import de.calriro.omniwheel.common.action.KeybindAction;
import de.calriro.omniwheel.common.action.OpenWheelAction;
import de.calriro.omniwheel.common.action.WheelAction;
import de.calriro.omniwheel.common.profile.WheelProfile;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * The client's wheel state: the active profile, kept in the config folder, and the keybind
 * controller that runs keybind actions.
 */
public final class OmniWheelClientRuntime {
	/**
	 * An absolute classpath resource path, read with the class's resource loader.
	 */
	private static final String DEFAULT_PROFILE = "/assets/omniwheel/default_profile.json";
	/** An action is stored as {"keybind": id}, {"wheel": id} or {"command": text}. */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting()
			.registerTypeHierarchyAdapter(WheelAction.class, (JsonSerializer<WheelAction>) (action, type, context) -> {
				JsonObject json = new JsonObject();
				switch (action) {
					// Each action becomes an object with exactly one property, named after its
					// type.
					case KeybindAction keybind -> json.addProperty("keybind", keybind.keybindId());
					case OpenWheelAction open -> json.addProperty("wheel", open.wheelId());
					case CommandAction command -> json.addProperty("command", command.command());
				}
				return json;
			})
			.registerTypeHierarchyAdapter(WheelAction.class, (JsonDeserializer<WheelAction>) (json, type, context) -> {
				// Keys are checked in the order keybind, wheel, then command, so an object holding
				// both keybind and wheel reads as a keybind action.
				JsonObject object = json.getAsJsonObject();
				if (object.has("keybind")) return new KeybindAction(object.get("keybind").getAsString());
				if (object.has("wheel")) return new OpenWheelAction(object.get("wheel").getAsString());
				return new CommandAction(object.get("command").getAsString());
			})
			.create();
	/**
	 * Created by the first getInstance call and never reset here.
	 */
	private static OmniWheelClientRuntime instance;
	private final KeybindActionController keybinds = new KeybindActionController();
	private final Path file;
	private WheelProfile profile;

	private OmniWheelClientRuntime(Path file) {
		this.file = file;
		// A missing user file falls back to the bundled default, which is not written to disk
		// until the first save.
		try (Reader reader = Files.exists(file) ? Files.newBufferedReader(file)
				: new InputStreamReader(OmniWheelClientRuntime.class.getResourceAsStream(DEFAULT_PROFILE), StandardCharsets.UTF_8)) {
			profile = GSON.fromJson(reader, WheelProfile.class);
		} catch (IOException e) {
			// A read failure is rethrown unchecked, so the getInstance call that triggered the
			// load fails.
			throw new UncheckedIOException(e);
		}
	}

	public static OmniWheelClientRuntime getInstance() {
		if (instance == null) instance = new OmniWheelClientRuntime(FabricLoader.getInstance().getConfigDir().resolve("omniwheel").resolve("profile.json"));
		return instance;
	}

	public WheelProfile activeProfile() {
		return profile;
	}

	public KeybindActionController keybinds() {
		return keybinds;
	}

	public void save(WheelProfile profile) {
		// The profile is swapped before writing, so if the write throws, the new profile still
		// stays active in memory.
		this.profile = profile;
		try {
			// The omniwheel subfolder may not exist yet on the first save.
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(profile));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Runs a keybind or command action; opening a wheel is left to the screen that shows it. A
	 * command with placeholders is filled from the world now; when a value is missing, its message
	 * is shown instead and nothing is sent.
	 */
	public void run(Minecraft client, WheelAction action) {
		// A keybind action is only queued; the controller acts on it on a later tick.
		if (action instanceof KeybindAction keybind) keybinds.enqueue(keybind.keybindId());
		// Only command actions pass, and only with a player present, since both the command and
		// any message go through the player.
		if (!(action instanceof CommandAction(String command)) || client.player == null) return;
		// Placeholders are filled only when the command contains any, from a snapshot of the world
		// taken at this moment.
		if (LiveDataValues.contains(command)) {
			LiveDataSnapshot snapshot = LiveDataSnapshot.capture(client);
			String missing = snapshot.missingMessage(command);
			if (missing != null) {
				client.player.displayClientMessage(Component.literal(missing), false);
				return;
			}
			command = snapshot.resolve(command);
		}
		// A leading slash is stripped, so "/time set day" and "time set day" send the same
		// command.
		client.player.connection.sendCommand(command.startsWith("/") ? command.substring(1) : command);
	}
}
