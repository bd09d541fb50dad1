package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.UserTypeUserProfile;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Test suite of UserTypeUserProfile
 * 
 */
public class UserTypeUserProfileTest extends TestCase {
    /** Set of user codes */
    private Set<Integer> m_userCodes = new HashSet<Integer>();

    /**
     * User type profile to test
     */
    private UserTypeUserProfile m_userProfile;

    /**
     * Constructor
     * 
     * @param t_name Name of the test case
     */
    public UserTypeUserProfileTest(String t_name) {
        super(t_name);
    }

    /**
     * Each test gets a fresh profile built with the no-argument constructor, so selections made in
     * one test never leak into another.
     */
    public void setUp() {
        m_userProfile = new UserTypeUserProfile();
    }

    public void tearDown() {
        m_userProfile = null;
    }

    /**
     * Test UserTypeProfile with default values
     */
    public void testUserTypeUserProfileDefault() {
        assertFalse(m_userProfile.isActive());

        // A default profile is inactive and starts with no selected users.
        assertEquals(0, m_userProfile.getUsers().size());
    }

    /**
     * Test UserTypeProfile with non-default values
     */
    public void testUserTypeUserProfileValue() {
        // Creation
        m_userProfile = new UserTypeUserProfile(true, m_userCodes);

        // Test
        assertTrue(m_userProfile.isActive());
        // The set passed in is empty, so this only checks that an empty set comes back equal; it
        // says nothing about whether the set is copied.
        assertEquals(m_userCodes, m_userProfile.getUsers());
    }

    /**
     * Test selection/deselection for user codes
     */
    public void testUserCodes() {
        // Selection
        m_userProfile.setUsers(0, true);

        // Test
        assertTrue(m_userProfile.isUserSelected(0));
        // Selecting a code adds exactly one entry to the users returned by getUsers().
        assertEquals(1, m_userProfile.getUsers().size());

        // DeSelection
        m_userProfile.setUsers(0, false);

        // Test
        assertFalse(m_userProfile.isUserSelected(0));
        // Deselecting the same code removes it again, leaving the users empty.
        assertEquals(0, m_userProfile.getUsers().size());
    }
}
