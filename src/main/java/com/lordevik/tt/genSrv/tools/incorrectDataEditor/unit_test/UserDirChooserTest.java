/*
 * Shows a frame with one button that opens a UserDirChooser built from an ini file path; every
 * click calls show on the same chooser instance, so its state carries over between clicks, and
 * closing the frame exits the JVM.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.UserDirChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

public class UserDirChooserTest extends JFrame {

	private static final long serialVersionUID = 5795091210309963925L;
	/**
	 * Static fields are set before instance fields, so iniFileName already holds its value here
	 * even though it is declared below.
	 */
	private UserDirChooser chooser=new UserDirChooser(iniFileName);
	private static final String iniFileName="C:\\Richardson\\iniFiles\\prTest.ini";

	public UserDirChooserTest()
	{
		addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { dispose();System.exit(0); }});
		JButton but=new JButton("show prefChooser");
		but.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				chooser.show();	
			}
		});
		getContentPane().add(but);
		pack();
		show();
				
	}
	public static void main(String[] args) {
	new UserDirChooserTest();
	}
}
