/*
 * Provides the general tab for administering one user group: an editable name field and a
 * description field whose behaviour depends on the style given to init. fillForm loads the
 * description of the selected group. checkData rejects empty or already-taken names, but only when
 * creating. update then either rewrites the description or inserts a new group and can link it to
 * every site. deleteUserGroup removes the site links and then the group row. A shared document
 * listener reports edits to the frame panel; it is detached while fillForm writes the fields so
 * that loading does not count as a change.
 */
package com.lordevik.tt.genSrv.Modules.Admin;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;
import com.lordevik.tt.genSrv.Skeleton.SkeletonRepository;

import java.awt.FlowLayout;
import java.sql.ResultSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <p>Description: TabGeneralUserGroup, the general tab of the user group administration.</p>
 */

class TabGeneralUserGroup extends Box implements ITabAdmin {
  ModuleApplet m_moduleAdmin = null;
  /**
   * Name of the group chosen in fillForm; in consult style it is the key of the UPDATE in update.
   */
  String m_strUserGroup = null;
  IFramePanel m_framePanel = null;
  /**
   * One of the IFramePanel ST_ values, set by the three-argument init; it selects the branch in
   * init, fillForm, update and checkData.
   */
  int m_iStyle = 0;
  JTextField m_txtUserGroup = null;
  JTextField m_txtDescription = null;

	/**
	 * Kept as a field because the anonymous ResultIterator in update must assign it, and an inner
	 * class cannot assign a local variable.
	 */
	int iMaxUserID;

	/**
	 * 
	 * Constructor for TabGeneralUserGroup.
	 */
  public TabGeneralUserGroup() {
		// A vertical axis stacks the field panel above the glue that init adds.
		super(BoxLayout.Y_AXIS);
	}

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#init(com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
	 */
	public void init( ModuleApplet moduleAdmin) {
 	  // Only stores the applet; the text fields and m_framePanel are created by the other init,
 	  // which must run before fillForm, update or checkData.
 	  m_moduleAdmin = moduleAdmin;
  }

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.IFramePanelSubModule#init(com.lordevik.tt.genSrv.Skeleton.ModuleApplet, com.lordevik.tt.genSrv.Modules.Admin.IFramePanel, int)
	 */
	public void init(ModuleApplet moduleAdmin, IFramePanel framePanel, int iStyle) {
  	  m_moduleAdmin = moduleAdmin;
    	m_framePanel = framePanel;
      	m_iStyle = iStyle;

		// A left-aligned FlowLayout keeps the labelled fields at their preferred width instead of
		// stretching them across the tab.
		JPanel panDesFlow = new JPanel( new FlowLayout( FlowLayout.LEFT));

	    LabeledComponentPanel panDescription = new LabeledComponentPanel(moduleAdmin, "msgGeneral");
  	m_txtUserGroup = new JTextField(20);
	    panDescription.addField("msgUserGroup", m_txtUserGroup);

  	  // state =====================================
  	  switch (m_iStyle)
  	  {
	  	// In consult style the name cannot be edited, because update finds the row by the name
	  	// stored in fillForm, not by the field's text. A style outside the three cases leaves the
	  	// field in its default state.
	  	case IFramePanel.ST_CONSULT :
      	      m_txtUserGroup.setEnabled(false);
  	        break;
	  	case IFramePanel.ST_CREATE :
	  	case IFramePanel.ST_CREATE_AS :
      	      m_txtUserGroup.setEnabled(true);
      	  break;
  	  }

		m_txtDescription = new JTextField(20);
	    panDescription.addField("msgDescription", m_txtDescription);

	  m_moduleAdmin.enableWithAccess(m_txtDescription, 2);
	  panDesFlow.add(panDescription);

	  add(panDesFlow);
  	  addComponentsListener();
	  // The glue takes up the spare height so the fields stay at the top.
	  add(Box.createGlue());
	}

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.IFramePanelSubModule#getComponent()
	 */
	public JComponent getComponent() { return this;}

	/** {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#getSubModuleType()
	 */
	public int getSubModuleType() {
		return USR_GRP_SUB_MODULE;
	}

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#getTabLabel()
	 */
	public String getTabLabel() {
		// The tab label and the field panel's title come from the same message key.
		return m_moduleAdmin.getMessage("msgGeneral");
	}

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#fillForm(java.lang.String, java.lang.String)
	 */
	public void fillForm(String strSelectedName, String strSelectedObject) {
      	// Add group:
      	m_strUserGroup = strSelectedName;

      	// Detached first so the setText calls below do not mark the form as changed; they are
      	// attached again further down even when the query fails, since its exception is caught
      	// inside.
      	removeComponentsListener();

      	// Set data.
      	if ( m_iStyle == IFramePanel.ST_CONSULT)
      	{
			// Declared outside the try so the exception handler can report the query text.
			String strQuery = null;
			try {
				QueryBuilder qBuild = new QueryBuilder(m_moduleAdmin);

				strQuery = qBuild.createEquals(
								  SkeletonRepository.USERGROUPLST.DESCRIPTION
							    , "ADM_USERGROUPLST"
  								    , SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME
							    , m_strUserGroup, false);

        	m_moduleAdmin.getDb().executeQuery(
        			strQuery,
          	    	null, new ResultIterator() {
								/**
								 * {@inheritDoc}
								 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int, java.sql.ResultSet, java.lang.Object)
								 */
								public boolean process(int p_iItem, ResultSet p_rst,Object p_obj) throws Exception {
									// Every processed row overwrites both fields, so the last row
									// processed wins. If no row matches, both fields keep whatever
									// text they had before.
									m_txtUserGroup.setText( m_strUserGroup);
									m_txtDescription.setText( SkeletonRepository.USERGROUPLST.DESCRIPTION.getAsString(p_rst));
                   	    		return true; // return false to get only the first
								}
	        	});
   	    } catch (Exception e) {
      	    	ApplicationContext.handleException(e, strQuery);
       	}
      }
      addComponentsListener();
  	  // validate and repaint refresh the tab after its text changed.
  	  validate();
  	  repaint();
  }
	/**
   * Add listeners.
   *
   */
	void addComponentsListener() {
		// Adding and removing both use the same docListener instance, so removeComponentsListener
		// detaches exactly what this method attached.
		m_txtUserGroup.getDocument().addDocumentListener( docListener );
		m_txtDescription.getDocument().addDocumentListener( docListener );
	}
   /**
    * Remove listeners.
    *
    */
    void removeComponentsListener() {
      	m_txtUserGroup.getDocument().removeDocumentListener( docListener );
      	m_txtDescription.getDocument().removeDocumentListener( docListener );
  }
	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#deleteUser(java.lang.Integer)
	 */
	public void deleteUser(Integer iUserID) throws Exception {
  	// Not managed on TabGeneralUserGroup
    }

	/**
	 * {@inheritDoc}
	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#deleteUserGroup(java.lang.Integer)
	 */
	public void deleteUserGroup(Integer iUserID) throws Exception {

      // delete from ADM_GROUP_SITE
      // Prepare query
      QueryBuilder qBuild = new QueryBuilder(m_moduleAdmin);
      // The site links for the group id are deleted before the group row itself, so no link row is
      // left pointing at a group that no longer exists.
      String strQuery = qBuild.createDelete("ADM_GROUP_SITE"
                                              // Condition (where):
                                              , SkeletonRepository.ADM_USRGRPVSSITE.USERGRPID
                                              , iUserID);

	    // Execute Query
  	    m_moduleAdmin.getDb().executeNextUpdate(strQuery);


      // Prepare query to delete in the ADM_USERGROUPLST table
      strQuery = qBuild.createDelete("ADM_USERGROUPLST"
  	                                     // Condition (where):
									   , SkeletonRepository.USERGROUPLST.USERGROUPLSTID
  		                               , iUserID);
  	    m_moduleAdmin.getDb().executeNextUpdate(strQuery);
    }

   	PreparedRequest pstmtInsertData = null;

  	/** {@inheritDoc}
  	 * @see com.lordevik.tt.genSrv.Modules.Admin.ITabAdmin#update(java.lang.String)
  	 */
  	public String update(String strName) throws Exception {
	QueryBuilder queryBuilder = new QueryBuilder(m_moduleAdmin);
  	  String strQuery = null;
    	  // Styles other than consult, create and create-as write nothing and only return the name
    	  // text.
    	  switch (m_iStyle)
      {
	      	case IFramePanel.ST_CONSULT:
              // update the description in the ADM_USERGROUPLST table
            strQuery = " UPDATE ADM_USERGROUPLST SET ";
            // Both values go through QueryBuilder.doubleQuote before being placed between single
            // quotes in the SQL text.
            strQuery += SkeletonRepository.USERGROUPLST.DESCRIPTION.getField() + " = '"
              + QueryBuilder.doubleQuote( m_txtDescription.getText()) + "' ";
            strQuery += " WHERE " + SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME + "='"
              + QueryBuilder.doubleQuote( m_strUserGroup) + "'";

            m_moduleAdmin.getDb().doUpdate(strQuery);
	      	break;
	      	case IFramePanel.ST_CREATE:
	      	case IFramePanel.ST_CREATE_AS:
		      	// Creation of new user group.
            // Insert at the ADM_USERGROUPLST the new group

            // calculate id of new user group
            iMaxUserID = 0;
            // The new id is the highest existing id plus one: with ids 1, 4 and 7 the new group
            // gets 8. On an empty table MAX is SQL NULL, JDBC getInt reads that as 0, and the
            // group gets id 1.
            strQuery =  " SELECT MAX(" + SkeletonRepository.USERGROUPLST.USERGROUPLSTID.getField();
            strQuery += ") FROM ADM_USERGROUPLST";

            m_moduleAdmin.getDb().executeQuery(
            			strQuery,
        	    		null, new ResultIterator() {
									/**
									 * {@inheritDoc}
									 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int, java.sql.ResultSet, java.lang.Object)
									 */
									public boolean process( int i, ResultSet p_rst, Object p_obj) throws Exception {
										iMaxUserID = p_rst.getInt(i);
               	    			return true;
								}
              });
            // Runs after executeQuery returns, which is why the query callback stores the maximum
            // in a field.
            iMaxUserID += 1;

            // The values are positional (id, name, description), and createInsert gets a null
            // column list, so this order must match what it expects.
            Object[] objNewUserTab = { iMaxUserID
                    	  	 , m_txtUserGroup.getText()
                    	  	 , m_txtDescription.getText()
                    	  	};

            strQuery = queryBuilder.createInsert("ADM_USERGROUPLST"
                    	  					   , null
                    	  					   , objNewUserTab);

            m_moduleAdmin.getDb().doUpdate(strQuery);

            // associate sites depending on default parmeter
            boolean bAll  = ApplicationContext.getDefaultPropertyReader().getAsBoolean(AdminRepository.IDINI_USRGRP_ACCESSDEV_ALL, true);
            if ( bAll )
            {
          	  strQuery =  "INSERT INTO ADM_GROUP_SITE";
          	  strQuery += " (" + SkeletonRepository.ADM_USRGRPVSSITE.USERGRPID      + ",";
          	  strQuery +=        SkeletonRepository.ADM_USRGRPVSSITE.SITEID;
          	  strQuery += ") ";

          	  // One INSERT ... SELECT writes a link row for each row of SITE: with new id 8 and
          	  // sites 10 and 11 it adds (8,10) and (8,11).
          	  strQuery += " SELECT " + iMaxUserID + " , ";
          	  strQuery +=        GlobalRepository.SITE.SITEID;
        	  strQuery += " FROM SITE";
          	  m_moduleAdmin.debug(8192L, strQuery);
          	  m_moduleAdmin.getDb().doUpdate(strQuery);
            }
	      	break;
	      } // case and switch

	      // The name is returned from the text field in every style; in consult style it is the
	      // text fillForm put there.
	      return m_txtUserGroup.getText();
  }

  /**
 	* Check the data correctitude .
 	*/
  public boolean checkData() {
		// Only creation is checked; in consult style this method always returns true.
		if (m_iStyle == IFramePanel.ST_CREATE
      	      	|| m_iStyle == IFramePanel.ST_CREATE_AS) {
 			// Only an empty name is rejected; the text is not trimmed, so a name made of spaces
 			// passes this test.
 			if( 0 == m_txtUserGroup.getText().length()) {
  				m_moduleAdmin.promptDialog("prmptBadUserGroupName", ModuleApplet.ERROR_ACK_MESSAGE);
 				return false;
 			}
			QueryBuilder queryBuilder = new QueryBuilder(m_moduleAdmin);
			String strQuery =  queryBuilder.createEquals(
 			       SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME
                   , "ADM_USERGROUPLST"
                   , SkeletonRepository.USERGROUPLST.USERGROUPLSTNAME
                   , m_txtUserGroup.getText()
                   , false
				   );
			// A one-element array serves as a flag the anonymous iterator can set, because it
			// cannot assign a local variable.
			final boolean[] yetExists = new boolean[1];
			yetExists[0] = false;
 			    try {
 	          m_moduleAdmin.getDb().executeQuery( strQuery, null, new ResultIterator() {
					/**
					 * {@inheritDoc}
					 * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int, java.sql.ResultSet, java.lang.Object)
					 */
					public boolean process( int idx, ResultSet res, Object obj) throws Exception {
 		          	yetExists[0] = true;
 		          	// One match is enough; returning false follows the convention noted in
 		          	// fillForm for stopping after the first row.
 		          	return false;
 		        	}
 		       });
 		    } catch( Exception e) {
 		        // If the lookup fails, the exception is handled here, the flag stays false, and
 		        // the name is accepted.
 		        ApplicationContext.handleException(e, strQuery);
 		    	}
 			if( yetExists[0]) {
 				new PromptDialog( m_moduleAdmin.getLabel(), getMessage( "prmptGroupNameYetExists")
 						, 101).show();
 				return false;
  			}
  		}
  	return true;
  }
  String getMessage( String strMsg) {
  	return m_moduleAdmin.getMessage( strMsg);
  }

  //.......................... Internal classes ........................................
  DocumentListener docListener = new DocumentListener() {
    /**
     * {@inheritDoc}
     * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e) {
      // All three document events mark the form as changed, so any insert, removal or attribute
      // change to either field counts as an edit.
      m_framePanel.setValuesChange();
    }
    /**
     * {@inheritDoc}
     * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
     */

    public void removeUpdate(DocumentEvent e) {
      m_framePanel.setValuesChange();
    }
    /**
		 * {@inheritDoc}
		 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
		 */
    public void insertUpdate(DocumentEvent e) {
      m_framePanel.setValuesChange();
    }
  };
}
