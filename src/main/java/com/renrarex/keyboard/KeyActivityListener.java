package com.renrarex.keyboard;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

/**
 * Notes the time of the last key or mouse input in the program's own windows, so that input given
 * to Renrarex itself counts as activity for idle detection.
 */
public final class KeyActivityListener implements AWTEventListener {

    /** Epoch milliseconds of the last input seen, 0 before any. */
    public static volatile long lastActivity = 0;

    public KeyActivityListener() {
        Toolkit.getDefaultToolkit().addAWTEventListener(this,
                AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
    }

    public void eventDispatched(AWTEvent event) {
        lastActivity = System.currentTimeMillis();
    }
}
