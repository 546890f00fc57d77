// Part of the Fabric Loader stand-in (host stub): loads game and mod classes itself, each through
// the Mixin transformer; only the JDK, Mixin, ASM and this launcher come from the parent.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class TransformingClassLoader extends URLClassLoader {
	private static final String[] PARENT = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.spongepowered.", "org.objectweb.", "net.fabricmc.loader.impl.launch."};
	private IMixinTransformer transformer;

	static {
		registerAsParallelCapable();
	}

	TransformingClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String prefix : PARENT)
			if (name.startsWith(prefix)) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> type = findLoadedClass(name);
			if (type == null) {
				byte[] bytes = readClass(name);
				if (bytes == null) throw new ClassNotFoundException(name);
				if (transformer == null) transformer = MixinServiceStandIn.factory.createTransformer();
				bytes = transformer.transformClassBytes(name, name, bytes);
				type = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) resolveClass(type);
			return type;
		}
	}

	byte[] readClass(String name) {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}
}
