/*
 * Modeless dialog showing application help: the constructor adds a File/Exit menu, then builds one
 * merged JavaHelp HelpSet through initHelpSet and shows it in a JHelp viewer. Wait cursors and
 * status text surround the loading, and failures are reported without aborting the dialog.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Implements the frame to show helps information. This class will retreive HeolpSet its own to display them.
 * 
 */
class HelpDialog extends JDialog {

	protected Frame m_frame = null;

	HelpDialog(Frame frame, String title) {
		super(frame, title, false);

		JMenuBar mnuBar = new JMenuBar();
		// The labels are message keys; translateMenu on the shared message bundle is applied to
		// the whole menu once the item is added.
		JMenu menu = new JMenu("mnuFile");
		JMenuItem mi = new JMenuItem("mnuExit");
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				HelpDialog.this.dispose();
			}
		});
		menu.add(mi);
		mnuBar.add(menu);
		Main.g_messageBundle.translateMenu(menu);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mnuBar, BorderLayout.NORTH);

		/* This loads and creates the merged HelpSet. */
		Main.SetCursor(Frame.WAIT_CURSOR);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		Main.setHelpStatusText(Main.g_messageBundle.getMessage("prmptHelpLoading"));
		try {
			HelpSet hs = initHelpSet();
			// With no help found anywhere, the dialog holds only the menu bar.
			if (hs != null) {
				JHelp jh = new JHelp(hs);
				getContentPane().add(jh, BorderLayout.CENTER);
			}
		} catch (Exception ex) {
			ApplicationContext.handleException(ex, "Cannot create helpset ");
		}
		pack();
		Main.SetCursor(Frame.DEFAULT_CURSOR);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		Main.setHelpStatusText(Main.g_messageBundle.getMessage("prmptHelpLoaded"));
	}

	/**
	 * Retreive help from its own TranslatableBundle and then from the loaded modules. This returns one helpset
	 * including all others.
	 * 
	 * @return HelpSet, module helpset
	 */
	HelpSet initHelpSet() {
		HelpSet hs = null;
		URL hsURL = null;
		try {
			// The base help comes from the shared message bundle, or, for a standalone
			// application, from the standalone module applet.
			if (!ModuleApplet.isStandaloneApplication()) {
				hsURL = Main.g_messageBundle.getHelpSetURL();
			} else {
				hsURL = ModuleApplet.getStandaloneInstance().getHelpSetURL();
			}
			if (hsURL != null) {
				hs = new HelpSet(null, hsURL);
				Main.debug("HelpSet : " + hsURL.toString());
			}
		} catch (Exception ex) {
			Main.debug(ex.toString() + " Cannot find helpset file : " + hsURL.toString());
		}
		URL maURL = null;
		if (Main.g_modules != null) {
			Iterator iter = Main.g_modules.iterator();
			while (iter.hasNext()) {
				Module m = (Module) iter.next();
				ModuleApplet ma = m.getModuleApplet();
				// modules without a GUI provide no helpset
				if (ma == null) {
					continue;
				}
				try {
					maURL = ma.getHelpSetURL();
					if (maURL != null) {
						Main.debug("Module HelpSet : " + maURL.toString());
						HelpSet maHS = new HelpSet(null, maURL);
						// The first help set found becomes the base and later ones are merged into
						// it; for example, with no base and modules A and B, B's set is added to
						// A's.
						if (hs == null) {
							hs = maHS;
						} else {
							hs.add(maHS);
						}
					}
				} catch (Exception ex) {
					ApplicationContext.handleException(ex, "Cannot find helpset " + maURL.toString());
				}
			}
		}
		return hs;
	}

}
