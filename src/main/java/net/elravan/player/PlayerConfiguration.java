/*
 * A player's configuration, holding only an initialized flag that starts as false.
 */
package net.elravan.player;

public class PlayerConfiguration {
    private boolean initialized = false;

    public void setInitialized(final boolean initialized) {
        this.initialized = initialized;
    }
}
