/*
 * Builds the license activation panel. initComponents creates a gradient header, a prompt, a
 * license-code text field and Activate and Cancel image buttons, and lays them out with
 * GroupLayout. The constructor then registers a listener on the window held in
 * Renrarex.activatePopup, so a close request from the window system exits the program through
 * Renrarex.exitRenrarex, while Cancel only disposes that same window. The panel therefore depends
 * on that field: it must hold the window before construction, and both the close listener and
 * Cancel act on that window rather than on the panel.
 */
package com.renrarex;

import java.awt.Color;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class ActivatePopup extends JPanel {
    
    /** Creates new form ActivatePopup */
    public ActivatePopup() {
        initComponents();
        
        // Renrarex.activatePopup must already be set when this constructor runs, or this line
        // throws. windowClosing fires only for a close request from the window system, not for
        // dispose(). So Cancel does not reach exitRenrarex.
        Renrarex.activatePopup.addWindowListener(new java.awt.event.WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Renrarex.exitRenrarex();
            }
        });
    }
    
    private void initComponents() {
        // These are the same stops and colors as the About header.
        float activate_dist[] = new float[] { 0.0f, 0.49f, 0.51f, 1.0f };
        Color activate_colors[] = new Color[] { new Color(0x3CB0DB), 
                                                new Color(0x39A0D4), 
                                                new Color(0x1D91CC), 
                                                new Color(0x006CB4) };
        
        activate_panel = new MultiGradientPanel(activate_dist, activate_colors, 0, 35);
        activate_label = new javax.swing.JLabel();
        enter_label = new javax.swing.JLabel();
        licenseCode = new javax.swing.JTextField();
        activate = new javax.swing.JButton();
        cancel = new javax.swing.JButton();
        
        setBackground(new java.awt.Color(243, 248, 255));
        setBorder(BorderFactory.createLineBorder(new java.awt.Color(66, 146, 203)));
        
        // The title keeps the label's default font, unlike the bold 16-point title in AboutPopup.
        activate_label.setForeground(new java.awt.Color(255, 255, 255));
        activate_label.setText("Activate Your License");
        
        GroupLayout activate_panelLayout = new GroupLayout(activate_panel);
        activate_panel.setLayout(activate_panelLayout);
        // The title has a fixed width of 255 pixels; the gap after it is at least 73 and takes up
        // any extra width.
        activate_panelLayout.setHorizontalGroup(
            activate_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(activate_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(activate_label, GroupLayout.PREFERRED_SIZE, 255, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(73, Short.MAX_VALUE))
        );
        activate_panelLayout.setVerticalGroup(
            activate_panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activate_label, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
        );
        
        // Alignment 2 is SwingConstants.LEFT.
        enter_label.setHorizontalAlignment(2);
        enter_label.setText("Enter your license code:");
        
        // Style 1 is Font.BOLD, so the code is typed in a 20-point bold font.
        licenseCode.setFont(new java.awt.Font("SansSerif", 1, 20));
        licenseCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                licenseCodeActionPerformed(evt);
            }
        });
        
        activate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/activate_btn_unpressed.png"))); // NOI18N
        activate.setBorderPainted(false);
        activate.setContentAreaFilled(false);
        // The button is not focusable, so clicking Activate leaves the keyboard focus in the text
        // field.
        activate.setFocusable(false);
        activate.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/activate_btn_pressed.png"))); // NOI18N
        activate.setRolloverEnabled(false);
        activate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                activateActionPerformed(evt);
            }
        });
        
        cancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_wide_unpressed.png"))); // NOI18N
        cancel.setBorderPainted(false);
        cancel.setContentAreaFilled(false);
        // Like Activate, Cancel cannot take focus away from the text field.
        cancel.setFocusable(false);
        cancel.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/renrarex/images/cancel_btn_wide_pressed.png"))); // NOI18N
        cancel.setRolloverEnabled(false);
        cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelActionPerformed(evt);
            }
        });
        
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner parallel group is not resizable (false), so it keeps its preferred width,
        // which comes from its widest row: 186 + 10 + 110 = 306 for the buttons, against 209 for
        // the prompt. The text field stretches to those 306 pixels, and with the two 16-pixel gaps
        // the content is 338 wide.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(activate_panel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(enter_label, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(activate, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                        .addGap(10, 10, 10)
                        .addComponent(cancel, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                    .addComponent(licenseCode))
                .addGap(16, 16, 16))
        );
        // From top to bottom: the header, an unrelated gap, the 25-pixel prompt, another unrelated
        // gap, the 30-pixel field, 10 pixels, the two 29-pixel buttons side by side, and 16 pixels
        // at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(activate_panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(enter_label, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(licenseCode, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(activate, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                .addGap(16, 16, 16))
        );
    }
    
    private void licenseCodeActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    private void cancelActionPerformed(java.awt.event.ActionEvent evt) {
        
        // Renrarex.activatePopup must still be set here, and whatever was typed in licenseCode is
        // not read before the window is disposed.
        Renrarex.activatePopup.dispose();
    }
    
    private void activateActionPerformed(java.awt.event.ActionEvent evt) {
        
    }
    
    private javax.swing.JButton activate;
    private javax.swing.JLabel activate_label;
    private javax.swing.JPanel activate_panel;
    private javax.swing.JButton cancel;
    /**
     * This is the only protected field, so subclasses and other classes in the package can reach
     * the prompt label; every other component stays private.
     */
    protected javax.swing.JLabel enter_label;
    private javax.swing.JTextField licenseCode;
    
}
