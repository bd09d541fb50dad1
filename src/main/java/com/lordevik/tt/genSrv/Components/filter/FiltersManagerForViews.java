package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.UIUtilities.I18NPopupMenu;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerListener;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

/**
 * Menu-based profile handling for views: a popup lists the profiles and tracks the selection
 * without a combo.
 */
public class FiltersManagerForViews implements ContainerListener, IFiltersManagerSaver, ActionListener {

	// Translation resource tags.
	private static final String					IDI18N_FILTER_SAVE_BUTTON     = "filter.save";                        //$NON-NLS-1$
	private static final String					IDI18N_FILTER_SAVING_TITLE    = "filter.savingTitle";                 //$NON-NLS-1$

	// Profile management.
	public static final int						PROFILE_IS_JUST_APPLIED          = 0;
	public static final int						PROFILE_IS_MODIFIED_FROM_DIALOG  = 1;
	public static final int						PROFILE_IS_MODIFIED_FROM_TABLE   = 2;

	public static final int						FILTER_MAX_NUMBER_CREATABLE      = 10;

	public static final String					DEFAULT_PROFILE_KEY              = "DefaultProfile";                         //$NON-NLS-1$

	private TranslatableBundle					m_translatableBundle;
	
	protected IFiltersManager					m_panelHolder;
	private Component  m_actionHolder                 = null;
	private I18NPopupMenu						m_profileMenu 			     = null;
	
	private FilterSaver          m_fltSaver                  = null;
	/**
	 * The empty string means no profile is selected because the current settings differ from every
	 * saved profile.
	 */
	private String 								m_selectedProfile			 = "";			//$NON-NLS-1$
	private String m_lastProfile = "";
	private int                                   m_actionDoneOnProfile            = PROFILE_IS_JUST_APPLIED;
	private boolean m_applyingProfile                                = false;
	/**
	 * The applying flag is cleared by a timer, not at the end of applyProfile, because change
	 * events keep arriving after the apply returns.
	 */
	private Timer m_applyingTimer                                    = null;

	public FiltersManagerForViews(final IFiltersManager panelHolder, final Component actionHolder) {
		m_panelHolder = panelHolder;
		m_actionHolder = actionHolder;
		m_translatableBundle = new TranslatableBundle(FiltersManager.class);
	}

	public void actionPerformed(final ActionEvent e) {
		final Object obj = e.getSource();

		// JCheckBoxMenuItem must be tested first because it is a subclass of JMenuItem; any other
		// menu item is the save entry.
		if (obj instanceof JCheckBoxMenuItem) {
			final JCheckBoxMenuItem item = (JCheckBoxMenuItem) obj;
			m_selectedProfile = item.getText();
			applyProfile();
		}
		else if (obj instanceof JMenuItem) {			
			saveProfile();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#showProfileDialog(java.awt.Frame)
	 */
	public void showProfileDialog(final java.awt.Frame frame) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#getCommonFilterPanel()
	 */
	public Component getCommonFilterPanel() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#showProfileMenu(java.awt.Component, int, int)
	 */
	public void showProfileMenu(final Component invoker,final int x, final int y) {
		
		// Check if we are not applying a profile
		if (m_applyingProfile) {
			// Retries on the event thread after 100 ms, without blocking it, until the applying
			// timer clears the flag.
			final javax.swing.Timer retry = new javax.swing.Timer(100, new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					showProfileMenu(invoker, x, y);
				}
			});
			retry.setRepeats(false);
			retry.start();
			return;
		}
		
		// Construct profile menu.
		m_profileMenu = new I18NPopupMenu();

		// The first element of list is always the save items.
		final JMenuItem item = new JMenuItem(m_translatableBundle.getMessage(IDI18N_FILTER_SAVE_BUTTON), m_translatableBundle.getIcon(IDI18N_FILTER_SAVE_BUTTON));
		item.addActionListener(this);
		m_profileMenu.add(item);
		m_profileMenu.addSeparator();

		final List<String> profiles = m_panelHolder.getDefinedProfilesNames();
		// The default profile is removed from the holder's list in place and never shown in the
		// menu.
		profiles.remove(DEFAULT_PROFILE_KEY);

		Collections.sort(profiles);

		for (final String name : profiles) {
			final JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(name);
			menuItem.addActionListener(this);
			
			// Item is checked if selected.
			if (m_selectedProfile.equals(name)) {
				menuItem.setState(true);
			}
			
			m_profileMenu.add(menuItem);
		}
		
		m_profileMenu.show(invoker, x, y);		
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#applyDefaultProfile()
	 */
	public void applyDefaultProfile() {
		final String sDefaultProfile = m_panelHolder.getDefaultProfile();
		if (sDefaultProfile == null) return;

		m_selectedProfile = sDefaultProfile;
		m_lastProfile = m_selectedProfile;
		applyProfile();
	}

	/**
     * Apply the currently selected profile.
     */
    private void applyProfile() {
        m_applyingProfile = true;
        m_actionDoneOnProfile = PROFILE_IS_JUST_APPLIED;
        m_panelHolder.applyProfile(m_actionHolder, m_selectedProfile);
        
        // if the timer is not reseted in 10 sec then cancel
        // the applying mode.
        startApplyingTimer(10000);
    }

    /**
     * @param delay the delay in milliseconds
     */
    synchronized private void startApplyingTimer(long delay) {
        try {
            if (m_applyingTimer != null) {
                m_applyingTimer.cancel();
            }
        }
        catch (final Exception ex) {
            ex.toString();
        }
    	
        // A daemon timer, so it never keeps the JVM alive; each restart cancels the previous timer
        // and makes a new one.
        m_applyingTimer = new Timer(true);
        final TimerTask task = new TimerTask() {
            public void run () {
                m_applyingProfile = false;
            }
        };
        
        m_applyingTimer.schedule(task,delay);

    }
		
    /**
     * Save Profile Action.
     */
    protected void saveProfile() {
        if (m_fltSaver == null) {
            m_fltSaver = new FilterSaver(m_translatableBundle.getMessage(IDI18N_FILTER_SAVING_TITLE), 
            		                     m_panelHolder, m_actionHolder,this, m_actionDoneOnProfile);
        }
        else {
            m_fltSaver.show(m_actionDoneOnProfile);
        }
    }


	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#notifyProfileSavingResult(java.lang.String, java.lang.String, boolean)
	 */
	public void notifyProfileSavingResult(final String oldProfileName, final String newProfileName, final boolean bProfileIsSaved) {
		if ((bProfileIsSaved) && (newProfileName != null)) {						
			m_selectedProfile = newProfileName;
			m_lastProfile     = newProfileName;
		}
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#getLastModifiedProfileName()
	 */
	public String getLastModifiedProfileName() {
		return m_lastProfile ;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#notifyProfileHasChanged()
	 */
	public void notifyProfileHasChanged() {
		// Profile is being applied. No need to check any change.
		if ( m_applyingProfile ) {
		    // Reset timer.
            startApplyingTimer(750);
			return;
		}

		// We must never change the profile selection in combo if
        // a filter has already changed profile.
        if (m_actionDoneOnProfile != PROFILE_IS_MODIFIED_FROM_DIALOG) { 
            m_actionDoneOnProfile = PROFILE_IS_MODIFIED_FROM_TABLE;
    	    m_lastProfile = m_selectedProfile;
    	    m_selectedProfile = "";			//$NON-NLS-1$        
        }
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.Components.filter.IFiltersManagerSaver#notifyFilterHasChanged()
	 */
	public void notifyFilterHasChanged() {
		// Profile is being applied. No need to check any change.
		if ( m_applyingProfile ) {
            // Reset timer.
            startApplyingTimer(750);
			return;
		}
		
	    m_actionDoneOnProfile = PROFILE_IS_MODIFIED_FROM_DIALOG;
	    m_lastProfile = m_selectedProfile;
	    m_selectedProfile = "";			//$NON-NLS-1$
	      
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerListener#orientationChanged(com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.ContainerEvent)
	 */
	public void orientationChanged(ContainerEvent evt) {
	    // Consider orientation change as filter changed.
	    notifyFilterHasChanged();
	}
}
