/*
 * Answers an action event by opening the options dialog through MainWindow's static
 * showOptionsDialog; the event and the stored frame are not passed on.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class ToggleActionListener implements ActionListener {

    private MainFrame frame;

    ToggleActionListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainWindow.showOptionsDialog();
    }
}
