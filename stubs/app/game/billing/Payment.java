/*
 * Stand-in for the phone operator's billing service, which cannot be had here. It charges nothing
 * and always answers unpaid (0), never paid (2), so whatever the game sells stays locked.
 */
package app.game.billing;

import javax.microedition.midlet.MIDlet;

public final class Payment {

    public static final byte UNPAID = 0;

    /**
     * Asks the service to charge the given fee for the MIDlet; the answer is always UNPAID.
     */
    public static byte pay(byte fee, MIDlet midlet) {
        return UNPAID;
    }
}
