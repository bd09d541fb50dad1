/*
 * Builds its tree from a database table and takes its debug dispatcher and both icons from one
 * shared module applet. setParent must be called before any instance is built, because the
 * constructor reads the applet. The report popup is supplied later through setReportPopup.
 */
package com.lordevik.tt.genSrv.Modules.Report;

import com.lordevik.tt.genSrv.Components.GroupSelector.GroupSelector;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * Tree of the report groups and their reports. Report nodes (user object starting with "R") get
 * the report popup menu and icon, the other nodes the group icon.
 */
class ReportSelector extends GroupSelector
{
    private static final long serialVersionUID = 1L;

    static ModuleApplet g_parent = null;

    private JPopupMenu m_reportPopup = null;

    private Icon m_iconGroup = null;

    private Icon m_iconReport = null;

    public static void setParent(ModuleApplet parent)
    {
        g_parent = parent;
    }

    public ReportSelector(Connection conn, String strTable) throws SQLException
    {
        super(conn, strTable);
        bindDebug(g_parent.getDebugDispatcher());
        m_iconGroup = g_parent.getImage("imgGridGroupReport");
        m_iconReport = g_parent.getImage("imgGridReport");
    }

    protected void setReportPopup(JPopupMenu popup)
    {
        m_reportPopup = popup;
    }

    private static boolean isReport(Object userObject)
    {
        // A user object such as "R12" counts as a report; non-strings and strings starting with
        // any other character are treated as groups.
        return (userObject instanceof String) && ((String) userObject).startsWith("R");
    }

    protected Icon getGroupIcon(String strName, boolean flgOpen, Object userObject)
    {
        return isReport(userObject) ? m_iconReport : m_iconGroup;
    }

    protected JPopupMenu getGroupPopUp(String strName, Object userObject)
    {
        // Groups never get a popup, and report nodes get null until setReportPopup has been
        // called.
        return isReport(userObject) ? m_reportPopup : null;
    }
}
