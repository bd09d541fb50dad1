package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.MultiPrintable;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/**
 * The default implementation of the print button. This implementation
 * only allows printing of the detailed table without any additional
 * graphs that may be present in aggregation scenarios.
 */
public class PrintFinancialBasicAction extends PrintFinancialAction {

    private static final long serialVersionUID = 8981569987369292029L;

    /**
     * Stores the table view that needs to be printed.
     */
    private JTableView m_tableViewToPrint;

    /**
     * Constructor with a handle to the table view that needs to be printed
     * and the appropriate access level.
     */
    public PrintFinancialBasicAction(ModuleApplet parent, JTableView tableViewToPrint, int accessLevel) {
        super(parent, accessLevel);
        m_tableViewToPrint = tableViewToPrint;
    }

    /**
     * Performs a printing operation on the table view.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        WaitingActionController.invoke(m_actionId, new IPerformingAction() {
            @Override
            public void performAction() {
                // Prepare printing and activate print dialog
                MultiPrintable mp = new MultiPrintable();
                mp.add(m_tableViewToPrint);
                PrinterJob pj = PrinterJob.getPrinterJob();
                // The printable is set before the dialog, so the choices made there apply to this
                // job.
                pj.setPrintable(mp);
                // Pause while the modal print dialog is open, then resume for the printing itself.
                WaitingActionController.pause(m_actionId);
                boolean ok = pj.printDialog();
                WaitingActionController.resume(m_actionId);
                // If User acknowledged print dialog, print.
                try {
                    // A declined dialog prints nothing and raises no error.
                    if (ok) {
                        pj.print();
                    }
                } catch (Exception pex) {
                    // Pause so the exception handler's feedback is not hidden behind the wait
                    // display.
                    WaitingActionController.pause(m_actionId);
                    ApplicationContext.handleException(pex);
                }
            }
        }, "WAC_printFinancial");
    }
}
