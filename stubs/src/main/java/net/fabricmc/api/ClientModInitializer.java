// Stand-in for the Fabric loader: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
