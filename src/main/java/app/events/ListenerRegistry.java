package app.events;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app-wide set of screen parts listening for app events. A screen detaches itself when its
 * view goes away, so that no event reaches a destroyed view.
 */
public final class ListenerRegistry {
    /**
     * The registry is reached through companion.getInstance(); every caller shares the one set.
     */
    public static final Companion companion = new Companion();

    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    /**
     * Copy-on-write lets an event pass walk the set while a screen detaches itself, with no
     * ConcurrentModificationException; a listener attached twice is held once.
     */
    private final Set<Object> listeners = new CopyOnWriteArraySet<>();

    public void attach(Object listener) {
        listeners.add(listener);
    }

    /** Removes the listener; one that was never attached is ignored. */
    public void detach(Object listener) {
        listeners.remove(listener);
    }

    public static final class Companion {
        private Companion() {
        }

        public ListenerRegistry getInstance() {
            return INSTANCE;
        }
    }
}
