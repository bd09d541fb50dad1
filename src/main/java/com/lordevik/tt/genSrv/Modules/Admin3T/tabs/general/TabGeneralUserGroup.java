package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.general;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Admin.IFramePanel;
import com.lordevik.tt.genSrv.Modules.Admin3T.tabs.AbstractTab;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserGroupNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Tab holding a user group's name and description; its behaviour depends on getStyle(): 1 is edit,
 * 2 and 3 create a group.
 */
public class TabGeneralUserGroup extends AbstractTab
{
    private BoundedTextField m_txtUserGroup = null;

    private BoundedTextField m_txtDescription = null;

    int iMaxUserID;

    protected Component getTabContent(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle)
    {
        JPanel content = new JPanel(new StackLayout());

        LabeledComponentPanel panDescription = new LabeledComponentPanel(moduleAdmin, "msgGeneral");

        // Width 20 matches the name length limit that checkData enforces.
        m_txtUserGroup = new BoundedTextField(20);
        panDescription.addField("msgUserGroup", m_txtUserGroup);
        // The group name is editable only when a group is created; in edit mode the name selects
        // the existing group and stays fixed.
        switch (getStyle())
        {
            case 1:
                m_txtUserGroup.setEnabled(false);
                break;
            case 2: //Create:
            case 3: //ClAdmSubCreate
                m_txtUserGroup.setEnabled(true);
                break;
            default:
                m_moduleAdmin.debug("Bab Argument to set the component accessibility");
                break;
        }

        // Width 30 matches the description length limit that checkData enforces.
        m_txtDescription = new BoundedTextField(30);
        panDescription.addField("msgDescription", m_txtDescription);
        int[] groupRights =
            { 4, 6 };
        // The description is enabled when the current user has either right 4 or right 6.
        m_moduleAdmin.enableWithAnyAccess(m_txtDescription, groupRights);

        JPanel jp = new JPanel(new BorderLayout());
        jp.add(panDescription, BorderLayout.WEST);
        content.add(jp);

        // Listeners are attached once the fields exist, so typing marks the tab as changed.
        addComponentsListener();

        return content;

    }

    /**
     * Get the sub module type managed by the inherant tab
     */
    public int getSubModuleType()
    {
        return 1;
    }

    /**
     * get the label that will be used for the tab
     */
    public String getTabLabel()
    {
        return m_moduleAdmin.getMessage("msgGeneral");
    }

    public void fillForm(String strSelectedName, String strSelectedObject)
    {

    }

    public void fillForm(IUser user)
    {

    }

    public void fillForm(IUserGroup group)
    {
        // Listeners are detached while the fields are filled, so that loading does not fire
        // value-changed events as if the user had edited them.
        removeComponentsListener();
        // Only edit mode shows the stored values; create modes keep whatever is in the fields.
        if (getStyle() == 1)
        {
            m_txtUserGroup.setText(group.getName());
            m_txtDescription.setText(group.getDescription());
        }
        addComponentsListener();
        // Style 3 starts as changed, so update() creates the group even if nothing is typed.
        if (getStyle() == 3)
        {
            setChanged(true);
        }
        else
        {
            setChanged(false);
        }
    }

    void addComponentsListener()
    {
        m_txtUserGroup.getDocument().addDocumentListener(docListener);
        m_txtDescription.getDocument().addDocumentListener(docListener);

    }

    void removeComponentsListener()
    {
        m_txtUserGroup.getDocument().removeDocumentListener(docListener);
        m_txtDescription.getDocument().removeDocumentListener(docListener);
    }

    /**
     * Delete user from the reference user administrator
     */
    public void deleteUser(Integer iUserID) throws Exception
    {

    }

    /**
     * Delete group from the reference user administrator
     */
    public void deleteUserGroup(Integer iUserID) throws Exception
    {
        // The parameter is a group id despite its name.
        m_moduleAdmin.getUserAdmin().deleteGroup(iUserID);
    }

    /**
     * Updates the user model. This means that the information displayed on the tab or the tree must be transferred to
     * the user object
     */
    public String update(String strName) throws Exception
    {
        return strName;
    }

    /**
     * Updates the user model. This means that the information displayed on the tab or the tree must be transferred to
     * the user object
     */
    public IUser update(IUser user) throws Exception
    {
        return user;
    }

    /**
     * Updates the data of group to store. This means that the information displayed on the tab are transferred to the
     * group object
     */
    public IUserGroup update(IUserGroup group) throws Exception
    {
        // ne pas faire de update si il n'y a pas eu de changment
        if (!this.isChanged())
            return group;
        // In edit mode the given group object is modified in place and returned.
        IUserGroup groupRet = group;
        switch (getStyle())
        {

            case 2: //Create
            case 3: //ClAdmSubCreate
                // A new group is created with the current user's id, and the returned object
                // replaces the given group.
                groupRet = m_moduleAdmin.getUserAdmin().createGroup(m_moduleAdmin.getCurrentUser().getId());
                groupRet.setName(m_txtUserGroup.getText());
                break;
            default:
                break;
        }

        // Runs in every style, so edit mode can change only the description.
        groupRet.setDescription(m_txtDescription.getText());
        // Clearing the flag makes a repeated call with no new edits return the group untouched.
        setChanged(false);
        return groupRet;
    }

    /**
     * Checks the validity of the data form
     */
    public boolean checkData()
    {
        IUserAdministrator admin = null;
        IUserGroup theGroup = null;

        admin = m_moduleAdmin.getUserAdmin();

        // Create modes check the name and description lengths and then that the name is unused.
        if ((getStyle() == 3) || (getStyle() == 2))
        {
            // Create

            if (m_txtUserGroup.getText().length() == 0)
            {
                m_moduleAdmin.promptDialog("prmptBadUserGroupName", ModuleApplet.ERROR_ACK_MESSAGE);
                return false;
            }

            if (m_txtUserGroup.getText().length() > 20)
            {
                m_moduleAdmin.promptDialog("prmptBadUserGroupName", ModuleApplet.ERROR_ACK_MESSAGE);
                return false;
            }

            if (m_txtDescription.getText().length() > 30)
            {
                // An empty message key is passed here, unlike the name checks above.
                m_moduleAdmin.promptDialog("", ModuleApplet.ERROR_ACK_MESSAGE);
                return false;
            }

            // A one-element array is used as a mutable flag.
            final boolean[] yetExists = new boolean[1];
            yetExists[0] = false;

            try
            {
                // test if the group name already exists
                theGroup = m_moduleAdmin.getGroup(m_txtUserGroup.getText());
                if (theGroup != null)
                    yetExists[0] = true;
                else
                    yetExists[0] = false;
            }
            catch (UserGroupNotFoundException notFound)
            {
                //group not found
                yetExists[0] = false;
            }
            catch (Exception anException)
            {
                // Any other lookup failure is reported and treated as if the name were free, so
                // the check still passes.
                ApplicationContext.handleException(anException);
                yetExists[0] = false;
            }
            if (yetExists[0])
            {
                new PromptDialog(m_moduleAdmin.getLabel(), m_moduleAdmin.getMessage("prmptGroupNameYetExists"),
                        101).show();
                return false;
            }

            return true;
        }
        else
        {

            // Edit

            try
            {
                // To check if the current user is the manager or not
                if (m_moduleAdmin.checkAccessFor(6))
                    return true;
                // If the group is not found or the lookup fails, the exception below is only
                // logged and the method returns false.
                theGroup = m_moduleAdmin.getGroup(m_txtUserGroup.getText());
                Collection managers = admin.getManagingUsersForGroup(theGroup.getId());
                // The check relies on the current user object being equal to an element of the
                // managers collection.
                if (managers.contains(m_moduleAdmin.getCurrentUser()))
                    return true;
                // otherwise he has not the right rights on the group
                m_moduleAdmin.promptDialog("prmptNotManager", ModuleApplet.ERROR_ACK_MESSAGE);
                return false;
            }
            catch (Exception anException)
            {
                m_moduleAdmin.debug("Error during ckecking data for the group : " + anException.getMessage());
            }
        }
        return false;

    }

    /**
     * All three document events are forwarded, so any insert, removal or attribute change counts
     * as a change.
     */
    DocumentListener docListener = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                fireValueChanged();
            }

            public void removeUpdate(DocumentEvent e)
            {
                fireValueChanged();
            }

            public void insertUpdate(DocumentEvent e)
            {
                fireValueChanged();
            }
        };
}
