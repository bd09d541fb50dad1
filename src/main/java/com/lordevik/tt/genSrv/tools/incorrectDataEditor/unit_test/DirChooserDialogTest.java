/*
 * Manual check of the directory chooser dialog. One button opens it at the last chosen folder and
 * prints either the selected directory or a cancel message.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.analyser_tool.DirChooserDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class DirChooserDialogTest extends JFrame {

	private static final long serialVersionUID = 3349799510287591848L;
	private DirChooserDialog chooser;
	/**
	 * Starting folder for the chooser. Each approved selection replaces it, so the next opening
	 * begins where the last one ended.
	 */
	private String iniFileName = "C:\\tester\\iniFiles\\";

	public DirChooserDialogTest() {

		chooser = new DirChooserDialog(this, "Choose root folder for APDU exporting :", "User : Jordan");

		// ////////////Define window listener
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});

		JButton but = new JButton("show Chooser");
		but.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Any result other than APPROVE_OPTION is reported as a cancel and leaves the
				// starting folder unchanged.
				if (chooser.show(iniFileName) == JFileChooser.APPROVE_OPTION) {
					System.out.println(chooser.getDir());

					iniFileName = chooser.getDir();
				} else {
					System.out.println("!!Operation canceled!!");
				}
			}
		});

		getContentPane().add(but);
		pack();
		show();
	}

	public static void main(String[] args) {
		new DirChooserDialogTest();
	}

}
