package com.lordevik.tt.genSrv.Modules.Parameters;

import com.lordevik.tt.genSrv.Components.GroupSelector.GroupIconSelector;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JPopupMenu;

class ParamSelector extends GroupIconSelector {

    /**
     * Construct a Selector of IconItems. All the data are retrieved in a SQL
     * ResultSet.
     * 
     * @param parent
     *            the parent context
     * @param conn
     *            the JDBC connection
     * @param strTable
     *            the table for the selector
     * @throws SQLException
     */
    public ParamSelector(ModuleApplet parent, Connection conn, String strTable) throws SQLException {
        super(parent.getDebugDispatcher(), parent.getMessageBundle());
        // The table is read through the connection during construction, so a missing table fails
        // here with SQLException.
        init(conn, strTable);
    }

    protected void setGroupPopup(JPopupMenu popup) {
        m_GRPpopup = popup;
    }

    protected void setTvmPopup(JPopupMenu popup) {
        m_TVMpopup = popup;
    }

    protected JPopupMenu getGroupPopUp(String strName, Object userObject) {
        if (userObject instanceof String) {
            String str = (String) userObject;
            debug("getGroupPopUp" + str);
            // User objects starting with "T" get the TVM popup and those starting with "S" get the
            // group popup; any other value, or a non-String, gets no popup.
            if (str.startsWith("T")) { //$NON-NLS-1$
                return m_TVMpopup;
            } else if (str.startsWith("S")) { //$NON-NLS-1$
                return m_GRPpopup;
            }
        }
        return null;
    }

    private JPopupMenu m_GRPpopup;
    private JPopupMenu m_TVMpopup;

}
