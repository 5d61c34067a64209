package com.renrarex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class SettingsOkButtonListener implements ActionListener {

    private SettingsPanel panel;

    SettingsOkButtonListener(SettingsPanel panelInput)

    {
        this.panel = panelInput;
    }

    /**
     * The config file is written twice: first with the tracking and proxy keys, then again by
     * saveUploadSettings after it adds "uploaddata". The startup file is handled last.
     */
    @Override
    public final void actionPerformed(ActionEvent evt)

    {
        //  Save most settings with the default configuration settings
        Renrarex.configMap.put("launchatstartup", panel.launchAtStartupCheckBox.isSelected() + "");
        Renrarex.configMap.put("autopausetracking", panel.autoPauseCheckBox.isSelected() + "");
        Renrarex.configMap.put("autopausetrackingtime", panel.autoPauseMinutesField.getText() + "");
        Renrarex.configMap.put("remindlogidle", panel.remindLogIdleCheckBox.isSelected() + "");

        // Save proxy information
        Renrarex.configMap.put("useProxy", panel.useProxyCheckBox.isSelected() + "");
        Renrarex.configMap.put("proxyUrl", panel.proxyUrlField.getText() + "");
        // Saved as raw text with no numeric check, while the constructor reads this key back
        // through getConfigMapIntValue.
        Renrarex.configMap.put("proxyPort", panel.proxyPortField.getText() + "");

        // Save default configuration
        HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);

        // Save Upload information
        panel.saveUploadSettings();

        // Exceptions, such as getStartupFile throwing on a non-Mac system, are logged and shown,
        // and the dialog still closes.
        try {
            // Install or remove the startup file
            if (panel.launchAtStartupCheckBox.isSelected()) {
                SettingsPanel.installStartupFile();
            } else {
                File startupFile = SettingsPanel.getStartupFile();
                if (startupFile.exists()) {
                    // The boolean result of delete is ignored, so a failed removal goes
                    // unreported.
                    startupFile.delete();
                }
            }
        } catch (Exception e) {
            Tracking.updateLogFile("launchAtStartup", e);
            MainFrame.showMessage("Launch at login could not be changed.", false, e.getMessage());
        }

        MainWindow.optionsDialog.setVisible(false);
    }
}
