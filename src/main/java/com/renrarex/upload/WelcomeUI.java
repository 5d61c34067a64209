/*
 * Runs a Swing setup wizard that takes the user from choosing between signing in and signing up,
 * through a credentials form and a computer-naming screen, to starting the upload and opening the
 * main window. The int nextStep is the only navigation state: Next increments it and Back
 * decrements it, then showNextStep validates the screen being left through passNextStep. On
 * success it switches the visible component group; on failure showErrors puts the number back. The
 * shared User object collects the entered email, password and device id, and is written to the
 * registry after authentication and again after the device is created. Screens are produced by
 * toggling the visibility of fixed component arrays laid over one absolutely positioned layered
 * pane, so initComponents must run before initGroups, and both must run before the first
 * welcomeStep.
 */
package com.renrarex.upload;

import com.renrarex.Tracking;
import com.renrarex.tracking.TrackingLocation;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Builds no separate panel per screen; each screen is one of the JComponent arrays below, made
 * visible over the same layered pane.
 */
public class WelcomeUI extends javax.swing.JPanel {

    /**
     * Hosting window, which gets its icon and title in the constructor and is hidden once the
     * device step succeeds.
     */
    UploadSetupUI wizard;
    /**
     * Shown while showNextStep validates and switches screens, then replaced by normalCursor at
     * its end.
     */
    Cursor hourglassCursor = new Cursor(Cursor.WAIT_CURSOR);
    Cursor normalCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Shared with the caller. passSignin, passSignup and the device step write into it, and
     * signinupStep and deviceStep read it back to prefill fields.
     */
    User user;
    
    //steps groups
    JComponent[] welcome_group;
    /**
     * Email, password, forgot link, Back and error label of the sign-in screen.
     */
    JComponent[] signin_group;
    JComponent[] signup_group;
    /**
     * Device screen. It shares previous and errors with the sign-in and sign-up groups.
     */
    JComponent[] device_group;
    JComponent[] finish_group;
    /**
     * All five groups in one array, walked by hideAllGroups; a component that sits in several
     * groups is hidden once per membership.
     */
    JComponent[][] groups;
    
    //initial step
    int nextStep = 2;
    
    //string resources
    String step1_intro = "Welcome to Renrarex";
    String step2_intro = "Log in to Renrarex";
    String wizard_title = "Renrarex Setup";
    String step3_intro = "Create Your Renrarex Account";
    String name_device = "<html>Computer Name:<br>(e.g. Work Laptop)</html>";
    String step4_intro = "Give This Computer a Name";
    String finished = "Finish";
    String congratulations = "You're all set";
    String location = "<html>By default, your Renrarex data is located inside <br>your Windows profile folder.</html>";
    String choose = "<html>Customize data folder location</html>";
    String wrong_credentials = "<html>Invalid email/password</html>";
    /**
     * Holds only the opening html tag; showErrors appends user.connectionError and a closing tag
     * so the error label renders it as HTML.
     */
    String wrong_signin = "<html>";
    /**
     * Shown by deviceStep only when the user reports the device as already registered.
     */
    String device_exists = "<html>This device is already registered. Edit text to rename.</html>";
    String terms_text = "I agree to the";
    /**
     * A Swing label draws the anchor but does not follow it; terms_hyperlinkMouseClicked opens the
     * browser instead.
     */
    String terms_hyperlink_text = "<html><a href = \"http://app.timetracker.example/terms\">Terms of Service</a></html>";
    /**
     * Set on the forgot label in the constructor; clicks are handled by forgotMouseClicked, not by
     * the anchor.
     */
    String forgot_text = "<html><a href = \"https://app.timetracker.example/forgot_password\">Forgot password?</a></html>";
    
    /**
     * First screen: the two radio buttons that decide which form signinupStep shows.
     */
    protected void welcomeStep(){
        step_intro.setText(step1_intro);
        showGroup(welcome_group);
    }
    
    /**
     * Compares the raw text of both password fields exactly, so two empty fields count as
     * matching.
     */
    private boolean passwordsMatch(){
        boolean match = false;
        
        if(password_signup.getText().equals(retype_password_signup.getText())){
            match = true;
        }
        
        return match;
    }
    
    /**
     * Stores the entered email (trimmed) and password (untrimmed) on user before checking them, so
     * user keeps the attempt even when the check fails; signinupStep later refills the fields from
     * these values.
     */
    protected boolean passSignin(){
        boolean pass = false;

        user.setUserName(username_signin.getText().trim());
        user.setUserPassword(password_signin.getText());
        
        if(user.checkCredentialsOnly()){
            pass = true;
        }

        return pass;
    }
    
    /**
     * Seeds the result of passSignup: while it stays false, only a successful account check
     * returns true.
     */
    protected boolean passSignUp = false;
    
    protected boolean passSignup(){
        // Clearing first lets showErrors tell the two failures apart: an empty label means the
        // account check failed and the connection error is shown, and a non-empty one keeps the
        // mismatch text.
        errors.setText("");
        boolean pass = passSignUp;
        
        if(passwordsMatch()){
            Tracking.updateLogFile("passSignup" + username_signup.getText().trim());
            // First and last names are passed untrimmed. Only when this returns true are the email
            // and password copied onto user for the device step.
            if(user.canCreateOnlineAccount(username_signup.getText().trim(), password_signup.getText(), retype_password_signup.getText(), firstname_signup.getText(), lastname_signup.getText())){
                user.setUserName(username_signup.getText().trim());
                user.setUserPassword(password_signup.getText());
                pass = true;
            }
        }else{
            errors.setText("Passwords don't match. Please try again.");
        }
        
        return pass;
    }
    
    /**
     * nextStep already holds the screen being moved to, so 4 means leaving the credentials form
     * and 5 means leaving the device screen. Every other value passes without checks. For example,
     * Back from the device screen turns 4 into 3 and lands in the default branch.
     */
    protected boolean passNextStep(){
        boolean pass = false;
        
        switch(nextStep){
            case 4:
                //either signin or signup
                if(signin.isSelected()){
                    pass = passSignin();
                }else if(signup.isSelected()){
                    pass = passSignup();
                }
                break;
            
            case 5:
                // Only a positive id counts as success. Zero or a negative value leaves pass
                // false, and showErrors case 5 then shows the connection error.
                int deviceId = user.canCreateDevice(device_name.getText());
                
                if(deviceId > 0){
                    user.setDeviceWebId(deviceId);
                    // Saved after setDeviceWebId, so the stored user record carries the device id.
                    user.saveUserInRegistry();
                    pass = true;
                }
                break;
            
            default:
                pass = true;
                
        }
        
        return pass;
    }
    
    /**
     * Screen 4 gets a specific message; a failed device step shows the user's connection error.
     */
    protected void showErrors(){
        switch(nextStep){
            case 4:
                //authentication errors
                if(signin.isSelected()){
                    errors.setText(wrong_credentials);
                }else if(signup.isSelected()){
                    // Keeps a message already set by passSignup, such as the password mismatch;
                    // otherwise shows the connection error.
                    errors.setText((errors.getText().isEmpty())?wrong_signin + user.connectionError + "</HTML>":errors.getText());
                }
                break;
            case 5:
                errors.setText(wrong_signin + user.connectionError + "</HTML>");
                break;
        }
        
        // Next incremented nextStep before validating, so this restores the current screen number.
        // For example, on the form nextStep is 3; Next makes it 4, the check fails, and it returns
        // to 3, so the next press retries the same check.
        nextStep--;
        // The group is not switched here, so the failed screen stays up with its fields intact and
        // the message below them.
        errors.setVisible(true);
    }
    
    /**
     * Constructs a TrackingLocation with this panel and keeps no reference to it; any effect comes
     * from that constructor.
     */
    protected void setRenrarexLocation(){
        new TrackingLocation(this);
    }
    
    /**
     * Called after each change to nextStep. It validates the transition, then picks the screen by
     * the new number: 2 welcome, 3 sign-in or sign-up form, 4 device, 5 finish.
     */
    protected void showNextStep(){
        setCursor(hourglassCursor);
        
        // A failed check leaves the current screen and reverts nextStep through showErrors.
        if(passNextStep()){
            errors.setText("");
            // deviceStep sets Finish again; every other screen reads Next.
            next.setText("Next");
            
            if(nextStep == 2){
                // Re-enabled on every screen change because the sign-up screen ties Next to the
                // terms checkbox.
                next.setEnabled(true);
                welcomeStep();
                
            }else if(nextStep == 3){
                // Enabled here first; signinupStep then turns it off again for sign-up until
                // terms2 is checked.
                next.setEnabled(true);
                signinupStep();
                
            }else if(nextStep == 4){
                
                next.setEnabled(true);
                // Persists the credentials accepted by passNextStep before the device screen asks
                // about registration.
                user.saveUserInRegistry();
                deviceStep();
                
            }else if(nextStep == 5){
                // Final transition: starts the upload, hides the setup window and asks the
                // application to show and open its main UI.
                HttpUpload httpUpload = new HttpUpload();
                httpUpload.start();
                
                wizard.setVisible(false);

                Tracking.renrarex.setShowUI(true);
                Tracking.renrarex.openRenrarex();
                
            }
            // Runs after the new group is shown, because errors belongs to three groups and
            // showGroup has just made it visible.
            errors.setVisible(false);
        }else{
            showErrors();
        }
        
        setCursor(normalCursor);
    }
    
    /**
     * Hides members of every group, including shared ones, so the next showGroup starts from a
     * blank pane.
     */
    private void hideAllGroups(){
        for(JComponent[] g : groups){
            hideGroupElements(g);
        }
    }
    
    /**
     * Hiding everything before showing matters for shared members: previous and errors end visible
     * whenever the target group lists them.
     */
    private void showGroup(JComponent[] group){
        hideAllGroups();
        showGroupElements(group);
    }
    
    private void showGroupElements(JComponent[] group){
        for(JComponent component : group){
            component.setVisible(true);
        }
    }
    
    private void hideGroupElements(JComponent[] group){
        for(JComponent component : group){
            component.setVisible(false);
        }
    }
    
    /**
     * signup starts selected and buttonGroup1 keeps the pair exclusive, so one of the two branches
     * normally runs.
     */
    protected void signinupStep(){
        
        if(signin.isSelected()){
            username_signin.setText(user.getUserName());
            // Refills from user, so after Back from the device screen the last entered credentials
            // reappear.
            password_signin.setText(user.getUserPassword());
            showGroup(signin_group);
            
            step_intro.setText(step2_intro);
            username_signin_label.setText("Email:");
        }else if(signup.isSelected()){
            showGroup(signup_group);
            // Next follows the terms checkbox; terms2ActionPerformed keeps it in step afterwards.
            next.setEnabled(terms2.isSelected());
            terms2.setText(terms_text);
            terms_hyperlink.setText(terms_hyperlink_text);
            step_intro.setText(step3_intro);
            username_signup_label.setText("Email:");
        }
    }
    
    /**
     * Also sets Next to read Finish, since this is the last screen before the wizard closes.
     */
    protected void deviceStep(){
        showGroup(device_group);
        device_name_label.setText(name_device);
        // Default name, replaced below by the stored name when the device is already registered.
        device_name.setText("PC");
        next.setText(finished);
        
        // username_signin, at the same place as device_name, is not on this screen. It is
        // emptied only when the device is new.
        if(!user.deviceAlreadyRegistred()){
            already_exists.setVisible(false);
            username_signin.setText("");
        }else{
            already_exists.setVisible(true);
            already_exists.setText(device_exists);
            // Prefills the registered name so the user can keep or edit it before Finish.
            device_name.setText(user.getDeviceWebName());
        }
        
        step_intro.setText(step4_intro);
    }
    
    /**
     * Shows finish_group, then hides both of its members again, so only the title and the Finish
     * text change on screen.
     */
    protected void finishStep(){
        showGroup(finish_group);
        location_intro.setVisible(false);
        choose_location.setVisible(false);
        next.setText(finished);
        step_intro.setText(congratulations);
        location_intro.setText(location);
        choose_location.setText(choose);
        
        // Starts its own HttpUpload, as step 5 of showNextStep does.
        HttpUpload httpUpload = new HttpUpload();
        httpUpload.start();
    }
    
    /**
     * Must run after initComponents, because it stores the component references that it creates;
     * showGroup and hideAllGroups rely on these arrays.
     */
    private void initGroups(){
        int size = 0;
        
        //set finish group
        // step_intro, the title, is in no group: every screen shows it
        size = 2;
        // Holds the two finish-screen controls, which finishStep fills and hides.
        finish_group = new JComponent[size];
        finish_group[0] = location_intro;
        finish_group[1] = choose_location;
        
        //set 'welcome' group
        size = 2;
        welcome_group = new JComponent[size];
        // Has no previous button, so Back is hidden on the first screen.
        welcome_group[0] = signin;
        welcome_group[1] = signup;
        
        //set 'signin' group
        size = 7;
        signin_group = new JComponent[size];
        signin_group[0] = username_signin_label;
        signin_group[1] = password_signin_label;
        // previous also appears in signup_group and device_group, which keeps Back visible on
        // every later screen.
        signin_group[2] = previous;
        // errors also sits in signup_group and device_group; showNextStep hides it after each
        // switch.
        signin_group[3] = errors;
        signin_group[4] = forgot;
        signin_group[5] = password_signin;
        signin_group[6] = username_signin;
        
        //set 'signup' group
        size = 14;
        // The largest screen, holding the names, email, both password fields and the terms
        // controls.
        signup_group = new JComponent[size];
        signup_group[0] = username_signup_label;
        signup_group[1] = password_signup_label;
        signup_group[2] = previous;
        signup_group[3] = errors;
        signup_group[4] = retype_password_signup;
        signup_group[5] = retype_password_signup_label;
        signup_group[6] = username_signup;
        signup_group[7] = terms2;
        signup_group[8] = password_signup;
        signup_group[9] = lastname_signup;
        signup_group[10] = lastname_signup_label;
        signup_group[11] = firstname_signup;
        signup_group[12] = firstname_signup_label;
        signup_group[13] = terms_hyperlink;
        
        //set device group
        size = 5;
        // Holds device_name and already_exists, which deviceStep fills; device_name uses the same
        // bounds as firstname_signup and username_signin.
        device_group = new JComponent[size];
        device_group[0] = device_name;
        device_group[1] = previous;
        device_group[2] = errors;
        device_group[3] = already_exists;
        device_group[4] = device_name_label;
        
        //group of groups
        groups = new JComponent[5][];
        // Order here is only the order hideAllGroups walks; it does not have to match the step
        // numbers.
        groups[0] = welcome_group;
        groups[1] = signin_group;
        groups[2] = signup_group;
        groups[3] = device_group;
        groups[4] = finish_group;
    }
    
    /**
     * Order matters: the components must exist before initGroups stores them, and the groups must
     * exist before welcomeStep hides and shows them.
     */
    public WelcomeUI(UploadSetupUI wizard, User user) {
        
        this.user = user;
        this.wizard = wizard;
        // Loads the icon through the Renrarex class, so the image path is resolved from the
        // classpath root.
        wizard.setIconImage(new ImageIcon(com.renrarex.Renrarex.class.getResource( "/com/renrarex/images/sm_clock_icon.png" ) ).getImage());
        wizard.setTitle(wizard_title);
        initComponents();
        initGroups();
        // Overwrites the resource-bundle title set in initComponents with step1_intro.
        welcomeStep();
        com.renrarex.Utils.centerWindow(wizard);
        forgot.setText(forgot_text);
        // The forgot listener is added here rather than in initComponents, after its HTML text is
        // set.
        forgot.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                forgotMouseClicked(evt);
            }
        });
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Places every control at fixed bounds on one layered pane. Several occupy the same spot,
        // such as device_name, firstname_signup and username_signin at 290,70, and the group
        // visibility keeps only one of them showing.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        next = new javax.swing.JButton();
        jLayeredPane1 = new javax.swing.JLayeredPane();
        device_name_label = new javax.swing.JLabel();
        device_name = new javax.swing.JTextField();
        username_signup_label = new javax.swing.JLabel();
        lastname_signup_label = new javax.swing.JLabel();
        lastname_signup = new javax.swing.JTextField();
        firstname_signup = new javax.swing.JTextField();
        firstname_signup_label = new javax.swing.JLabel();
        password_signup_label = new javax.swing.JLabel();
        username_signup = new javax.swing.JTextField();
        password_signup = new javax.swing.JPasswordField();
        logo = new javax.swing.JButton();
        step_intro = new javax.swing.JLabel();
        signin = new javax.swing.JRadioButton();
        signup = new javax.swing.JRadioButton();
        username_signin_label = new javax.swing.JLabel();
        password_signin_label = new javax.swing.JLabel();
        username_signin = new javax.swing.JTextField();
        password_signin = new javax.swing.JPasswordField();
        errors = new javax.swing.JLabel();
        forgot = new javax.swing.JLabel();
        retype_password_signup = new javax.swing.JPasswordField();
        retype_password_signup_label = new javax.swing.JLabel();
        already_exists = new javax.swing.JLabel();
        terms2 = new javax.swing.JCheckBox();
        terms_hyperlink = new javax.swing.JLabel();
        location_intro = new javax.swing.JLabel();
        choose_location = new javax.swing.JCheckBox();
        jSeparator1 = new javax.swing.JSeparator();
        previous = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));

        next.setFont(new java.awt.Font("SansSerif", 0, 11));
        next.setText("Next");
        next.setFocusPainted(false);
        next.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        next.setMaximumSize(new java.awt.Dimension(67, 18));
        next.setMinimumSize(new java.awt.Dimension(67, 18));
        next.setPreferredSize(new java.awt.Dimension(67, 18));
        next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextActionPerformed(evt);
            }
        });

        jLayeredPane1.setBackground(new java.awt.Color(255, 255, 255));
        jLayeredPane1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jLayeredPane1.setOpaque(true);

        device_name_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        device_name_label.setText("Computer Name:");
        device_name_label.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        device_name_label.setBounds(180, 72, 100, 40);
        jLayeredPane1.add(device_name_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        device_name.setBounds(290, 70, 180, 20);
        jLayeredPane1.add(device_name, javax.swing.JLayeredPane.DEFAULT_LAYER);

        username_signup_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        username_signup_label.setText("Email:");
        username_signup_label.setBounds(180, 130, 100, 20);
        jLayeredPane1.add(username_signup_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        lastname_signup_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lastname_signup_label.setText("Last Name:");
        lastname_signup_label.setBounds(180, 100, 100, 20);
        jLayeredPane1.add(lastname_signup_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // The name and email fields start with a single space; username_signup is trimmed when
        // read, the name fields are not.
        lastname_signup.setText(" ");
        lastname_signup.setBounds(290, 100, 180, 20);
        jLayeredPane1.add(lastname_signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        firstname_signup.setText(" ");
        firstname_signup.setBounds(290, 70, 180, 20);
        jLayeredPane1.add(firstname_signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        firstname_signup_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        firstname_signup_label.setText("First Name:");
        firstname_signup_label.setBounds(180, 70, 100, 20);
        jLayeredPane1.add(firstname_signup_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        password_signup_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        password_signup_label.setText("Password:");
        password_signup_label.setBounds(180, 160, 100, 20);
        jLayeredPane1.add(password_signup_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        username_signup.setText(" ");
        username_signup.setBounds(290, 130, 180, 20);
        jLayeredPane1.add(username_signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        password_signup.setFont(new java.awt.Font("Tahoma", 0, 8));
        password_signup.setBounds(290, 160, 180, 20);
        jLayeredPane1.add(password_signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        logo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/renrarex-installer-164x314.png"))); // NOI18N
        logo.setBorder(null);
        logo.setBorderPainted(false);
        logo.setFocusPainted(false);
        logo.setFocusable(false);
        logo.setMaximumSize(new java.awt.Dimension(73, 20));
        logo.setBounds(0, 0, 164, 314);
        jLayeredPane1.add(logo, javax.swing.JLayeredPane.DEFAULT_LAYER);

        step_intro.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 18));
        // Supplies only the initial title, which the constructor replaces through welcomeStep.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("com/renrarex/upload/message"); // NOI18N
        step_intro.setText(bundle.getString("jLabel1")); // NOI18N
        step_intro.setBounds(180, 20, 290, 30);
        jLayeredPane1.add(step_intro, javax.swing.JLayeredPane.DEFAULT_LAYER);

        // Makes signin and signup mutually exclusive.
        buttonGroup1.add(signin);
        signin.setText("I already have a Renrarex account");
        signin.setFocusable(false);
        signin.setOpaque(false);
        signin.setBounds(210, 90, 230, 23);
        jLayeredPane1.add(signin, javax.swing.JLayeredPane.DEFAULT_LAYER);

        buttonGroup1.add(signup);
        // The default choice, so Next from the welcome screen leads to the sign-up form unless the
        // user picks sign-in.
        signup.setSelected(true);
        signup.setText("I don't have a Renrarex account");
        signup.setFocusable(false);
        signup.setOpaque(false);
        signup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                signupActionPerformed(evt);
            }
        });
        signup.setBounds(210, 70, 220, 20);
        jLayeredPane1.add(signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        username_signin_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        username_signin_label.setText("Email:");
        username_signin_label.setBounds(180, 70, 100, 20);
        jLayeredPane1.add(username_signin_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        password_signin_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        password_signin_label.setText("Password:");
        password_signin_label.setBounds(180, 100, 100, 20);
        jLayeredPane1.add(password_signin_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        username_signin.setText(" ");
        username_signin.setBounds(290, 70, 180, 20);
        jLayeredPane1.add(username_signin, javax.swing.JLayeredPane.DEFAULT_LAYER);

        password_signin.setFont(new java.awt.Font("Tahoma", 0, 8));
        // Placeholder text, replaced by signinupStep with user.getUserPassword().
        password_signin.setText("jPasswordField1");
        password_signin.setBounds(290, 100, 180, 20);
        jLayeredPane1.add(password_signin, javax.swing.JLayeredPane.DEFAULT_LAYER);

        errors.setForeground(new java.awt.Color(255, 0, 0));
        errors.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The "jLabel1" placeholders on errors, already_exists, terms_hyperlink and location_intro
        // are all replaced before those labels are shown.
        errors.setText("jLabel1");
        errors.setBounds(180, 280, 290, 20);
        jLayeredPane1.add(errors, javax.swing.JLayeredPane.DEFAULT_LAYER);

        forgot.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        forgot.setText("Forgot Password?");
        forgot.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        forgot.setBounds(350, 130, 120, 14);
        jLayeredPane1.add(forgot, javax.swing.JLayeredPane.DEFAULT_LAYER);

        retype_password_signup.setFont(new java.awt.Font("Tahoma", 0, 8));
        retype_password_signup.setBounds(290, 190, 180, 20);
        jLayeredPane1.add(retype_password_signup, javax.swing.JLayeredPane.DEFAULT_LAYER);

        retype_password_signup_label.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        retype_password_signup_label.setText("Verify Password:");
        retype_password_signup_label.setBounds(170, 190, 110, 20);
        jLayeredPane1.add(retype_password_signup_label, javax.swing.JLayeredPane.DEFAULT_LAYER);

        already_exists.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        already_exists.setText("jLabel1");
        already_exists.setBounds(180, 250, 290, 30);
        jLayeredPane1.add(already_exists, javax.swing.JLayeredPane.DEFAULT_LAYER);

        terms2.setBackground(new java.awt.Color(255, 255, 255));
        terms2.setText("I agree to the");
        terms2.setOpaque(false);
        terms2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                terms2ActionPerformed(evt);
            }
        });
        terms2.setBounds(290, 220, 100, 23);
        jLayeredPane1.add(terms2, javax.swing.JLayeredPane.DEFAULT_LAYER);

        terms_hyperlink.setText("jLabel1");
        terms_hyperlink.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                terms_hyperlinkMouseClicked(evt);
            }
        });
        terms_hyperlink.setBounds(382, 221, 90, 20);
        jLayeredPane1.add(terms_hyperlink, javax.swing.JLayeredPane.DEFAULT_LAYER);

        location_intro.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        location_intro.setText("jLabel1");
        location_intro.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        location_intro.setBounds(200, 70, 270, 60);
        jLayeredPane1.add(location_intro, javax.swing.JLayeredPane.DEFAULT_LAYER);

        choose_location.setOpaque(false);
        choose_location.setBounds(200, 130, 270, 50);
        jLayeredPane1.add(choose_location, javax.swing.JLayeredPane.DEFAULT_LAYER);

        previous.setFont(new java.awt.Font("SansSerif", 0, 11));
        previous.setText("Back");
        previous.setFocusPainted(false);
        previous.setFocusable(false);
        previous.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        previous.setMaximumSize(new java.awt.Dimension(67, 18));
        previous.setMinimumSize(new java.awt.Dimension(67, 18));
        previous.setPreferredSize(new java.awt.Dimension(67, 18));
        previous.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousActionPerformed(evt);
            }
        });

        // Stacks the layered pane, the separator and then Back and Next, right-aligned, with the
        // 324 container gap pushing the buttons right.
        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator1, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
            .addComponent(jLayeredPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(324, Short.MAX_VALUE)
                .addComponent(previous, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(next, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jLayeredPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 312, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 2, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(next, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(previous, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Increments before showNextStep so that passNextStep and the screen dispatch see the target
     * screen number.
     */
    private void nextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextActionPerformed
        nextStep++;
        showNextStep();
    }//GEN-LAST:event_nextActionPerformed

    /**
     * Back from the form lands on 2 and from the device screen on 3, and passNextStep passes both
     * without checks.
     */
    private void previousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousActionPerformed
        nextStep--;
        showNextStep();
    }//GEN-LAST:event_previousActionPerformed

    private void signupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_signupActionPerformed
    }//GEN-LAST:event_signupActionPerformed

    /**
     * Keeps Next usable only while the terms box is checked.
     */
    private void terms2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_terms2ActionPerformed
        if(terms2.isSelected()){
            next.setEnabled(true);
        }else{
            next.setEnabled(false);
        }
    }//GEN-LAST:event_terms2ActionPerformed

    /**
     * Any failure to open the browser is discarded without logging, unlike forgotMouseClicked.
     */
    private void terms_hyperlinkMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_terms_hyperlinkMouseClicked
        Desktop desktop = Desktop.getDesktop();
            try {
                desktop.browse(new URI("https://www.timetracker.example/terms-of-service/"));
            }catch(Exception e){}
    }//GEN-LAST:event_terms_hyperlinkMouseClicked

    private void forgotMouseClicked(java.awt.event.MouseEvent evt) {
        Desktop desktop = Desktop.getDesktop();
            try {
                // Utils here resolves to the class in this package, not the com.renrarex.Utils
                // used in the constructor; failures are written to the log file.
                desktop.browse(new URI(Utils.UPLOAD_URL + "forgot_password"));
            }catch(Exception e){
                Tracking.updateLogFile("forgotMouseClicked", e);
            }
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel already_exists;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.JCheckBox choose_location;
    private javax.swing.JTextField device_name;
    private javax.swing.JLabel device_name_label;
    private javax.swing.JLabel errors;
    private javax.swing.JTextField firstname_signup;
    private javax.swing.JLabel firstname_signup_label;
    private javax.swing.JLabel forgot;
    private javax.swing.JLayeredPane jLayeredPane1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextField lastname_signup;
    private javax.swing.JLabel lastname_signup_label;
    private javax.swing.JLabel location_intro;
    private javax.swing.JButton logo;
    private javax.swing.JButton next;
    private javax.swing.JPasswordField password_signin;
    private javax.swing.JLabel password_signin_label;
    private javax.swing.JPasswordField password_signup;
    private javax.swing.JLabel password_signup_label;
    private javax.swing.JButton previous;
    private javax.swing.JPasswordField retype_password_signup;
    private javax.swing.JLabel retype_password_signup_label;
    private javax.swing.JRadioButton signin;
    private javax.swing.JRadioButton signup;
    private javax.swing.JLabel step_intro;
    private javax.swing.JCheckBox terms2;
    private javax.swing.JLabel terms_hyperlink;
    private javax.swing.JTextField username_signin;
    private javax.swing.JLabel username_signin_label;
    private javax.swing.JTextField username_signup;
    private javax.swing.JLabel username_signup_label;
    // End of variables declaration//GEN-END:variables
}
