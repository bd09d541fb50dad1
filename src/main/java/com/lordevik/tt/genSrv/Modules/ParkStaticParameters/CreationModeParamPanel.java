package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Panel used to manage creation mode by packet
 */
public class CreationModeParamPanel 
	extends AbstractParameterPerParkPanel {
	
	private static final long serialVersionUID = 1L;
    // Constants ---------------------------------------------------------------
    /** id label. */
    private static final String ID_LABEL = "creationModeParam";
    // bundle identifiers
    private static final String ID_BUNDLE_AUTO_MODE = "autoMode";
    private static final String ID_BUNDLE_USER_MODE = "userMode";
    
    private static final String AUTO = "auto";
    private static final String MANUAL = "manual";
    
    // Attributes --------------------------------------------------------------
    /** id of the radio button - automatic creation */
    private JRadioButton m_autoModeButton;
    /** id of the radio button - user creation */
    private JRadioButton m_userModeButton;
    /** group */
    private ButtonGroup m_group;
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#initView(com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractAttributesViewer, com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle, com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
     */
    public void initView(AbstractAttributesViewer viewer, final TranslatableBundle messageBundle, final ModuleApplet parent) {
        super.initView(viewer, messageBundle, parent);
        
		m_autoModeButton = new JRadioButton(m_bundle.getMessage(ID_BUNDLE_AUTO_MODE));
		m_autoModeButton.setActionCommand(AUTO);
		m_autoModeButton.setOpaque(false);
		// An ActionListener fires only when the user activates the button, so hovering or
		// programmatic selection does not mark the panel modified.
		m_autoModeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
            	m_viewer.propagateChange();
            	m_hasBeenModified = true;
            }
		});
		
		m_userModeButton = new JRadioButton(m_bundle.getMessage(ID_BUNDLE_USER_MODE));
		m_userModeButton.setActionCommand(MANUAL);
		m_userModeButton.setOpaque(false);
		m_userModeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
            	m_viewer.propagateChange();
            	m_hasBeenModified = true;
            }
		});
		
		// Group the radio buttons.
		m_group = new ButtonGroup();
		// The group keeps the two modes mutually exclusive, so applyChanges can read a single
		// action command.
		m_group.add(m_autoModeButton);
		m_group.add(m_userModeButton);
		
		add(m_autoModeButton);
		add(m_userModeButton);
		
		// the creation mode parameter is visible to everyone,
		// but only users with the required access right can change it
		setEnabled(parent.checkAccessFor(9));
    }
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#view(com.lordevik.tt.genSrv.Services.TreeManager.parking.Park, boolean)
     */
    public void view(Park park, boolean newMember) {
        m_park = park;
        try {
        	// Get the information concerning the creation mode:
        	Boolean autoCreationB = m_viewer.getGlobalCache().isMemberAutoCreationActivated(m_park.getUniqueDeviceId());
        	// When the cache holds no setting, automatic creation is assumed and the panel is
        	// marked modified so the default gets stored on apply.
        	boolean autoCreation = true;
        	
            // maintains an indication on whether values have been modified since 
        	// load
        	if (autoCreationB != null) {
        		m_hasBeenModified = false;
        		autoCreation = autoCreationB.booleanValue();
        	} else {
        		m_hasBeenModified = true;
        	}

        	// Selecting the buttons programmatically does not fire their action listeners, so the
        	// modified flag set above is kept.
        	m_autoModeButton.setSelected(autoCreation);
        	m_userModeButton.setSelected(!autoCreation);
        	
        	// inform module of current creation mode setting by park
        	m_parent.updateCreationMode(Integer.valueOf(park.getId()), autoCreation);

        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while viewing creation mode preferences", Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
        }
    }
    
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#getLabel()
     */
    public String getLabel() {
    	// label identifying parameters 
        return ID_LABEL;
    }

    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#getAttributeClass()
     */
    public Class<?> getAttributeClass() {
        return null; // not used
    }

    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#getAttribute()
     */
    public IAttributes getAttribute() {
        return null; // not used
    }
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#applyChanges()
     */
    public boolean applyChanges(String actionId) {
        try {
        	// get the selected option:
        	String comm = m_group.getSelection().getActionCommand();
        	// The choice is derived from the action command, so AUTO must stay equal to the
        	// command set on the automatic button.
        	boolean autoCrt = comm.equals(AUTO); 
        	
        	// save the information
        	Integer parkId = Integer.valueOf(m_park.getId());
        	// The cache is updated before the module is told, so the module sees the saved value.
        	m_viewer.getGlobalCache().activateMemberAutoCreation(parkId, autoCrt);
        	
        	// inform module of change in creation mode parameter
        	m_parent.setAutoCreation(parkId, autoCrt);
        	        	
        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while applying creation mode preferences", Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
        }
        // Unlike the other parameter panels this one returns false, even on success.
        return false;
    }
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#setEnabled(boolean)
     */
    public void setEnabled(boolean bool) {
    	// buttons can only be enabled for users with the creation mode right
    	boolean creationModeRight = m_parent.checkAccessFor(9);
    	// Access right 9 overrides the requested state: without it the buttons stay disabled
    	// whatever the caller asks, while a request to disable is always honoured.
    	if (!creationModeRight && bool) {
    		bool = false;
    	}
    	
    	m_userModeButton.setEnabled(bool);
    	m_autoModeButton.setEnabled(bool);
    }
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#cancelChanges()
     */
    public void cancelChanges() {
    	// reset screen
       view(m_park, false);
    }
    
    /*	 (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#getIcon()
     */
    public Icon getIcon() {
    	// not used
    	return null;
    }

	/*	 (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#hasBeenModified()
	 */
	public boolean hasBeenModified() {
		return m_hasBeenModified;
	}
}
