package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.ChartContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.GroupContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views.TableContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.MultiPrintable;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/**
 * The expert implementation of the print button. This implementation allows
 * printing of the detailed table as well as the aggregation tree and graphs.
 */
public class PrintFinancialExpertAction extends PrintFinancialAction {

    private static final long serialVersionUID = 8278956835981660467L;

    /**
     * Stores the table view container that needs to be printed.
     */
    private TableContainerView m_tableToPrint;

    /**
     * Stores the group view container that needs to be printed.
     */
    private GroupContainerView m_groupViewToPrint;

    /**
     * Stores the chart view container that needs to be printed.
     */
    private ChartContainerView m_chartViewToPrint;

    /**
     * Constructor with handles to the table, group and chart container views that
     * need to be printed and the appropriate access level.
     */
    public PrintFinancialExpertAction(ModuleApplet parent, TableContainerView table, GroupContainerView groupView, ChartContainerView chartView, int accessLevel) {
        super(parent, accessLevel);
        m_tableToPrint = table;
        m_groupViewToPrint = groupView;
        m_chartViewToPrint = chartView;
    }

    /**
     * Prints the table and group views with additional graphics.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        WaitingActionController.invoke(m_actionId, new IPerformingAction() {
            @Override
            public void performAction() {
                // Prepare printing and activate print dialog
                PrinterJob pj = PrinterJob.getPrinterJob();
                WaitingActionController.pause(m_actionId);
                // The user confirms once, and that choice covers every print call below.
                boolean ok = pj.printDialog();
                WaitingActionController.resume(m_actionId);
                // If User acknowledged print dialog, print.
                try {
                    if (ok) {
                        // Order is group, then chart, then table; each visible view goes out as a
                        // separate print, reusing the same PrinterJob.
                        if (m_groupViewToPrint.isVisible()) {
                            // A fresh MultiPrintable each time, since its document index and base
                            // page are never reset after printing.
                            MultiPrintable mp = new MultiPrintable();
                            mp.add(m_groupViewToPrint.getGroupView());
                            pj.setPrintable(mp);
                            pj.print();
                        }
                        if (m_chartViewToPrint.isVisible()) {
                            MultiPrintable mp = new MultiPrintable();
                            mp.add(m_chartViewToPrint.getChartView());
                            pj.setPrintable(mp);
                            pj.print();
                        }
                        if (m_tableToPrint.isVisible()) {
                            MultiPrintable mp = new MultiPrintable();
                            mp.add(m_tableToPrint.getView());
                            pj.setPrintable(mp);
                            pj.print();
                        }
                    }
                } catch (Exception pex) {
                    // The first failure stops the remaining prints; views not yet printed are
                    // skipped.
                    WaitingActionController.pause(m_actionId);
                    ApplicationContext.handleException(pex);
                }
            }
        }, "WAC_printFinancial");
    }
}
