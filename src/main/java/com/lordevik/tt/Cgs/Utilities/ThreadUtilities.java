package com.lordevik.tt.Cgs.Utilities;

/**
 * Utility class for thread management.
 * 
 */
public abstract class ThreadUtilities {

    /**
     * Wait for the given delay.
     * @param delay approximative delay.
     */
    public static void sleep(long delay) {
        // An interrupt ends the sleep early and the interrupted flag is cleared, so the real delay
        // can be shorter than asked.
        try {
            Thread.sleep(delay);
        } catch (InterruptedException except) {
            // Just empty block.
        }
    }

}
