// Stand-in for Fabric Loader's API (host stub, not the real class).
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
