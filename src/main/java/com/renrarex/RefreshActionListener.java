/*
 * Calls MainFrame.quitApp for every action event it receives, whatever the event's source or
 * command string.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class RefreshActionListener implements ActionListener {

    private MainFrame frame;

    RefreshActionListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainFrame.quitApp();
    }
}
