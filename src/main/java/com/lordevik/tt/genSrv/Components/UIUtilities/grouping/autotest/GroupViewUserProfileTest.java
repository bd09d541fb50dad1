/*
 * Unit tests for GroupViewUserProfile: its three constructors, each getter and setter, the null
 * checks on the list setters and on updateAll, and the exact toString format. setUp creates a
 * default profile for every test, and the tests of the other constructors replace it. The sample
 * lists are filled in the constructor, which JUnit 3 runs once per test method, so no test sees
 * another test's changes.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.grouping.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class GroupViewUserProfileTest extends TestCase {
	/**
	 * Sample data with two entries per list; the tests compare them with List.equals, so the
	 * asserts hold whether the profile keeps the passed list or an equal copy.
	 */
	private List<Integer> m_columnOrders = new ArrayList<Integer>();
	private List<Integer> m_columnSizes = new ArrayList<Integer>();
	private List<Integer> m_groupHierarchies = new ArrayList<Integer>();
	private GroupViewUserProfile m_userProfile;

	public GroupViewUserProfileTest(String name) {
		super(name);
		buildColumnOrders();
		buildColumnSizes();
		buildGroupHierarchies();
	}

	@Override
	public void setUp() throws Exception {
		super.setUp();
		m_userProfile = new GroupViewUserProfile();
	}

	@Override
	public void tearDown() throws Exception {
		m_userProfile = null;
		super.tearDown();
	}

	public void testGroupViewUserProfileDefault() {
		// Defaults are a showNullValue of 0, no chart column, empty but non-null column orders and
		// group hierarchies, and null text size and column sizes.
		assertTrue(m_userProfile.getShowNullValue() == 0);
		assertNull(m_userProfile.getChartColumnId());
		assertNotNull(m_userProfile.getColumnOrders());
		assertEquals(0, m_userProfile.getColumnOrders().size());
		assertNotNull(m_userProfile.getGroupHierarchies());
		assertEquals(0, m_userProfile.getGroupHierarchies().size());
		assertNull(m_userProfile.getTextSize());
		assertNull(m_userProfile.getColumnSizes());
	}

	public void testGroupViewUserProfileShowNullValue() {
		// The int constructor sets only showNullValue; every other field keeps the default checked
		// above.
		m_userProfile = new GroupViewUserProfile(1);
		assertTrue(m_userProfile.getShowNullValue() == 1);
		assertNull(m_userProfile.getChartColumnId());
		assertNotNull(m_userProfile.getColumnOrders());
		assertEquals(0, m_userProfile.getColumnOrders().size());
		assertNotNull(m_userProfile.getGroupHierarchies());
		assertEquals(0, m_userProfile.getGroupHierarchies().size());
		assertNull(m_userProfile.getTextSize());
		assertNull(m_userProfile.getColumnSizes());
	}

	public void testGroupViewUserProfileValue() {
		// The two-list constructor takes the column orders first and the group hierarchies second;
		// it leaves showNullValue at 0 and the column sizes null.
		m_userProfile = new GroupViewUserProfile(m_columnOrders, m_groupHierarchies);
		assertTrue(m_userProfile.getShowNullValue() == 0);
		assertNull(m_userProfile.getChartColumnId());
		assertEquals(m_columnOrders, m_userProfile.getColumnOrders());
		assertEquals(m_groupHierarchies, m_userProfile.getGroupHierarchies());
		assertNull(m_userProfile.getTextSize());
		assertNull(m_userProfile.getColumnSizes());
	}

	public void testShowNullValue() {
		m_userProfile.setShowNullValue(1);
		assertTrue(m_userProfile.getShowNullValue() == 1);
	}

	public void testChartColumnId() {
		m_userProfile.setChartColumnId(Integer.valueOf(2));
		assertEquals(Integer.valueOf(2), m_userProfile.getChartColumnId());
	}

	public void testTextSize() {
		m_userProfile.setTextSize(Integer.valueOf(20));
		assertEquals(Integer.valueOf(20), m_userProfile.getTextSize());
	}

	public void testColumnOrdersNull() {
		try {
			// The setter rejects null with an IllegalArgumentException, so fail() is reached only
			// if nothing is thrown; the message text is also checked.
			m_userProfile.setColumnOrders(null);
			fail();
		} catch (IllegalArgumentException iae) {
			assertEquals("columnOrders is null", iae.getMessage());
		}
	}

	public void testColumnOrders() {
		m_userProfile.setColumnOrders(m_columnOrders);
		assertEquals(m_columnOrders, m_userProfile.getColumnOrders());
	}

	/**
	 * Unlike orders and hierarchies, column sizes default to null, and no test here rejects a null
	 * value for them.
	 */
	public void testColumnSizes() {
		m_userProfile.setColumnSizes(m_columnSizes);
		assertEquals(m_columnSizes, m_userProfile.getColumnSizes());
	}

	public void testGroupHierarchiesNull() {
		try {
			m_userProfile.setGroupHierarchies(null);
			fail();
		} catch (IllegalArgumentException iae) {
			assertEquals("groupHierarchies is null", iae.getMessage());
		}
	}

	public void testGroupHierarchies() {
		m_userProfile.setGroupHierarchies(m_groupHierarchies);
		assertEquals(m_groupHierarchies, m_userProfile.getGroupHierarchies());
	}

	public void testToString() {
		// Expected text for a default profile: fields appear in a fixed order, null fields print
		// as "null" and empty lists as "[]", and there is also a selectedPath list that no getter
		// tested here exposes.
		assertEquals(
				"GroupViewUserProfile: "
						+ "showNullValue = 0, "
						+ "chartColumnId = null, "
						+ "columnOrders = [], "
						+ "groupHierarchies = [], "
						+ "textSize = null, "
						+ "columnSizes = null, "
						+ "selectedPath = []",
				m_userProfile.toString());
	}
	
	/**
	 * m_userProfile.updateAll(null) with null object
	 */
	public void testUpdateAllJGroupViewNull() {
		try {
			// updateAll applies the same null guard as the list setters, naming its parameter in
			// the message.
			m_userProfile.updateAll(null);
			fail();
		} catch (IllegalArgumentException iae) {
			assertEquals("groupView is null", iae.getMessage());
		}
	}

	private void buildColumnOrders() {
		m_columnOrders.add(Integer.valueOf(1));
		m_columnOrders.add(Integer.valueOf(2));
	}

	private void buildColumnSizes() {
		m_columnSizes.add(Integer.valueOf(20));
		m_columnSizes.add(Integer.valueOf(10));
	}

	private void buildGroupHierarchies() {
		m_groupHierarchies.add(Integer.valueOf(5));
		m_groupHierarchies.add(Integer.valueOf(1));
	}
}
