/*
 * Shows a generated report in a preview area, with a toolbar above it for paging, zoom, print and
 * export. fillForm asks the report engine for new report data and hands it to the report client.
 * It then takes the client's preview device as the preview object, regenerates it and resets the
 * page counter. The toolbar listeners and the two popup handlers act on that same client. Page
 * buttons keep m_nPage and the client's active page in step, and the zoom and export menus are
 * routed by action command. showTOC only stores a flag that the HTML export passes on later.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.enterprisesoft.erw.client.ERWClient;
import com.enterprisesoft.erw.client.OD_Preview;
import com.enterprisesoft.erw.common.IViewerInterface;
import com.enterprisesoft.erw.engine.ERW;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JMenuItemEx;
import com.lordevik.tt.genSrv.Components.Utilities.SimpleFileFilter;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * AWT panel that puts the client's preview component in the centre and a Swing button bar at the
 * top.
 */
public class TabPreview extends Panel {

	// --------------------------------------------------------------------------
	ERWClient m_ec = null;
	/**
	 * Engine supplied by the caller. fillForm asks it for a new report on every call.
	 */
	ERW m_erw = null;
	/**
	 * Assigned only in fillForm, from the client's preview device. The Refresh button relies on
	 * fillForm having run first.
	 */
	OD_Preview m_od_prev;
	ModuleApplet m_parent;
	int m_ncptAddEc = 0;
	String m_strSelectedName;
	/**
	 * Set only through showTOC and false by default. It is passed as the last argument of the HTML
	 * export.
	 */
	boolean m_bTOC = false;
	/**
	 * Zero-based page index kept on this side. The page buttons change it together with the
	 * client's active page, and Refresh and fillForm reset it to 0.
	 */
	int m_nPage;

	// ------------------------------------------------------------------------
	private Panel m_this;

	// ------------------------------------------------------------------------
	private static final String CMD_50 = "50";
	private static final String CMD_75 = "75";
	private static final String CMD_100 = "100";
	private static final String CMD_200 = "200";
	/**
	 * Export commands. PopExportHandler compares against them to choose the dialog text, file
	 * extension and output format.
	 */
	private static final String CMD_HTML = "HTML";
	private static final String CMD_CSV = "CSV";

	// --------------------------------------------------------------------------
	public TabPreview(ERW erw, ModuleApplet parent) {
		// BorderLayout lets initFrame place the preview in the centre and the button bar at the
		// north.
		super(new BorderLayout());
		m_this = this;
		// Created before initFrame runs, because initFrame reads the client's preview device to
		// lay out the panel.
		m_ec = new ERWClient();

		m_erw = erw;
		// Set before initMenu and initFrame, which pass every popup and button through the
		// parent's translate.
		m_parent = parent;

		initMenu();
		initFrame();
	}

	// --------------------------------------------------------------------------
	JPopupMenu m_zoomPopup = null;
	JPopupMenu m_exportPopup = null;
	JButton btnZoom;
	JButton btnExport;

	/**
	 * Builds a zoom popup with four items and an export popup with two. Each item carries a CMD_
	 * action command and is routed to one shared handler per popup. Each popup goes through
	 * m_parent.translate after all its items are added.
	 */
	protected void initMenu() {

		PopZoomHandler zoomHandler = new PopZoomHandler();

		m_zoomPopup = new JPopupMenu();
		// Heavyweight popup, so it draws above the AWT panel and the preview it holds. A
		// lightweight Swing popup would be painted behind heavyweight AWT components.
		m_zoomPopup.setLightWeightPopupEnabled(false);
		JMenuItemEx mi1 = new JMenuItemEx("pop50");
		mi1.setActionCommand(CMD_50);
		m_zoomPopup.add(mi1);
		mi1.addActionListener(zoomHandler);

		JMenuItemEx mi2 = new JMenuItemEx("pop75");
		mi2.setActionCommand(CMD_75);
		m_zoomPopup.add(mi2);
		mi2.addActionListener(zoomHandler);

		JMenuItemEx mi3 = new JMenuItemEx("pop100");
		mi3.setActionCommand(CMD_100);
		m_zoomPopup.add(mi3);
		mi3.addActionListener(zoomHandler);

		JMenuItemEx mi33 = new JMenuItemEx("pop200");
		mi33.setActionCommand(CMD_200);
		m_zoomPopup.add(mi33);
		mi33.addActionListener(zoomHandler);

		m_parent.translate(m_zoomPopup);

		// ------------------------------------------------------------------------------------
		PopExportHandler exportHandler = new PopExportHandler();

		m_exportPopup = new JPopupMenu();
		m_exportPopup.setLightWeightPopupEnabled(false);
		JMenuItemEx mi4 = new JMenuItemEx("popHTML");
		mi4.setActionCommand(CMD_HTML);
		m_exportPopup.add(mi4);
		mi4.addActionListener(exportHandler);

		JMenuItemEx mi5 = new JMenuItemEx("popCSV");
		mi5.setActionCommand(CMD_CSV);
		m_exportPopup.add(mi5);
		mi5.addActionListener(exportHandler);

		m_parent.translate(m_exportPopup);
	}

	/**
	 * Creates the eight toolbar buttons, each labelled through m_parent.translate. It then lays
	 * out the panel, with the preview device in the centre and the buttons at the north.
	 */
	protected void initFrame() {

		JPanel panBut = new JPanel();
		panBut.setLayout(new FlowLayout());
		JButton btnRefresh = m_parent.translate(new JButton("btnRefresh"));
		btnRefresh.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks Refresh");
				try {
					// Regenerates the preview from the data already set on the client. The local
					// counter is reset to 0 to match.
					m_od_prev.regenerateReport();
					m_nPage = 0;
				} catch (Exception ex) {
					ApplicationContext.handleException(ex, getClass().getName());
				}
			}
		});
		panBut.add(btnRefresh);

		// btnFirst
		JButton btnFirst = m_parent.translate(new JButton("btnFirst"));
		btnFirst.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks First");
				m_nPage = 0;
				// The local index is set first, then the same value is sent to the client, so both
				// agree on page 0.
				m_ec.prv_setActivePage(m_nPage);
			}
		});
		panBut.add(btnFirst);

		// btnPrevious
		JButton btnPrevious = m_parent.translate(new JButton("btnPrevious"));
		btnPrevious.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks Previous");

				System.out.println("!!" + m_nPage);
				// The guard keeps the index from going below 0. For example, on page 0 the click
				// does nothing.
				if (m_nPage > 0) {
					m_ec.prv_setActivePage(m_nPage - 1);
					m_nPage--;
				}
			}
		});
		panBut.add(btnPrevious);

		// btnNext
		JButton btnNext = m_parent.translate(new JButton("btnNext"));
		btnNext.setHorizontalTextPosition(SwingConstants.LEFT);
		btnNext.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks Next ");
				System.out.println("!!" + m_nPage + "," + m_ec.prv_getPageCount());
				// The last valid index is the page count minus one. With 5 pages, Next moves from
				// 0 up to 3 and stops at 4.
				if (m_nPage < (m_ec.prv_getPageCount() - 1)) {
					m_ec.prv_setActivePage(m_nPage + 1);
					m_nPage++;
				}
			}
		});
		panBut.add(btnNext);

		// btnLast
		JButton btnLast = m_parent.translate(new JButton("btnLast"));
		btnLast.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks Last");
				// Jumps to the last index. For example, 5 pages give index 4, which is stored
				// locally and sent to the client.
				m_nPage = m_ec.prv_getPageCount() - 1;
				m_ec.prv_setActivePage(m_nPage);
			}
		});
		panBut.add(btnLast);

		// btnZoom
		btnZoom = m_parent.translate(new JButton("btnZoom"));
		btnZoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getBounds(null) returns a new Rectangle with the button's position inside the
				// button bar. That bar sits at the top of this panel, so showing the popup at (x,
				// y + height) on m_this places it just under the button.
				Rectangle rec = btnZoom.getBounds(null);
				m_zoomPopup.show(m_this, rec.x, rec.y + rec.height);
			}
		});
		panBut.add(btnZoom);

		// btnPrint
		JButton btnPrint = m_parent.translate(new JButton("btnPrint"));
		btnPrint.addActionListener(new ActionListener() {
			/*
			 * (non-Javadoc)
			 * @see
			 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
			 * )
			 */
			public void actionPerformed(ActionEvent e) {
				m_parent.debug("user asks Print");
				m_ec.generatePRINTOUT(false, null, false, false);
			}
		});
		panBut.add(btnPrint);

		// btnExport
		btnExport = m_parent.translate(new JButton("btnExport"));
		btnExport.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Rectangle rec = btnExport.getBounds(null);
				m_exportPopup.show(m_this, rec.x, rec.y + rec.height);
			}
		});
		panBut.add(btnExport);

		System.out.println("!! TabPreview.initFrame() " + m_ec);
		System.out.println("!! TabPreview.initFrame() " + m_ec.getPreviewDevice());
		// The preview device is added once, here. fillForm later casts this same device instead of
		// adding another component.
		add(m_ec.getPreviewDevice(), BorderLayout.CENTER);
		add(panBut, BorderLayout.NORTH);
	}

	///////////////////////////////////////////////////////////////////////////
	// Manage Zoom popup menu
	///////////////////////////////////////////////////////////////////////////
	class PopZoomHandler implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {

			// Each command is compared in turn. Only one of the four strings can match, and any
			// other command changes nothing.
			if (e.getActionCommand().compareTo(CMD_50) == 0) {
				m_parent.debug("zoom 50");
				m_ec.prv_setZoom(50);
			}
			if (e.getActionCommand().compareTo(CMD_75) == 0) {
				m_parent.debug("zoom 75");
				m_ec.prv_setZoom(75);
			}
			if (e.getActionCommand().compareTo(CMD_100) == 0) {
				m_parent.debug("zoom 100");
				m_ec.prv_setZoom(100);
			}

			if (e.getActionCommand().compareTo(CMD_200) == 0) {
				m_parent.debug("zoom 200");
				m_ec.prv_setZoom(200);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Manage Export popup menu
	///////////////////////////////////////////////////////////////////////////
	class PopExportHandler implements ActionListener {
		/*
		 * (non-Javadoc)
		 * @see
		 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
		 * )
		 */
		public void actionPerformed(ActionEvent e) {

			// Opens a save dialog over the main frame. Nothing happens unless the user approves a
			// file.
			if (e.getActionCommand().compareTo(CMD_HTML) == 0) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle(m_parent.getLabel());
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				chooser.setApproveButtonToolTipText("Export in HTML format");
				chooser.addChoosableFileFilter(new SimpleFileFilter("HTML", "html (*.html)"));
				int returnVal = chooser.showDialog(Main.g_mainFrame, "Export");
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					String strFile = chooser.getSelectedFile().getAbsolutePath();
					m_parent.debug("Export HTML :" + strFile);
					String strLowCase = strFile.toLowerCase();
					// The check ignores case. For example, report becomes report.html, while
					// REPORT.HTML is kept as it is.
					if (strLowCase.endsWith(".html") == false)
						strFile += ".html";
					// m_bTOC, set through showTOC, is passed on here. The CSV export does not take
					// it.
					m_ec.generateHTML(strFile, null, true, true, true, m_bTOC);
				}
			}

			if (e.getActionCommand().compareTo(CMD_CSV) == 0) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle(m_parent.getLabel());
				chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				chooser.setApproveButtonToolTipText("Export in CSV format");
				chooser.addChoosableFileFilter(new SimpleFileFilter("CSV", "csv (*.csv)"));
				int returnVal = chooser.showDialog(Main.g_mainFrame, "Export");
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					String strFile = chooser.getSelectedFile().getAbsolutePath();
					String strLowCase = strFile.toLowerCase();
					if (strLowCase.endsWith(".csv") == false)
						strFile += ".csv";
					m_parent.debug("Export CSV :" + strFile);
					// Writes the CSV with a semicolon as the field separator, after appending .csv
					// the same way the HTML branch appends .html.
					m_ec.generateCSV(strFile, null, ";");
				}
			}
		}
	}

	// --------------------------------------------------------------------------------
	/**
	 * 
	 * @return String
	 */
	protected String getPageOf() {
		// The client's active page is zero-based, so one is added for display. For example, active
		// page 2 of 5 gives the arguments 3 and 5.
		Object[] lstParam = { Integer.valueOf(m_ec.prv_getActivePage() + 1),
				Integer.valueOf(m_ec.prv_getPageCount()) };
		return m_parent.messageFormat("prmptPageOf", lstParam);
	}

	// --------------------------------------------------------------------------
	public void fillForm(String strSelectedName, String strSelectedObject) {
		m_strSelectedName = strSelectedName;
		try {
			m_parent.debug("TabPreview.fillForm()");

			// Every call builds a new report and hands it to the client. Any failure goes to
			// ApplicationContext.handleException, and m_nPage then keeps its old value.
			IViewerInterface ivi = m_erw.generateReport();

			m_ec.setReportData(ivi, null);

			// Cast through Object to the preview class. If the device is of another type, a
			// ClassCastException is raised and handled by the catch below.
			m_od_prev = (OD_Preview) (Object) m_ec.getPreviewDevice();

			m_od_prev.regenerateReport();
			m_nPage = 0;
		} catch (Exception ex) {
			ApplicationContext.handleException(ex, getClass().getName());
		}
	}

	// --------------------------------------------------------------------------
	/**
	 * 
	 * @return Component
	 */
	public Component getComponent() {
		// Returns this panel itself, for hosts that place the tab as a plain Component.
		return this;
	}

	// --------------------------------------------------------------------------
	public void showTOC(boolean bTOC) {
		// Only stored here. It takes effect at the next HTML export.
		m_bTOC = bTOC;
	}

}
