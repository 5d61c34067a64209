/*
 * Starts a new upload for each action event by creating an HttpUpload with false and starting it,
 * whereas Tracking's timed sync passes true.
 */
package com.renrarex;

import java.awt.event.ActionListener;
import java.awt.event.ActionEvent;

final class UploadActionListener implements ActionListener {

    private MainFrame frame;

    UploadActionListener(MainFrame frameInput) {
        this.frame = frameInput;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        new com.renrarex.upload.HttpUpload(false).start();
    }
}
