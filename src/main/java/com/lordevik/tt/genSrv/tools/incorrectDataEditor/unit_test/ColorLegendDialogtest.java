/*
 * Manual check of the color legend dialog. main sets up the color mask provider from a fixed ini
 * path, then builds a frame with one button that opens the legend. The frame is registered as the
 * legend's host, but its change callback does nothing, so only the dialog's display is exercised.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ColorLegendDialog;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ColorMaskProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ILegendHost;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

public class ColorLegendDialogtest extends JFrame implements ILegendHost {

	private static final long serialVersionUID = 4933422439169968167L;
	private ColorLegendDialog legend;


	public ColorLegendDialogtest() {

		// The frame passes itself as ILegendHost, so legend change notifications come back to
		// notifyLegendChanged below.
		legend = new ColorLegendDialog(this);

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

		JButton but = new JButton("show legend");
		but.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The dialog is built once in the constructor, so each click shows the same
				// instance.
				legend.show();
			}
		});

		getContentPane().add(but);
		pack();
		show();
	}

	public static void main(String[] args) {

		try {


			// Runs before the frame exists, so the provider is set up before the constructor
			// builds the legend dialog. Any exception here or in the constructor is printed, and
			// main then returns.
			ColorMaskProvider.init("c:\\tester\\hexaEd.ini");

			new ColorLegendDialogtest();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ILegendHost#notifyLegendChanged()
	 */
	public void notifyLegendChanged() {

	}

}
