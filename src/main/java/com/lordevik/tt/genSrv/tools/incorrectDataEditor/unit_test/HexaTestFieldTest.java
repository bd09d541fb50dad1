/*
 * Shows a single HexaTextField, started with the text "A5", in a packed frame so the field can be
 * tried by hand; closing the window disposes the frame and exits the JVM.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.HexaTextField;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class HexaTestFieldTest extends JFrame {
	private static final long serialVersionUID = -7605978860466882779L;
	public HexaTestFieldTest()
	{
		HexaTextField t=new HexaTextField("A5");
		getContentPane().add(t);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				close();
				}
			});
		
		pack();
	}

	private void close()
	{
		dispose();
		System.exit(0);
	}
	public static void main(String[] args) {
		HexaTestFieldTest frame = new HexaTestFieldTest();
		// The constructor only packs the frame, so main has to show it.
		frame.show();
	}	

}
