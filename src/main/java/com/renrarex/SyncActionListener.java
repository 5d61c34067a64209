/*
 * Answers an action event by opening the issue report through MainFrame's static openIssueReport;
 * the event and the stored frame are not passed on.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class SyncActionListener implements ActionListener {

    private MainFrame frame;

    SyncActionListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainFrame.openIssueReport();
    }
}
