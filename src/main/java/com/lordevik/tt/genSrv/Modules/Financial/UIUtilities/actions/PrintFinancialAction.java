/*
 * Base for the financial print actions: it registers the handler under the "actionPrintTable"
 * label, using the message bundle of PrintTableAction, and gives each instance its own
 * waiting-action id.
 */
package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.action.PrintTableAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

public abstract class PrintFinancialAction extends ActionHandler {

    private static final long serialVersionUID = 1L;

    /**
     * I18N message - <code>"actionPrintTable"</code>.
     */
    private static final String IDI18N_ACTION_PRINT_TABLE = "actionPrintTable";

    /**
     * Subclasses pass this id to WaitingActionController.invoke, pause and resume, so all calls of
     * one action refer to the same entry.
     */
    protected String m_actionId = WaitingActionController.getUniqueActionId();

    /**
     * Creates a new <code>PrintFinancialAction</code> instance
     * 
     * @param parent
     *            - The <code>ModuleApplet</code> parent.
     * @param accessLevel
     *            - The level needed to use this <code>ActionHandler</code>.
     */
    public PrintFinancialAction(ModuleApplet parent, int accessLevel) {
        // The bundle is built from PrintTableAction's class, so the label text comes from that
        // class's messages.
        super(new TranslatableBundle(PrintTableAction.class), parent, IDI18N_ACTION_PRINT_TABLE, accessLevel);
    }
}
