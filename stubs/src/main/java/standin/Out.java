// Stand-in host: the console that loads Weather Whims as the loader and the game would.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;

/** What players see and hear, printed a line each; particles are counted and shown once a verb. */
public final class Out {
    private static final List<String> recorded = new ArrayList<>();
    private static final Map<String, Integer> particles = new LinkedHashMap<>();

    private Out() {
    }

    public static synchronized void line(String text) {
        System.out.println(text);
        recorded.add(text);
    }

    public static synchronized void particles(String id, int count) {
        particles.merge(id, count, Integer::sum);
    }

    public static void sound(String hearer, SoundEvent sound, float volume, float pitch) {
        line(String.format(Locale.ROOT, "[%s sound] %s %.2f %.2f", hearer, sound.location(), volume, pitch));
    }

    /** Prints the particle counts gathered since the last call. */
    public static synchronized void flushParticles() {
        if (particles.isEmpty()) {
            return;
        }
        List<String> parts = new ArrayList<>();
        particles.forEach((id, count) -> parts.add(id + " x" + count));
        particles.clear();
        line("[particles] " + String.join(", ", parts));
    }

    /** The lines printed since the last call. */
    public static synchronized List<String> take() {
        List<String> lines = new ArrayList<>(recorded);
        recorded.clear();
        return lines;
    }
}
