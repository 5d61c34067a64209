/*
 * Builds a Swing settings panel with a General tab and a Sync tab, backed by the shared
 * Renrarex.configMap. The constructor lays out the widgets and then fills them from configMap, the
 * Java preferences node and a freshly built User. OK runs savePreferences, which validates the
 * sync interval, copies the fields back into configMap, writes Renrarex.CONFIG_FILE, stores the
 * credentials through saveConnection and adds or removes a Windows Run registry entry. Test
 * Connection and Upload save the typed credentials before they use the server, while Process reads
 * a PST file and posts its emails on a separate thread. Cancel only hides
 * RenrarexSummary.optionsPopup.
 */
package com.renrarex;

import com.renrarex.tracking.TrackingLocation;
import com.renrarex.upload.HttpUpload;
import com.renrarex.upload.UploadSetupUI;
import com.renrarex.upload.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

/**
 * The panel lives inside RenrarexSummary.optionsPopup, which the OK, Cancel and Reset Settings
 * paths all hide. Two labels, location and pstLocation, are public static fields, so they can be
 * reached without an instance and always point at the labels of the most recently constructed
 * Options.
 */
public class Options extends javax.swing.JPanel {
    
    /**
     * Set by loadUploadPreferences, which the constructor reaches through loadPreferences.
     * saveConnection, the Test Connection handler and the Process thread all act on this object,
     * so it must be assigned before any of them runs. Each reload replaces it with a new User
     * rather than updating the old one.
     */
    User currentUser;
    /**
     * Starts at the default PST location that pstLocation shows; changePstLocation replaces it
     * with the chosen file.
     */
    Outlook outlook = new Outlook(this);
    
    /**
     * initComponents must come first, because loadPreferences writes into the widget fields that
     * it creates. With the two calls swapped, the first setSelected would throw a
     * NullPointerException. Placeholder texts such as jLabel1 are set during layout and are
     * overwritten by the load.
     */
    public Options() {
        
        initComponents();
        loadPreferences();
        
    }
    
    /**
     * Each widget gets the config-map value for its key, with the second argument of each lookup
     * as the default. The defaults are true for the three checkboxes, 5 for the away time, 60 for
     * the sync interval, C:\Tabs3 for tabs3Vendor and 1 for tabs3Keeper. The selections made in
     * initComponents never survive this step, so changing a starting value means changing it here.
     */
    private void loadPreferences() {
        
        launchAtStartup.setSelected(com.renrarex.upload.Utils.getConfigMapBooleanValue("launchatstartup", true));
        autoPauseTracking.setSelected(com.renrarex.upload.Utils.getConfigMapBooleanValue("autopausetracking", true));
        autoPauseTrackingTime.setText(com.renrarex.upload.Utils.getConfigMapStringValue("autopausetrackingtime", "5"));
        remindLogIdle.setSelected(com.renrarex.upload.Utils.getConfigMapBooleanValue("remindlogidle", true));
        uploadURL.setText(com.renrarex.upload.Utils.getConfigMapStringValue("uploadURL", com.renrarex.upload.Utils.PREFIX_URL));
        syncEvery.setText(com.renrarex.upload.Utils.getConfigMapStringValue("syncevery", "60"));
        
        tabs3_user.setText(com.renrarex.upload.Utils.getConfigMapStringValue("tabs3User", ""));
        tabs3_pwd.setText(com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Pwd", ""));
        tabs3_vendor.setText(com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Vendor", "C:\\Tabs3"));
        tabs3_timekeeper.setText(com.renrarex.upload.Utils.getConfigMapStringValue("tabs3Keeper", "1"));

        
        // Credentials are read from a User object, not from configMap. This call therefore also
        // resets currentUser, and every later credential step depends on it.
        loadUploadPreferences();
        
        // location text...
        String defaultParentLocation = java.util.prefs.Preferences.userNodeForPackage(Tracking.class).get(Utils.DEFAULT_DIR, com.renrarex.upload.Utils.userHome());
        // Together with the preference read above, this forms the data-folder label: the stored
        // parent folder, or the user home when none is stored, then the platform separator, then
        // RENRAREX_FOLDER_NAME. With a parent of C:\Users\a on Windows, the label reads
        // C:\Users\a\ followed by that folder name. pstLocation gets the default Outlook PST path
        // here, whatever Outlook instance is current.
        String defaultOutlookLocation = com.renrarex.upload.Utils.outlookPSTLocation();
        pstLocation.setText(defaultOutlookLocation);
        // The unqualified Utils here is com.renrarex.Utils from this package. The config lookups
        // above name com.renrarex.upload.Utils in full because both classes are in use in this
        // file.
        location.setText(defaultParentLocation + System.getProperty("file.separator")+Utils.RENRAREX_FOLDER_NAME);
        
    }
    
    /**
     * Being protected, it can be called again from the package or from subclasses to refill the
     * Sync tab. Each call builds a fresh User and copies its stored name and password into the
     * fields, which discards any unsaved edits there.
     */
    protected void loadUploadPreferences() {
        
        currentUser = new User();
        pwd.setText(currentUser.getUserPassword());
        user.setText(currentUser.getUserName());
        
    }

    /**
     * Order matters here. validateSyncEvery runs first, so a rejected interval has already been
     * reset to 60 when syncevery is copied. Typing abc shows a popup and stores 60, while typing
     * 30 stores 30. configMap is written to CONFIG_FILE before saveConnection writes it again, and
     * the registry step comes last, so a failure there cannot stop the file from being written.
     */
    private void savePreferences() {
        
        validateSyncEvery();
        
        // The same value goes unchanged to WinRegistry for both the write and the delete below.
        // Unticking the box therefore removes exactly the entry that ticking it wrote.
        final int hkey = -2147483647;
        
        // Everything is stored as a string: booleans become true or false, and text fields are
        // stored exactly as typed. autopausetrackingtime is not rechecked here, so its range
        // depends on the focus-lost check.
        Renrarex.configMap.put("launchatstartup", "" + launchAtStartup.isSelected());
        Renrarex.configMap.put("autopausetracking", "" + autoPauseTracking.isSelected());
        Renrarex.configMap.put("syncevery", "" + syncEvery.getText());
        Renrarex.configMap.put("autopausetrackingtime", "" + autoPauseTrackingTime.getText());
        Renrarex.configMap.put("remindlogidle", "" + remindLogIdle.isSelected());
        Renrarex.configMap.put("uploadURL", "" + uploadURL.getText());
        
        // configMap keeps even an empty URL, but the in-memory UPLOAD_URL only changes for a
        // non-empty one. Clearing the field therefore leaves the current session's upload target
        // as it was.
        if(uploadURL.getText().isEmpty() == false)
            com.renrarex.upload.Utils.UPLOAD_URL = uploadURL.getText();

         //tabs3
        Renrarex.configMap.put("tabs3User", "" + tabs3_user.getText().toString());
        // The tabs3 values go into configMap with no format or range checks. tabs3Keeper is stored
        // as whatever text the timekeeper field holds.
        Renrarex.configMap.put("tabs3Pwd", "" + tabs3_pwd.getText().toString());
        Renrarex.configMap.put("tabs3Vendor", "" + tabs3_vendor.getText().toString());
        Renrarex.configMap.put("tabs3Keeper", "" + tabs3_timekeeper.getText().toString());
        
        // This write persists the general and tabs3 settings. saveConnection writes the same map
        // again just after storing the User.
        HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);

        // Credentials are stored through currentUser.saveUserInRegistry instead of through the
        // configMap puts above.
        saveConnection();

        // Any exception raised while reading system properties or writing the registry ends in the
        // empty catch below. By then configMap, the config file and the credentials have already
        // been saved.
        try {
            if(launchAtStartup.isSelected()) {
                // is64bit only chooses the fallback install folder; when the config map holds a
                // path entry, both branches register the same executable. On Windows the test is
                // whether the ProgramFiles(x86) environment variable exists. Elsewhere os.arch is
                // searched for 64, so amd64 gives true and x86 gives false.
                boolean is64bit = false;
                if (System.getProperty("os.name").contains("Windows")) {
                    is64bit = (System.getenv("ProgramFiles(x86)") != null);
                } else {
                    is64bit = (System.getProperty("os.arch").indexOf("64") != -1);
                }
                
                // The Run value named renrarex points at the install folder plus \Renrarex.exe.
                // With a stored path of C:/Apps/Renrarex, correctSlashes turns it into
                // C:\Apps\Renrarex and the value becomes C:\Apps\Renrarex\Renrarex.exe. Windows
                // starts the programs listed under this Run key when the user logs on.
                if(!is64bit)
                    WinRegistry.writeStringValue(hkey, "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "renrarex", correctSlashes(com.renrarex.upload.Utils.getConfigMapStringValue("path", "C:\\Program Files\\Renrarex")) + "\\" + "Renrarex.exe");
                else
                    WinRegistry.writeStringValue(hkey, "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "renrarex", correctSlashes(com.renrarex.upload.Utils.getConfigMapStringValue("path", "C:\\Program Files (x86)\\Renrarex")) + "\\" + "Renrarex.exe");
            }
            else
                WinRegistry.deleteValue(hkey, "Software\\Microsoft\\Windows\\CurrentVersion\\Run", "renrarex");
        } 
        catch(Exception e) {}
        
    }
    
    /**
     * Builds a new string one character at a time, writing a backslash for every forward slash and
     * copying every other character unchanged. C:/Program Files/Renrarex becomes C:\Program
     * Files\Renrarex, and an input that already uses backslashes comes back equal. An empty input
     * returns an empty string, and a null input throws on input.length().
     */
    private String correctSlashes(String input) {
        
        String newstr="";
        for(int i=0; i<input.length(); i++) {
            if(input.charAt(i) == '/')
                newstr += "\\";
            else
                newstr += "" + input.charAt(i);
        }
        
        return newstr;
        
    }
        
    /**
     * Creates every widget, wires the listeners to the handler methods further down, and lays out
     * the General tab, the Sync tab and the OK and Cancel buttons with GroupLayout. The texts and
     * selections set here are placeholders that loadPreferences replaces right after construction,
     * so stored defaults are not taken from this method.
     */
    private void initComponents() {
        
        buttonGroup1 = new javax.swing.ButtonGroup();
        tabbed_pane = new javax.swing.JTabbedPane();
        general_pane = new javax.swing.JPanel();
        idle_time_settings_label = new javax.swing.JLabel();
        autoPauseTrackingTime = new javax.swing.JTextField();
        launchAtStartup = new javax.swing.JCheckBox();
        jSeparator4 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        location = new javax.swing.JLabel();
        change_location = new javax.swing.JButton();
        remindLogIdle = new javax.swing.JCheckBox();
        autoPauseTracking = new javax.swing.JCheckBox();
        idle_time_settings_label1 = new javax.swing.JLabel();
        minutes_idle_label = new javax.swing.JLabel();
        tracking_settings_label = new javax.swing.JLabel();
        syncEvery = new javax.swing.JTextField();
        minutes_idle_label1 = new javax.swing.JLabel();
        minutes_idle_label2 = new javax.swing.JLabel();
        processOutlook = new javax.swing.JButton();
        pstLocation = new javax.swing.JLabel();
        changePstLocation = new javax.swing.JButton();
        network_pane = new javax.swing.JPanel();
        port_label = new javax.swing.JLabel();
        user = new javax.swing.JTextField();
        ip_address_label = new javax.swing.JLabel();
        pwd = new javax.swing.JPasswordField();
        add_label = new javax.swing.JLabel();
        testConn = new javax.swing.JButton();
        uploadButton = new javax.swing.JButton();
        activate = new javax.swing.JButton();
        uploadURL = new javax.swing.JTextField();
        jLabel1 = new javax.swing.JLabel();
        tabs3_user = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        tabs3_pwd = new javax.swing.JTextField();
        tabs3_vendor = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        tabs3_timekeeper = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        ok = new javax.swing.JButton();
        cancel = new javax.swing.JButton();

        setBackground(new java.awt.Color(230, 239, 244));

        tabbed_pane.setFocusable(false);

        general_pane.setBackground(new java.awt.Color(243, 247, 250));
        general_pane.setFocusable(false);

        idle_time_settings_label.setFont(new java.awt.Font("SansSerif", 1, 11));
        idle_time_settings_label.setText("Away Time Settings");
        idle_time_settings_label.setFocusable(false);

        // Losing focus is the only trigger for the away-time check; savePreferences does not
        // repeat it.
        autoPauseTrackingTime.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                autoPauseTrackingTimeFocusLost(evt);
            }
        });

        launchAtStartup.setSelected(true);
        launchAtStartup.setText("Launch Renrarex at startup");
        launchAtStartup.setContentAreaFilled(false);
        launchAtStartup.setFocusable(false);
        launchAtStartup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                launchAtStartupActionPerformed(evt);
            }
        });

        jSeparator4.setForeground(new java.awt.Color(184, 213, 234));

        jSeparator2.setForeground(new java.awt.Color(184, 213, 234));

        jSeparator3.setForeground(new java.awt.Color(184, 213, 234));

        // Placeholder text; loadPreferences overwrites it with the data-folder path.
        location.setText("jLabel1");

        change_location.setText("Change");
        change_location.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                change_locationActionPerformed(evt);
            }
        });

        remindLogIdle.setSelected(true);
        remindLogIdle.setText("Remind me to log my away time when returning to my computer");
        remindLogIdle.setContentAreaFilled(false);
        remindLogIdle.setFocusable(false);

        autoPauseTracking.setSelected(true);
        autoPauseTracking.setText("Count time as away time after");
        autoPauseTracking.setContentAreaFilled(false);
        autoPauseTracking.setFocusable(false);
        autoPauseTracking.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoPauseTrackingActionPerformed(evt);
            }
        });

        idle_time_settings_label1.setFont(new java.awt.Font("SansSerif", 1, 11));
        idle_time_settings_label1.setText("Data Folder");
        idle_time_settings_label1.setFocusable(false);

        minutes_idle_label.setText("minutes of idle PC");
        minutes_idle_label.setFocusable(false);

        tracking_settings_label.setFont(new java.awt.Font("SansSerif", 1, 11));
        tracking_settings_label.setText("Tracking Settings");
        tracking_settings_label.setFocusable(false);

        // The interval is checked on focus loss and again in savePreferences. That second check
        // covers a value typed and confirmed with OK while the field still has focus.
        syncEvery.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                syncEveryFocusLost(evt);
            }
        });
        syncEvery.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                syncEveryActionPerformed(evt);
            }
        });

        minutes_idle_label1.setText("Sync with the web every");
        minutes_idle_label1.setFocusable(false);

        minutes_idle_label2.setText("minutes");
        minutes_idle_label2.setFocusable(false);

        processOutlook.setText("Process");
        processOutlook.setToolTipText("Create Renrarex entries from Outlook emails");
        // Process starts the background Outlook export in processOutlookActionPerformed; it reads
        // whichever Outlook instance the field holds at that moment.
        processOutlook.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                processOutlookActionPerformed(evt);
            }
        });

        // Placeholder text; loadPreferences replaces it with the default PST path, and
        // changePstLocation replaces it with the chosen file.
        pstLocation.setText("jLabel2");

        changePstLocation.setText("PST file");
        changePstLocation.setToolTipText("Select Outlook bakup file to process");
        changePstLocation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changePstLocationActionPerformed(evt);
            }
        });

        // Every component of a GroupLayout container must sit in both the horizontal and the
        // vertical group. A component added to only one of them makes GroupLayout throw when the
        // panel is laid out, so any widget added here needs an entry in both.
        javax.swing.GroupLayout general_paneLayout = new javax.swing.GroupLayout(general_pane);
        general_pane.setLayout(general_paneLayout);
        general_paneLayout.setHorizontalGroup(
            general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(general_paneLayout.createSequentialGroup()
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(35, 35, 35)
                        .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(remindLogIdle, javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, general_paneLayout.createSequentialGroup()
                                .addComponent(autoPauseTracking)
                                .addGap(18, 18, 18)
                                .addComponent(autoPauseTrackingTime, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(minutes_idle_label))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, general_paneLayout.createSequentialGroup()
                                .addGap(21, 21, 21)
                                .addComponent(minutes_idle_label1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(syncEvery, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(minutes_idle_label2)))
                        .addGap(161, 161, 161)
                        .addComponent(tracking_settings_label))
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(21, 21, 21)
                        .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(launchAtStartup)
                            .addGroup(general_paneLayout.createSequentialGroup()
                                .addComponent(idle_time_settings_label)
                                .addGap(203, 203, 203)
                                .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                            .addGroup(general_paneLayout.createSequentialGroup()
                                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(change_location, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(processOutlook, javax.swing.GroupLayout.PREFERRED_SIZE, 91, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addComponent(idle_time_settings_label1))
                                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addGroup(general_paneLayout.createSequentialGroup()
                                        .addGap(30, 30, 30)
                                        .addComponent(location, javax.swing.GroupLayout.PREFERRED_SIZE, 269, javax.swing.GroupLayout.PREFERRED_SIZE))
                                    .addGroup(general_paneLayout.createSequentialGroup()
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(changePstLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(pstLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 225, javax.swing.GroupLayout.PREFERRED_SIZE)))))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Rows from the top: the section heading with its three separators, the remind checkbox,
        // the tracking heading beside the away-time row, the sync row, the launch checkbox, the
        // data-folder row and the PST row.
        general_paneLayout.setVerticalGroup(
            general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(general_paneLayout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(idle_time_settings_label))
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator4, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jSeparator3, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(12, 12, 12)
                .addComponent(remindLogIdle)
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(tracking_settings_label))
                    .addGroup(general_paneLayout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(autoPauseTracking)
                            .addComponent(autoPauseTrackingTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(minutes_idle_label))))
                .addGap(15, 15, 15)
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(syncEvery, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(minutes_idle_label1)
                    .addComponent(minutes_idle_label2))
                .addGap(18, 18, 18)
                .addComponent(launchAtStartup)
                .addGap(18, 18, 18)
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(idle_time_settings_label1)
                    .addComponent(location)
                    .addComponent(change_location))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(general_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(processOutlook)
                    .addComponent(changePstLocation)
                    .addComponent(pstLocation))
                .addContainerGap(45, Short.MAX_VALUE))
        );

        // Tabs are indexed in the order they are added, so General is index 0 and Sync is index 1.
        tabbed_pane.addTab(" General ", general_pane);

        network_pane.setBackground(new java.awt.Color(243, 247, 250));
        // Disabling a container in Swing does not pass down to its children. Only the panel's own
        // enabled flag changes here, and its fields keep their own state.
        network_pane.setEnabled(false);
        network_pane.setFocusable(false);

        // port_label shows Password and ip_address_label shows Username, so they pair with pwd and
        // user in the layout rows below.
        port_label.setText("Password");

        ip_address_label.setText("Username");

        add_label.setFont(new java.awt.Font("SansSerif", 1, 11));
        add_label.setText("Time synchronization");

        testConn.setText("Test Connection");
        testConn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                testConnActionPerformed(evt);
            }
        });

        uploadButton.setText("Upload");
        uploadButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uploadButtonActionPerformed(evt);
            }
        });

        activate.setText("Reset  Settings");
        activate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activateActionPerformed(evt);
            }
        });

        jLabel1.setText("Tabs3 User");

        jLabel2.setText("Tabs3 Path");

        jLabel3.setText("Tabs 3 Password");

        jLabel4.setText("Timekeeper ID");

        jLabel5.setText("Upload URL");

        // The horizontal layout places the three buttons, a label column (Username, Upload URL,
        // Password) beside the user, pwd and uploadURL fields, and jLabel1 beside the four tabs3
        // fields. The remaining tabs3 labels sit in a separate column with a 452-pixel trailing
        // gap.
        javax.swing.GroupLayout network_paneLayout = new javax.swing.GroupLayout(network_pane);
        network_pane.setLayout(network_paneLayout);
        network_paneLayout.setHorizontalGroup(
            network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(network_paneLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, network_paneLayout.createSequentialGroup()
                        .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, network_paneLayout.createSequentialGroup()
                                .addComponent(testConn)
                                .addGap(10, 10, 10)
                                .addComponent(uploadButton, javax.swing.GroupLayout.PREFERRED_SIZE, 108, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(activate, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, network_paneLayout.createSequentialGroup()
                                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(ip_address_label)
                                    .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jLabel5, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(port_label, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(42, 42, 42)
                                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(pwd)
                                    .addComponent(user)
                                    .addComponent(uploadURL)))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, network_paneLayout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(43, 43, 43)
                                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(tabs3_pwd)
                                    .addComponent(tabs3_user)
                                    .addComponent(tabs3_vendor)
                                    .addComponent(tabs3_timekeeper, javax.swing.GroupLayout.Alignment.TRAILING))))
                        .addGap(116, 116, 116))
                    .addGroup(network_paneLayout.createSequentialGroup()
                        .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(add_label)
                            .addComponent(jLabel2)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4))
                        .addGap(452, 452, 452))))
        );
        // Rows from the top: the heading, username, password, upload URL, tabs3 user, tabs3
        // password, tabs3 path, timekeeper, then the three buttons. The gap before the tabs3
        // password row is the only one allowed to stretch.
        network_paneLayout.setVerticalGroup(
            network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(network_paneLayout.createSequentialGroup()
                .addGap(26, 26, 26)
                .addComponent(add_label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(ip_address_label)
                    .addComponent(user, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(port_label)
                    .addComponent(pwd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(uploadURL, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(tabs3_user, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(tabs3_pwd, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(tabs3_vendor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(tabs3_timekeeper, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(11, 11, 11)
                .addGroup(network_paneLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(testConn)
                    .addComponent(uploadButton)
                    .addComponent(activate))
                .addGap(31, 31, 31))
        );

        tabbed_pane.addTab(" Sync ", network_pane);

        // The button images are loaded from the classpath. If a resource is missing, getResource
        // returns null and building the ImageIcon fails, which stops construction of the whole
        // panel.
        ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/ok_btn_unpressed.png"))); // NOI18N
        ok.setBorderPainted(false);
        ok.setContentAreaFilled(false);
        ok.setFocusPainted(false);
        ok.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/ok_btn_pressed.png"))); // NOI18N
        ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okActionPerformed(evt);
            }
        });

        cancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_unpressed.png"))); // NOI18N
        cancel.setBorderPainted(false);
        cancel.setContentAreaFilled(false);
        cancel.setFocusPainted(false);
        cancel.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_pressed.png"))); // NOI18N
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });

        // The outer layout fixes the tabbed pane at 504 by 321 pixels and aligns the OK and Cancel
        // buttons to its trailing edge, with OK placed before Cancel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ok, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancel, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(tabbed_pane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 504, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabbed_pane, javax.swing.GroupLayout.PREFERRED_SIZE, 321, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(cancel, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(ok, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        tabbed_pane.getAccessibleContext().setAccessibleName("");
    }

    /**
     * Closes without calling savePreferences, so nothing edited since opening reaches configMap or
     * the registry. The exception is credentials that Test Connection or Upload have already
     * saved.
     */
    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        RenrarexSummary.optionsPopup.setVisible(false);
    }

    /**
     * Clicking changes nothing at once; savePreferences reads isSelected when OK is pressed.
     */
    private void autoPauseTrackingActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The save runs before the popup is hidden. If validateSyncEvery rejects the interval, its
     * error popup appears and the save still goes on, using 60.
     */
    private void okActionPerformed(java.awt.event.ActionEvent evt) {
        savePreferences();
        RenrarexSummary.optionsPopup.setVisible(false);
    }
    
    /**
     * Empties a file by deleting and recreating it. When the delete does not succeed, including
     * when no file exists at that path, nothing is created. A failing createNewFile is caught and
     * ignored.
     */
    void clearFileContents(String absoluteFileName) {
        
        File file = new File(absoluteFileName);
        if (file.delete()) {
            // try to create a new file
            try {
                file.createNewFile();
            }
            catch(Exception e) {}
        }
        
    }

    /**
     * Accepts any positive integer. For 0, -3, an empty field or text such as 5m, the handler
     * shows the error popup, brings the General tab forward, focuses the field and sets it back to
     * 5. For 7, nothing happens.
     */
    private void autoPauseTrackingTimeFocusLost(java.awt.event.FocusEvent evt) {

        try {

            int time = Integer.parseInt(autoPauseTrackingTime.getText());
            if(time <= 0) {
                Renrarex.initErrorPopup("Please specify an integer greater than 0.", false, null);
               // The General tab is selected before requestFocus so that the field is showing;
               // Swing does not grant focus to a component inside a hidden tab.
               tabbed_pane.setSelectedComponent(general_pane);
               autoPauseTrackingTime.requestFocus();
               autoPauseTrackingTime.setText("5");
            }

        }
        catch(Exception e) {

           Renrarex.initErrorPopup("Please specify an integer greater than 0.", false, null);
           tabbed_pane.setSelectedComponent(general_pane);
           autoPauseTrackingTime.requestFocus();
           autoPauseTrackingTime.setText("5");
        
        }

    }
    
    /**
     * Copies the Sync tab credentials into currentUser, stores them through saveUserInRegistry,
     * then rewrites CONFIG_FILE from configMap. Test Connection and Upload call it first, so they
     * work with what is currently typed.
     */
    private void saveConnection() {
        
        currentUser.setUserName(user.getText());
        currentUser.setUserPassword(pwd.getText());
        currentUser.saveUserInRegistry();
        
        HashToFile.updateFileFromHash(Renrarex.CONFIG_FILE, Renrarex.configMap, false);
        
    }
    
    /**
     * Static, so it needs no Options instance. It hides the shared options popup and opens a new
     * UploadSetupUI, keeping it above other windows and centring it with com.renrarex.Utils.
     * Nothing in this panel is saved first, so unsaved edits are left in the hidden panel.
     */
    protected static void resetSettings() {

        RenrarexSummary.optionsPopup.setVisible(false);

        UploadSetupUI setup = new UploadSetupUI();

        setup.setVisible(true);
        setup.setAlwaysOnTop(true);
        Utils.centerWindow(setup);
    }
    
    /**
     * TrackingLocation receives this panel.
     */
    private void change_locationActionPerformed(java.awt.event.ActionEvent evt) {

        new TrackingLocation(this);

    }

    private void launchAtStartupActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * Accepts any integer of 15 or more. For 14, 0, an empty field or text such as 1h, it shows
     * the error popup, brings the General tab forward, focuses the field and writes 60 back, which
     * savePreferences then stores.
     */
    private void validateSyncEvery() {
        
        try {

            int time = Integer.parseInt(syncEvery.getText());
            if(time <= 14) {
                Renrarex.initErrorPopup("Please specify a number greater than 15.", false, null);
               // As in the away-time check, the tab is selected first so the focus request reaches
               // a visible field.
               tabbed_pane.setSelectedComponent(general_pane);
               syncEvery.requestFocus();
               syncEvery.setText("60");
            }

        }
        catch(Exception e) {

           Renrarex.initErrorPopup("Please specify a number greater than 15.", false, null);
           tabbed_pane.setSelectedComponent(general_pane);
           syncEvery.requestFocus();
           syncEvery.setText("60");
        
        }
        
    }

    /**
     * Runs the same check as savePreferences, so an invalid interval is corrected as soon as the
     * field loses focus.
     */
    private void syncEveryFocusLost(java.awt.event.FocusEvent evt) {
        validateSyncEvery();
    }

    /**
     * The work runs on a new thread so that parsing the PST file and posting the result do not
     * block the Swing event thread. Without a chosen file, the default PST location is read.
     */
    private void processOutlookActionPerformed(java.awt.event.ActionEvent evt) {
        
        // The run method reads the outlook and currentUser fields when the thread starts. A PST
        // file chosen through changePstLocation before the click is therefore the one processed.
        Thread thread = new Thread() {
            public void run() {
                // The Outlook object gets the same User that later posts the result.
                outlook.currentUser = currentUser;
                outlook.processFile();
                
                // outlook.emails is serialized with default Gson settings, so field names become
                // the JSON keys and null fields are left out.
                final GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();            
                final String dataAsJson = gson.toJson(outlook.emails);

                // The JSON is posted to devices/outlook_url through currentUser.jsonPost. Nothing
                // on this thread updates the panel afterwards.
                currentUser.jsonPost(dataAsJson, "devices/outlook_url");
            }
        };
        thread.start();
        
    }

    /**
     * A new Outlook replaces the field, so the next Process click uses the newly chosen file. The
     * label is then set from that object's fileLocation.
     */
    private void changePstLocationActionPerformed(java.awt.event.ActionEvent evt) {
        
        outlook = new Outlook(this);
        outlook.chooseLocation();
        
        pstLocation.setText(outlook.fileLocation);

    }
    
    private void syncEveryActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    /**
     * The Reset Settings button runs the static resetSettings, which hides this popup before
     * opening the setup window.
     */
    private void activateActionPerformed(java.awt.event.ActionEvent evt) {
        resetSettings();
    }
    
    /**
     * autoSync false is passed to HttpUpload. saveConnection runs before start, so the stored
     * credentials match the Sync tab fields when the upload begins.
     */
    private void uploadButtonActionPerformed(java.awt.event.ActionEvent evt) {
        
        boolean autoSync = false;
        HttpUpload httpUpload = new HttpUpload(autoSync);
        
        saveConnection();
        
        httpUpload.start();
    }
    
    /**
     * After saving the typed credentials, checkCredentials decides which popup appears. An error
     * text containing trial gives the fixed trial message, any other failure shows connectionError
     * itself, and success shows Successful connection. Any exception, including one from a null
     * connectionError, is printed and shows no popup.
     */
    private void testConnActionPerformed(java.awt.event.ActionEvent evt) {
        
        try {
            saveConnection();

            boolean success = currentUser.checkCredentials();
            if(success == false) {

                if(currentUser.connectionError.contains("trial")) {
                     Renrarex.initErrorPopup("Your trial has expired, choose a plan at http://www.timetracker.example/pricing.html", false, null);
                 
                }
                else
                     Renrarex.initErrorPopup(currentUser.connectionError, false, null);

            }
            else
                 Renrarex.initErrorPopup("Successful connection.", false, "Success");
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
    }
    
    // Variables declaration
    private javax.swing.JButton activate;
    private javax.swing.JLabel add_label;
    private javax.swing.JCheckBox autoPauseTracking;
    private javax.swing.JTextField autoPauseTrackingTime;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton cancel;
    private javax.swing.JButton changePstLocation;
    private javax.swing.JButton change_location;
    private javax.swing.JPanel general_pane;
    private javax.swing.JLabel idle_time_settings_label;
    private javax.swing.JLabel idle_time_settings_label1;
    private javax.swing.JLabel ip_address_label;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JCheckBox launchAtStartup;
    /**
     * Static, so each new Options replaces it with its own label; it holds the data-folder path
     * built in loadPreferences.
     */
    public static javax.swing.JLabel location;
    private javax.swing.JLabel minutes_idle_label;
    private javax.swing.JLabel minutes_idle_label1;
    private javax.swing.JLabel minutes_idle_label2;
    private javax.swing.JPanel network_pane;
    private javax.swing.JButton ok;
    private javax.swing.JLabel port_label;
    private javax.swing.JButton processOutlook;
    /**
     * Static like location. It shows either the default PST path or the file most recently chosen
     * through changePstLocation.
     */
    public static javax.swing.JLabel pstLocation;
    /**
     * Declared as JTextField although initComponents builds a JPasswordField, so calls through
     * this field use the JTextField getText.
     */
    private javax.swing.JTextField pwd;
    private javax.swing.JCheckBox remindLogIdle;
    /**
     * Holds the sync interval in minutes as text. Both validateSyncEvery and savePreferences read
     * it as a string.
     */
    private javax.swing.JTextField syncEvery;
    /**
     * The validators switch this to general_pane before showing their fields.
     */
    private javax.swing.JTabbedPane tabbed_pane;
    private javax.swing.JTextField tabs3_pwd;
    private javax.swing.JTextField tabs3_timekeeper;
    private javax.swing.JTextField tabs3_user;
    private javax.swing.JTextField tabs3_vendor;
    private javax.swing.JButton testConn;
    private javax.swing.JLabel tracking_settings_label;
    private javax.swing.JButton uploadButton;
    private javax.swing.JTextField uploadURL;
    private javax.swing.JTextField user;
    // End of variables declaration
}
