/*
 * Manual check of the frame toolbox panel. It builds a fixed twelve-byte frame, hands it to the
 * toolbox and shows the panel. The frame acts as the toolbox host: a flip request flips the stored
 * frame and prints it, while a legend request only prints a message.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.FrameToolBoxGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IFrameToolBoxHost;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Class FrameToolBoxGUITest - do the controls work as expected?
 */
public class FrameToolBoxGUITest extends JFrame implements IFrameToolBoxHost {

	private static final long serialVersionUID = 5924157855691441321L;
	private FrameToolBoxGUI e;
	private ProtocolBuffer frame;

	public FrameToolBoxGUITest() {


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

		// Created with this frame as host, so the toolbox's requests arrive at notifyFlipFribReq
		// and notifyLegendReq.
		e = new FrameToolBoxGUI (this);

		//build the frame
		byte[] bData = {0, 0, 0, 1, 7, 0, 2, 55, 56, -1, 0, 0};
		
		frame = new ProtocolBuffer();
		frame.initUp(bData);

		System.out.println("Frib5 initial frame : \n" + frame.toAsciiHexString(16, 250));

		// The toolbox receives the frame before it is added to the window and packed.
		e.initCurrentVersion(frame);

		getContentPane().add(e);

		pack();
		show();

		// Prints the panel size once pack has laid it out.
		System.out.println(e.getSize());
	}

	public static void main(String[] args) {
		new FrameToolBoxGUITest();
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IFrameToolBoxHost#notifyFlipFribReq()
	 */
	public void notifyFlipFribReq() {
		// Prints the same frame object after the call, so any change flipFribVersion makes to it
		// shows up in the dump.
		e.flipFribVersion(frame);
		System.out.println("Frib5 frame : \n" + frame.toAsciiHexString(16, 250));
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IFrameToolBoxHost#notifyLegendReq()
	 */
	public void notifyLegendReq() {
		System.out.println("!!!show legend request!!!");
	}

}
