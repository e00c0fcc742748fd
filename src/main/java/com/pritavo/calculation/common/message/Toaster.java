package com.pritavo.calculation.common.message;

/**
 * Common interface for the toast variants so callers can pick one without knowing which is used.
 */
public interface Toaster {
    /**
     * Set how to position the view.
     */
    Toaster setGravity(int gravity, int x, int y);

    /**
     * Set how long to show the view for.
     */
    Toaster setDuration(long duration);

    /**
     * Set the text to show.
     *
     * @param s The new text.
     */
    Toaster setText(String s);

    void show();
}
