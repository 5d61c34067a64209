package com.renrarex.tracking;

import com.renrarex.MainFrame;
import com.renrarex.Options;
import com.renrarex.Tracking;
import com.renrarex.Utils;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

/**
 * Folder chooser for the data folder. The chosen folder holds the RenrarexV2 data folder from then
 * on, in this run and (through the defaultDirectory preference) in the next; the data files are
 * copied into it, in place of any files of the same names there.
 */
public class TrackingLocation {

    public TrackingLocation(Component parent) {
        JFileChooser chooser = new JFileChooser(new File(Tracking.FILES_LOCATION).getParentFile());
        chooser.setDialogTitle("Choose the Renrarex data folder location");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
            return;
        String parentDir = chooser.getSelectedFile().getAbsolutePath();
        File target = new File(parentDir, Utils.RENRAREX_FOLDER_NAME);
        target.mkdirs();
        for (File file : new File(Tracking.FILES_LOCATION).listFiles(File::isFile)) {
            File copy = new File(target, file.getName());
            try {
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                Tracking.updateLogFile("TrackingLocation", e);
            }
        }
        Tracking.initFileNames(parentDir);
        if (Tracking.renrarex != null)
            Tracking.renrarex.initFiles();
        else
            MainFrame.initIniFiles();
        Preferences.userNodeForPackage(Tracking.class).put(Utils.DEFAULT_DIR, parentDir);
        if (Options.location != null)
            Options.location.setText(parentDir + File.separator + Utils.RENRAREX_FOLDER_NAME);
    }
}
