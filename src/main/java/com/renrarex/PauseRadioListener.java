/*
 * Passes each action event, unchanged, to the MainWindow's pauseRadioActionPerformed, so the
 * window itself handles the pause radio button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class PauseRadioListener implements ActionListener {

    private MainWindow panel;

    PauseRadioListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.pauseRadioActionPerformed(evt);
    }
}
