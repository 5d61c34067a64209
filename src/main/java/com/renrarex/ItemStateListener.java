/*
 * Calls MainFrame.resumeTracking on every item state change, for selection and deselection alike.
 * The event itself is not read.
 */
package com.renrarex;

import java.awt.event.ItemListener;
import java.awt.event.ItemEvent;

final class ItemStateListener implements ItemListener {

    private MainFrame frame;

    ItemStateListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        MainFrame.resumeTracking();
    }
}
