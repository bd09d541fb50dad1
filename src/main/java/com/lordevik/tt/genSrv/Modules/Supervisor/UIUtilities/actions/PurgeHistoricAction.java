package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.PollingWarningMess;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * A class that provides an action triggering purge of historic (obsolete)
 * rows in the table, which may be represented by some hosting frame (the
 * host of this class may by any instance, implementing the {@link IPurgeableHost}
 * interface.<br>
 * The action will also ask the user, if he wants to proceed. The exact
 * way of purging historical data is not enforced by this class. Instead,
 * the hosting instance will supply code to be run while purging data.
 *
 */
public class PurgeHistoricAction extends ActionHandler {

    /**
     * Serial version ID.
     */
    private static final long serialVersionUID = 1299657740620932959L;
    
    /**
     * Message to be displayed while asking for confirmation of the purge
     * of the selected items only.
     */
    private static final String IDI18N_CONFIRM_PURGE_SELECTION_TABLE = "confirmPurgeSelectionTable";

    /**
     * Message to be displayed while asking for confirmation of the purge
     * of entire table.
     */
    private static final String IDI18N_CONFIRM_PURGE_TABLE = "confirmPurgeTable";
    
    /**
     * Label for dialog button, cancelling a certain operation.
     */
    private static final String IDI18N_OPTION_CANCEL = "optCancel"; //$NON-NLS-1$

    /**
     * Label for dialog button, confirming a certain operation.
     */
    private static final String IDI18N_OPTION_OK = "optOk"; //$NON-NLS-1$

    /**
     * A host, implementing the IPurgeableHost interface - which command
     * associated with the action allows triggering functions (in the host
     * object) performing a purge of the table content.
     */
    private IPurgeableHost m_host;

    /**
     * This flag signifies, if the purge action should be performed only on
     * selected rows.
     */
    private boolean m_onlySelection = true;

    /**
     * Each instance gets its own id so that pause and resume affect only this purge.
     */
    private String m_actionId = WaitingActionController.getUniqueActionId();    
    
    /**
     * Create the purge action for the particular hosting GUI.
     * @param module host, providing functions purging the presented table.
     * @param purgeOnlySelection the flag, which may be equal to false, if full removal of entire
     * data is to be allowed.
     * @param i18Nkey action's i18n key.
     */
    public PurgeHistoricAction(IPurgeableHost module, boolean purgeOnlySelection, 
            String i18Nkey) {
        // A purge defaults to access level 2, higher than the level 1 the other actions here use.
        this(module, purgeOnlySelection, i18Nkey, 2);
    }

    /**
     * Create the purge action for the particular hosting GUI.
     * @param module host, providing functions purging the presented table.
     * @param purgeOnlySelection the flag, which may be equal to false, if full removal of entire
     * data is to be allowed.
     * @param i18Nkey action's i18n key.
     * @param accessLevel the access level of this action.
     */
    public PurgeHistoricAction(IPurgeableHost module, boolean purgeOnlySelection, 
            String i18Nkey, int accessLevel) {
        super(module.getModuleAppletHost(), i18Nkey, accessLevel);
        m_onlySelection = purgeOnlySelection;
        m_host = module;
    }
    
    /**
     * Performs the purge action.
     * @param evt gives information about the time the action occurred.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        WaitingActionController.invoke(m_actionId, new IPerformingAction(){
            @Override
            public void performAction(){                    
                // we stop the waiting mode
                WaitingActionController.pause(m_actionId);
                String[] option = new String[2];
                option[0] = m_host.getModuleAppletHost().getMessage(IDI18N_OPTION_OK);
                option[1] = m_host.getModuleAppletHost().getMessage(IDI18N_OPTION_CANCEL);
                // we display the confirmation message to warn the user on the 
                // deletion
                String strConfirm = null;
                // The flag set when the action is built decides both the message and which purge
                // runs.
                if (m_onlySelection) 
                {
                    strConfirm = m_host.getModuleAppletHost().getMessage(IDI18N_CONFIRM_PURGE_SELECTION_TABLE);
                } 
                else 
                {
                    strConfirm = m_host.getModuleAppletHost().getMessage(IDI18N_CONFIRM_PURGE_TABLE);
                }
                // Index 0 is the OK label, so only that button purges. Cancel, or closing the
                // dialog (-1), does nothing.
                if (ask(strConfirm, option) == 0)
                {
                    // we activate the waiting mode
                    WaitingActionController.resume(m_actionId);
                    
                    try {
                        if (m_onlySelection) 
                        {
                            m_host.purgeSelected();                    
                        } 
                        else 
                        {
                            m_host.getModuleAppletHost().debug("Purge entire table :", Log.DEBUG, PurgeHistoricAction.this)
                            ;
                            m_host.purgeEntireTable();
                        }
                    } catch (OldDataException e) {
                        WaitingActionController.pause(m_actionId);
                        PollingWarningMess.getInstance().showMessageDialog(m_host.getModuleAppletHost());
                    }
                }
            }
        },
        /* unique name used by the WaitingActionController */
        "WAC_refreshHistoricEvents");
    }
    
    /**
    * open the confirmation window before the purging of the various alarms
    */
   private int ask(String question, String[] option){
      // The question is also used as the title, and the cancel label is the default button so that
      // Enter does not purge.
      return JOptionPane.showOptionDialog(m_host.getModuleAppletHost(), question, 
                                          question,
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.QUESTION_MESSAGE,
                                          null, option, option[1]);
   }

}
