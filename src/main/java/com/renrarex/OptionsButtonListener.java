/*
 * Passes each action event, unchanged, to the MainWindow's optionsButtonActionPerformed, so the
 * window itself handles the options button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class OptionsButtonListener implements ActionListener {

    private MainWindow panel;

    OptionsButtonListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.optionsButtonActionPerformed(evt);
    }
}
