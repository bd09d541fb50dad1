package com.lordevik.tt.genSrv.Modules.Financial;

import java.util.HashSet;
import java.util.Set;

public class UserTypeUserProfile  extends AbstractUserProfile
{
	private static final long serialVersionUID = -5263576088903669239L;

	/** current active user */
	private Set<Integer> m_userCodes = new HashSet<Integer>();

	/**
	 * Empty Constructor.
	 */
	public UserTypeUserProfile() 
	{
		// A null set gives an empty selection.
		this(false, null);
	}
	
	/** Constructor.
	 * @param isActive - true if the filter is active, false otherwise.
	 * @param userCodes - a set of user codes.
	 */
	public UserTypeUserProfile(boolean isActive, Set<Integer> userCodes)
	{
		super(isActive);
		m_userCodes.clear();
		if (null != userCodes)
		{
			// The codes are copied, so the caller's set and this profile do not share changes.
			m_userCodes.addAll(userCodes);
		}
	}
	/**
	 * Check if an user_code is set as selected.
	 * @param i - the userCode.
	 * @return - true if the user code is in the selected set of the filter.
	 */
	public boolean isUserSelected(int i)
	{
		return m_userCodes.contains(i);	
	}
	
	/**
	 * Add or remove a user code.
	 * @param userNumber user code to add or remove.
	 * @param userSelected	flag to know if the user code is to remove or to add.
	 */
	public void setUsers(int userNumber, boolean userSelected)
	{
		if (userSelected)
			m_userCodes.add(userNumber);
		else
			m_userCodes.remove(userNumber);
	}
	
	/** return the user set.
	 * @return the user set.
	 */
	public Set<Integer> getUsers()
	{
		// Returns the live set; changes to it alter this profile.
		return m_userCodes;
	}
}
