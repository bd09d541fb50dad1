package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.UserTypeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Filter panel showing one check box per user group reachable in the visible parks; the check
 * boxes and m_userSelected stay in step through item listeners.
 */
public class UserTypeFilterPanel extends ActiveFilterPanel<UserTypeUserProfile>
{
	private static final long serialVersionUID = -3870335516362107459L;

	private static final String IDI18N_USER_TYPE = "filter.user"; //$NON-NLS-1$

	private static final String IDI18N_USER_CATEGORY = "filter.user.category"; //$NON-NLS-1$

	private List<UserBox>	m_userBoxes;

	private Set<Integer>	m_userSelected;
	
	private IUser			m_user;

	private JPanel			m_userPanel;
	
	private OperationTypeFilterPanel m_operationTypeFilterPanel = null;
	
	/**
	 * Constructor. 
	 * @param translatableBundle - the language configuration.
	 * @param user - the current user.
	 */
	public UserTypeFilterPanel(TranslatableBundle translatableBundle, IUser user)
	{
		super(translatableBundle, translatableBundle.getMessage(IDI18N_USER_TYPE));
		
		m_user = user;

		// Created before rebuildUserList, which reads the selection to pre-check boxes; the set is
		// kept for the panel's lifetime and only its contents change.
		m_userSelected = new HashSet<Integer>();	
		m_userPanel = new JPanel();
		
		// Must run after m_userPanel exists, since rebuilding clears and refills it.
		rebuildUserList();
		
		setActive(false);
		
		add(m_userPanel, BorderLayout.LINE_END);
	}
	
	public void setOperationTypeFilterPanel(OperationTypeFilterPanel operationTypeFilterPanel)
	{
		m_operationTypeFilterPanel = operationTypeFilterPanel;
	}

	@Override
	public IFdp getFdp()
	{
		// An active filter with no group checked yields no filter at all, so it selects everything
		// rather than nothing.
		if ( isActive() && !getAcceptedUsercodes().isEmpty())
		{
			return new UserTypeFdp(getAcceptedUsercodes());
		}
		else
		{
			return null;
		}
	}

	@Override
    public Collection<String> getSummary()
    {
		Collection<String> displays = new ArrayList<String>();
		if ( getAcceptedUsercodes().size() > 0 )
		{
			displays.add(getAcceptedUserLabels());
		}
		return checkDisplaySummary(displays);
    }
	
	@Override
	public String getSummaryCategory()
	{
		return getTranslatableBundle().getMessage(IDI18N_USER_CATEGORY);
	}

	@Override
	public UserTypeUserProfile getUserProfile()
	{
		// The profile constructor copies the codes, so later clicks do not change a saved profile.
		return new UserTypeUserProfile(isActive(), m_userSelected);
	}
	
	@Override
	public void setUserProfile(UserTypeUserProfile userTypeUserProfile)
	{
		setActive(userTypeUserProfile.isActive());
		setUserSelected(userTypeUserProfile.getUsers());
	}
	
	public void reloadUsers()
	{
		rebuildUserList();
		validate();
	}

	/** get the accepted user codes.
	 * @return the usercodes set.
	*/
	public Set<Integer> getAcceptedUsercodes()
	{
		return m_userSelected;
	}

	/** set the user code.
	* @param users - the users to set.
	*/	
	public void setUserSelected(Set<Integer> users)
	{
		// Codes in the set that match no box are still kept and passed to the filter. Boxes whose
		// codes are not in the set are unchecked, so the screen matches the applied filter.
		m_userSelected.clear(); 
		m_userSelected.addAll(users);
		for (UserBox userBox : m_userBoxes)
		{
			userBox.setSelected(m_userSelected.contains(userBox.getUserCode()));
		}
		Object userCodes[] = m_userSelected.toArray();
		for (int i = 0; i < userCodes.length; i++)
		{
			Iterator<UserBox> boxIter = m_userBoxes.iterator();
			boolean found = false;
			while (boxIter.hasNext() && !found)
			{
				UserBox box = boxIter.next();
				if (box.getUserCode() == ((Integer)userCodes[i]).intValue())
				{
					// Checking the box fires its listener, which adds the code to the set again;
					// that has no effect because it is already there.
					box.setSelected(true);
					found = true;
				}
			}
		}		
	}
	
	/** give the accepted user label.
	 * @return a string representing the accepted user labels.
	 */
	public String getAcceptedUserLabels()
	{
		// Labels follow box order, which is ascending code order, so the summary is stable, e.g.
		// "A, B".
		StringBuffer result = new StringBuffer();
		Iterator<UserBox> iter = m_userBoxes.iterator();
		while (iter.hasNext())
		{
			UserBox box = iter.next();
			if (m_userSelected.contains(box.getUserCode()))
			{
				if (result.length() > 0)
				{
					result.append(", "); //$NON-NLS-1$
				}
				result.append(box.getText());
			}
		}
		return result.toString();
	}

	@Override
	protected void setSelectionActive(boolean isActive)
	{
		for (JCheckBox userBox : m_userBoxes)
		{
			userBox.setEnabled(isActive);
		}
		// When the panel is switched on or off, the operation type panel is forced to follow.
		if (m_operationTypeFilterPanel != null)
		{
			m_operationTypeFilterPanel.forceTransacType(isActive);
		}
	}
	
	private void rebuildUserList()
	{
		m_userPanel.removeAll();
		
		m_userBoxes = new ArrayList<UserBox>();
		
		try
        {
	        // A failure here leaves the panel with the boxes built so far, possibly none; it is
	        // only logged.
	        Map<Integer, String> accessibleUserGroups = getAccessibleUserGroups();
	        // we need to sort the list
	        Object keySet[] = accessibleUserGroups.keySet().toArray();
	        // Keys are Integers, so the natural sort gives ascending group codes.
	        Arrays.sort(keySet);
			for (int i = 0; i < keySet.length; i++)
			{
				Integer element = (Integer) keySet[i];
				final UserBox box = new UserBox(element.intValue(), accessibleUserGroups.get(element));
				// Keeps selections made before a reload.
				box.setSelected(getAcceptedUsercodes().contains(element));
				m_userBoxes.add(box);
				m_userPanel.add(box);
				
					box.addItemListener(new ItemListener()
					{
						@Override
						public void itemStateChanged(ItemEvent e)
						{
							if (e.getStateChange() == ItemEvent.SELECTED)
							{
								getAcceptedUsercodes().add(box.getUserCode());
							}
							else
							{
								getAcceptedUsercodes().remove(box.getUserCode());
							}
						}
					});

			}
        }
        catch (Exception ex)
        {
        	ApplicationContext.debug(0, ex.getMessage());
        }

		// Reapplies the current state so new boxes get the right enabled flag.
		setActive(isActive());
	}
	
	/** get the mapping between the user group code and the translated user group label, only the accessible 
	 * user groups are taken into account.
	 * Note : when a user group has different labels depending on the park, the default label of the bundle is used.
	 * @return	the accessible user with the translated label.
	 * @throws Exception - in the worst case.
	 * @see GlobalCache#getTranslatedUsersGroups(Locale, Park)
	 * @see GlobalCache#getParks()
	 */
	private Map<Integer, String> getAccessibleUserGroups() throws Exception
	{
		GlobalCache globalCache = GlobalCache.getInstance();
		List<Park> visibleParks = globalCache.getParks();
        Map<Integer, String> accessibleTmpUsers = new HashMap<Integer, String>();
        Map<Integer, String> accessibleUsers = new HashMap<Integer, String>();
        Set<Integer> defaultUsers = new HashSet<Integer>();
        Iterator<Park> iter = visibleParks.iterator();
        Park park = null;
        // if there is at least one park, we take the first list of users
        if (iter.hasNext())
        {
            park = iter.next();
            accessibleUsers.putAll( globalCache.getTranslatedUsersGroups(m_user.getLocale(), park));
        }
        // then we check
        while (iter.hasNext())
        {
            park = iter.next();
            accessibleTmpUsers.clear();
            accessibleTmpUsers.putAll( globalCache.getTranslatedUsersGroups(m_user.getLocale(), park) );
            Iterator<Integer> it = accessibleTmpUsers.keySet().iterator();
            while (it.hasNext())
            {
            	Integer id = it.next();
            	// A group already flagged as conflicting is skipped, so its label is not compared
            	// again.
            	if (!defaultUsers.contains(id))
            	{
            		Object desc = null;
            		if ((desc = accessibleUsers.get(id)) != null)
            		{
            			if (!accessibleTmpUsers.get(id).equals(desc))
            			{
            				defaultUsers.add(id);
            			}
            		}
            		else
            		{
            			accessibleUsers.put(id, accessibleTmpUsers.get(id)); 
            		}
            	}
            }
        }
        // user groups with conflicting labels get the default label
        Iterator<Integer> it = defaultUsers.iterator();
        while (it.hasNext())
        {
        	Integer key = it.next();
        	String desc = getTranslatableBundle().getMessage("filter.user." + (key.intValue() + 1)); //$NON-NLS-1$
        	accessibleUsers.put(key, desc);
        }
		
		return accessibleUsers;
	}
	
	private class UserBox extends JCheckBox
	{
		private static final long serialVersionUID = 6732800448243345993L;
		
		private int m_userCode;

		public UserBox(int userCode, String userName)
		{
			super(userName);
			m_userCode = userCode;
		}
		
		public int getUserCode()
		{
			return m_userCode;
		}
	}
}
