package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OkButtonListener2 implements ActionListener {

    private SettingsPanel panel;

    OkButtonListener2(SettingsPanel panelInput)

    {
        this.panel = panelInput;
    }

    /**
     * The config file is written twice: first with the tracking and proxy keys, then again by
     * saveUploadSettings after it adds "uploaddata". The startup file is handled last.
     */
    @Override
    public final void actionPerformed(ActionEvent execute)

    {
        //  Save most settings with the default configuration settings
        TrackingPanel.sessionCache.put("launchatstartup", panel.launchAtStartupCheckBox.isSelected() + "");
        TrackingPanel.sessionCache.put("autopausetracking", panel.autoPauseCheckBox.isSelected() + "");
        TrackingPanel.sessionCache.put("autopausetrackingtime", panel.autoPauseMinutesField.getText() + "");
        TrackingPanel.sessionCache.put("remindlogidle", panel.remindLogIdleCheckBox.isSelected() + "");

        // Save proxy information
        TrackingPanel.sessionCache.put("useProxy", panel.useProxyCheckBox.isSelected() + "");
        TrackingPanel.sessionCache.put("proxyUrl", panel.proxyUrlField.getText() + "");
        // Saved as raw text with no numeric check, while the constructor reads this key back
        // through getIntSetting.
        TrackingPanel.sessionCache.put("proxyPort", panel.proxyPortField.getText() + "");

        // Save default configuration
        TimeEntry.writeMap(TrackingPanel.configFile, TrackingPanel.sessionCache, false);

        // Save Upload information
        panel.saveUploadSettings();

        // Exceptions, such as getStartupFile throwing on a non-Mac system, are dropped silently,
        // and the dialog still closes.
        try {
            // Install or remove the startup file
            if (panel.launchAtStartupCheckBox.isSelected()) {
                SettingsPanel.installStartupFile();
            } else {
                File startupFile;

                startupFile = SettingsPanel.getStartupFile();
                if (startupFile.exists()) {
                    // The boolean result of delete is ignored, so a failed removal goes
                    // unreported.
                    startupFile.delete();
                }
            }
        } catch (Exception e) {
        }

        MainFrame.optionsDialog.setVisible(false);
    }
}
