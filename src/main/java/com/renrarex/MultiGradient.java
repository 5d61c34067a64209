package com.renrarex;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Standalone 400x400 demo that shows GradientPanel between two empty grid panels. Closing it exits
 * the JVM.
 */
public class MultiGradient extends JFrame{
	 
	public MultiGradient(){
		super("Multi Gradient");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
		JPanel contentPanel=new JPanel();
		contentPanel.setLayout(new BorderLayout());
 
		JPanel toolBarPanel=new JPanel(new GridLayout(1,0));
		toolBarPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.add(toolBarPanel,BorderLayout.NORTH);
		GradientPanel gradPanel=new GradientPanel();
		contentPanel.add(gradPanel);
		JPanel mainPanel=new JPanel(new GridLayout(1,0));
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		contentPanel.add(mainPanel,BorderLayout.SOUTH);
		this.setContentPane(contentPanel);
		this.setSize(400,400);
		this.setVisible(true);
	}
 
	public static void main(String args[]){
		// Swing components must be created on the event dispatch thread, so startup is queued
		// there.
		EventQueue.invokeLater(new GradientLauncher());
	}
}
