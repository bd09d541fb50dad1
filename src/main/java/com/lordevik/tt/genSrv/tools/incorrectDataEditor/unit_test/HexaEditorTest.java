/*
 * Builds a Swing window that exercises a HexaEditor. It loads a 100-byte buffer into the editor,
 * colours it with a mask made from a list of TypeFrag entries, and lays the window out with a
 * HexaEditorControlPanel below the editor and a row of controls above it. The frame is the host
 * for both the editor and the control panel, so the panel's requests come back through the notify
 * methods, which pass them on to the editor. Two number choosers give a start and a length to the
 * editor's hide call, and showAll is called before each hide. ColorMaskProvider.init runs with the
 * same ini path before the editor is built and before getMask asks the provider for a mask.
 */
package com.lordevik.tt.genSrv.tools.incorrectDataEditor.unit_test;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.tools.Common.numberChooser.NumberChooser;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ColorMask;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.ColorMaskProvider;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.HexaEditor;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.HexaEditorControlPanel;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IHexaEditorControlPanelHost;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.IHexaEditorHost;
import com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser.TypeFrag;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HexaEditorTest extends JFrame implements IHexaEditorHost,IHexaEditorControlPanelHost
{
	private static final long serialVersionUID = 48782262633920988L;
	private HexaEditor he;
	private HexaEditorControlPanel controller;
	private NumberChooser nc1;
	private NumberChooser nc2;
	private ColorMask mask;

	
	public HexaEditorTest()
	{


		ColorMaskProvider.init("c:\\richardson\\iniFiles\\hexaEd.ini");
		he=new HexaEditor("c:\\richardson\\iniFiles\\hexaEd.ini",this);
		// Closing the window stops the whole JVM, not only this frame.
		addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent evt) { setVisible(false); dispose();System.exit(0); }});

		ProtocolBuffer data=new ProtocolBuffer();
		
		byte[] bData=new byte[100];
		// Each byte holds its own index, so offset 42 shows 0x2A and the layout is easy to check
		// by eye.
		for(int i=0;i<bData.length;i++) bData[i]=(byte)i;
		data.initUp(bData);
		mask=getMask();
		he.setData(data);
		
		he.setColorMask(mask);
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(he,BorderLayout.CENTER);
		JPanel panel = new JPanel();
		// This popup menu entry does the same showAll-then-hide pair as the two number choosers,
		// so it applies the current start and length again on demand.
		Action a = new AbstractAction("Action Bidon1") {
			private static final long serialVersionUID = -2339030502764223909L;
			public void actionPerformed(ActionEvent e) {
				he.showAll();
				he.hide(nc1.getValue(), nc2.getValue());
			}
		};
		Action [] actions ={a};
		he.addActionsToPopupMenu(actions);
		controller=new HexaEditorControlPanel(this);
		getContentPane().add(controller,BorderLayout.SOUTH);
		
		JButton but=new JButton("user Prefs");
		JPanel north=new JPanel();
		
		
		// alternately fills a random buffer and loads it into the editor
		but.addActionListener(new ActionListener()
		{
			// The flag makes clicks alternate. When it is true, a click fills 32768 random bytes
			// and prints them. When it is false, a click hands that same buffer to the editor and
			// prints how many milliseconds setData took. The flag flips at the end of every click.
			boolean g=true;
			// The buffer is a field of the listener, so it lasts between clicks, and the loading
			// click shows the bytes made by the click before it.
			ProtocolBuffer dat=new ProtocolBuffer();
			public void actionPerformed(ActionEvent e)
			{
				if(g)	{

					byte[] b=new byte[32768];
					// 256.0*Math.random() lies in [0,256) and truncates to 0..255; the byte cast
					// then wraps it into the signed range, so for example 200 becomes -56.
					for(int i=0;i<b.length;i++) b[i]=(byte)(256.0*Math.random());
					dat.initUp(b);
					System.out.println(dat.toAsciiHexString(16,dat.getSize()));
					System.out.println(dat.getStatisticsAsString());
					}
				else
				{
					long t=System.currentTimeMillis();
					he.setData(dat);
					System.out.println(System.currentTimeMillis() - t);
				}
				g=!g;
			}
		});
		north.add(but);
		JLabel l1=new JLabel("start");
		JLabel l2=new JLabel("length");
		// Both choosers call the same refresh on any property change, and the refresh reads both
		// current values each time, so a change to either one hides again using the pair.
		nc1=new NumberChooser(1,2500,5);
		nc1.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt) {
				he.showAll();
				he.hide(nc1.getValue(), nc2.getValue());
			}
		});
		nc2=new NumberChooser(0,2500,16);
		nc2.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt) {
				he.showAll();
				he.hide(nc1.getValue(), nc2.getValue());
			}
		});
		north.add(l1);
		north.add(nc1);
		north.add(l2);
		north.add(nc2);
		getContentPane().add(north,BorderLayout.NORTH);
		// The frame is shown before the editor sets its preferred size, and pack comes after, so
		// the final window size follows the size the editor has just set.
		show();
		he.setPreferredSize();
		he.startToolTipTextManaging();
				
		pack();
		System.out.println(he.getData().toAsciiHexString(16,256));
		
		}


/**
 * Each entry's second argument is the previous entry's second plus third (0+4=4, 4+3=7, ...,
 * 43+20=63). Read as start and length, the entries cover offsets 0 to 65 one after another. The
 * first-argument values 4, 5 and 6 appear three times, in that order.
 */
private ColorMask getMask()
	{
	LinkedList l=new LinkedList();
	l.add(new TypeFrag(1,0,4));
	l.add(new TypeFrag(2,4,3));
	l.add(new TypeFrag(3,7,2));
	l.add(new TypeFrag(4,9,1));
	l.add(new TypeFrag(5,10,2));
	l.add(new TypeFrag(6,12,18));
	l.add(new TypeFrag(4,30,1));
	l.add(new TypeFrag(5,31,2));
	l.add(new TypeFrag(6,33,7));
	l.add(new TypeFrag(4,40,1));
	l.add(new TypeFrag(5,41,2));
	l.add(new TypeFrag(6,43,20));
	l.add(new TypeFrag(7,63,3));
	return ColorMaskProvider.getColorMask(l);
	}

	public static void main(String[] args) 
	{
		try
		{
		new HexaEditorTest();
		}
		catch(Exception e){e.printStackTrace();System.exit(0);}
	}



	/**
	 * Changes to the editor's data and position are ignored here; the host interface still needs
	 * these methods.
	 */
	public void notifyDataChanged() {
	}

	public void notifyPositionChanged(int pos) {
	}

	/**
	 * Column count requests from the control panel go straight to the editor.
	 */
	public void notifyDecColNbReq() {
		he.decColumnCount();
		
	}

	public void notifyIncColNbReq() {
		he.incColumnCount();
		
	}

	public void notifyShowASCIIReq(boolean show) {
		he.setASCIIVisible(show);
		
	}

	/**
	 * Requests for help, analysis and objects have no effect in this window.
	 */
	public void notifyShowCTHelpReq(boolean show) {
	}

	public void notifyShowOffsetReq(boolean show) {
		he.setOffsetVisible(show);
		
	}

	public void notifyShowAnalyseReq(boolean show) {
	}

	public void notifyShowObjectsReq(boolean show) {
	}

	/**
	 * The tooltip shows the pointer position as a plain decimal number.
	 */
	public void notifyMousePointerPositionChanged(int pos) {
		he.setToolTipText(String.valueOf(pos));
		
	}
}
