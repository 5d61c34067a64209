/*
 * Runs a multi-page setup wizard inside a frame. A welcome page chooses between logging in and
 * registering, the next page collects credentials, the third names this computer, and finishing
 * hides the frame. Every page is a set of absolutely positioned components in one layered pane,
 * and showOnly makes a single page's set visible. The Next and Back listeners change the shared
 * step counter and call onNext. onNext validates the page being left through the User object, then
 * either shows the page for the new step or shows an error and steps back. The constructor must
 * build the components before it shows the welcome page.
 */
package com.renrarex.upload;

import com.renrarex.Tracking;
import com.renrarex.MainFrame;
import com.renrarex.Renrarex;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public final class SetupWizardPanel extends JPanel {

    /**
     * Frame that holds this panel; the constructor sets its icon, title and position, and the
     * final step hides it.
     */
    private UploadSetupUI setupFrame;
    /**
     * Shown while onNext runs its checks and replaced by defaultCursor at the end of onNext, on
     * both the success and the failure path.
     */
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    /**
     * Holds the user's name, password and device data and runs the account and device checks that
     * gate steps 4 and 5; it also saves the user to the registry.
     */
    private User accountManager;
    /**
     * Groups of components, one per page. pageComponents lists all of them so that showOnly can
     * hide every page before showing one; a component may belong to several groups.
     */
    private JComponent[] accountChoiceComponents,
            loginComponents,
            registerComponents,
            computerNameComponents,
            headerComponents,
            pageComponents[];
    /**
     * Page the wizard shows: 2 is welcome, 3 is login or register, 4 is the computer name and 5 is
     * finish. The listeners change it before calling onNext, which reverses the change on failure.
     */
    int step = 2;
    private String welcomeTitle = "Welcome to Timeloom";
    private String loginTitle = "Log in to Timeloom";
    private String registerTitle = "Create Your Timeloom Account";
    /**
     * Uses HTML so the label renders markup; it replaces the plain text set in initComponents when
     * page 4 is shown.
     */
    private String computerNameLabelText = "<html>Computer Name:(Mac)</html>";
    private String computerNameTitle = "Give This Computer a Name";
    private String invalidLoginMessage = "<html>Invalid email/password</html>";
    /**
     * Opening tag placed before the client's connectionError text so that the error label renders
     * that text as HTML.
     */
    private String htmlPrefix = "<html>";
    private String alreadyRegisteredMessage = "<html>This device is already registered. Edit text to rename.</html>";
    private String agreeText = "I agree to the";
    /**
     * Only displayed as the terms label's text; clicks go to TermsClickListener, which opens its
     * own fixed address.
     */
    private String termsLinkHtml = "<html><a href = \"http://app.timeloom.example/terms\">Terms of Service</a></html>";
    private String forgotPasswordLinkHtml = "<html><a href = \"https://app.timeloom.example/forgot_password\">Forgot password?</a></html>";
    private boolean pending = false;
    private JLabel registeredNoticeLabel;
    private ButtonGroup accountChoiceGroup;
    private JCheckBox placeholderCheckBox;
    private JTextField computerNameField;
    private JLabel computerNameLabel;
    private JLabel errorLabel;
    private JTextField firstNameField;
    private JLabel firstNameLabel;
    private JLabel forgotPasswordLabel;
    private JLayeredPane layeredPane;
    private JPanel wrapperPanel;
    private JSeparator separator;
    private JTextField lastNameField;
    private JLabel lastNameLabel;
    private JLabel messageLabel;
    private JButton sideImageButton;
    /**
     * Package-private so AgreeCheckBoxListener can enable or disable it; it belongs to no page
     * group, so showOnly never hides it.
     */
    JButton nextButton;
    private JPasswordField loginPasswordField;
    private JLabel loginPasswordLabel;
    private JPasswordField passwordField;
    private JLabel passwordLabel;
    private JButton backButton;
    private JPasswordField verifyPasswordField;
    private JLabel verifyPasswordLabel;
    private JRadioButton existingAccountRadio;
    private JRadioButton newAccountRadio;
    private JLabel titleLabel;
    /**
     * Package-private so AgreeCheckBoxListener can read it; its state also decides whether Next
     * starts enabled when the register page appears.
     */
    JCheckBox agreeCheckBox;
    private JLabel termsLabel;
    private JTextField emailField;
    private JLabel loginEmailLabel;
    private JTextField registerEmailField;
    private JLabel registerEmailLabel;

    /**
     * Shows the account-choice page; which radio is selected there is read later, when onNext
     * enters step 3.
     */
    private void showWelcome() {
        titleLabel.setText(welcomeTitle);
        showOnly(accountChoiceComponents);
    }

    /**
     * Validates the page being left, then shows the page for the current step. For example, Next
     * on the login page raises step from 3 to 4. Case 4 then checks the credentials: if they pass,
     * the computer-name page appears; if not, the error is shown and step returns to 3. Steps 2
     * and 3 have no check, so moving back always succeeds.
     */
    final void onNext() {
        setCursor(waitCursor);
        boolean goToForward = false;
        switch (step) {
            case 4:
                // The typed login is stored on the user object before the check, so the check and
                // the registry save at step 4 both use these values.
                if (existingAccountRadio.isSelected()) {
                    accountManager.setUserName(emailField.getText().trim());
                    accountManager.setUserPassword(loginPasswordField.getText());
                    goToForward = accountManager.checkCredentialsOnly();
                } else if (newAccountRadio.isSelected()) {
                    // Cleared first so that the failure branch can tell the two failures apart: an
                    // empty label there means the passwords matched and the account-creation call
                    // failed.
                    errorLabel.setText("");
                    boolean passwordsMatch = passwordField.getText().equals(verifyPasswordField.getText());
                    if (passwordsMatch) {
                        // The email and password are copied to the user object only when
                        // canCreateOnlineAccount returns true.
                        goToForward = accountManager.canCreateOnlineAccount(registerEmailField.getText().trim(), passwordField.getText(), verifyPasswordField.getText(), firstNameField.getText(), lastNameField.getText());
                        if (goToForward) {
                            accountManager.setUserName(registerEmailField.getText().trim());
                            accountManager.setUserPassword(passwordField.getText());
                        }
                    } else {                        
                        errorLabel.setText("Passwords don't match. Please try again.");
                    }
                }
                break;
            case 5:
                // A device id above zero counts as success; zero or a negative id leaves
                // goToForward false, and the failure branch then shows connectionError.
                int deviceId = accountManager.canCreateDevice(computerNameField.getText());
                if (deviceId > 0) {
                    accountManager.setDeviceWebId(deviceId);   
                    // Saved again once the device id is set; the first save happens when page 4 is
                    // entered.
                    accountManager.saveUserInRegistry();
                    goToForward = true;
                }
                break;
            // Steps 2 and 3 are pages with nothing to check, so they always advance; a Back click
            // also lands here.
            default:
                goToForward = true;
        }
        if (goToForward) {
            errorLabel.setText("");
            if (step == 2) {
                nextButton.setEnabled(true);
                showWelcome();
            } else if (step == 3) {
                nextButton.setEnabled(true);
                // The login fields are refilled from the user object, so coming back to this page
                // shows the values last stored there.
                if (existingAccountRadio.isSelected()) {
                    emailField.setText(accountManager.getUserName());
                    loginPasswordField.setText(accountManager.getUserPassword());
                    showOnly(loginComponents);
                    titleLabel.setText(loginTitle);
                    loginEmailLabel.setText("Email:");
                } else if (newAccountRadio.isSelected()) {
                    showOnly(registerComponents);
                    // Overrides the enable just above: on the register page Next starts enabled
                    // only if the terms box is already ticked, and AgreeCheckBoxListener follows
                    // later changes.
                    nextButton.setEnabled(agreeCheckBox.isSelected());
                    agreeCheckBox.setText(agreeText);
                    termsLabel.setText(termsLinkHtml);
                    titleLabel.setText(registerTitle);
                    registerEmailLabel.setText("Email:");
                }
            } else if (step == 4) {
                nextButton.setEnabled(true);
                // The validated account is saved before the device page is shown, so this save
                // happens before device creation is attempted at step 5.
                accountManager.saveUserInRegistry();
                showOnly(computerNameComponents);
                computerNameLabel.setText(computerNameLabelText);
                // Default name; it is replaced by the existing device name when the user object
                // reports this device as already registered.
                computerNameField.setText("Mac");  
                if (!accountManager.deviceAlreadyRegistred()) {
                    registeredNoticeLabel.setVisible(false);                    
                    emailField.setText("");
                } else {
                    registeredNoticeLabel.setVisible(true);
                    registeredNoticeLabel.setText(alreadyRegisteredMessage);
                    computerNameField.setText(accountManager.getDeviceWebName());
                }                
                titleLabel.setText(computerNameTitle);
            } else if (step == 5) {
                // The away threshold becomes 15 minutes.
                Renrarex.configMap.put("autopausetrackingtime", "15");
                // Step stays at 5 because nothing resets it; the frame is hidden before tracking
                // is refreshed and the site is opened through MainFrame.
                setupFrame.setVisible(false);
                Tracking.tracker.refreshState(true);   
                MainFrame.openRenrarexSite();
            }
            // Hidden after the page switch because showOnly makes errorLabel visible on every page
            // group that contains it.
            errorLabel.setVisible(false);
            
        } else {// step failed: show the error and undo the step change
            switch (step) {
                case 4:
                    if (existingAccountRadio.isSelected()) {
                        errorLabel.setText(invalidLoginMessage);
                    } else if (newAccountRadio.isSelected()) { 
                        // Keeps the password-mismatch message if one was set; otherwise it shows
                        // connectionError between the HTML prefix and a closing tag.
                        errorLabel.setText(errorLabel.getText().isEmpty() ? htmlPrefix+accountManager.connectionError+"</HTML>" : errorLabel.getText());
                    }
                    
                    break;
                case 5:
                    // the device was not created: the client's error
                    errorLabel.setText(htmlPrefix + accountManager.connectionError + "</HTML>");
                    break;
            }
            
            // For example, a failed login leaves step at 3, so the next Next click raises it to 4
            // again and reruns the check.
            step--;            
            errorLabel.setVisible(true);            
        }
        
        setCursor(defaultCursor);
    }

    @SuppressWarnings("ConvertToStringSwitch")
    private void showOnly(JComponent[] components) {
        for (JComponent[] comps : pageComponents) {
            for (JComponent comp : comps) {
                comp.setVisible(false);
            }
        }
        for (JComponent comp : components) {
            comp.setVisible(true);
        }
    }

    /**
     * Creates the setup wizard panel inside the given frame.
     */
    public SetupWizardPanel(UploadSetupUI frame, User accountManager) {
        this.accountManager = accountManager;
        this.setupFrame = frame;
        // The icon is loaded as a classpath resource through MainFrame's class.
        frame.setIconImage(
                new ImageIcon(MainFrame.class.getResource("/com/renrarex/images/sm_clock_icon.png")).getImage());
        frame.setTitle("Timeloom Setup");
        // initComponents must run before showWelcome, which needs titleLabel and the page groups
        // built at the end of initComponents. The frame is centred only after its contents exist.
        initComponents();
        showWelcome();
        com.renrarex.Utils.centerWindow(frame);
        // The click listener builds its own URL from Utils.UPLOAD_URL. The href in this label
        // text is only displayed.
        this.forgotPasswordLabel.setText(forgotPasswordLinkHtml);
        this.forgotPasswordLabel.addMouseListener(new ForgotPasswordClickListener(this));
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is placed at fixed bounds in one layered pane, and several share a spot.
        // For example, the first-name, login-email and computer-name fields all sit at x 290, y
        // 70, and showOnly keeps only one page's set visible.
        accountChoiceGroup = new ButtonGroup();
        ButtonGroup buttonGroup = new ButtonGroup();
        wrapperPanel = new JPanel();
        nextButton = new JButton();
        layeredPane = new JLayeredPane();
        computerNameLabel = new JLabel();
        computerNameField = new JTextField();
        registerEmailLabel = new JLabel();
        lastNameLabel = new JLabel();
        lastNameField = new JTextField();
        firstNameField = new JTextField();
        firstNameLabel = new JLabel();
        passwordLabel = new JLabel();
        registerEmailField = new JTextField();
        passwordField = new JPasswordField();
        sideImageButton = new JButton();
        titleLabel = new JLabel();
        existingAccountRadio = new JRadioButton();
        newAccountRadio = new JRadioButton();
        loginEmailLabel = new JLabel();
        loginPasswordLabel = new JLabel();
        emailField = new JTextField();
        loginPasswordField = new JPasswordField();
        errorLabel = new JLabel();
        forgotPasswordLabel = new JLabel();
        verifyPasswordField = new JPasswordField();
        verifyPasswordLabel = new JLabel();
        registeredNoticeLabel = new JLabel();
        agreeCheckBox = new JCheckBox();
        termsLabel = new JLabel();
        messageLabel = new JLabel();
        placeholderCheckBox = new JCheckBox();
        separator = new JSeparator();
        backButton = new JButton();

        setBackground(new Color(255, 255, 255));

        nextButton.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        nextButton.setText("Next");
        nextButton.setFocusPainted(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        // Sized 67 by 18 here, but the wrapper layout below fixes both buttons at 75 by 23.
        nextButton.setMaximumSize(new Dimension(67, 18));
        nextButton.setMinimumSize(new Dimension(67, 18));
        nextButton.setPreferredSize(new Dimension(67, 18));
        // Each click raises step and calls onNext.
        nextButton.addActionListener(new NextButtonListener(this));

        layeredPane.setBackground(new Color(255, 255, 255));
        layeredPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        layeredPane.setOpaque(true);

        computerNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        computerNameLabel.setText("Computer Name:");
        computerNameLabel.setVerticalAlignment(SwingConstants.TOP);
        // Taller than the other labels and top-aligned, so the HTML text set at step 4 has room to
        // wrap.
        computerNameLabel.setBounds(180, 72, 100, 40);
        layeredPane.add(computerNameLabel, JLayeredPane.DEFAULT_LAYER);

        computerNameField.setBounds(290, 70, 180, 20);
        layeredPane.add(computerNameField, JLayeredPane.DEFAULT_LAYER);

        registerEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        registerEmailLabel.setText("Email:");
        registerEmailLabel.setBounds(180, 130, 100, 20);
        layeredPane.add(registerEmailLabel, JLayeredPane.DEFAULT_LAYER);

        lastNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lastNameLabel.setText("Last Name:");
        lastNameLabel.setBounds(180, 100, 100, 20);
        layeredPane.add(lastNameLabel, JLayeredPane.DEFAULT_LAYER);

        lastNameField.setText(" ");
        lastNameField.setBounds(290, 100, 180, 20);
        layeredPane.add(lastNameField, JLayeredPane.DEFAULT_LAYER);

        firstNameField.setText(" ");
        firstNameField.setBounds(290, 70, 180, 20);
        layeredPane.add(firstNameField, JLayeredPane.DEFAULT_LAYER);

        firstNameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        firstNameLabel.setText("First Name:");
        firstNameLabel.setBounds(180, 70, 100, 20);
        layeredPane.add(firstNameLabel, JLayeredPane.DEFAULT_LAYER);

        passwordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        passwordLabel.setText("Password:");
        passwordLabel.setBounds(180, 160, 100, 20);
        layeredPane.add(passwordLabel, JLayeredPane.DEFAULT_LAYER);

        registerEmailField.setText(" ");
        registerEmailField.setBounds(290, 130, 180, 20);
        layeredPane.add(registerEmailField, JLayeredPane.DEFAULT_LAYER);

        passwordField.setFont(new Font("Tahoma", 0, 8)); // NOI18N
        passwordField.setBounds(290, 160, 180, 20);
        layeredPane.add(passwordField, JLayeredPane.DEFAULT_LAYER);

        // The side image fills the left 164 by 314 area; every page component starts at x 170 or
        // further right, so none overlaps it.
        sideImageButton.setIcon(new ImageIcon(getClass().getResource("/com/renrarex/images/renrarex-installer-164x314.png"))); // NOI18N
        sideImageButton.setBorder(null);
        sideImageButton.setBorderPainted(false);
        sideImageButton.setFocusPainted(false);
        sideImageButton.setFocusable(false);
        sideImageButton.setMaximumSize(new Dimension(73, 20));
        sideImageButton.setBounds(0, 0, 164, 314);
        layeredPane.add(sideImageButton, JLayeredPane.DEFAULT_LAYER);

        titleLabel.setFont(new Font("Microsoft Sans Serif", 1, 18)); // NOI18N
        // Initial title from the message bundle; showWelcome replaces it before the panel is first
        // displayed.
        ResourceBundle bundle = ResourceBundle.getBundle("com/renrarex/upload/message");
        titleLabel.setText(bundle.getString("jLabel1"));
        titleLabel.setBounds(180, 20, 290, 30);
        layeredPane.add(titleLabel, JLayeredPane.DEFAULT_LAYER);

        // Both radios share accountChoiceGroup, so selecting one deselects the other;
        // newAccountRadio starts selected, which makes the register page the default next page.
        accountChoiceGroup.add(existingAccountRadio);
        existingAccountRadio.setText("I already have a Timeloom account");
        existingAccountRadio.setFocusable(false);
        existingAccountRadio.setOpaque(false);
        existingAccountRadio.setBounds(210, 90, 250, 23);
        layeredPane.add(existingAccountRadio, JLayeredPane.DEFAULT_LAYER);

        accountChoiceGroup.add(newAccountRadio);
        newAccountRadio.setSelected(true);
        newAccountRadio.setText("I don't have a Timeloom account");
        newAccountRadio.setFocusable(false);
        newAccountRadio.setOpaque(false);
        newAccountRadio.addActionListener(new NoAccountRadioListener(this));
        newAccountRadio.setBounds(210, 70, 250, 20);
        layeredPane.add(newAccountRadio, JLayeredPane.DEFAULT_LAYER);

        loginEmailLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loginEmailLabel.setText("Email:");
        loginEmailLabel.setBounds(180, 70, 100, 20);
        layeredPane.add(loginEmailLabel, JLayeredPane.DEFAULT_LAYER);

        loginPasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        loginPasswordLabel.setText("Password:");
        loginPasswordLabel.setBounds(180, 100, 100, 20);
        layeredPane.add(loginPasswordLabel, JLayeredPane.DEFAULT_LAYER);

        emailField.setText(" ");
        emailField.setBounds(290, 70, 180, 20);
        layeredPane.add(emailField, JLayeredPane.DEFAULT_LAYER);

        loginPasswordField.setFont(new Font("Tahoma", 0, 8)); // NOI18N
        // Placeholder text, replaced from the user object when the login page is shown.
        loginPasswordField.setText("jPasswordField1");
        loginPasswordField.setBounds(290, 100, 180, 20);
        layeredPane.add(loginPasswordField, JLayeredPane.DEFAULT_LAYER);

        errorLabel.setForeground(new Color(255, 0, 0));
        errorLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; every onNext call either clears and hides this label or sets an error
        // message and shows it.
        errorLabel.setText("jLabel1");
        errorLabel.setBounds(180, 280, 290, 20);
        layeredPane.add(errorLabel, JLayeredPane.DEFAULT_LAYER);

        forgotPasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        forgotPasswordLabel.setText("Forgot Password?");
        forgotPasswordLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        forgotPasswordLabel.setBounds(350, 130, 120, 14);
        layeredPane.add(forgotPasswordLabel, JLayeredPane.DEFAULT_LAYER);

        verifyPasswordField.setFont(new Font("Tahoma", 0, 8)); // NOI18N
        verifyPasswordField.setBounds(290, 190, 180, 20);
        layeredPane.add(verifyPasswordField, JLayeredPane.DEFAULT_LAYER);

        verifyPasswordLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        verifyPasswordLabel.setText("Verify Password:");
        verifyPasswordLabel.setBounds(170, 190, 110, 20);
        layeredPane.add(verifyPasswordLabel, JLayeredPane.DEFAULT_LAYER);

        registeredNoticeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text; onNext shows this label with the already-registered message only when
        // the device is already registered.
        registeredNoticeLabel.setText("jLabel1");
        registeredNoticeLabel.setBounds(180, 250, 290, 30);
        layeredPane.add(registeredNoticeLabel, JLayeredPane.DEFAULT_LAYER);

        agreeCheckBox.setBackground(new Color(255, 255, 255));
        agreeCheckBox.setText("I agree to the");
        agreeCheckBox.setOpaque(false);
        agreeCheckBox.addActionListener(new AgreeCheckBoxListener(this));
        agreeCheckBox.setBounds(270, 220, 120, 23);
        layeredPane.add(agreeCheckBox, JLayeredPane.DEFAULT_LAYER);

        termsLabel.setText("jLabel1");
        // A click opens the terms page in the system browser through TermsClickListener.
        termsLabel.addMouseListener(new TermsClickListener(this));
        termsLabel.setBounds(382, 221, 120, 20);
        layeredPane.add(termsLabel, JLayeredPane.DEFAULT_LAYER);

        messageLabel.setHorizontalAlignment(SwingConstants.LEFT);
        messageLabel.setText("jLabel1");
        messageLabel.setVerticalAlignment(SwingConstants.TOP);
        messageLabel.setBounds(200, 70, 270, 60);
        layeredPane.add(messageLabel, JLayeredPane.DEFAULT_LAYER);

        placeholderCheckBox.setOpaque(false);
        placeholderCheckBox.setBounds(200, 130, 270, 50);
        layeredPane.add(placeholderCheckBox, JLayeredPane.DEFAULT_LAYER);

        backButton.setFont(new Font("SansSerif", 0, 11)); // NOI18N
        backButton.setText("Back");
        backButton.setFocusPainted(false);
        backButton.setFocusable(false);
        backButton.setHorizontalTextPosition(SwingConstants.CENTER);
        backButton.setMaximumSize(new Dimension(67, 18));
        backButton.setMinimumSize(new Dimension(67, 18));
        backButton.setPreferredSize(new Dimension(67, 18));
        // Each click lowers step and calls onNext, which shows the previous page again without
        // running any check.
        backButton.addActionListener(new BackButtonListener(this));

        // Stacks the 312-pixel-high layered pane, a 2-pixel separator and a trailing row with Back
        // and then Next; the outer layout below holds this wrapper at its preferred size.
        GroupLayout wrapperPanelLayout = new GroupLayout(wrapperPanel);
        wrapperPanel.setLayout(wrapperPanelLayout);
        wrapperPanelLayout.setHorizontalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separator, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
            .addComponent(layeredPane, GroupLayout.DEFAULT_SIZE, 490, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, wrapperPanelLayout.createSequentialGroup()
                .addContainerGap(324, Short.MAX_VALUE)
                .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        wrapperPanelLayout.setVerticalGroup(
            wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(wrapperPanelLayout.createSequentialGroup()
                .addComponent(layeredPane, GroupLayout.PREFERRED_SIZE, 312, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 11, Short.MAX_VALUE)
                .addGroup(wrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nextButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(backButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(12, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(wrapperPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(wrapperPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
        );

        // The page groups are built last, after every component exists; showOnly relies on
        // pageComponents listing all five groups.
        headerComponents = new JComponent[]{messageLabel, placeholderCheckBox};
        accountChoiceComponents = new JComponent[]{existingAccountRadio, newAccountRadio};
        // backButton and errorLabel appear in the login, register and computer-name groups, so
        // they stay visible across those pages; the welcome group holds neither.
        loginComponents = new JComponent[]{loginEmailLabel,
            loginPasswordLabel, backButton, errorLabel, forgotPasswordLabel, loginPasswordField, emailField};
        registerComponents = new JComponent[]{registerEmailLabel,
            passwordLabel, backButton, errorLabel, verifyPasswordField, verifyPasswordLabel, registerEmailField, agreeCheckBox,
            passwordField, lastNameField, lastNameLabel, firstNameField, firstNameLabel, termsLabel};
        computerNameComponents = new JComponent[]{computerNameField,
            backButton, errorLabel, registeredNoticeLabel, computerNameLabel};
        pageComponents = new JComponent[][]{accountChoiceComponents, loginComponents, registerComponents, computerNameComponents, headerComponents};
    }// </editor-fold>//GEN-END:initComponents

}
