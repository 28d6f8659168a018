// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Saved data by type, read from and written to data/<namespace>/<path>.json through its codec. */
public class DimensionDataStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final Path dir;
    private final Map<SavedDataType<?>, SavedData> loaded = new LinkedHashMap<>();

    public DimensionDataStorage(Path dir) {
        this.dir = dir;
    }

    private Path file(SavedDataType<?> type) {
        // Files are pretty-printed JSON, where the game writes compressed NBT .dat files.
        return dir.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".json");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) loaded.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try (Reader reader = Files.newBufferedReader(file)) {
                // The data-fix type is ignored, so nothing upgrades older saved data as the game's
                // fixers do.
                return type.codec().decode(GSON.fromJson(reader, Object.class));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes every loaded entry that changed since it was read or last saved. */
    @SuppressWarnings("unchecked")
    public void saveAll() {
        loaded.forEach((type, data) -> {
            if (!data.isDirty()) {
                return;
            }
            Path file = file(type);
            try {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    GSON.toJson(((SavedDataType<SavedData>) type).codec().encode(data), writer);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
