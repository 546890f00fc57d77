// Stand-in for Minecraft 26.1's client main (host stub): builds the client, has the Fabric Loader
// stand-in start the mods, then runs the game loop on host input from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.HostInput;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class Main {
	private Main() {}

	public static void main(String[] args) throws Exception {
		Path gameDir = Path.of(System.getProperty("stand-in.gameDir", "run")).toAbsolutePath();
		Minecraft minecraft = new Minecraft(gameDir);
		int vanillaMappings = minecraft.options.keyMappings.size();
		FabricLoaderImpl.startClient(gameDir);
		System.out.println("Key mappings registered by mods: " + minecraft.options.keyMappings.subList(vanillaMappings,
				minecraft.options.keyMappings.size()).stream().map(KeyMapping::getName).toList());
		new HostInput(minecraft).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}
}
