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
 
		JPanel contenttPanel=new JPanel();
		contenttPanel.setLayout(new BorderLayout());
 
		JPanel toolBarPanel=new JPanel(new GridLayout(1,0));
		toolBarPanel.setBorder(BorderFactory.createEtchedBorder());
		contenttPanel.add(toolBarPanel,BorderLayout.NORTH);
		GradientPanel gradPanel=new GradientPanel();
		contenttPanel.add(gradPanel);
		JPanel mainPanel=new JPanel(new GridLayout(1,0));
		mainPanel.setBorder(BorderFactory.createEtchedBorder());
		contenttPanel.add(mainPanel,BorderLayout.SOUTH);
		this.setContentPane(contenttPanel);
		this.setSize(400,400);
		this.setVisible(true);
	}
 
	public static void main(String args[]){
		// Swing components must be created on the event dispatch thread, so startup is queued
		// there.
		EventQueue.invokeLater(new GradientLauncher());
	}
}
