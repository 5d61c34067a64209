/*
 * Builds the About panel. initComponents creates every label and the close button, lays them out
 * with GroupLayout under a gradient header, and gives each label fixed text. The constructor then
 * overwrites the version, release date and license labels with its arguments. The close button's
 * listener disposes the window stored in Renrarex.aboutPopup, so that static field, not this
 * panel, decides when the window goes away.
 */
package com.renrarex;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Header panel showing the version, release date and license code passed to the constructor. The
 * close button disposes the window held in Renrarex.aboutPopup.
 */
public class AboutPopup extends JPanel {
    
    /** Creates new form AboutPopup */
    public AboutPopup(String version, String releasedate, String licensecode) {
        initComponents();
        
        initComponents();
        
        // These setText calls must follow initComponents, which creates the labels; before it runs
        // the fields are null and these calls would throw NullPointerException.
        version_number_label.setText(version);
        release_date_label.setText(releasedate);
        
        // A null licensecode throws NullPointerException here, and an empty one shows TRIAL
        // VERSION in place of a code.
        if(licensecode.equals("")) {
            license_code_label.setText("TRIAL VERSION");
        } else {
            license_code_label.setText(licensecode);
        }
 
    }

    private void initComponents() {
        // Four gradient stops paired one-to-one with the four colors below; ActivatePopup passes
        // the same stops and colors, so the headers of both popups look alike.
        float about_dist[] = new float[] { 0.0f, 0.49f, 0.51f, 1.0f };
        Color about_colors[] = new Color[] { new Color(0x3CB0DB),  
                                             new Color(0x39A0D4), 
                                             new Color(0x1D91CC), 
                                             new Color(0x006CB4) };
        
        about_panel = new MultiGradientPanel(about_dist, about_colors, 0, 35);
        about_label = new javax.swing.JLabel();
        logo = new javax.swing.JLabel();
        version_label = new javax.swing.JLabel();
        release_label = new javax.swing.JLabel();
        license_label = new javax.swing.JLabel();
        version_number_label = new javax.swing.JLabel();
        release_date_label = new javax.swing.JLabel();
        license_code_label = new javax.swing.JLabel();
        credits_label = new javax.swing.JLabel();
        close = new javax.swing.JButton();
        
        // A pale background with a one-pixel blue line border frames the whole panel.
        setBackground(new java.awt.Color(243, 248, 255));
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(66, 146, 203)));
        
        // Font style 1 is Font.BOLD, so the title is white bold text on the blue gradient.
        about_label.setFont(new java.awt.Font("SansSerif", 1, 16));
        about_label.setForeground(new java.awt.Color(255, 255, 255));
        about_label.setText("About Renrarex");
        
        GroupLayout about_panelLayout = new GroupLayout(about_panel);
        about_panel.setLayout(about_panelLayout);
        // The title has a fixed width of 346 pixels, and the gap after it is at least 53 and may
        // grow to Short.MAX_VALUE, so a wider window only widens that gap.
        about_panelLayout.setHorizontalGroup(
            about_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(about_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(about_label, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(53, Short.MAX_VALUE))
        );
        // The label's preferred height of 35 sets the header's height, and the label may grow
        // without limit.
        about_panelLayout.setVerticalGroup(
            about_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(about_label, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );
        
        // getResource returns null when the image is not on the classpath, and building the
        // ImageIcon from that null throws NullPointerException, so the constructor cannot
        // complete.
        logo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/renrarex_logo_orange.png"))); // NOI18N
        
        // Style 0 is Font.PLAIN; the three captions and the three value labels share this 12-point
        // font, and their rows are aligned on the text baseline below.
        version_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        version_label.setText("Version:");
        
        release_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        release_label.setText("Release Date:");
        
        license_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        license_label.setText("License Code:");
        
        version_number_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        // The constructor replaces this text and the texts of the next two value labels with its
        // arguments.
        version_number_label.setText("2.0.0.1");
        
        release_date_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        release_date_label.setText("July 18, 2009");
        
        license_code_label.setFont(new java.awt.Font("SansSerif", 0, 12));
        license_code_label.setText("ABC123456789");
        
        credits_label.setText("A Sam Doe, Alex Roe, Kim Poe, Lee Moe production");
        
        // The button shows only its icons: it paints no border, no filled background and no focus
        // ring, and the pressed icon is shown while the mouse button is held down.
        close.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/close_btn_unpressed.png"))); // NOI18N
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.setFocusPainted(false);
        close.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/close_btn_pressed.png"))); // NOI18N
        // With rollover off, hovering keeps the unpressed icon.
        close.setRolloverEnabled(false);
        close.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeActionPerformed(evt);
            }
        });
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The header spans the full width. Below it, the logo and the two-column info block sit
        // between fixed 90-pixel gaps, with the caption column aligned on its trailing edge and
        // the values 26 pixels to the right. The close row is 115 + 172 + 116 = 403 pixels wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(about_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(90, 90, 90)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(logo)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(license_label)
                                .addComponent(release_label))
                            .addComponent(version_label))
                        .addGap(26, 26, 26)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(license_code_label)
                            .addComponent(release_date_label)
                            .addComponent(version_number_label))))
                .addGap(90, 90, 90))
            .addGroup(layout.createSequentialGroup()
                .addGap(52, 52, 52)
                .addComponent(credits_label)
                .addGap(53, 53, 53))
            .addGroup(layout.createSequentialGroup()
                .addGap(115, 115, 115)
                .addComponent(close, GroupLayout.PREFERRED_SIZE, 172, GroupLayout.PREFERRED_SIZE)
                .addGap(116, 116, 116))
        );
        // From top to bottom: the header, then the 40-pixel logo, the three caption/value rows,
        // the credits and the 29-pixel close button, with 18-pixel gaps between most of them and
        // 16 pixels at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(about_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(version_number_label)
                    .addComponent(version_label))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(release_date_label)
                    .addComponent(release_label))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(license_code_label)
                    .addComponent(license_label))
                .addGap(18, 18, 18)
                .addComponent(credits_label)
                .addGap(18, 18, 18)
                .addComponent(close, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16))
        );
    }                      

    /**
     * This closes the shared window in Renrarex.aboutPopup, not the panel itself. That field must
     * be set before the button can be clicked.
     */
    private void closeActionPerformed(java.awt.event.ActionEvent evt) {                                      
        Renrarex.aboutPopup.dispose();
       
    }                                     
    
    /**
     * All of these fields are assigned only in initComponents.
     */
    private javax.swing.JLabel about_label;
    private javax.swing.JPanel about_panel;
    private javax.swing.JButton close;
    private javax.swing.JLabel credits_label;
    private javax.swing.JLabel license_code_label;
    private javax.swing.JLabel license_label;
    private javax.swing.JLabel logo;
    private javax.swing.JLabel release_date_label;
    private javax.swing.JLabel release_label;
    private javax.swing.JLabel version_label;
    private javax.swing.JLabel version_number_label;
   
}
