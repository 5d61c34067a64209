/*
 * Builds a two-tab options form (general tracking settings and sync settings) and fills it from
 * the shared Renrarex.configMap and the saved upload account. initComponents creates every control
 * first and wires each button or box to a small listener that holds this panel. The constructor
 * then loads the saved values into those controls. Saving runs the other way: the OK listener
 * copies the general and proxy controls into configMap and calls saveUploadSettings, which stores
 * the account and sync choice and rewrites the config file. Launch at startup is handled by the
 * static getStartupFile and installStartupFile pair, which only produce a path for Mac OS system
 * names.
 */
package com.renrarex;

import com.renrarex.tracking.TrackingLocation;
import com.renrarex.upload.HttpUpload;
import com.renrarex.upload.LogUploadThread;
import com.renrarex.upload.UploadSetupUI;
import com.renrarex.upload.User;
import com.renrarex.upload.Utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Options form with a General tab and a Sync tab plus OK and Cancel buttons. The constructor fills
 * the controls from saved settings, and SettingsOkButtonListener writes them back.
 */
public final class SettingsPanel extends javax.swing.JPanel {

    /**
     * Created in the constructor; saveUploadSettings and the Test Connection handler both use it,
     * so both need the constructor to have reached that step.
     */
    User uploadAccount;
    /**
     * Read once at class load. osName alone decides whether a startup file can be located. The
     * renrarex.os property, when set, stands in for os.name.
     */
    private static String osName = System.getProperty("renrarex.os", System.getProperty("os.name"));
    /**
     * Home directory, read once at class load; getStartupFile builds the launch agent path under
     * it.
     */
    private static String userHome = System.getProperty("user.home");

    /** Builds the form and loads the saved settings into it. */
    public SettingsPanel() {
        // Any exception stops loading at that step and is only printed, so every later control
        // keeps the default set by initComponents; for example, a failure while creating the
        // account leaves the username and password fields empty.
        try {
            // Must run first, because every control field is null until initComponents has built
            // it.
            initComponents();

            // Read in tracking options
            launchAtStartupCheckBox.setSelected(Utils.getConfigMapBooleanValue("launchatstartup", true));

            // The uploaddata key stores whether Default Sync was chosen; its default of false
            // selects HTTP Sync.
            defaultSyncButton.setSelected(Utils.getConfigMapBooleanValue("uploaddata", false));
            // The opposite button is set explicitly so that one of the pair is always shown as
            // selected, because deselecting a grouped radio button does not select its partner.
            httpSyncButton.setSelected(!defaultSyncButton.isSelected());

            autoPauseCheckBox.setSelected(Utils.getConfigMapBooleanValue("autopausetracking", true));
            // Loaded as plain text and not parsed, so any stored string is shown as is until the
            // field loses focus and the idle-minutes check runs.
            autoPauseMinutesField.setText(Utils.getConfigMapStringValue("autopausetrackingtime", "5"));

            remindLogIdleCheckBox.setSelected(Utils.getConfigMapBooleanValue("remindlogidle", true));

            // Read in proxy information if it exists
            useProxyCheckBox.setSelected(Utils.getConfigMapBooleanValue("useProxy", false));
            proxyUrlField.setText(Utils.getConfigMapStringValue("proxyUrl", ""));
            // Read back as an int and turned into decimal text, so whatever getConfigMapIntValue
            // returns for a missing or non-numeric entry is what the field shows.
            proxyPortField.setText(Utils.getConfigMapIntValue("proxyPort") + "");

            // Read in your login
            uploadAccount = new User();
            // The value is multiplied by 1000L, treating it as seconds and passing milliseconds to
            // the formatter; for example, 90 becomes 90000. The long product is boxed to Long.
            Long lastSync = uploadAccount.getLastUploadFromWeb() * 1000L;
            lastSyncField.setText(LogUploadThread.timestampFormat.format(lastSync));

            // JPasswordField masks the text on screen even though it is set from a plain string.
            passwordField.setText(uploadAccount.getUserPassword());
            usernameField.setText(uploadAccount.getUserName());

            // Shows the current data folder; changeFolderButtonActionPerformed refreshes the same
            // label after a change.
            dataFolderPathLabel.setText(Tracking.FILES_LOCATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the per-user launch agent plist path under userHome for Mac OS names and throws for
     * every other name, so each caller must handle the exception. It does not check whether the
     * file exists.
     */
    static File getStartupFile() throws Exception {
        System.out.println("RunOnSystemStartup.getStartupFile: osName=\"" + osName + "\"");
        // Matches any name that begins with "Mac OS", such as "Mac OS X"; every other name reaches
        // the throw.
        if (osName.startsWith("Mac OS")) {
            return new File(userHome + "/Library/LaunchAgents/com.renrarex.renrarex.plist");
        } else {
            System.out.println("Unknown Operating System Name \"" + osName + "\"");
            throw new Exception("Unknown Operating System Name \"" + osName + "\"");
        }
    }

    /**
     * Writes a launch agent plist to the path from getStartupFile and replaces any earlier file.
     * All failures, including the exception for a non-Mac name, are caught and printed, so callers
     * cannot tell whether the file was written.
     */
    public static void installStartupFile() {
        try {
            File startupFile = getStartupFile();

            // FileWriter creates or truncates the file. If the LaunchAgents folder does not exist
            // it throws, and the catch below only prints the trace.
            PrintWriter out = new PrintWriter(new FileWriter(startupFile));

            if (osName.startsWith("Mac OS")) {
                out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
                out.println("<!DOCTYPE plist PUBLIC \"-//Apple Computer//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">");
                out.println("<plist version=\"1.0\">");
                out.println("<dict>");
                out.println("   <key>Label</key>");
                out.println("   <string>com.renrarex.chrometamac</string>");
                out.println("   <key>ProgramArguments</key>");
                out.println("   <array>");
                // ProgramArguments runs the open command on the application bundle rather than
                // launching a binary inside it.
                out.println("      <string>open</string>");
                out.println("      <string>/Applications/chrometamac.app</string>");
                out.println("   </array>");
                // RunAtLoad set to true asks launchd to start the program when the agent is
                // loaded, which for a per-user launch agent happens at login.
                out.println("   <key>RunAtLoad</key>");
                out.println("   <true/>");
                out.println("</dict>");
                out.println("</plist>");
            } else {
                System.out.println("Unknown Operating System Name \"" + osName + "\"");
            }
            // Closing flushes the buffered plist text to the file.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the entered credentials on uploadAccount and saves them, then records the sync choice
     * and rewrites the config file. OK, Test Connection and Upload all call it, so each of them
     * saves the Sync tab fields as a side effect.
     */
    final void saveUploadSettings() {
        //  Save username and password
        uploadAccount.setUserName(usernameField.getText());
        uploadAccount.setUserPassword(passwordField.getText());
        uploadAccount.saveUserInRegistry();

        //  Save the sync method with the default configuration settings
        Renrarex.configMap.put("uploaddata", defaultSyncButton.isSelected() + "");
        // Writes the whole shared configMap, so any other keys already placed in it are written
        // as well.
        HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
  private void initComponents()
  {
    // All controls are created before any is configured, so the later steps can refer to any of
    // them.
    syncButtonGroup = new ButtonGroup();
    tabbedPane = new JTabbedPane();
    generalPanel = new JPanel();
    remindLogIdleCheckBox = new JCheckBox();
    awayTimeLabel = new JLabel();
    autoPauseCheckBox = new JCheckBox();
    autoPauseMinutesField = new JTextField();
    minutesIdleLabel = new JLabel();
    trackingSettingsLabel = new JLabel();
    launchAtStartupCheckBox = new JCheckBox();
    separator3 = new JSeparator();
    separator1 = new JSeparator();
    separator2 = new JSeparator();
    dataFolderLabel = new JLabel();
    dataFolderPathLabel = new JLabel();
    changeFolderButton = new JButton();
    syncPanel = new JPanel();
    passwordLabel = new JLabel();
    usernameField = new JTextField();
    usernameLabel = new JLabel();
    passwordField = new JPasswordField();
    timeSyncLabel = new JLabel();
    testConnectionButton = new JButton();
    uploadButton = new JButton();
    portLabel = new JLabel();
    proxyPortField = new JTextField();
    resetSettingsButton = new JButton();
    lastSyncLabel = new JLabel();
    lastSyncField = new JTextField();
    defaultSyncButton = new JRadioButton();
    httpSyncButton = new JRadioButton();
    showTrackingStatusCheckBox = new JCheckBox();
    proxyUrlField = new JTextField();
    urlLabel = new JLabel();
    useProxyCheckBox = new JCheckBox();
    okButton = new JButton();
    cancelButton = new JButton();

    // RGB colours: the outer panel is light blue, and both tab pages use a lighter tint set below.
    setBackground(new Color(230, 239, 244));

    tabbedPane.setFocusable(false);

    generalPanel.setBackground(new Color(243, 247, 250));
    generalPanel.setFocusable(false);

    // These initial selections only hold until the constructor replaces them with values from
    // configMap.
    remindLogIdleCheckBox.setSelected(true);
    remindLogIdleCheckBox.setText("Remind me to log my away time when returning to my computer");
    remindLogIdleCheckBox.setContentAreaFilled(false);
    remindLogIdleCheckBox.setFocusable(false);
    generalPanel.add(remindLogIdleCheckBox);

    // Font style 1 is Font.BOLD, so each section heading is bold 11-point SansSerif.
    awayTimeLabel.setFont(new Font("SansSerif", 1, 11)); // NOI18N
    awayTimeLabel.setText("Away Time Settings");
    awayTimeLabel.setFocusable(false);
    generalPanel.add(awayTimeLabel);

    autoPauseCheckBox.setSelected(true);
    autoPauseCheckBox.setText("Count time as away time after");
    autoPauseCheckBox.setContentAreaFilled(false);
    autoPauseCheckBox.setFocusable(false);
    // Each listener is given this panel so that it can read the panel's controls.
    autoPauseCheckBox.addActionListener(new AutoPauseToggleListener(this));
    generalPanel.add(autoPauseCheckBox);

    autoPauseMinutesField.addFocusListener(new FormFocusLostListener(this));
    generalPanel.add(autoPauseMinutesField);

    minutesIdleLabel.setText("minutes of idle PC");
    minutesIdleLabel.setFocusable(false);
    generalPanel.add(minutesIdleLabel);

    trackingSettingsLabel.setFont(new Font("SansSerif", 1, 11)); // NOI18N
    trackingSettingsLabel.setText("Tracking Settings");
    trackingSettingsLabel.setFocusable(false);
    generalPanel.add(trackingSettingsLabel);

    launchAtStartupCheckBox.setSelected(true);
    launchAtStartupCheckBox.setText("Launch TimeKeeper at startup");
    launchAtStartupCheckBox.setContentAreaFilled(false);
    launchAtStartupCheckBox.setFocusable(false);
    launchAtStartupCheckBox.addActionListener(new LaunchAtStartupToggleListener(this));
    generalPanel.add(launchAtStartupCheckBox);

    separator3.setForeground(new Color(184, 213, 234));
    generalPanel.add(separator3);

    separator1.setForeground(new Color(184, 213, 234));
    generalPanel.add(separator1);

    separator2.setForeground(new Color(184, 213, 234));
    generalPanel.add(separator2);

    dataFolderLabel.setFont(new Font("SansSerif", 1, 11)); // NOI18N
    dataFolderLabel.setText("Data Folder");
    dataFolderLabel.setFocusable(false);
    generalPanel.add(dataFolderLabel);

    // Placeholder text that the constructor replaces with Tracking.FILES_LOCATION. It stays visible
    // only if the constructor failed before that step.
    dataFolderPathLabel.setText("jLabel1");
    generalPanel.add(dataFolderPathLabel);

    changeFolderButton.setText("Change");
    changeFolderButton.addActionListener(new ChangeFolderButtonListener(this));

    // In these GroupLayout calls, -2 is PREFERRED_SIZE and -1 is DEFAULT_SIZE, so (c, -2, 475, -2)
    // fixes a component at 475 pixels. The separators span 475, and the folder row is 357 for the
    // path, an 18 gap and 92 for the button.
    GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
    generalPanel.setLayout(generalPanelLayout);
    generalPanelLayout.setHorizontalGroup(
      generalPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(generalPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(generalPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(separator1, -2, 475, -2)
            .addComponent(separator3, -2, 475, -2)
            .addComponent(remindLogIdleCheckBox)
            .addGroup(generalPanelLayout.createSequentialGroup()
              .addComponent(autoPauseCheckBox)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(autoPauseMinutesField, -2, 30, -2)
              .addPreferredGap(ComponentPlacement.UNRELATED)
              .addComponent(minutesIdleLabel))
            .addComponent(trackingSettingsLabel)
            .addComponent(awayTimeLabel)
            .addComponent(separator2, -2, 475, -2)
            .addComponent(dataFolderLabel)
            .addGroup(generalPanelLayout.createSequentialGroup()
              .addComponent(dataFolderPathLabel, -2, 357, -2)
              .addGap(18, 18, 18)
              .addComponent(changeFolderButton, -2, 92, -2))
            .addComponent(launchAtStartupCheckBox))
          .addContainerGap(14, Short.MAX_VALUE))
    );
    // Rows run from top to bottom: launch checkbox, separator, auto-pause row, separator,
    // away-time section, separator, then the data folder row. The separators are fixed at 1 pixel
    // high.
    generalPanelLayout.setVerticalGroup(
      generalPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(generalPanelLayout.createSequentialGroup()
          .addGap(19, 19, 19)
          .addComponent(launchAtStartupCheckBox)
          .addGap(18, 18, 18)
          .addComponent(separator3, -2, 1, -2)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(trackingSettingsLabel)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(generalPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(autoPauseCheckBox)
            .addComponent(autoPauseMinutesField, -2, -1, -2)
            .addComponent(minutesIdleLabel))
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(separator1, -2, 1, -2)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(awayTimeLabel)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(remindLogIdleCheckBox)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(separator2, -2, 1, -2)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(dataFolderLabel)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addGroup(generalPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(dataFolderPathLabel, -2, 19, -2)
            .addComponent(changeFolderButton))
          .addContainerGap(49, Short.MAX_VALUE))
    );

    generalPanel.add(changeFolderButton);

    tabbedPane.addTab(" General ", generalPanel);

    syncPanel.setBackground(new Color(243, 247, 250));
    syncPanel.setEnabled(false);
    syncPanel.setFocusable(false);

    passwordLabel.setText("Password");

    usernameLabel.setText("Username");

    timeSyncLabel.setFont(new Font("SansSerif", 1, 11)); // NOI18N
    timeSyncLabel.setText("Time synchronization");

    testConnectionButton.setText("Test Connection");
    testConnectionButton.addActionListener(new TestConnectionButtonListener(this));

    uploadButton.setText("Upload");
    uploadButton.addActionListener(new UploadButtonListener(this));

    portLabel.setText("Port");

    resetSettingsButton.setText("Reset My Settings");
    resetSettingsButton.addActionListener(new ResetSettingsButtonListener(this));

    lastSyncLabel.setFont(new Font("SansSerif", 1, 11)); // NOI18N
    lastSyncLabel.setText("Last Sync with the web");

    // Read-only display of the last sync time: it is disabled and right-aligned, and only the
    // constructor fills it.
    lastSyncField.setHorizontalAlignment(SwingConstants.RIGHT);
    lastSyncField.setEnabled(false);
    lastSyncField.addActionListener(new LastSyncFieldListener(this));

    // Grouping the two radio buttons means choosing one clears the other, so
    // defaultSyncButton.isSelected alone records the sync choice.
    syncButtonGroup.add(defaultSyncButton);
    defaultSyncButton.setText("Default Sync");
    defaultSyncButton.setFocusPainted(false);
    defaultSyncButton.setOpaque(false);

    syncButtonGroup.add(httpSyncButton);
    httpSyncButton.setText("HTTP Sync");
    httpSyncButton.setFocusPainted(false);
    httpSyncButton.setOpaque(false);

    showTrackingStatusCheckBox.setSelected(true);
    showTrackingStatusCheckBox.setText("Show Tracking Status");
    showTrackingStatusCheckBox.setContentAreaFilled(false);
    showTrackingStatusCheckBox.setFocusable(false);
    showTrackingStatusCheckBox.addActionListener(new ShowTrackingStatusToggleListener(this));

    urlLabel.setText("URL");

    // Selected here but replaced by the saved useProxy value, which defaults to false.
    useProxyCheckBox.setSelected(true);
    useProxyCheckBox.setText("Use Proxy");
    useProxyCheckBox.setContentAreaFilled(false);
    useProxyCheckBox.setFocusable(false);
    useProxyCheckBox.addActionListener(new UseProxyToggleListener(this));

    GroupLayout syncPanelLayout = new GroupLayout(syncPanel);
    syncPanel.setLayout(syncPanelLayout);
    // The horizontal layout holds the button row, the last-sync row, the sync choice and the
    // credential and proxy grid. resetSettingsButton starts at 217 pixels and can grow to any
    // width.
    syncPanelLayout.setHorizontalGroup(
      syncPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(syncPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(syncPanelLayout.createSequentialGroup()
              .addComponent(showTrackingStatusCheckBox)
              .addContainerGap())
            .addGroup(syncPanelLayout.createParallelGroup(Alignment.LEADING)
              .addGroup(syncPanelLayout.createSequentialGroup()
                .addGroup(syncPanelLayout.createParallelGroup(Alignment.TRAILING)
                  .addGroup(Alignment.LEADING, syncPanelLayout.createSequentialGroup()
                    .addComponent(testConnectionButton)
                    .addGap(10, 10, 10)
                    .addComponent(uploadButton, -2, 108, -2)
                    .addGap(18, 18, 18)
                    .addComponent(resetSettingsButton, GroupLayout.DEFAULT_SIZE, 217, Short.MAX_VALUE))
                  .addGroup(syncPanelLayout.createSequentialGroup()
                    .addComponent(lastSyncLabel)
                    .addPreferredGap(ComponentPlacement.RELATED, 115, Short.MAX_VALUE)
                    .addComponent(lastSyncField, -2, 221, -2)))
                .addGap(25, 25, 25))
              .addGroup(syncPanelLayout.createSequentialGroup()
                .addGroup(syncPanelLayout.createParallelGroup(Alignment.LEADING)
                  .addGroup(syncPanelLayout.createSequentialGroup()
                    .addComponent(defaultSyncButton)
                    .addGap(18, 18, 18)
                    .addComponent(httpSyncButton))
                  .addComponent(timeSyncLabel)
                  .addGroup(syncPanelLayout.createSequentialGroup()
                    .addGroup(syncPanelLayout.createParallelGroup(Alignment.LEADING)
                      .addComponent(usernameLabel)
                      .addComponent(passwordLabel)
                      .addComponent(useProxyCheckBox, -2, 97, -2))
                    .addGap(34, 34, 34)
                    .addGroup(syncPanelLayout.createParallelGroup(Alignment.LEADING, false)
                      .addComponent(passwordField)
                      .addComponent(usernameField, -2, 329, -2)
                      .addGroup(Alignment.TRAILING, syncPanelLayout.createSequentialGroup()
                        .addComponent(urlLabel)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(proxyUrlField, -2, 128, -2)
                        .addGap(18, 18, 18)
                        .addComponent(portLabel)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(proxyPortField, -2, 63, -2)))))
                .addContainerGap(29, Short.MAX_VALUE)))))
    );
    // The sync tab runs from the status checkbox down to the button row. Its rows are
    // baseline-aligned so that labels line up with their fields.
    syncPanelLayout.setVerticalGroup(
      syncPanelLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, syncPanelLayout.createSequentialGroup()
          .addGap(18, 18, 18)
          .addComponent(showTrackingStatusCheckBox)
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addComponent(timeSyncLabel)
          .addPreferredGap(ComponentPlacement.RELATED, 6, Short.MAX_VALUE)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(defaultSyncButton)
            .addComponent(httpSyncButton))
          .addGap(18, 18, 18)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(usernameLabel)
            .addComponent(usernameField, -2, -1, -2))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(passwordLabel)
            .addComponent(passwordField, -2, -1, -2))
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(proxyPortField, -2, -1, -2)
            .addComponent(portLabel)
            .addComponent(portLabel)
            .addComponent(proxyUrlField, -2, -1, -2)
            .addComponent(urlLabel)
            .addComponent(useProxyCheckBox))
          .addGap(34, 34, 34)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(lastSyncLabel)
            .addComponent(lastSyncField, -2, -1, -2))
          .addPreferredGap(ComponentPlacement.UNRELATED)
          .addGroup(syncPanelLayout.createParallelGroup(Alignment.BASELINE)
            .addComponent(testConnectionButton)
            .addComponent(uploadButton)
            .addComponent(resetSettingsButton))
          .addGap(22, 22, 22))
    );

    tabbedPane.addTab(" Sync ", syncPanel);

    // getResource returns null when an image is missing from the classpath, and ImageIcon then
    // throws. That ends initComponents early, and the constructor only prints the trace.
    okButton.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/ok_btn_unpressed.png")));
    okButton.setBorderPainted(false);
    okButton.setContentAreaFilled(false);
    okButton.setFocusPainted(false);
    okButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/ok_btn_pressed.png")));
    okButton.setRolloverEnabled(false);
    // OK hands saving to SettingsOkButtonListener, which writes configMap, calls
    // saveUploadSettings and hides the dialog.
    okButton.addActionListener(new SettingsOkButtonListener(this));

    cancelButton.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_unpressed.png")));
    cancelButton.setBorderPainted(false);
    cancelButton.setContentAreaFilled(false);
    cancelButton.setFocusPainted(false);
    cancelButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_pressed.png")));
    cancelButton.setRolloverEnabled(false);
    cancelButton.addActionListener(new CancelButtonListener(this));

    // The outer layout fixes the tabs at 504 by 321 pixels and places OK (71 wide) and Cancel (72
    // wide) right-aligned beneath them, both 29 pixels high.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addGroup(layout.createParallelGroup(Alignment.TRAILING)
            .addGroup(layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(okButton, -2, 71, -2)
              .addPreferredGap(ComponentPlacement.RELATED)
              .addComponent(cancelButton, -2, 72, -2))
            .addGroup(Alignment.LEADING, layout.createSequentialGroup()
              .addContainerGap()
              .addComponent(tabbedPane, -2, 504, -2)))
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(tabbedPane, -2, 321, -2)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(cancelButton, -2, 29, -2)
            .addComponent(okButton, -2, 29, -2))
          .addContainerGap(-1, Short.MAX_VALUE))
    );

    tabbedPane.getAccessibleContext().setAccessibleName("");
  }

  // Resets the idle minutes to 5 unless they hold a positive integer
  void autoPauseMinutesFieldFocusLost(FocusEvent evt)
  {
    // Trace: "12" passes untouched; "0" or "-3" parse but fail the check; "abc", "", " 7" and
    // values above Integer.MAX_VALUE throw NumberFormatException. Every failure shows the same
    // message and resets the field to 5.
    try {
      int minutes = Integer.parseInt(autoPauseMinutesField.getText());
      if (minutes <= 0) {
        MainFrame.showMessage("Please specify an integer greater than 0.", false, null);
        // The General tab is selected first so that the field asked to take focus is on screen.
        tabbedPane.setSelectedComponent(generalPanel);
        autoPauseMinutesField.requestFocus();
        autoPauseMinutesField.setText("5");
      }
    } catch (Exception e) {
      MainFrame.showMessage("Please specify an integer greater than 0.", false, null);
      tabbedPane.setSelectedComponent(generalPanel);
      autoPauseMinutesField.requestFocus();
      autoPauseMinutesField.setText("5");
    }
  }

  /**
   * Empty, so toggling the box has no immediate effect; SettingsOkButtonListener installs or
   * removes the startup file when OK is pressed.
   */
  void launchAtStartupCheckBoxActionPerformed(ActionEvent evt)
  {
  }

  void changeFolderButtonActionPerformed(ActionEvent evt)
  {
    // The label is refreshed from Tracking.FILES_LOCATION as soon as the TrackingLocation
    // constructor returns, so it shows whatever value that static holds at that moment.
    new TrackingLocation(this);
    dataFolderPathLabel.setText(Tracking.FILES_LOCATION);
  }

  void testConnectionButtonActionPerformed(ActionEvent evt)
  {
    try {
      // Saving first puts the typed username and password on uploadAccount, so checkCredentials
      // tests what is on screen. The values stay saved even when the test fails.
      saveUploadSettings();
      boolean connected = uploadAccount.checkCredentials();
      if (!connected) {
        // The match is case-sensitive. connectionError is read only after a failed test, and a null
        // message would throw here; that exception is only printed.
        if (uploadAccount.connectionError.contains("trial")) {
          MainFrame.showMessage("Your trial has expired, choose a plan at http://www.timekeeper.example/pricing.html", false, null);
          return;
        }
        // Any other failure shows the account's own error text.
        MainFrame.showMessage(uploadAccount.connectionError, false, null);
        return;
      }
      MainFrame.showMessage("Successful connection.", false, "Success");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void uploadButtonActionPerformed(ActionEvent evt)
  {
    // The thread is created before saving but started after it, so the upload begins only once the
    // credentials and sync choice are stored.
    HttpUpload uploadThread = new HttpUpload();
    saveUploadSettings();
    uploadThread.start();
  }

  void resetSettingsButtonActionPerformed(ActionEvent evt)
  {
    // The options dialog is hidden before the setup window opens, so only one of them is on
    // screen.
    MainWindow.optionsDialog.setVisible(false);
    UploadSetupUI setupUi = new UploadSetupUI();
    setupUi.setVisible(true);
    setupUi.setAlwaysOnTop(true);
    // com.renrarex.Utils is written in full because the short name Utils refers to the imported
    // upload-package class.
    com.renrarex.Utils.centerWindow(setupUi);
  }

  /**
   * Empty; the field is disabled, so it receives no actions from typing.
   */
  void lastSyncFieldActionPerformed(ActionEvent evt)
  {
  }

  /**
   * Empty; this panel neither loads nor saves the checkbox state.
   */
  void showTrackingStatusCheckBoxActionPerformed(ActionEvent evt)
  {
  }

  void cancelButtonActionPerformed(ActionEvent evt)
  {
    // Only hides the dialog; nothing is written to configMap or the config file.
    MainWindow.optionsDialog.setVisible(false);
  }

  // Form components
  private JLabel awayTimeLabel;
  /**
   * Package-private so that SettingsOkButtonListener and the other listeners in this package can
   * read the control's state.
   */
  JCheckBox autoPauseCheckBox;
  JTextField autoPauseMinutesField;
  private JButton cancelButton;
  private JButton changeFolderButton;
  private JRadioButton defaultSyncButton;
  private JLabel timeSyncLabel;
  private JLabel dataFolderLabel;
  /**
   * Public and static, so every instance shares one label. Each newly built panel replaces it, and
   * code outside this class can set the path text.
   */
  public static JLabel dataFolderPathLabel;
  private JRadioButton httpSyncButton;
  private JLabel lastSyncLabel;
  private JTextField lastSyncField;
  JCheckBox launchAtStartupCheckBox;
  JPanel generalPanel;
  private JLabel minutesIdleLabel;
  private JButton okButton;
  private JLabel passwordLabel;
  /**
   * Static, like usernameField and the proxy fields, so a newly constructed panel replaces the
   * field that every instance refers to.
   */
  private static JTextField passwordField;
  private JLabel portLabel;
  /**
   * Static and package-private; SettingsOkButtonListener reads it when saving the proxy settings.
   */
  static JTextField proxyPortField;
  static JTextField proxyUrlField;
  JCheckBox remindLogIdleCheckBox;
  private JButton resetSettingsButton;
  private JCheckBox showTrackingStatusCheckBox;
  private JSeparator separator1;
  private JSeparator separator2;
  private JSeparator separator3;
  private JLabel trackingSettingsLabel;
  /**
   * autoPauseMinutesFieldFocusLost uses it to bring the General tab forward.
   */
  JTabbedPane tabbedPane;
  private JButton testConnectionButton;
  private JPanel syncPanel;
  private ButtonGroup syncButtonGroup;
  /**
   * Static like the other shared fields; only initComponents assigns it.
   */
  private static JButton uploadButton;
  private static JTextField usernameField;
  private JLabel usernameLabel;
  JCheckBox useProxyCheckBox;
  private JLabel urlLabel;
}
