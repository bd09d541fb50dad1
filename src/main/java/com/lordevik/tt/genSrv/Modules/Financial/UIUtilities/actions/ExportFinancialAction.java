/*
 * Base for the financial export actions, adding a message key for empty exports and an action id
 * per instance.
 */
package com.lordevik.tt.genSrv.Modules.Financial.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFileAction;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

public abstract class ExportFinancialAction extends AbstractExportToFileAction {

    private static final long serialVersionUID = 1L;

    protected static final String IDI18N_EMPTY_TABLE_MESSAGE = "export.EmptyTableMessage";

    /**
     * Assigned once per instance, so the invoke, pause and resume calls of one action share this
     * id.
     */
    protected String m_actionId = WaitingActionController.getUniqueActionId();

    public ExportFinancialAction(ModuleApplet parent, int accessLevel) {
        super(parent, accessLevel);
    }
}
