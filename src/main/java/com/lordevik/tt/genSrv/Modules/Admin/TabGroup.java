package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.SortedListModel;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * This class regroups the group affectation of a user.
 */
class TabGroup extends JPanel implements ITabAdmin
    {
	
	
	/** Width of the panes containing the member and non member groups **/
    static final int				DEFAULT_PANE_WITH = 150;

    /** Handle to the business object. **/
    ModuleApplet 					m_moduleAdmin = null;
    
    /** Handle to the administration panel. **/
    IFramePanel						m_framePanel = null;
    
    /** List of member groups of current user. **/
    JList 							m_lstMember = null;
    
    /** List of non member groups of current user. **/
    JList 							m_lstNonMember = null;
    
    /** Data model for lstMember **/
    SortedListModel 				m_modelMember = null;
    
    /** Data model for lstNonMember **/
    SortedListModel 				m_modelNonMember = null;  

    /** Login of current user **/
    String 							m_strUser = null;
    
    /** Message indicating the currently selected user **/
    String							m_strSelected;
    
    /** Add button to associate a group and a user**/
    JButton 						btnAdd = null;
    
    /** Remove button to remove the link between a group and a user **/
    JButton 						btnRemove = null;
    
    /** To display which user is currently selected. **/
    JLabel 							m_lblSelected = new JLabel();    

    /** Temporary variable to store the user Id **/
    int iUserId;

    /** Temporary variable to store the Group Id **/
    int iGrpLstId;
     
    /**
     * Initializes the tab with the business object only.
     * @param moduleAdmin
     */
    public void init(ModuleApplet moduleAdmin)
        {
        m_moduleAdmin = moduleAdmin;
        }

    /**
     * Initializes the tab and builds its user interface.
     * @param moduleAdmin
     * @param framePanel
     * @param iStyle
     */
    public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle)
        {
        m_moduleAdmin = moduleAdmin;
        m_framePanel = framePanel;

        setLayout(new BorderLayout());

        JPanel panContentGroup = new JPanel();

        Icon img = m_moduleAdmin.getImage("imgTabGroup");
        HeaderComponentPanel headerPan = new HeaderComponentPanel(img);
        headerPan.add(m_moduleAdmin.translate(new JLabel("msgTabGroup.title")));
        // The pattern is kept rather than formatted here because fillForm fills it in again for
        // each selected user.
        m_strSelected = m_moduleAdmin.getMessage("msgTabGroup.user");
        headerPan.add(m_lblSelected);
    
        add("North", headerPan);

        // Content panel
        panContentGroup.setLayout(new FlowLayout(FlowLayout.LEFT));
        Border b = BorderFactory.createEmptyBorder(10, 10, 10, 10);
        Border bv = BorderFactory.createBevelBorder(1);

        // Member group's panel
        JPanel	 					panMember = new JPanel(new BorderLayout());
        JLabel 						lblMember = new JLabel(getMessage("msgMember"));
        m_modelMember = new SortedListModel();
        m_lstMember = new JList(m_modelMember);
        m_lstMember.setCellRenderer(new MemberListCellRenderer(m_lstMember));
        JScrollPane 				scrollPaneMember = new JScrollPane(m_lstMember);
        // Only the width is fixed, while the height keeps the scroll pane's own preferred value,
        // so both lists line up at 150 pixels wide.
        scrollPaneMember.setPreferredSize(new Dimension(
                              DEFAULT_PANE_WITH,
                              scrollPaneMember.getPreferredSize().height));
        scrollPaneMember.setBorder(bv);

        panMember.add("North", lblMember);
        panMember.add("Center", scrollPaneMember);
        panMember.setBorder(b);
        panContentGroup.add(panMember);

        // Panel for the control buttons (remove and add)
        JPanel 						panButton = new JPanel(new GridLayout(0, 1));

        // Add button and listener
        btnAdd = m_moduleAdmin.translate(new JButton("btnAddUserGroup"));
        // Both buttons start disabled; enableWithAccess then decides whether access level 2 allows
        // them.
        btnAdd.setEnabled(false);
        btnAdd.addActionListener(btnAddListener);
        m_moduleAdmin.enableWithAccess(btnAdd, 2);

        // Remove button and listener
        btnRemove = m_moduleAdmin.translate(new JButton("btnRemoveUserGroup"));
        btnRemove.setHorizontalTextPosition(SwingConstants.LEFT);
        btnRemove.setEnabled(false);
        btnRemove.addActionListener(btnRemoveListener);
        m_moduleAdmin.enableWithAccess(btnRemove, 2);

        panButton.add(btnAdd);
        panButton.add(btnRemove);
        panButton.setBorder(b);
        panContentGroup.add(panButton);

        // Non-member group's panel
        JPanel 						panNonMember = new JPanel(new BorderLayout());
        JLabel 						lblNonMember = new JLabel(getMessage("msgNonMember"));
        m_modelNonMember = new SortedListModel();
        m_lstNonMember = new JList(m_modelNonMember);
        m_lstNonMember.setCellRenderer(new MemberListCellRenderer(m_lstNonMember));
        JScrollPane 				scrollPaneNonMember = new JScrollPane(m_lstNonMember);
        scrollPaneNonMember.setPreferredSize(new Dimension(
                              DEFAULT_PANE_WITH,
                              scrollPaneNonMember.getPreferredSize().height));
        scrollPaneNonMember.setBorder(bv);

        panNonMember.add("North", lblNonMember);
        panNonMember.add("Center", scrollPaneNonMember);
        panNonMember.setBorder(b);
        panContentGroup.add(panNonMember);

        add("Center", panContentGroup);
        }

    /* (non-Javadoc)
     * @see ITabAdmin#getComponent()
     */
    public JComponent getComponent()
        {
        return this;
        }

    /* (non-Javadoc)
     * @see ITabAdmin#getSubModuleType()
     */
    public int getSubModuleType()
        {
        // This fixed sub-module type tells the framework which kind of tab this is.
        return 1;
        }

    /* (non-Javadoc)
     * @see ITabAdmin#getTabLabel()
     */
    public String getTabLabel()
        {
            return m_moduleAdmin.getMessage("msgGroup");
        }

    /**
     * Refill UI fields after selecting an object.
     *
     * @param strSelectedName The login of the selected object.
     * @param strSelectedObject The pure name of selected current object.
     */
    public void fillForm(String strSelectedName, String strSelectedObject)
        {
        m_strUser = strSelectedName;
        Object[] objt = new Object[1];
        objt[0] = strSelectedName;
        // m_strSelected is a MessageFormat pattern whose {0} placeholder receives the login, for
        // example pattern "User: {0}" with "jdoe" gives "User: jdoe".
        m_lblSelected.setText(MessageFormat.format(m_strSelected, objt));

        String strQuery = null;

        try
            {
            // Clearing each model before its query prevents entries from the previously selected
            // user from remaining in the lists.
            m_modelMember.clear();
            QueryBuilder qBuild = new QueryBuilder(m_moduleAdmin);
            strQuery = qBuild.createEquals(SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME, "ADM_GROUPVSUSER", SkeletonRepository.GROUPVSUSER.USERNAME, m_strUser, true, SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME);
                
            m_moduleAdmin.getDb().executeQuery( strQuery, null, new ResultIterator()
                {
                @Override
                public boolean process(int iIndex, ResultSet res, Object obj)
                    throws Exception
                    {
                			m_modelMember.addElement(SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME.getAsString(res));
                    return true;
                    }
                });

            m_modelNonMember.clear();
            // The non-member list holds every group that has no ADM_GROUPVSUSER row for this user,
            // so between them the two lists cover every group exactly once.
            strQuery = " SELECT " + SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME.getField();
            strQuery += " FROM ADM_USERGROUPLST";
            strQuery += " WHERE " + SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME;
            strQuery += " NOT IN (SELECT " + SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME.getField();
            strQuery += " FROM ADM_GROUPVSUSER";
            strQuery += " WHERE " + SkeletonRepository.GROUPVSUSER.USERNAME.getField();
            // The login is embedded in the SQL text, so doubleQuote must process it first; this
            // keeps a quote in the name from ending the literal.
            strQuery += " ='" + QueryBuilder.doubleQuote(m_strUser) + "') ";
            // Ordering by the GROUPVSUSER column name while selecting from USERGROUPLST relies on
            // both tables using the same field name for the group.
            strQuery +=	" ORDER BY " + SkeletonRepository.GROUPVSUSER.USERGROUPLSTNAME.getField();

            m_moduleAdmin.getDb().executeQuery(
                strQuery, null, new ResultIterator()
                {
                public boolean process(int iIndex, ResultSet res, Object obj)
                    throws SQLException
                    {
                            m_modelNonMember.addElement(SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME.getAsString(res));
                    return true;
                    }
                });
        }
        catch (Exception e)
            {
            // Any failure in either query ends up here with the last query built, so a failing
            // second query can leave the member list filled and the non-member list empty.
            ApplicationContext.handleException(e, strQuery);
            } 
        }

    public void deleteUserGroup(Integer iUserID) throws Exception
        {
        
        }

    /**
     * Delete the group associations of a user in the database.
     *
     * @param iUserID    The userID of the user whose group links are deleted.
     * @throws Exception If a SQL error occurs.
     */
    public void deleteUser(Integer iUserID) throws Exception
        {
        QueryBuilder qBuild = new QueryBuilder(m_moduleAdmin);
        // Removes every group link of the given user, and the user is identified by id instead of
        // login.
        String strQuery = qBuild.createDelete("ADM_USERGROUP", SkeletonRepository.USERGROUP.USERID, iUserID);
        // executeNextUpdate is used for every statement that writes, here and in update.
        m_moduleAdmin.getDb().executeNextUpdate(strQuery);
        }

    /**
     * Updates the database corresponding to the data enter on the user interface.
     *
     * @param strName   The name of the user.
     * @return strName  The name of the user.
     */
    public String update(String strName) throws Exception 
        { 
    				 String strQuery =null;
    				 QueryBuilder qBuild = new QueryBuilder(m_moduleAdmin);
    				
    				 /* Retrieve the user Id */
    				iUserId = 0;
         strQuery = qBuild.createEquals(SkeletonRepository.USERTABLE.USERID, "ADM_USERTABLE", SkeletonRepository.USERTABLE.USERNAME, strName, false);
         m_moduleAdmin.getDb().executeQuery( strQuery, null, new ResultIterator()
             {
             public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
                 {
                 // This is written from inside the callback, which is why iUserId is a field
                 // rather than a local variable; an anonymous class can only read final locals.
                 iUserId = SkeletonRepository.USERTABLE.USERID.getAsInt(res);
                 return true;
                 }
             });

                 
    				 /* Delete all the groups linked with the current user*/
                 strQuery  = qBuild.createDelete("ADM_USERGROUP", SkeletonRepository.USERGROUP.USERID, iUserId);
                 m_moduleAdmin.getDb().executeNextUpdate(strQuery);
               
                 /* Add the member groups back into the (USERGROUP) table*/
                 for (int i = 0; i < m_modelMember.getSize(); i++)
           {		
                 	// Reset on each pass so that a group name with no match inserts 0 instead of
                 	// the id of the previous group.
                 	iGrpLstId = 0;
                 	strQuery = qBuild.createEquals(SkeletonRepository.USERGROUPLST.USERGROUPLSTID, "ADM_USERGROUPLST", SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME, m_modelMember.getObjectAt(i), false);
               
                 	m_moduleAdmin.getDb().executeQuery(strQuery, null, new ResultIterator()
             {
             public boolean process(int iIndex, ResultSet res, Object obj) throws Exception
                 {
                 iGrpLstId = SkeletonRepository.USERGROUPLST.USERGROUPLSTID.getAsInt(res);
                 return true;
                 }
             });
            // The values are in column order for ADM_USERGROUP, group id first and then user id;
            // createInsert gets no column list, so this order has to follow the table definition.
            Object[] objNewUserTab = new Object[2];
            objNewUserTab[0] = iGrpLstId;
            objNewUserTab[1] = iUserId;

            strQuery = qBuild.createInsert("ADM_USERGROUP", null, objNewUserTab);
            m_moduleAdmin.getDb().executeNextUpdate(strQuery);
                 	       }
                 
                 
                 /* Return the username */         
                 return strName; 
        } 

    /**
     * Check that the user belongs to at least one group.
     *
     * @return boolean
     */
    public boolean checkData()
        {
    										// Saving is refused when the member list is empty,
    										// since update would then leave the user with no group
    										// rows at all.
    										if (m_modelMember.getSize() == 0)
    											{
    												m_moduleAdmin.promptDialog("prmptNeedGroup", ModuleApplet.ERROR_ACK_MESSAGE);
    												return false;
    											}
                 
        return true;
        }


    /**
     * Customize the rendering of list entries.
     */
    class MemberListCellRenderer extends DefaultListCellRenderer
        {
        MemberListCellRenderer(JList listBox)
            {
            }

        public Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
            // value must not be null, or toString throws; the models only receive strings taken
            // from the lists or from the database.
            String s = value.toString();
            setText(s);
            setIcon(UserSelector.g_iconGroup);
            // The superclass call resets the text from s and handles selection colours, while the
            // icon set just before it is kept.
            return super.getListCellRendererComponent(list, s, index, isSelected, cellHasFocus);
            }
        }
    

    /**
     * Action corresponding when the Add button is pressed.
     */
    ActionListener btnAddListener = new ActionListener()
        {
    	public void actionPerformed(ActionEvent e)
            { 
    		 
    		 int[] tabSel = m_lstNonMember.getSelectedIndices();
    		
    		 // Nothing is marked as changed when the selection is empty, so pressing the button by
    		 // mistake leaves the form clean.
    		 if (tabSel.length == 0)
    			 return;
    
    		 // Inform the framework that the object has been modified
    		 m_framePanel.setValuesChange();
      
    		 // Add selected items to member list box
    		 int i;
    		 // Copy every selected name across first; the indices in tabSel are only valid while
    		 // the non-member model is unchanged, so removal must wait until this loop is done.
    		 for (i = 0; i < tabSel.length; i++)
    		 {
    		 	String strItem = (String)m_modelNonMember.getObjectAt(tabSel[i]);
    		 	m_modelMember.addElement(strItem);
    		 }
    		 // Remove from non-member list box (loop backwards!)
    		 for (i = (tabSel.length-1); i >= 0; i--)
    		 	m_modelNonMember.removeElementAt(tabSel[i]);
            }
        };

    /**
     * Action corresponding when the Remove button is pressed.
     */
    ActionListener btnRemoveListener = new ActionListener()
        {
    	public void actionPerformed(ActionEvent e)
            {                                              
    		 int[] tabSel = m_lstMember.getSelectedIndices();

    		// If user pressed on the remove button without any selection
    		if (tabSel.length == 0)
    			return;

    		// Inform the framework that the object has been modified
    		m_framePanel.setValuesChange();
    		String strItem;

    		// Add selected items to non-member list box
    		int i;
    		// All selected names are copied before any removal, because removing from
    		// m_modelMember shifts the positions that tabSel still refers to.
    		for (i = 0; i < tabSel.length; i++)
    		{
    			strItem = (String) m_modelMember.getObjectAt(tabSel[i]);
    			m_modelNonMember.addElement(strItem);
    		}

    		// Remove from member list box (loop backwards!)
    		for (i = (tabSel.length - 1); i >= 0; i--)
    			m_modelMember.removeElementAt(tabSel[i]);
            }
        };
    
        
        /**
         * Returns the translated message for a key.
         * @param strMsg The message key.
         * @return The translated message.
         */
        String getMessage(String strMsg)
            {
            return m_moduleAdmin.getMessage(strMsg);
            }

    }
