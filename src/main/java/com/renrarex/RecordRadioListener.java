/*
 * Passes each action event, unchanged, to the MainWindow's recordRadioActionPerformed, so the
 * window itself handles the record radio button.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class RecordRadioListener implements ActionListener {

    private MainWindow panel;

    RecordRadioListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.recordRadioActionPerformed(evt);
    }
}
