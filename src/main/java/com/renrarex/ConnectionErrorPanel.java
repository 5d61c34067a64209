package com.renrarex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

/**
 * Fixed-size error box with a gradient title bar reading "Error", an icon, a wrapped read-only
 * message and an OK button that closes the shared message dialog.
 */
@SuppressWarnings("serial")
public final class ConnectionErrorPanel extends JPanel {
	private JLabel iconLabel;
	public JLabel messageLabel;
	private JPanel gradientPanel;
	private JTextArea messageArea;
	private JButton okButton;
	public ConnectionErrorPanel(String message) {
		// Each fraction pairs with the colour at the same index. Stops at 0.49 and 0.51 sit almost
		// together, so the colour changes sharply near the middle instead of blending evenly.
		float[] fractions = { 0.0f, 0.49f, 0.51f, 1.0f };
		Color[] colors = { new Color(60, 176, 219),
				new Color(57, 160, 212), new Color(29, 145, 204),
				new Color(
				0, 108, 180) };
		gradientPanel = new MultiGradientPanel(fractions,
				colors,
				0,
				35);
		messageLabel = new JLabel();
		iconLabel = new JLabel();
		messageArea = new JTextArea();
		okButton = new JButton();
		this.setBackground(new Color(243, 248, 255));
		this.setBorder(BorderFactory.createLineBorder(new Color(66, 146, 203)));
		this.setFocusable(false);
		this.setPreferredSize(new java.awt.Dimension(340, 200));
		gradientPanel.setFocusable(false);
		// Style 1 is Font.BOLD. The message area below uses 0, which is Font.PLAIN.
		messageLabel.setFont(new Font("tahoma", 1, 16)); // NOI18N
		messageLabel.setForeground(new Color(255, 255, 255));
		messageLabel.setText("Error");
		messageLabel.setFocusable(false);
		GroupLayout gradientPanelLayout = new GroupLayout(gradientPanel);
		gradientPanel.setLayout(gradientPanelLayout);
		gradientPanelLayout.setHorizontalGroup(gradientPanelLayout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						gradientPanelLayout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 201,
										GroupLayout.PREFERRED_SIZE)
								.addContainerGap(127, Short.MAX_VALUE)));
		gradientPanelLayout.setVerticalGroup(gradientPanelLayout
				.createParallelGroup(Alignment.LEADING).addComponent(
						messageLabel, GroupLayout.DEFAULT_SIZE, 35,
						Short.MAX_VALUE));
		// getResource returns null when the image is not on the classpath, and the ImageIcon
		// constructor then fails, so these images must ship with the classes.
		iconLabel.setIcon(new ImageIcon(getClass().getResource(
				"/com/renrarex/images/error.png")));
		iconLabel.setFocusable(false);
		messageArea.setColumns(20);
		messageArea.setEditable(false);
		messageArea.setFont(new Font("tahoma", 0, 14)); // NOI18N
		messageArea.setLineWrap(true);
		messageArea.setRows(5);
		messageArea
				.setText("To validate your license code you must be connected to the Internet.");
		messageArea.setWrapStyleWord(true);
		messageArea.setBorder(null);
		messageArea.setFocusable(false);
		messageArea.setOpaque(false);
		okButton.setIcon(new ImageIcon(getClass().getResource(
				"/com/renrarex/images/ok_btn_unpressed.png")));
		okButton.setBorderPainted(false);
		okButton.setFocusPainted(false);
		okButton.setPressedIcon(new ImageIcon(getClass().getResource(
				"/com/renrarex/images/ok_btn_pressed.png")));
		okButton.setRolloverEnabled(false);
		okButton.addActionListener(new OkButtonListener(this));
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// The icon row starts 24 + 60 + 24 = 108 px from the left. The OK row is 136 + 71 + 131 =
		// 338 px, close to the 340 px preferred width.
		layout.setHorizontalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addGap(24, 24, 24)
								.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 60,
										GroupLayout.PREFERRED_SIZE)
								.addGap(24, 24, 24)
								.addComponent(messageArea).addContainerGap())
				.addComponent(gradientPanel, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGroup(
						Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap(136, Short.MAX_VALUE)
								.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 71,
										GroupLayout.PREFERRED_SIZE)
								.addGap(131, 131, 131)));
		layout.setVerticalGroup(layout
				.createParallelGroup(Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addComponent(gradientPanel,
										GroupLayout.PREFERRED_SIZE,
										GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addGap(24, 24, 24)
								.addGroup(
										layout.createParallelGroup(
												Alignment.LEADING, false)
												.addComponent(messageArea, 0, 0,
														Short.MAX_VALUE)
												.addComponent(iconLabel,
														GroupLayout.PREFERRED_SIZE, 85,
														Short.MAX_VALUE))
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(okButton,
										GroupLayout.PREFERRED_SIZE, 29,
										GroupLayout.PREFERRED_SIZE)
								.addGap(37, 37, 37)));
		// This replaces the default text set above, so the caller's message is what shows.
		messageArea.setText(message);
	}
}
