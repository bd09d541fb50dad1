package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/**
 * Generic Action that print the JTableView table passed
 * in the constructor
 */
public class PrintTableAction extends ActionHandler {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = 3058157227654372656L;

    /**
     * Key for translating menu label.
     */
    static final String IDI18N_ACTION_PRINT_TABLE = "actionPrintTable"; //$NON-NLS-1$

    /**
     * The table must be printable, since it is passed straight to the print job.
     */
    private JTableView m_tableToPrint;

    private ModuleApplet m_maParent;

    public PrintTableAction(ModuleApplet parent, JTableView table) {
        // Uses access level 1 when none is given.
        this(parent, table, 1);
    }
    
    public PrintTableAction(ModuleApplet parent, JTableView table, int accessLevel) {
        super(parent, IDI18N_ACTION_PRINT_TABLE, accessLevel);
        m_maParent = parent;
        m_tableToPrint = table;
    }

    /**
     * the action performed method of the action. It will print the jtable
     * defined. Syntax to invoke :
     * 
     * <pre>
     * JTableView table = new JTableView();
     * table.setModel(new MyTableModel());
     *  
     * JButton mybutton = new JButton(&quot;print &quot;); 
     * mybutton.addActionListener(new PrintTableAction(this,table)); // where m_tableToPrint 
     * is a JTable reference and this is the Applet Root Pane
     * </pre>
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        m_maParent.debug("Print the table " + m_tableToPrint.getLabel());
        PrinterJob pj = PrinterJob.getPrinterJob();
        pj.setPrintable(m_tableToPrint);
        // Shows the system print dialog, and printing starts only if the user confirms it.
        boolean ok = pj.printDialog();
        try {
            if (ok) {
                pj.print();
            }
        } catch (Exception pex) {
            // Print failures go to the shared application handler instead of being thrown.
            ApplicationContext.handleException(pex);
        }
    }
}
