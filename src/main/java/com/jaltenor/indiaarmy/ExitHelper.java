package com.jaltenor.indiaarmy;

/**
 * The hook the players run when back is pressed, just before they finish.
 */
public final class ExitHelper {

    private ExitHelper() {
    }

    /**
     * Runs before a player closes; there is nothing to release here.
     */
    public static void onExit() {
    }
}
