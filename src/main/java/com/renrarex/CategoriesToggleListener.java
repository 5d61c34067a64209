/*
 * Passes each action event, unchanged, to the MainWindow's categoriesToggleButtonActionPerformed,
 * so the window itself handles the categories toggle.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class CategoriesToggleListener implements ActionListener {

    private MainWindow panel;

    CategoriesToggleListener(MainWindow panelInput) {
        this.panel = panelInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        panel.categoriesToggleButtonActionPerformed(evt);
    }
}
