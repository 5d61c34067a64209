package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class RefreshActionListener2 implements ActionListener {

    private MainFrame frame;

    RefreshActionListener2(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainFrame.openRenrarexSite();
    }
}
