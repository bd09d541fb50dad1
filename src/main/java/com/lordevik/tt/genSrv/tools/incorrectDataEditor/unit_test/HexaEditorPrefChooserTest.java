/*
 * Manual check of the hex editor preferences dialog. The chooser is built from a fixed ini path, a
 * single button shows it, and closing the window exits.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.HexaEditorPrefChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Class HexaEditorPrefChooserTest - does the dialog display properly ?
 */
public class HexaEditorPrefChooserTest extends JFrame {



	private static final long serialVersionUID = 421436385214530647L;
	private HexaEditorPrefChooser prefChooser;

	public HexaEditorPrefChooserTest() {

		// Built once in the constructor, so every click shows the same chooser instance.
		prefChooser = new HexaEditorPrefChooser("C:\\tester\\iniFiles\\HexaEd.ini");

		// ////////////Define window listener
		addWindowListener(new WindowAdapter() {

			/* (non-Javadoc)
			 * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
			 */
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});

		JButton but = new JButton("show prefChooser");
		but.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				prefChooser.show();
			}
		});

		getContentPane().add(but);
		pack();
		show();
	}

	public static void main(String[] args) {
		
		// Any exception raised while building the chooser or the frame is printed, and main then
		// returns.
		try {
			new HexaEditorPrefChooserTest();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
