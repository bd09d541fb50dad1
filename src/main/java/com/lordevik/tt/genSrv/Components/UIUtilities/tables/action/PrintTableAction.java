package com.lordevik.tt.genSrv.Components.UIUtilities.tables.action;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableGeneric;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;

/**
 * Print the passed jtable on the chosen printer.
 *
 * Provide generic way to print a jtable.<br>
 * Use it with a jtable by creating an instance of this PrintTableAction.<br>
 * And passing the jtable to this class. After being create, the 'actionPerformed( )' method can be
 * called by a menu item.
 */
public class PrintTableAction extends ActionHandler {
    
    // text for the menu item (from the i18n bundle)
    private static final String IDI18N_ACTION_PRINT_TABLE = "actionPrintTable"; //$NON-NLS-1$
    
    // the table to print
    private JTableGeneric m_tableToPrint;
    
    /**
     * Creates the action with the default access level.
     *
     * @param parent panel which embed the table to print
     */
    public PrintTableAction(ModuleApplet parent, JTableGeneric table) {
        // Default access level is 1, the read right.
        this(parent, table, 1); // READ = 1
    }
    
    /**
     * Creates the action.
     *
     * @param parent panel which embed the table to print
     * @param accessLevel the access right
     */
    public PrintTableAction(ModuleApplet parent, JTableGeneric table, int accessLevel) {
        super(new TranslatableBundle(PrintTableAction.class),
              parent, IDI18N_ACTION_PRINT_TABLE, accessLevel);
        m_tableToPrint = table;        
    }    
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed()
     */
    public void actionPerformed(ActionEvent evt) {

        PrinterJob pj = PrinterJob.getPrinterJob();
        // The table itself is the Printable, so its own print code sets the layout.
        pj.setPrintable(m_tableToPrint);
        boolean ok = pj.printDialog();
        try {
            // Printing happens only when the user confirms the dialog; print failures go to the
            // application exception handler.
            if(ok) {
                pj.print();
            }
        } catch(Exception pex) {
            ApplicationContext.handleException(pex);
        }
    }
}
