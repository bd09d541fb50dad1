/*
 * Checks that SelririaLoginContext's non-public setExpertMode depends on the license option
 * easyPack and on the current user's groups. A jMock IUser proxy is written into the context's
 * m_currentUser field by reflection. The license info provider is built for each test from an
 * anonymous LicenseManagerConnection that returns fixed properties. With easyPack set to yes,
 * expert mode is expected to turn off once a group named basic appears. With easyPack set to no,
 * the user's groups must never be read and expert mode stays on.
 */
package com.lordevik.tt.genSrv.Components.Login3T.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.AdvancedTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.autotest.LicenseInfoProviderTest;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserGroup;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseException;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.jmock.Mock;

/**
 *         Auto test for {@link SelririaLoginContext}.
 */
public class SelririaLoginContextTest extends AdvancedTestCase {
	/**
	 * Recreated in setUp for each test; its proxy stands in for the logged-in user inside the
	 * context.
	 */
	private Mock m_mockUser;
	private LicenseInfoProvider m_licenseInfoProvider;

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		m_mockUser = mock(IUser.class);
	}

	@Override
	protected void tearDown() throws Exception {
		// Clears the m_instance field of the provider built by the test, so the provider set up
		// for one test is not left in place for the next.
		AccessUtility.setField(m_licenseInfoProvider, null, new String[] { "m_instance" });
		super.tearDown();
	}

	public void testSetExpertModeWithEasyPack() throws Exception {
		final Collection<IUserGroup> collGroups = new ArrayList<IUserGroup>();
		// getGroups returns this same list object, so groups added further down are seen by later
		// setExpertMode calls without new expectations.
		m_mockUser.expects(atLeastOnce()).method("getGroups").will(returnValue(collGroups));

		m_licenseInfoProvider = LicenseInfoProviderTest.getLicenseInfoProvider4Test(getLicenseManagerConnectionWithEasyPack());
		SelririaLoginContext loginCtxt = new SelririaLoginContext();
		AccessUtility.setField(loginCtxt, (IUser) m_mockUser.proxy(), new String[] { "m_currentUser" });
		// setExpertMode is not public, so it is invoked by name through AccessUtility; with an
		// empty group list the mode is expected to be on.
		AccessUtility.call(loginCtxt, "setExpertMode");
		assertTrue(loginCtxt.isExpertMode());
		Mock mockGroupNonBasic = mock(IUserGroup.class);
		mockGroupNonBasic.expects(atLeastOnce()).method("getName").will(returnValue("dummyGroup"));
		collGroups.add((IUserGroup) mockGroupNonBasic.proxy());
		AccessUtility.call(loginCtxt, "setExpertMode");		
		assertTrue(loginCtxt.isExpertMode());
		Mock mockGroupBasic = mock(IUserGroup.class);
		mockGroupBasic.expects(atLeastOnce()).method("getName").will(returnValue("basic"));
		collGroups.add((IUserGroup) mockGroupBasic.proxy());
		AccessUtility.call(loginCtxt, "setExpertMode");		
		// Once a group named basic is in the list, expert mode is expected to switch off, even
		// though a non-basic group is present too.
		assertFalse(loginCtxt.isExpertMode());
	}

	public void testSetExpertModeWithoutEasyPack() throws Exception {
		final Collection<IUserGroup> collGroups = new ArrayList<IUserGroup>();
		// never() makes jMock fail the test if getGroups is called, so without easyPack the groups
		// must not be consulted at all; the same holds for getName on the group mocks below.
		m_mockUser.expects(never()).method("getGroups").will(returnValue(collGroups));

		m_licenseInfoProvider = LicenseInfoProviderTest.getLicenseInfoProvider4Test(getLicenseManagerConnectionWithoutEasyPack());
		SelririaLoginContext loginCtxt = new SelririaLoginContext();
		AccessUtility.setField(loginCtxt, (IUser) m_mockUser.proxy(), new String[] { "m_currentUser" });
		AccessUtility.call(loginCtxt, "setExpertMode");
		assertTrue(loginCtxt.isExpertMode());
		Mock mockGroupNonBasic = mock(IUserGroup.class);
		mockGroupNonBasic.expects(never()).method("getName").will(returnValue("dummyGroup"));
		collGroups.add((IUserGroup) mockGroupNonBasic.proxy());
		AccessUtility.call(loginCtxt, "setExpertMode");
		assertTrue(loginCtxt.isExpertMode()); // Expert mode remains unchanged
		Mock mockGroupBasic = mock(IUserGroup.class);
		mockGroupBasic.expects(never()).method("getName").will(returnValue("basic"));
		collGroups.add((IUserGroup) mockGroupBasic.proxy());
		AccessUtility.call(loginCtxt, "setExpertMode");
		assertTrue(loginCtxt.isExpertMode()); // Expert mode remains unchanged
	}

	private LicenseManagerConnection getLicenseManagerConnectionWithEasyPack() {
		// Overrides the license lookup to return fixed properties whatever appId is passed; this
		// builder and the one below differ only in the option.easyPack value.
		return new LicenseManagerConnection(null, new ServiceConnectionAdapter()) {
			private static final long serialVersionUID = -4690866175047250503L;

			@Override
			public PropertyReader getLicenseInfoAsPropertyReader(final String appId) throws AbortedRequestException, LicenseException {
				final Properties p = new Properties();
				p.setProperty("pdNum", "999");
				p.setProperty("option." + LicenseInfoProvider.Option.CONF.getOpt(), "yes");
				p.setProperty("option.easyPack", "yes");
				return new PropertyReader(p);
			}
		};
	}

	private LicenseManagerConnection getLicenseManagerConnectionWithoutEasyPack() {
		return new LicenseManagerConnection(null, new ServiceConnectionAdapter()) {
			private static final long serialVersionUID = 3025081231921802065L;

			@Override
			public PropertyReader getLicenseInfoAsPropertyReader(final String appId) throws AbortedRequestException, LicenseException {
				final Properties p = new Properties();
				p.setProperty("pdNum", "999");
				p.setProperty("option." + LicenseInfoProvider.Option.CONF.getOpt(), "yes");
				p.setProperty("option.easyPack", "no");
				return new PropertyReader(p);
			}
		};
	}

}
