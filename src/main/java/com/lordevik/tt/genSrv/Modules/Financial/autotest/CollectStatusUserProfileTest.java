/*
 * Checks that a collect-status user profile built with no arguments has every flag (active, ok,
 * warning, cashed and manual) false. It also checks that the five-argument constructor, given all
 * true, makes every getter return true. Each test starts from a new default profile made in setUp.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectStatusUserProfile;

import junit.framework.TestCase;

/**
 * Test class for CollectStatusUserProfile.
 */
public class CollectStatusUserProfileTest extends TestCase {

    private CollectStatusUserProfile m_userProfile;

    /**
     * {@inheritDoc}
     */
    public void setUp() {
        m_userProfile = new CollectStatusUserProfile();
    }

    /**
     * {@inheritDoc}
     */
    public void tearDown() {
        m_userProfile = null;
    }

    /**
     * Test the CollectStatusUserProfile() constructor.
     */
    public void testCollectStatusUserProfile() {
        assertFalse(m_userProfile.isActive());
        assertFalse(m_userProfile.isOk());
        assertFalse(m_userProfile.isWarning());
        assertFalse(m_userProfile.isCashed());
        assertFalse(m_userProfile.isManual());
    }

    /**
     * Test the CollectStatusUserProfile constructor with values.
     */
    public void testCollectStatusUserProfileValue() {
        // All five arguments are true, so this check cannot show which argument maps to which
        // flag.
        m_userProfile = new CollectStatusUserProfile(true, true, true, true, true);
        assertTrue(m_userProfile.isActive());
        assertTrue(m_userProfile.isOk());
        assertTrue(m_userProfile.isWarning());
        assertTrue(m_userProfile.isCashed());
        assertTrue(m_userProfile.isManual());
    }

    /**
     * Test the ok().
     */
    public void testOk() {
        // The single-flag tests only read the default value, and no setter is called.
        assertFalse(m_userProfile.isOk());
    }

    /**
     * Test the warning().
     */
    public void testWarning() {
        assertFalse(m_userProfile.isWarning());
    }

    /**
     * Test the cashed().
     */
    public void testCashed() {
        assertFalse(m_userProfile.isCashed());
    }

    /**
     * Test the manual().
     */
    public void testManual() {
        assertFalse(m_userProfile.isManual());
    }
}
