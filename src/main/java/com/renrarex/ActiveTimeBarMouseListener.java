/*
 * Passes every mouse release it receives to the MainWindow's activeTimeBarMouseEvent. Any other
 * mouse event falls to MouseAdapter's empty defaults.
 */
package com.renrarex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ActiveTimeBarMouseListener extends MouseAdapter {

    private MainWindow panel;

    ActiveTimeBarMouseListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        panel.activeTimeBarMouseEvent(evt);
    }
}
