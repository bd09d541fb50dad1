package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Login.TabGeneral;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Edit panel of the user administration module: the tabs of a user or of a user group, those whose
 * sub module type is the kind edited or both kinds, with Apply and Cancel (style ST_CONSULT, in the
 * module) or Create and Cancel (styles ST_CREATE and ST_CREATE_AS, in the create dialogs). The tabs
 * save in one data base transaction.
 */
class FramePanel extends JPanel implements IFramePanel
{
    private static final long serialVersionUID = 1L;

    private final Component m_comp;

    private final Admin m_admin;

    private final int m_iStyle;

    /** Every tab, in the order they are shown. */
    private final List<ITabAdmin> m_allTabs = new ArrayList<ITabAdmin>();

    /** The tabs of the kind edited now. */
    private final List<ITabAdmin> m_shownTabs = new ArrayList<ITabAdmin>();

    private final JTabbedPane m_tabs = new JTabbedPane();

    private final JButton m_btnOk;

    private final JButton m_btnCancel;

    private boolean m_bValuesChange = false;

    /** ST_USER or ST_USER_GROUP */
    private int m_iKind = ST_USER;

    private String m_strName = "";

    private String m_strObj = "";

    private Integer m_iId;

    /**
     * @param comp the module, or the create dialog, showing the panel
     * @param admin the user administration module
     * @param iStyle ST_CONSULT, ST_CREATE or ST_CREATE_AS
     */
    FramePanel(Component comp, Admin admin, int iStyle)
    {
        super(new BorderLayout());
        m_comp = comp;
        m_admin = admin;
        m_iStyle = iStyle;

        m_allTabs.add(new TabGeneral());
        m_allTabs.add(new TabGeneralUserGroup());
        m_allTabs.add(new TabGroup());
        m_allTabs.add(new TabUser());
        m_allTabs.add(new TabModules());
        for (ITabAdmin tab : m_allTabs)
        {
            tab.init(admin, this, iStyle);
        }
        add(m_tabs, BorderLayout.CENTER);

        m_btnOk = admin.translate(new JButton(iStyle == ST_CONSULT ? "optApply" : "btnCreate"));
        m_btnCancel = admin.translate(new JButton("optCancel"));
        m_btnOk.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                tabUpdate();
            }
        });
        m_btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (m_iStyle == ST_CONSULT)
                {
                    // the values of the data base are shown again
                    initFrame(m_iKind, m_strName, m_strObj);
                }
                else
                {
                    closeDialog();
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(m_btnOk);
        buttons.add(m_btnCancel);
        add(buttons, BorderLayout.SOUTH);
    }

    public void initState()
    {
        m_bValuesChange = false;
        // a created object can be saved as it is; a consulted one only once changed
        enableBtnApplyCancel(m_iStyle != ST_CONSULT);
    }

    public void setValuesChange()
    {
        m_bValuesChange = true;
        enableBtnApplyCancel(true);
    }

    public boolean isValuesChange()
    {
        return m_bValuesChange;
    }

    public void enableBtnApplyCancel(boolean enable)
    {
        m_btnOk.setEnabled(enable);
        m_btnCancel.setEnabled(enable || m_iStyle != ST_CONSULT);
    }

    public void initFrameUser(String realName, String shortName)
    {
        initFrame(ST_USER, realName, shortName);
    }

    public void initFrameUserGroup(String realName, String shortName)
    {
        initFrame(ST_USER_GROUP, realName, shortName);
    }

    /**
     * Shows the tabs of the kind, filled with the user or group of the name (empty to create one).
     */
    private void initFrame(int kind, String name, String obj)
    {
        m_iKind = kind;
        m_strName = name;
        m_strObj = obj;
        m_shownTabs.clear();
        m_tabs.removeAll();
        for (ITabAdmin tab : m_allTabs)
        {
            int type = tab.getSubModuleType();
            if (type == kind || type == ITabAdmin.BOTH_SUB_MODULE)
            {
                m_shownTabs.add(tab);
                tab.fillForm(name, obj);
                m_tabs.addTab(tab.getTabLabel(), tab.getComponent());
            }
        }
        initState();
        validate();
        repaint();
    }

    public boolean tabUpdate()
    {
        return m_iKind == ST_USER ? tabUserUpdate() : tabUserGroupUpdate();
    }

    public boolean tabUserUpdate()
    {
        return update();
    }

    public boolean tabUserGroupUpdate()
    {
        return update();
    }

    /**
     * Checks every tab shown, then saves them in one transaction; each tab gets the name returned
     * by the one before (the general tab gives the name of the created user or group).
     */
    private boolean update()
    {
        for (ITabAdmin tab : m_shownTabs)
        {
            if (!tab.checkData())
            {
                m_tabs.setSelectedComponent(tab.getComponent());
                return false;
            }
        }
        String name = m_strName;
        try
        {
            m_admin.getDb().initTransaction();
            for (ITabAdmin tab : m_shownTabs)
            {
                name = tab.update(name);
            }
            m_admin.getDb().commit();
        }
        catch (Exception e)
        {
            rollback();
            ApplicationContext.handleException(e);
            return false;
        }
        if (m_iStyle == ST_CONSULT)
        {
            initFrame(m_iKind, name, m_strObj);
        }
        else
        {
            closeDialog();
        }
        m_admin.refresh();
        return true;
    }

    public boolean deleteUser(String userName)
    {
        return delete(SkeletonRepository.USERTABLE.USERID, "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME,
                      userName, true);
    }

    public boolean deleteUserGroup(String usergrp)
    {
        return delete(SkeletonRepository.USERGROUPLST.USERGROUPLSTID, "ADM_USERGROUPLST",
                      SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME, usergrp, false);
    }

    /**
     * Finds the id of the user or group of the name, then has every tab delete what it keeps of it,
     * in one transaction.
     */
    private boolean delete(com.lordevik.tt.genSrv.Components.DbUtilities.DbField idField, String table,
                           com.lordevik.tt.genSrv.Components.DbUtilities.DbField nameField, String name,
                           boolean isUser)
    {
        final com.lordevik.tt.genSrv.Components.DbUtilities.DbField field = idField;
        m_iId = null;
        try
        {
            String strQuery = new QueryBuilder(m_admin).createEquals(idField, table, nameField, name, false);
            m_admin.getDb().executeQuery(strQuery, null, new ResultIterator()
            {
                public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
                {
                    m_iId = field.getAsInteger(res);
                    return true;
                }
            });
            if (m_iId == null)
            {
                return false;
            }
            m_admin.getDb().initTransaction();
            for (ITabAdmin tab : m_allTabs)
            {
                if (isUser)
                {
                    tab.deleteUser(m_iId);
                }
                else
                {
                    tab.deleteUserGroup(m_iId);
                }
            }
            m_admin.getDb().commit();
            return true;
        }
        catch (Exception e)
        {
            rollback();
            ApplicationContext.handleException(e);
            return false;
        }
    }

    private void rollback()
    {
        try
        {
            m_admin.getDb().rollback();
        }
        catch (Exception e)
        {
            ApplicationContext.handleException(e);
        }
    }

    private void closeDialog()
    {
        Window w = (m_comp instanceof Window) ? (Window) m_comp : SwingUtilities.getWindowAncestor(this);
        if (w != null && m_iStyle != ST_CONSULT)
        {
            w.dispose();
        }
    }
}
