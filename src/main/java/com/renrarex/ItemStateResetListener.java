/*
 * Calls MainFrame.pauseTracking(false) on every item state change, whether the item was selected
 * or deselected. The event is not read.
 */
package com.renrarex;

import java.awt.event.ItemListener;
import java.awt.event.ItemEvent;

final class ItemStateResetListener implements ItemListener {

    private MainFrame frame;

    ItemStateResetListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void itemStateChanged(ItemEvent evt) {
        MainFrame.pauseTracking(false);
    }
}
