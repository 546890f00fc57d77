// Stand-in for Fabric Loader's launcher (host stub, not the real one): starts Mixin behind a small
// service, applies the mixin configs that the mods' fabric.mod.json name, and runs the client
// through a class loader that passes every game and mod class through the Mixin transformer.
// Usage: Launcher [--gameDir DIR]
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
	static TransformingClassLoader loader;

	private Launcher() {}

	public static void main(String[] args) throws Throwable {
		for (int i = 0; i + 1 < args.length; i++)
			if (args[i].equals("--gameDir")) System.setProperty("stand-in.gameDir", args[i + 1]);
		List<URL> urls = new ArrayList<>();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			if (!entry.isEmpty()) urls.add(new File(entry).toURI().toURL());
		loader = new TransformingClassLoader(urls.toArray(URL[]::new), Launcher.class.getClassLoader());
		System.setProperty("mixin.service", MixinServiceStandIn.class.getName());
		MixinBootstrap.init();
		for (JsonObject mod : FabricLoaderImpl.mods(loader))
			if (mod.has("mixins"))
				for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		Thread.currentThread().setContextClassLoader(loader);
		try {
			Class.forName("net.minecraft.client.main.Main", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw e.getCause();
		}
		System.exit(0);
	}
}
