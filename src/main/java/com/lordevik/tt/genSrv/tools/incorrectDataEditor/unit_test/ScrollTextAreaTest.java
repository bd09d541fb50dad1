/*
 * Opens a frame holding a ScrollTextArea in "text/html" mode with a preferred size of 300 by 70,
 * shows it, then sets a short fragment with bold, underline and italic tags to see how the area
 * renders markup; closing the window exits the JVM.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ScrollTextArea;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class ScrollTextAreaTest extends JFrame
{
	private static final long serialVersionUID = 5667574893888253013L;

	public ScrollTextAreaTest()
	{
		getContentPane().setLayout(new BorderLayout()) ;
		addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e) { dispose();System.exit(0); }});
		ScrollTextArea sta=new ScrollTextArea("text/html",false);
		getContentPane().add(sta);
		sta.setPreferredSize(new Dimension(300,70));
		pack();
		show();
		// The text is set after show, so the window appears first and the content is loaded into a
		// visible component.
		sta.setText("<b> hello </b> <br> <u><i> world </u> </i>");
		
	}
	
	public static void main(String[] args)
	{
		new ScrollTextAreaTest();
	}
}
