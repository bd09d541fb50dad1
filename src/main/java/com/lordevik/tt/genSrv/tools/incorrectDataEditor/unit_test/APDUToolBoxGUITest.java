/*
 * Window that hosts an APDUToolBoxGUI and answers its host callbacks. The constructor builds a
 * small fixed frame buffer and a tool box configured from the first "editor" property group, then
 * shows the window. APDU-id change requests rewrite that buffer and print it. The continue and
 * test-all requests step a counter from 0 and push each new value back to the tool box.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.APDUToolBoxGUI;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IAPDUToolBoxHost;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Class to test APDUToolBox.
 */
public class APDUToolBoxGUITest extends JFrame implements IAPDUToolBoxHost
{
	private static final long serialVersionUID = -4776724099977281309L;

	private ProtocolBuffer f5Frame;

	private int m_apduIdIndex;

	private int m_prodVersIndex;

	private APDUToolBoxGUI bench;

	public APDUToolBoxGUITest()
	{
		super();
		// Closing the window disposes it and also ends the whole JVM.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				dispose();
				System.exit(0);
			}
		});
		// make a basic Frib5 frame
		byte[] bData = { (byte) 0, // flow
				(byte) 0, (byte) 0, (byte) 1, // locationId
				(byte) 7, // deviceTypeId
				(byte) 0, (byte) 2, // deviceCounter
				(byte) 0x37, (byte) 0x38, // checksum
				(byte) 0xFF, (byte) 0x00, (byte) 0x00 // frame (config code)
		};
		f5Frame = new ProtocolBuffer();
		// initUp loads the 12 bytes above into the buffer that notifyChangeAPDUIdReq later edits
		// in place.
		f5Frame.initUp(bData);
		System.out.println("Frib5 initial frame : \n"
				+ f5Frame.toAsciiHexString(16, 250));
		PropertyReader pr = null;
		try
		{
			pr = new PropertyReader("c:\\testuser\\prTest.ini");
			PropertyReader.PropertyGroup[] prGroups = pr.getAsGroups("editor");
			// Only the first "editor" group is used, so the property file must define at least
			// one.
			PropertyReader mpr = prGroups[0].getPropertyReader();
			bench = new APDUToolBoxGUI(this, mpr);
			getContentPane().add(bench);
		}
		catch (IOException e1)
		{
		}
		pack();
		show();
		System.out.println(bench.getSize());
	}

	/**
	 * Start the GUI.
	 * 
	 * @slbparam args Command line parameters
	 */
	public static void main(String[] args)
	{
		new APDUToolBoxGUITest();
	}

	public void notifyChangeAPDUIdReq(PkgAPDUId apduId)
	{
		System.out.println("notify change APDUId : " + apduId.toString());
		// The buffer is positioned at byte index 4 before changeAPDUIdFromFrame runs, and the same
		// buffer is reused across every request.
		f5Frame.setPos(4); // get APDUId - Frib5 Byte
		APDUToolBoxGUI.changeAPDUIdFromFrame(f5Frame, apduId);
		System.out.println(f5Frame.toAsciiHexString(16, 250));
	}

	public void notifyChangeProductVersionReq(int prodVers)
	{
		System.out.println("notify change Product Version : " + prodVers);
	}

	public void notifyContinueTestAPDUIdReq()
	{
		// Each continue request moves one step past the last index sent, and a test-all request
		// resets the index to 0.
		m_apduIdIndex++;
		System.out.println("continue with : " + m_apduIdIndex);
		bench.setAPDUIdIndex(m_apduIdIndex);
	}

	public void notifyContinueTestProductVersionsReq()
	{
		m_prodVersIndex++;
		bench.setProductVersionIndex(m_prodVersIndex);
	}

	public void notifyTestAllAPDUIdReq(PkgAPDUId[] apduIds)
	{
		// Restarts the stepping at index 0 and passes that index to the tool box.
		m_apduIdIndex = 0;
		bench.setAPDUIdIndex(m_apduIdIndex);
	}

	public void notifyTestAllProductVersionReq(int[] prodVersions)
	{
		m_prodVersIndex = 0;
		bench.setProductVersionIndex(m_prodVersIndex);
	}
}
