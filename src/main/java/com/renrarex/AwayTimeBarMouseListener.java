/*
 * Passes every mouse release it receives to the MainWindow's awayTimeBarMouseEvent. Any other
 * mouse event falls to MouseAdapter's empty defaults.
 */
package com.renrarex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AwayTimeBarMouseListener extends MouseAdapter {

    private MainWindow panel;

    AwayTimeBarMouseListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void mouseReleased(MouseEvent evt) {
        panel.awayTimeBarMouseEvent(evt);
    }
}
