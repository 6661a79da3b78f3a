// Stand-in for Fabric Loader's ModInitializer, not Fabric itself.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
