/*
 * Admin tab that edits which users belong to one selected user group, using two sorted lists of
 * members and non-members with add and remove buttons between them. The three-argument init builds
 * the panel and must run before fillForm, which needs the message pattern, models and frame panel
 * that init sets up. fillForm reads every group/user pair from ADM_GROUPVSUSER, fills both lists
 * and records for each user how many groups hold them. The buttons then move names between the
 * lists in memory only and keep those counts current. update writes the result back by deleting
 * the group's ADM_USERGROUP rows and inserting one row per listed member.
 */
package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.ResultSet;

class TabUser extends javax.swing.JPanel implements com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin
{
    /**
     * Preferred width in pixels of both list scroll panes; their height stays at the pane's own
     * preferred height.
     */
    static final int DEFAULT_PANE_WITH = 150;
    ModuleApplet                                                                                   m_moduleAdmin = null;
    IFramePanel                                                   m_framePanel = null;
    javax.swing.JList                                                                                  m_lstUser = null;
    javax.swing.JList                                                                                  m_lstNonUser = null;
    com.lordevik.tt.genSrv.Components.Utilities.SortedListModel                                                                                  m_modelUser = null;
    com.lordevik.tt.genSrv.Components.Utilities.SortedListModel                                                                                  m_modelNonUser = null;
    /**
     * Name of the group currently shown, set by fillForm; rows whose group equals it count as
     * members.
     */
    String                                                                                  m_strUser = null; 

    /**
     * Message pattern for the header label, loaded in init and formatted with the group name by
     * fillForm.
     */
    String                                                                                  m_strSelected;
    javax.swing.JButton                                                                                  btnAdd = null;
    javax.swing.JButton                                                                                  btnRemove = null;
    javax.swing.JLabel                                                                                  m_lblSelected = new javax.swing.JLabel();
    
    /**
     * Tracks, per user name, how many groups the user is in, so the remove button can refuse to
     * leave a user with no group.
     */
    class GroupsByUserCounters
        {
            java.util.HashMap   m_map = new java.util.HashMap();
            class Counter
                {
                /**
                 * Starts at 1 because a Counter is only created on the first increase for a name.
                 */
                int m_value = 1;
                
                public Counter ()
                    {
                    }
                public void increase ()
                    {
                    m_value++;
                    }
                
                public void decrease ()
                    {
                    m_value--;
                    }
                
                public int getValue ()
                    {
                    return m_value;
                    }
                }
            
            public void increase  (String strName)
                {
                // The first call for a name stores a new Counter worth 1, and later calls add one,
                // so three calls give 3.
                Counter c = (Counter) m_map.get (strName);
                if (c != null)
                    c.increase ();
                    
                else
                   m_map.put (strName, new Counter ());
                }
             
            public void decrease  (String strName)
                {
                // Unknown names are ignored and no entry is created for them.
                Counter c = (Counter) m_map.get (strName);
                if (c != null)
                    c.decrease ();
                }
                
            public int  getGroupsNumber (String strName)
                {
                int     val;
                Counter c = (Counter) m_map.get (strName);
                // Names never counted report 0, which the remove button refuses just like a single
                // group.
                if (c != null)
                    val = c.getValue ();
                else
                    val = 0;
                return val;
                }
                
            public void clear ()
                {
                m_map.clear ();
                }
        }

    /**
     * Rebuilt from the database on each fillForm and adjusted by the add and remove buttons.
     */
    GroupsByUserCounters m_groupsNumberByUser = new GroupsByUserCounters ();
    /**
     * Fields rather than locals because the anonymous result callbacks in update must assign them,
     * and Java lets inner classes only read final locals.
     */
    int iGrpLstId, iUserId;

// implements ITabAdmin

    public void init (ModuleApplet moduleAdmin)
        {
        m_moduleAdmin = moduleAdmin;
        }

    /**
     * Lays out a header, then the member list, the button column and the non-member list left to
     * right in a FlowLayout.
     */
    public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, 
                     int iStyle)
    {
        m_moduleAdmin = moduleAdmin;
        m_framePanel = framePanel;
        
        // Creates Group content panel
        
        setLayout (new BorderLayout()); 
        
        javax.swing.Icon img = m_moduleAdmin.getImage ("imgTabUser");
        com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel headerPan = new com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel (img);
        headerPan.add (m_moduleAdmin.translate (new javax.swing.JLabel ("msgTabUser.title")));
        // header selection
        m_strSelected = m_moduleAdmin.getMessage ("msgTabUser.group");
        headerPan.add (m_lblSelected);
        
        add("North", headerPan);

        javax.swing.JPanel panContentGroup = new javax.swing.JPanel ();
        
        panContentGroup.setLayout (new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        
        javax.swing.border.Border b = javax.swing.BorderFactory.createEmptyBorder (10,10,10,10);
        javax.swing.border.Border bv = javax.swing.BorderFactory.createBevelBorder (javax.swing.border.BevelBorder.LOWERED);
        
        // Creates User Panel
        
        javax.swing.JPanel panUser = new javax.swing.JPanel(new BorderLayout());
        javax.swing.JLabel lblUser = new javax.swing.JLabel(getMessage ("msgMember"));
        m_modelUser = new com.lordevik.tt.genSrv.Components.Utilities.SortedListModel();
        m_lstUser = new javax.swing.JList(m_modelUser);
        m_lstUser.setCellRenderer(new UserListCellRenderer(m_lstUser));

        javax.swing.JScrollPane scrollPaneUser = new javax.swing.JScrollPane (m_lstUser);
        scrollPaneUser.setPreferredSize (new Dimension (DEFAULT_PANE_WITH, scrollPaneUser.getPreferredSize().height));
        scrollPaneUser.setBorder (bv);
        
        panUser.add("North", lblUser);
        panUser.add("Center", scrollPaneUser);
        panUser.setBorder (b);
        
        panContentGroup.add (panUser);
        
        // Creates Button panel
        
        javax.swing.JPanel panButton = new javax.swing.JPanel(new java.awt.GridLayout(0, 1));
        
        btnAdd = m_moduleAdmin.translate(new javax.swing.JButton("btnAddUser"));
        btnAdd.setEnabled(false);
        btnAdd.addActionListener(btnAddListener);
        m_moduleAdmin.enableWithAccess(btnAdd, 2);
        
        btnRemove = m_moduleAdmin.translate(new javax.swing.JButton("btnRemoveUser"));
        btnRemove.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btnRemove.setEnabled(false);
        btnRemove.addActionListener(btnRemoveListener);
        
        m_moduleAdmin.enableWithAccess(btnRemove, 2);
        panButton.add(btnAdd);
        panButton.add(btnRemove);
        panButton.setBorder (b);

        panContentGroup.add (panButton);

        // Creates NonUser panel
        
        javax.swing.JPanel panNonUser = new javax.swing.JPanel(new BorderLayout());
        javax.swing.JLabel lblNonUser = new javax.swing.JLabel(getMessage ("msgNonMember"));
        
        m_modelNonUser = new com.lordevik.tt.genSrv.Components.Utilities.SortedListModel();
        m_lstNonUser = new javax.swing.JList(m_modelNonUser);
        m_lstNonUser.setCellRenderer(new UserListCellRenderer(m_lstNonUser));

        javax.swing.JScrollPane scrollPaneNonUser = new javax.swing.JScrollPane (m_lstNonUser);
        scrollPaneNonUser.setPreferredSize (new Dimension (DEFAULT_PANE_WITH, scrollPaneNonUser.getPreferredSize().height));
        scrollPaneNonUser.setBorder (bv);
 
        panNonUser.add("North", lblNonUser);
        panNonUser.add("Center", scrollPaneNonUser);
        panNonUser.setBorder (b);
              
        panContentGroup.add (panNonUser);
        
        add ("Center", panContentGroup);

    }
    
    public javax.swing.JComponent getComponent()
    {
        return this;
    }


public int getSubModuleType()
{
    return 2;
}


public String getTabLabel()
{
    return m_moduleAdmin.getMessage("msgUser");
}


/**
 * Clears both lists and the counters before reloading, so calling it again for another group
 * leaves nothing from the previous one.
 */
public void fillForm(String strSelectedName, String strSelectedObject)
{
    m_strUser = strSelectedName;
    String strQuery = null;
    Object[] obj = {strSelectedName};
    // The group name is passed as argument {0} of the header pattern.
    m_lblSelected.setText (java.text.MessageFormat.format (m_strSelected,obj));
    
    try
    {
        m_modelUser.clear();
        m_groupsNumberByUser.clear (); 
        m_modelNonUser.clear();        
        com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder qBuild = 
            new com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder(m_moduleAdmin);
        
        com.lordevik.tt.genSrv.Components.DbUtilities.DbField[] retFields = 
            {com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.GROUPVSUSER.USERNAME, 
                com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME
            };

        // Selects only the user-name and group-name columns from ADM_GROUPVSUSER across every
        // group, so the counter sees all memberships of each user.
        strQuery = qBuild.createEquals(retFields, "ADM_GROUPVSUSER");
        
        final java.util.Set users = new java.util.HashSet ();
        final java.util.Set nonUsers = new java.util.HashSet ();
        m_moduleAdmin.getDb().executeQuery(strQuery, null,
            new com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator() 
            {
                public boolean process(int iIndex, ResultSet res, Object obj) throws Exception 
                {
                    String strUserName = com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.GROUPVSUSER.USERNAME.getAsString (res);
                    String strGroupName = com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME.getAsString (res);
                    // Every row counts, whichever group it names; a user in this group and one
                    // other ends at 2.
                    m_groupsNumberByUser.increase (strUserName);
                    if (m_strUser.equals (strGroupName))
                        {
                            m_modelUser.addElement(strUserName);
                            users.add (strUserName);
                            // A user first seen under another group may already be in nonUsers;
                            // for rows (alice, G2) then (alice, G1) with G1 selected, alice is
                            // added to nonUsers and then moved out here.
                            nonUsers.remove (strUserName);
                        }
                    else
                        {
                        // Skips users already found as members, so a later row for another group
                        // cannot list them on both sides; the set also collapses repeats from
                        // several other groups.
                        if (!users.contains (strUserName))
                            nonUsers.add (strUserName);
                        }
                    return true;
                }
            });
        // fill non user list;
        java.util.Iterator it = nonUsers.iterator ();
        while (it.hasNext ())
            m_modelNonUser.addElement (it.next ());
    } 
    catch (Exception e) 
    {
        // Any failure, including one from the query, goes to the application handler with the
        // query text; the lists keep whatever was loaded before it.
        com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext.handleException(e, strQuery);
    }
}

    /**
     * Deletes every ADM_USERGROUP row whose group-list id column equals the given value.
     */
    public void deleteUserGroup(Integer iUserID)
    throws Exception
    {
        com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder qBuild = 
            new com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder(m_moduleAdmin);
        String strQuery = qBuild.createDelete("ADM_USERGROUP",com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERGROUP.USERGROUPLSTID,iUserID);
        m_moduleAdmin.getDb().executeNextUpdate(strQuery);
    }

    public void deleteUser(Integer iUserID)
    throws Exception
    {
        // does nothing on this tab
    }

/**
 * Replaces the stored membership of the named group with the current member list and returns the
 * name unchanged; the member model must already be filled by fillForm and the buttons.
 */
public String update(final String strName)
    throws Exception
    {
        String strQuery = null;
        com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder qBuild = 
            new com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder(m_moduleAdmin);
        
        // retrieves id of group
        iGrpLstId = 0;
        // Looks up the group-list id by name; if no row matches, iGrpLstId keeps the 0 set just
        // above, and the delete and inserts that follow use 0.
        strQuery = qBuild.createEquals(com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERGROUPLST.USERGROUPLSTID,
                                    "ADM_USERGROUPLST",
                                    com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME,
                                    strName, false);
                                    
        m_moduleAdmin.getDb().executeQuery(strQuery, null,
            new com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator() 
            {
            public boolean process(int iIndex, ResultSet res, Object obj) throws Exception 
                {
                iGrpLstId = res.getInt("UserGroupLstID");
                return true;
                }
            });
        
        // delete all former user defined on this group
        strQuery = qBuild.createDelete ("ADM_USERGROUP",
                                        com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERGROUP.USERGROUPLSTID,
                                        iGrpLstId);
        // Deleting first and reinserting afterwards means members removed from the list disappear
        // from the table and kept ones are written again, with no comparison of old and new rows.
        m_moduleAdmin.getDb().executeNextUpdate(strQuery);
        
        // add the new users to the group
        for (int i=0;i<m_modelUser.getSize();i++)
            {
            // Reset for each member so that a name with no user row yields id 0 rather than the
            // previous member's id.
            iUserId =0;
                            // retrieves id of user
            strQuery = qBuild.createEquals(
                        com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERTABLE.USERID,
                        "ADM_USERTABLE",
                        com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERTABLE.USERNAME,
                        m_modelUser.getObjectAt (i), false);
                                    
            m_moduleAdmin.getDb().executeQuery(strQuery, null,
                new com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator() 
                {
                public boolean process(int iIndex, ResultSet res, Object obj) throws Exception 
                    {
                    iUserId =  com.lordevik.tt.genSrv.Skeleton.SkeletonRepository.USERTABLE.USERID.getAsInt (res);
                    return true;
                    }
                });
            
            // No column list is passed, so the values follow the table's column order: group-list
            // id, then user id.
            Object[] objNewUserGrpTab = 
                    {iGrpLstId, iUserId};
            strQuery= qBuild.createInsert( "ADM_USERGROUP", null, objNewUserGrpTab);
            m_moduleAdmin.getDb().executeNextUpdate(strQuery);
            }
        return strName;
    }
 
 /**
  * No checks are made; the tab always reports its data as valid.
  */
 public boolean checkData()
    {
    return true;
    }
    
/**
 * Renders each entry by its toString text; the list passed to the constructor is not kept.
 */
class UserListCellRenderer extends javax.swing.DefaultListCellRenderer
    {
        
    UserListCellRenderer(javax.swing.JList listBox)
        {            
        }


    public java.awt.Component getListCellRendererComponent(javax.swing.JList list,
                                                           Object value,
                                                           int index,
                                                           boolean isSelected,
                                                           boolean cellHasFocus)
            {
            // The value must not be null, because toString is called on it directly.
            String s = value.toString();
            setText(s);
            setIcon (UserSelector.g_iconUser);

            return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
            }
    }
       
    String getMessage (String  strMsg)
        {
        return m_moduleAdmin.getMessage (strMsg);
        }

    
    /**
     * Moves the selected non-members into the member list and marks the frame as changed; an empty
     * selection changes nothing.
     */
    java.awt.event.ActionListener btnAddListener = new java.awt.event.ActionListener()
    {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
        int tabSel[];
        int i;
        tabSel = m_lstNonUser.getSelectedIndices();
        if (tabSel.length == 0)
            return;
        m_framePanel.setValuesChange ();
        
        // add all new users.
        for (i=0; i<tabSel.length; i++)
            {
            String strItem = (String) m_modelNonUser.getObjectAt (tabSel[i]);
            m_modelUser.addElement (strItem);
            // Counts the new membership so the user can later be removed again; a user in one
            // other group goes from 1 to 2.
            m_groupsNumberByUser.increase (strItem);
            }
        
        // Removes from the highest selected index down, because JList returns selected indices in
        // ascending order and each removal shifts the later entries; removing index 1 before 3
        // would otherwise take the wrong item.
        for (i=tabSel.length - 1; i>=0; i--)
             m_modelNonUser.removeElementAt (tabSel[i]);

        }
    };
    
    /**
     * Moves selected members back to the non-member list, but only users counted in more than one
     * group, so nobody is left without a group.
     */
    java.awt.event.ActionListener btnRemoveListener = new java.awt.event.ActionListener()
    {
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
        int tabSel[];
        int i;
        tabSel = m_lstUser.getSelectedIndices();
        boolean error = false, valuesChanged = false;
        
        // add user in the NonUser list if he belongs to at least
        //another group
        for (i=0; i<tabSel.length; i++)
            {
            String strItem = (String) m_modelUser.getObjectAt (tabSel[i]);
            int nb = 
            m_groupsNumberByUser.getGroupsNumber (strItem);
            // A user in this group and one other has 2 and moves; a user only in this group has 1,
            // stays a member and triggers the prompt.
            if (nb> 1)
                {
                m_modelNonUser.addElement (strItem);
                valuesChanged = true;
                }
                else
                {
                // Marks the index as skipped so the removal loop leaves that member in place.
                tabSel[i] = -1;
                error = true;
                }
            }
            
            //Remove users moved to the NonUser list.
        for (i=tabSel.length - 1; i>=0; i--)
            {
            // The loop runs from the last index down so the indices still to be removed stay valid
            // after each removal.
            if (tabSel[i]!=-1)
                {
                String strItem = (String) m_modelUser.getObjectAt (tabSel[i]);
                m_modelUser.removeElementAt (tabSel[i]);
                // Lowers the count by one, so the user from the example goes back from 2 to 1.
                m_groupsNumberByUser.decrease (strItem);
                }
            }
            
        // The frame is marked changed only if at least one user moved; the prompt still shows when
        // other users were refused.
        if (valuesChanged)
            m_framePanel.setValuesChange ();
        if (error)
            m_moduleAdmin.promptDialog ("prmptNeedGroup", 101);
        }
    };
}
