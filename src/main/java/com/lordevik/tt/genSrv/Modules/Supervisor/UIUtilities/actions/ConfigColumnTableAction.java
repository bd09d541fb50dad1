package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.actions;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizer;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.JOrganizerDialog;
import com.lordevik.tt.genSrv.Components.UIUtilities.jorganizer.OrganizableListPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.ColumnViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.JTableView;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;

/**
 * Lets the user choose and reorder the table's visible columns in an organizer dialog, then stores
 * that choice in the column view profile.
 */
public class ConfigColumnTableAction extends ActionHandler {

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 3345513116871916856L;

    /* i18n key for action */
    private static final String IDI18N_ACTION_CONFIG_TABLE_SOURCE =
            "actionConfigTableSource"; //$NON-NLS-1$

    private static final String IDI18N_ACTION_CONFIG_TABLE_TARGET =
            "actionConfigTableTarget"; //$NON-NLS-1$

    private static final String IDI18N_CONFIG_TABLE_TITLE = "configTableTitle"; //$NON-NLS-1$

    private PkfModuleApplet m_host;

    private JTableView m_jtable;

    private ColumnViewUserProfile m_cvup;

    private String m_i18nMenuKey;

    /**
     * constructor of ConfigTableAction. Always create the action with view
     * access as you can modify the view user profile of the table.
     * 
     * @param module
     *            where the table is displayed
     * @param i18nKey
     *            the i18n key of the title for the dialog
     * @param table
     *            the table reference on which column to display we want to
     *            configure
     * @param cvup
     *            the user profile of this table
     * @param accessLevel
     *            the level of access to the module
     */
    public ConfigColumnTableAction(PkfModuleApplet module, String i18nKey, JTableView table,
            ColumnViewUserProfile cvup, int accessLevel) {
        // The menu key also titles the organizer dialog.
        super(module, i18nKey, accessLevel);
        m_host = module;
        m_jtable = table;
        m_cvup = cvup;
        m_i18nMenuKey = i18nKey;
    }

    /**
     * Constructor for the action
     * 
     * @param module
     *            where the table is displayed
     * @param i18nKey
     *            the i18n key of the title for the dialog
     * @param table
     *            the table reference on which column to display we want to
     *            configure
     * @param cvup
     *            the user profile of this table
     */
    public ConfigColumnTableAction(PkfModuleApplet module, String i18nKey, JTableView table,
            ColumnViewUserProfile cvup) {
        // Same as the other constructor, with access level 1.
        super(module, i18nKey, 1);
        m_host = module;
        m_jtable = table;
        m_cvup = cvup;
        m_i18nMenuKey = i18nKey;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        debug("Configuration of columns for table " + m_jtable.toString(), Log.DEBUG_METHOD, this); //$NON-NLS-1$
        /* retrieves the generic table model */
        GenericTableModel _mod = (GenericTableModel) m_jtable.getModel();
        /* retrieves java.util.List for target = currentColumnDesc */
        List<String> targetList = Arrays.asList(_mod.getColumnNamesView(m_jtable));
        /* retrieves java.util.List for source = all list elements - hidden columns */
        List<String> sourceList = new ArrayList<String>();
        // The source list holds every available column except those now shown, so no column
        // appears in both panes.
        sourceList.addAll(_mod.getAvailableMethodDesc());
        /* remove all columns not hidden from the source list */
        sourceList.removeAll(targetList);

        /* build the source and target OrganizableListPanes from the column descriptions */
        OrganizableListPane source = new OrganizableListPane(getMessage(IDI18N_ACTION_CONFIG_TABLE_SOURCE),
                new JList<String>(sourceList.toArray(new String[0])), null, 0);
        OrganizableListPane target = new OrganizableListPane(getMessage(IDI18N_ACTION_CONFIG_TABLE_TARGET),
                new JList<String>(targetList.toArray(new String[0])), null, 1);

        /* create the organizer window */
        JOrganizer jorg = new JOrganizer(getMessage(IDI18N_CONFIG_TABLE_TITLE), source, target);
        /* launch organizer and receive result */
        JOrganizerDialog dialog = new JOrganizerDialog(getApplicationFrame(), jorg, true, getMessage(m_i18nMenuKey));

        // Stores the current column widths in the profile before the dialog opens, so they are
        // kept when the new column set is applied.
        if (m_cvup != null) {
            /* update user profile if exist with current table width */
            m_cvup.updateAll(m_jtable);
        } else {
            /* else build it from the current table */
            m_cvup = m_jtable.getUserProfile();
        }

        if (dialog.display()) { // the user validated its changes in the
                                // dialog box
            debug("changed user profile for columns", Log.DEBUG, this); //$NON-NLS-1$
            List<String> columnList = dialog.getTargetElements();
            // Maps the chosen display names back to method names in the order the user set.
            m_cvup.setArrayColumnMethodName(_mod.getMethodNames(columnList).toArray(
                    new String[0]));
            /* update the view of the table */
            _mod.setColumnViewUserProfile(m_cvup);
            debug("changes done and width of each column is :", Log.DEBUG, this); //$NON-NLS-1$
            Integer[] inte = _mod.getColumnsPreferredWidth();
            // Passes the model's preferred widths to the view, so columns kept from before keep
            // their widths.
            m_jtable.setColumnsPreferredWidth(inte);
            String s = ""; //$NON-NLS-1$
            for (int i = 0; i < inte.length; i++) {
                s = s + inte[i] + " ; "; //$NON-NLS-1$
            }
            debug("" + s, Log.DEBUG, this); //$NON-NLS-1$

        } else {
            debug("no changes", Log.DEBUG, this); //$NON-NLS-1$
        }
    }

    private String getMessage(String i18nkey) {
        return m_host.getMessage(i18nkey);
    }

    private Frame getApplicationFrame() {
        return m_host.getApplicationFrame();
    }

    public void debug(String s, LogLevel level, Object caller) {
        m_host.debug(s, level, caller);
    }

}
