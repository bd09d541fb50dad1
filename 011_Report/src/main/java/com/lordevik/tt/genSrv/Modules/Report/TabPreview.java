/*
 * Shows a generated report in an embedded preview and gives it a toolbar for refresh, paging,
 * zoom, print and HTML or CSV export. fillForm asks the ERW engine for report data, passes it to
 * the ERWClient and regenerates the preview device, which initFrame has already placed in the
 * centre of the panel. The buttons and the two popups act on that same client, and the navigation
 * buttons share the page index m_nPage with fillForm and Refresh. The constructor must set
 * m_parent before initMenu, because every label goes through translate.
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

public class TabPreview extends Panel {
    /**
     * Created in the constructor. It owns the preview device and also handles paging, zoom,
     * printing and export.
     */
    ERWClient m_ec = null;
    /**
     * The client's preview device, typed as OD_Preview. Only fillForm assigns it, so the Refresh
     * button depends on fillForm having run first.
     */
    OD_Preview m_od_prev;
    ERW m_erw = null;
    ModuleApplet m_parent;
    int m_ncptAddEc = 0;

    String m_strSelectedName;

    /**
     * Set only by showTOC. It is read as the last argument to generateHTML, so it affects only
     * HTML exports made after it is set.
     */
    boolean m_bTOC = false;

    /**
     * Zero-based index of the displayed page, kept alongside the client's own active page. The
     * Next and Last buttons check it against prv_getPageCount.
     */
    int m_nPage;

    /**
     * Anonymous listeners use this reference as the popup invoker, because inside them "this"
     * refers to the listener, not the panel.
     */
    private Panel m_this;

    // Popup menu
    private static final String CMD_50 = "50";
    private static final String CMD_75 = "75";
    private static final String CMD_100 = "100";
    private static final String CMD_200 = "200";

    private static final String CMD_HTML = "HTML";
    private static final String CMD_CSV = "CSV";


    public TabPreview(ERW erw, ModuleApplet parent) {
        super(new BorderLayout());
        m_this = this;
        m_ec = new ERWClient();
        m_erw = erw;
        m_parent = parent;
        initMenu();
        initFrame();
    }

    JPopupMenu m_zoomPopup = null;
    JPopupMenu m_exportPopup = null;

    protected void initMenu() {
        PopZoomHandler zoomHandler = new PopZoomHandler();

        m_zoomPopup = new JPopupMenu();
        // The popups are made heavyweight so they draw above the heavyweight AWT preview
        // component. A lightweight popup would be painted underneath it.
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

    JButton btnZoom;
    JButton btnExport;

    protected void initFrame() {
        // buttons
        JPanel panBut = new JPanel();
        panBut.setLayout(new FlowLayout());

        // regenerate report
        JButton btnRefresh = m_parent.translate(new JButton("btnRefresh"));
        btnRefresh.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks Refresh");
                try {
                    m_od_prev.regenerateReport();
                    // A regenerated report is treated as starting on the first page, so the local
                    // index is reset to match.
                    m_nPage = 0;
                } catch (Exception ex) {
                    ApplicationContext.handleException(ex, this.getClass().getName());
                }
            }
        });
        panBut.add(btnRefresh);

        // first
        JButton btnFirst = m_parent.translate(new JButton("btnFirst"));
        btnFirst.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks First");
                m_nPage = 0;
                m_ec.prv_setActivePage(m_nPage);
            }
        });
        panBut.add(btnFirst);

        // previous
        final JButton btnPrevious = m_parent.translate(new JButton("btnPrevious"));
        btnPrevious.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks Previous");
                System.out.println("!!" + m_nPage);
                // Ignores the click on the first page. For example, from page 3 the client is
                // moved to 2 and then the index is decremented.
                if (m_nPage > 0) {
                    m_ec.prv_setActivePage(m_nPage - 1);
                    m_nPage--;
                }
            }
        });
        panBut.add(btnPrevious);

        // next
        JButton btnNext = m_parent.translate(new JButton("btnNext"));
        btnNext.setHorizontalTextPosition(SwingConstants.LEFT);
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks Next ");
                System.out.println("!!" + m_nPage + "," + m_ec.prv_getPageCount());
                // The last valid index is count minus one. With 5 pages, Next works up to index 4
                // and is ignored from there.
                if (m_nPage < m_ec.prv_getPageCount() - 1) {
                    m_ec.prv_setActivePage(m_nPage + 1);
                    m_nPage++;
                }
            }
        });
        panBut.add(btnNext);

        // last
        JButton btnLast = m_parent.translate(new JButton("btnLast"));
        btnLast.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks Last");
                // Jumps to index count minus one. For example, a 5-page report goes to index 4.
                m_nPage = m_ec.prv_getPageCount() - 1;
                m_ec.prv_setActivePage(m_nPage);
            }
        });
        panBut.add(btnLast);

        // zoom
        btnZoom = m_parent.translate(new JButton("btnZoom"));
        btnZoom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Uses the button's bounds inside the button bar so the popup opens just below the
                // button's bottom edge, positioned relative to this panel.
                Rectangle rec = btnZoom.getBounds(null);
                m_zoomPopup.show(m_this, rec.x, rec.y + rec.height);
            }
        });
        panBut.add(btnZoom);

        // print
        JButton btnPrint = m_parent.translate(new JButton("btnPrint"));
        btnPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                m_parent.debug("user asks Print");
                m_ec.generatePRINTOUT(false, null, false, false);
            }
        });
        panBut.add(btnPrint);

        // export (HTML or CSV)
        btnExport = m_parent.translate(new JButton("btnExport"));
        btnExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Rectangle rec = btnExport.getBounds(null);
                m_exportPopup.show(m_this, rec.x, rec.y + rec.height);
            }
        });
        panBut.add(btnExport);

        // add all
        System.out.println("!! TabPreview.initFrame() " + m_ec);
        System.out.println("!! TabPreview.initFrame() " + m_ec.getPreviewDevice());
        // The preview device fills the centre of the panel, and the button bar sits above it.
        add(m_ec.getPreviewDevice(), BorderLayout.CENTER);
        add(panBut, BorderLayout.NORTH);
    }


    /**
     * Turns the client's zero-based active page into one-based text. For example, active page 0 of
     * 5 passes 1 and 5 to the prmptPageOf message.
     */
    protected String getPageOf() {
        Object[] lstParam = {new Integer(m_ec.prv_getActivePage() + 1), new Integer(m_ec.prv_getPageCount())};
        return m_parent.messageFormat("prmptPageOf", lstParam);
    }


    /**
     * Stores the selected name and builds a fresh report each time it is called, then shows it
     * from page 0. Any exception goes to ApplicationContext, and the previous preview state is
     * left as it was.
     */
    public void fillForm(String strSelectedName, String strSelectedObject) {
        m_strSelectedName = strSelectedName;
        try {

            m_parent.debug("TabPreview.fillForm()");

            // result set
            IViewerInterface ivi;
            ivi = m_erw.generateReport();
            m_ec.setReportData(ivi, null);
            // This is the same component initFrame placed in the centre. It is kept as OD_Preview
            // so it can be regenerated here and by Refresh.
            m_od_prev = (OD_Preview) (Object) m_ec.getPreviewDevice();
            m_od_prev.regenerateReport();
            m_nPage = 0;

        } catch (Exception ex) {
            ApplicationContext.handleException(ex, this.getClass().getName());
        }
    }


    public Component getComponent() {
        return this;
    }

    /**
     * Only records the flag. No display changes until the next HTML export reads it.
     */
    public void showTOC(boolean bTOC) {
        m_bTOC = bTOC;
    }

    /**
     * Converts a zoom popup command into a percentage for the client. For example, the "75"
     * command calls prv_setZoom(75). Each comparison is independent, and a command matching none
     * of them does nothing.
     */
    class PopZoomHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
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

    /**
     * Opens a save dialog for the chosen format and, if the user approves, exports the report to
     * the selected path. Cancelling the dialog writes nothing.
     */
    class PopExportHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().compareTo(CMD_HTML) == 0) {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle(m_parent.getLabel());
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setApproveButtonToolTipText("Export in HTML format");
                chooser.addChoosableFileFilter(new SimpleFileFilter(CMD_HTML, "html (*.html)"));
                int returnVal = chooser.showDialog(Main.g_mainFrame, "Export");
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    String strFile = chooser.getSelectedFile().getAbsolutePath();
                    m_parent.debug("Export HTML :" + strFile);
                    String strLowCase = strFile.toLowerCase();
                    // The extension check ignores case. "Report.HTML" is kept unchanged, while
                    // "report" becomes "report.html".
                    if (!strLowCase.endsWith(".html"))
                        strFile += ".html";
                    m_ec.generateHTML(strFile, null, true, true, true, m_bTOC);
                }
            }
            // CSV
            if (e.getActionCommand().compareTo(CMD_CSV) == 0) {
                JFileChooser chooser = new JFileChooser();
                chooser.setDialogTitle(m_parent.getLabel());
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setApproveButtonToolTipText("Export in CSV format");
                chooser.addChoosableFileFilter(new SimpleFileFilter(CMD_CSV, "csv (*.csv)"));
                int returnVal = chooser.showDialog(Main.g_mainFrame, "Export");
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    String strFile = chooser.getSelectedFile().getAbsolutePath();
                    String strLowCase = strFile.toLowerCase();
                    // The same case-insensitive rule applies here. "data" becomes "data.csv",
                    // while "DATA.CSV" stays as it is.
                    if (!strLowCase.endsWith(".csv"))
                        strFile += ".csv";
                    m_parent.debug("Export CSV :" + strFile);

                    // Fields in the exported CSV are separated by semicolons.
                    m_ec.generateCSV(strFile, null, ";");
                }
            }
        }
    }
}
