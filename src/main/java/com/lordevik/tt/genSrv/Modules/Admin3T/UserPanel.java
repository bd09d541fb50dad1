package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups.TabGroupsForUser;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms.TabModulesForUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Color;
import java.awt.Component;

/**
 * JPanel with tabs, they themselves having fields into which data is entered ( ie a form with a few specific UI fields)
 * and the parent class contains buttons, labels and is in charge of saving, reseting and keeping tracks of errors in
 * parameters input.
 *  
 */
public class UserPanel extends AbstractUserGroupFramePanel
{
    private TabGroupsForUser m_tabGroups;
    private TabModulesForUser m_tabModules;
    
    public UserPanel(Component comp, Admin3T moduleAdmin, int iStyle)
    {
        super(comp, moduleAdmin, iStyle);
    }
    
    @Override
    protected Color getTitleColor()
    {
        return Color.RED.darker();
    }
    
    @Override
    protected ITabAdmin3T getTabGeneral()
    {
        // The general tab is the login's shared admin UI, not a per-panel instance, so it must
        // implement ITabAdmin3T or the cast fails.
        return (ITabAdmin3T)Main.g_login.getAdminUI();
    }

    @Override
    public ITabAdmin3T getTabGroups()
    {
        // Created lazily on first request and then reused, so every caller, including tabs that
        // attach a groups listener, sees the same instance.
        if (m_tabGroups == null)
        {
            m_tabGroups = new TabGroupsForUser();
        }
        return m_tabGroups;
    }

    @Override
    protected ITabAdmin3T getTabModules()
    {
        if (m_tabModules == null)
        {
            m_tabModules = new TabModulesForUser();
        }
        return m_tabModules;
    }
    
    // bit 1 marks the user type
    @Override
    protected boolean implIsAcceptedType(int type)
    {
        // Any type value with bit 1 set is accepted, e.g. 1 and 3 are accepted, 2 is not.
        return (type & 1)!= 0;
    }
    
    @Override
    protected void implFillModule(ITabAdmin3T tab, Object obj)
    {
        tab.fillForm((IUser) obj);
    }
    
    @Override
    protected void implFillSubModule(ITabAdmin tab, Object obj)
    {
        IUser usr = (IUser)obj;
        // A null user fills the tab with an empty name and the type code "U".
        String name = usr == null? "": usr.getName();
        tab.fillForm(name, "U");
        // Tabs that also implement ITabAdmin3T get the full user object in addition to the name.
        if (tab instanceof ITabAdmin3T)
        {
            ((ITabAdmin3T)tab).fillForm(usr);
        }
    }
    
    @Override
    protected Object implUpdate(ITabAdmin3T tab, Object objToUpdate) throws Exception
    {
        return tab.update((IUser) objToUpdate);
    }
    
    @Override
    protected void implSaveUser(Object obj) throws Exception
    {
        m_parent.getUserAdmin().saveUser((IUser)obj);
    }
}
