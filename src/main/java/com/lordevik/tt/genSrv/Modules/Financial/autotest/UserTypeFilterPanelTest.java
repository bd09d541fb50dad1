/*
 * Tests UserTypeFilterPanel, a filter built from translated user groups. setUp stubs a single-park
 * tree and a group map with one entry, 1 to "User_1", with the mock expecting one
 * getTranslatedUsersGroups call. It also mocks an IUser that returns the default locale, then
 * builds the panel. Tests change the panel through setActive, setUserSelected and setUserProfile,
 * then read back its summary, accepted codes and labels, and private Swing fields fetched by name
 * through AccessUtility.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.UserTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.UserTypeUserProfile;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.jmock.Mock;

public class UserTypeFilterPanelTest extends ModuleAppletTestCase
{
	private Mock m_user ;
	/**
	 * Selection holding user code 1, the only key in buildUserGroups.
	 */
	private Set<Integer> m_userCodes ;
	private TranslatableBundle m_translatableBundle ;

	// tested component
	private UserTypeFilterPanel m_filterPanel ;

	public UserTypeFilterPanelTest(String name)
	{
		super( name ) ;
	}
	
	public void setUp()
	{
		getMockTreeManager().expects( atLeastOnce() ).method( "getTree" ).with( eq( "PARK" ) ).will( returnValue( buildSinglePark() ) ) ;
		useGlobalcache4Test() ;

		m_user = mock( IUser.class ) ;
		m_user.expects( atLeastOnce() ).method( "getLocale" ).will( returnValue( Locale.getDefault() ) ) ;

		m_userCodes = new HashSet<Integer>() ;
		m_userCodes.add( 1 ) ;		

		// init tested component
		m_translatableBundle = new TranslatableBundle( FinancialModuleApplet.class ) ;
		getMockAttributeManager().expects( once() ).method( "getTranslatedUsersGroups" ).will( returnValue( buildUserGroups() ) ) ;		
		m_filterPanel = new UserTypeFilterPanel( m_translatableBundle, (IUser)m_user.proxy() ) ;
	}

	public void tearDown()
	{
		resetAllMocks() ;
		m_userCodes.clear() ;
		m_translatableBundle = null ;
		m_filterPanel = null ;
	}

	public void testUserTypeFilterPanel() throws Exception
	{
		// A new panel accepts no codes, its checkbox is unchecked and labelled with "filter.user",
		// and its user panel holds exactly one component.
		assertEquals( 0, m_filterPanel.getAcceptedUsercodes().size() ) ;

		JCheckBox activeCheckBox = (JCheckBox)AccessUtility.getField( m_filterPanel, new String[] {"m_activeCheckBox"} ) ;
		assertEquals( m_translatableBundle.getMessage( "filter.user" ), activeCheckBox.getText() ) ;
		assertFalse( activeCheckBox.isSelected() ) ;

		JPanel userPanel = (JPanel)AccessUtility.getField( m_filterPanel, new String[] {"m_userPanel"} ) ;
		assertEquals( 1, userPanel.getComponentCount() ) ;
	}

	public void testActive() throws Exception
	{
		m_filterPanel.setActive( true ) ;
		assertTrue( m_filterPanel.isActive() ) ;

		JCheckBox activeCheckBox = (JCheckBox)AccessUtility.getField( m_filterPanel, new String[] {"m_activeCheckBox"} ) ;
		assertTrue( activeCheckBox.isSelected() ) ;
	}

	public void testGetFdpNotActive()
	{
		// getFdp returns null here and also once the filter is active, as the next test shows.
		assertNull( m_filterPanel.getFdp() ) ;
	}

	public void testGetFdpActive()
	{
		m_filterPanel.setActive( true ) ;
		assertNull( m_filterPanel.getFdp() ) ;
	}

	public void testGetSummaryNoUser()
	{
		// With no user selected, the summary has a single entry, the "filter.none" message.
		assertEquals( 1, m_filterPanel.getSummary().size() ) ;
		assertTrue( m_filterPanel.getSummary().contains( m_translatableBundle.getMessage( "filter.none" ) ) ) ;
	}

	public void testGetSummaryUser()
	{
		m_filterPanel.setUserSelected( m_userCodes ) ;
		assertEquals( 1, m_filterPanel.getSummary().size() ) ;
		// With code 1 selected, the single summary entry is the accepted-labels string.
		assertTrue( m_filterPanel.getSummary().contains( m_filterPanel.getAcceptedUserLabels() ) ) ;
	}

	public void testGetSummaryCategory()
	{
		assertEquals( m_translatableBundle.getMessage( "filter.user.category" ), m_filterPanel.getSummaryCategory() ) ;
	}

	public void testGetUserProfileData()
	{
		// A new panel's profile must match an inactive profile with an empty user set.
		UserTypeUserProfile userProfile = new UserTypeUserProfile( false, new HashSet() ) ;
		assertEquals( userProfile.isActive(), m_filterPanel.getUserProfile().isActive() ) ;
		assertEquals( userProfile.getUsers(), m_filterPanel.getUserProfile().getUsers() ) ;
	}

	public void testApplyUserProfile()
	{
		// Applying a profile sets both the active flag and the accepted codes.
		m_filterPanel.setUserProfile( new UserTypeUserProfile( true, m_userCodes ) ) ;
		assertEquals( true, m_filterPanel.isActive() ) ;
		assertEquals( m_userCodes, m_filterPanel.getAcceptedUsercodes() ) ;
	}

	public void testReloadUsers()
	{
		// A second getTranslatedUsersGroups expectation is registered for the reload; the
		// selection of code 1 made before reloading still resolves to the label "User_1".
		getMockAttributeManager().expects( once() ).method( "getTranslatedUsersGroups" ).will( returnValue( buildUserGroups() ) ) ;		
		m_filterPanel.setUserSelected( m_userCodes ) ;
		m_filterPanel.reloadUsers() ;
		assertEquals( "User_1", m_filterPanel.getAcceptedUserLabels() ) ;
	}

	public void testUserSelected()
	{
		m_filterPanel.setUserSelected( m_userCodes ) ;
		assertEquals( m_userCodes, m_filterPanel.getAcceptedUsercodes() ) ;
	}

	private DefaultTreeNode buildSinglePark()
	{
		// Root in the "PARK" group holding one park, returned by the stubbed getTree("PARK").
		DefaultTreeNode r = new DefaultTreeNode( new Root() ) ;
		r.setNodeGroupDesc( "PARK" ) ;
		r.add( new DefaultTreeNode( new Park() ) ) ;
		return r ;
	}

	private Map<Integer, String> buildUserGroups()
	{
		// One group: code 1 labelled "User_1".
		Map<Integer, String> userGroups = new HashMap<Integer, String>() ;
		userGroups.put( 1, "User_1" ) ;
		return userGroups ;
	}

}
