// Stand-in for the Fabric loader: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import standin.Host;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** config/ in the host's run folder. */
    public Path getConfigDir() {
        return Host.runDir().resolve("config");
    }
}
