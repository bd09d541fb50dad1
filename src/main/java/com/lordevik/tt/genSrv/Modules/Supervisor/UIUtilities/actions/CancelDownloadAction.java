package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * This class is designed to handle cancellation of the downloading parameters that
 * are represented as contents of particular rows in any JTable.<br> These
 * parameters are assumed to be backed by the ConfigStatus instances.
 * Particular ConfigStatus values that are associated with given rows, are
 * deleted only if the status one of the {@link ConfigStatus} instances
 * equals WAITING_DOWNLOAD.
 *
 */
public class CancelDownloadAction extends ActionHandler {

    /**
     * Serial Version UID.
     */
    private static final long serialVersionUID = -8984436981649787771L;

    /**
     * Key for translating menu label.
     */
    static final String IDI18N_ACTION_CANCEL_CONFIG = "CancelConfig.menuLabel";
    /**
     * Key for translating confirmation dialog title.
     */
    static final String IDI18N_CONFIRMATION_TITLE = "CancelConfig.confirmation.title";

    /**
     * Key for translating confirmation dialog text.
     */
    static final String IDI18N_CONFIRMATION_TEXT = "CancelConfig.confirmation.text";

    /**
     * Key for translating confirmation dialog text containing info about extra
     * download statuses that were detected as relevant.
     */
    static final String IDI18N_CONFIRMATION_EXTRA_CONFIG_CANCELED_TEXT = "CancelConfig.confirmation.textConfigAdded";

    /**
     * The table to get rows from.
     */
    private JTableView m_table;

    /**
     * a reference to the parent module.
     */
    private RemoteConfigurator m_maParent;

    /**
     * Creates a new instance of CancelDownloadAction.
     * @param parent the parent module.
     * @param table the table to get connected rows (paramSet entries) from.
     */
    public CancelDownloadAction(RemoteConfigurator parent, JTableView table) {
        // Uses access level 1 when none is given.
        this(parent, table, 1);
    }

    /**
     * Creates an instance of the action, having a specified minimum access
     * level.
     * @param parent the parent module.
     * @param table the table which identifies rows to be canceled.
     * @param accessLevel the requested action access level.
     */
    public CancelDownloadAction(RemoteConfigurator parent, JTableView table, int accessLevel) {
        super(parent, IDI18N_ACTION_CANCEL_CONFIG, accessLevel);
        m_maParent = parent;
        m_table = table;
    }

    /**
     * Cancel downloading of param sets corresponding to selected rows of
     * the assigned table.
     * @param e gives information about the time the action occurred.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Retrieve the selected entries
        int[] rowsToCancel = m_table.getSelectedRows();
        // Create the auxiliary organization, containing pairs of configSubSetId
        // / uniqueDeviceId, involved in the action
        MultiHashMap<Integer, Integer> subsetIdsAndMember = new MultiHashMap<Integer, Integer>();

        m_maParent.debug("cancelDownload called, " + rowsToCancel.length + " rows to delete"); //$NON-NLS-1$ //$NON-NLS-2$
        // Collect the list of statuses that are going to be removed
        List<ConfigStatus> statusesToPurge = new ArrayList<ConfigStatus>();
        for (int i : rowsToCancel) {
            // The model row holds a ConfigStatus; any other element type makes this cast throw and
            // aborts the whole action.
            ConfigStatus status = (ConfigStatus) m_table.getModelAsGeneric().getElementAtRow(i);
            // Only consider the downloading that is waiting and hasn't yet started
            if (status.getDownloadStatus().equals(DownloadStatus.WAITING_DOWNLOAD)) {
                // Rows in any other download state are skipped silently, so selecting only such
                // rows still shows the dialog and then cancels an empty list.
                statusesToPurge.add(status);
                // Add the pair of configurationId and member to the map
                if (!subsetIdsAndMember.keySet().contains(status.getConfigSubSetId())
                        || !subsetIdsAndMember.getCollection(status.getConfigSubSetId()).contains(
                                status.getUniqueDeviceId())) {
                    // The check above keeps each subset and device pair in the map only once, even
                    // when several selected rows share it.
                    subsetIdsAndMember.put(status.getConfigSubSetId(), status.getUniqueDeviceId());
                }
            }
        }

        // Collect the list of extra statuses sharing the same configuration
        // subset and device as the selected ones
        List<ConfigStatus> statusesAdded = new ArrayList<ConfigStatus>();
        Collection<ConfigStatus> allStatuses = null;
        try {
            // Fetches every status through an accept-all filter, so statuses not shown in the
            // table can also be cancelled when they share a selected subset and device.
            allStatuses = m_maParent.getRCServiceConnection().getConfigStatuses(new AcceptAllFdp()).retrieveAllData();
        } catch (Exception ex) {
            // If the fetch fails, the action goes on with only the selected waiting rows and adds
            // no extra statuses.
            m_maParent.debug(ex, Log.EXCEPTION, this);
            m_maParent.logEvent(ex);
        }
        // Look for statuses that are suspected to be relevant and add them to the
        // list of statuses destined to removal
        if (allStatuses != null) {
            for (ConfigStatus status : allStatuses) {
                if (subsetIdsAndMember.keySet().contains(status.getConfigSubSetId())
                        && subsetIdsAndMember.getCollection(status.getConfigSubSetId()).contains(
                                status.getUniqueDeviceId())) {
                    // This lookup uses the list's equals, so a status already selected is not
                    // counted twice. Only extra statuses still waiting for download are added.
                    if (!statusesToPurge.contains(status)
                            && status.getDownloadStatus().equals(DownloadStatus.WAITING_DOWNLOAD)) {
                        statusesAdded.add(status);
                    }
                }
            }
        }

        // Add the list of additional statuses to the list of statuses
        // destined to removal
        statusesToPurge.addAll(statusesAdded);

        // Compose the confirmation message
        String message = "<html>"; //$NON-NLS-1$
        // The list of statuses is shown only when extra statuses were found. Otherwise the dialog
        // carries just the plain confirmation text.
        if (statusesAdded.size() > 0) {
            message +=
                    m_maParent.getMessage(IDI18N_CONFIRMATION_EXTRA_CONFIG_CANCELED_TEXT) + "<br><lu>"; //$NON-NLS-1$

            // Add the device name and parameter of every status to cancel
            for (ConfigStatus status : statusesToPurge) {
                Member m = null;
                try {
                    // Looks the device up by its id in string form. When no member is found or the
                    // lookup throws, the line is shown without a device label.
                    m =
                            GlobalCache.getInstance().getMember(
                                    "PARK",
                                    status.getUniqueDeviceId().toString());
                } catch (Exception e1) {
                    m_maParent.debug(e1, Log.EXCEPTION, this);
                    m_maParent.logEvent(e1);
                }
                message += "<li>"; //$NON-NLS-1$
                if (m != null) {
                    message += m.getLabel() + " - "; //$NON-NLS-1$
                }
                message +=
                        m_maParent.getTranslatedParamType(status.getParamType().getParamTypeId())
                                + " : " + status.getDownloadedConfig().getGuiDescription() + "</li>"; //$NON-NLS-1$ //$NON-NLS-2$
            }
            // Add the epilogue line
            message += "</lu><br><br>"; //$NON-NLS-1$
        }
        // Add the final line of the first dialogue message
        message += m_maParent.getMessage(IDI18N_CONFIRMATION_TEXT) + "</html>"; //$NON-NLS-1$

        // Displays confirmation dialog
        String title = m_maParent.getMessage(IDI18N_CONFIRMATION_TITLE);
        int result =
                JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
        // Nothing is cancelled unless the user answers yes, and closing the dialog counts as no.
        if (result == JOptionPane.YES_OPTION) {
            // Perform the final removal only in case of positive confirmation
            try {
                m_maParent.debug("Calling cancelStatuses for " + statusesToPurge.size() + " statuses");
                // All collected statuses go in one call. A failure is only logged, and the user
                // gets no message.
                m_maParent.getRCServiceConnection().cancelStatuses(statusesToPurge);
            } catch (Exception e1) {
                m_maParent.debug(e1, Log.EXCEPTION, this);
                m_maParent.logEvent(e1);
            }
        }
    }

}
