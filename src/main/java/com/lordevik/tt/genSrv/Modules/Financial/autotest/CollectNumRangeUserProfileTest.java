/*
 * Checks the collect number range user profile. The no-argument constructor must give an inactive
 * profile with the filter string "1", and the two-argument one must keep the given active flag and
 * string.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectNumRangeUserProfile;

import junit.framework.TestCase;

public class CollectNumRangeUserProfileTest extends TestCase
{
    private CollectNumRangeUserProfile m_userProfile;
    
    public void setUp()
    {
        m_userProfile = new CollectNumRangeUserProfile();
    }
    
    public void tearDown() throws Exception
    {
        m_userProfile = null;
        super.tearDown();
    }
    
    public void testCollectNumRangeUserProfile()
    {
        // actual
        assertFalse(m_userProfile.isActive());
        assertEquals("1", m_userProfile.getFilterString());
    }
    
    public void testCollectNumRangeUserProfileValue()
    {
        // actual
        m_userProfile = new CollectNumRangeUserProfile(true, "2");
        
        // assert
        assertTrue(m_userProfile.isActive());
        // Built with true and "2", the profile must report active and return "2" as the filter
        // string, unchanged.
        assertEquals("2", m_userProfile.getFilterString());
    }
    
    public void testFilterString()
    {
        // actual
        assertEquals("1", m_userProfile.getFilterString());
    }
}
