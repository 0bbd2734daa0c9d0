package app.game;

import java.util.Hashtable;

/**
 * The images loaded so far, by resource path.
 */
public final class Cache {

    static Hashtable images = new Hashtable();

    public static void clear() {
        images.clear();
    }
}
