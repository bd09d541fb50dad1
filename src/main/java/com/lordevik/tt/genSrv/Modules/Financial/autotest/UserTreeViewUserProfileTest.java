/*
 * Checks the selected element index kept by UserTreeViewUserProfile. A new profile starts at 0, a
 * constructor value or a positive set value is kept, and a negative set value reads back as 0.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.UserTreeViewUserProfile;

import junit.framework.TestCase;

public class UserTreeViewUserProfileTest extends TestCase
{
	// tested component
	private UserTreeViewUserProfile m_userProfile ;

	public void setUp()
	{
		m_userProfile = new UserTreeViewUserProfile( ) ;
	}

	public void tearDown()
	{
		m_userProfile = null ;
	}

	public void testUserTreeViewUserProfile()
	{
		assertEquals( 0, m_userProfile.getElementSelected() ) ;
	}

	public void testUserTreeViewUserProfileElementSelected()
	{
		m_userProfile = new UserTreeViewUserProfile( 1 ) ;
		assertEquals( 1, m_userProfile.getElementSelected() ) ;
	}

	public void testElementSelectedPositive()
	{
		m_userProfile.setElementSelected( 1 ) ;
		assertEquals( 1, m_userProfile.getElementSelected() ) ;
	}

	public void testElementSelectedNegative()
	{
		// A negative index is not kept: -1 reads back as 0.
		m_userProfile.setElementSelected( -1 ) ;
		assertEquals( 0, m_userProfile.getElementSelected() ) ;
	}
}
