/*
 * Answers an action event by calling MainFrame's static openRenrarexSite; the event and the stored
 * frame are not passed on.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class TrayIconActionListener implements ActionListener {

    private MainFrame frame;

    TrayIconActionListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainFrame.openRenrarexSite();
    }
}
