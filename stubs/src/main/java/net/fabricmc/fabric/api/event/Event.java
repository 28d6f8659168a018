// Stand-in for Fabric API: holds only what Weather Whims and the stand-in host call.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Listeners in registration order; the host calls each of them when the event happens. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
