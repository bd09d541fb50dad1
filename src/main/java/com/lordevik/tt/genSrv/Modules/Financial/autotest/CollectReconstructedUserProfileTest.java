/*
 * Checks the three flags of the reconstructed user profile, included, excluded and only, as its
 * constructors set them. The default constructor is expected to set included alone, and each
 * single-flag constructor call must read back exactly that flag and no other.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectReconstructedUserProfile;

import junit.framework.TestCase;

public class CollectReconstructedUserProfileTest extends TestCase
{
    private CollectReconstructedUserProfile m_userProfile;
    
    public void setUp()
    {
        m_userProfile = new CollectReconstructedUserProfile();
    }
    
    public void tearDown()
    {
        m_userProfile = null;
    }
    
    public void testCollectReconstructedUserProfileDefault()
    {
        // actual
        assertTrue(m_userProfile.isIncluded());
        assertFalse(m_userProfile.isExcluded());
        assertFalse(m_userProfile.isOnly());
    }
    
    public void testCollectReconstructedUserProfileIncluded()
    {
        // actual
        m_userProfile = new CollectReconstructedUserProfile(true, false, false);
        
        // assert
        assertTrue(m_userProfile.isIncluded());
        // The constructor takes the flags in the order included, excluded, only; here the first
        // alone is true.
        assertFalse(m_userProfile.isExcluded());
        assertFalse(m_userProfile.isOnly());
    }
    
    public void testCollectReconstructedUserProfileExcluded()
    {
        // actual
        m_userProfile = new CollectReconstructedUserProfile(false, true, false);
        
        // assert
        assertFalse(m_userProfile.isIncluded());
        assertTrue(m_userProfile.isExcluded());
        assertFalse(m_userProfile.isOnly());
    }
    
    public void testCollectReconstructedUserProfileOnly()
    {
        // actual
        m_userProfile = new CollectReconstructedUserProfile(false, false, true);
        
        // assert
        assertFalse(m_userProfile.isIncluded());
        assertFalse(m_userProfile.isExcluded());
        assertTrue(m_userProfile.isOnly());
    }
    
    public void testCollectReconstructedUserProfileAll()
    {
        // actual
        m_userProfile = new CollectReconstructedUserProfile(true, true, true);
        
        // assert
        assertFalse(m_userProfile.isIncluded());
        // Passing all three flags as true is expected to leave all three false rather than all
        // three true.
        assertFalse(m_userProfile.isExcluded());
        assertFalse(m_userProfile.isOnly());
    }
    
    /**
     * testIncluded, testExcluded and testOnly repeat the default-constructor check, one flag each.
     */
    public void testIncluded()
    {
        assertTrue(m_userProfile.isIncluded());
    }
    
    public void testExcluded()
    {
        assertFalse(m_userProfile.isExcluded());
    }
    
    public void testOnly()
    {
        assertFalse(m_userProfile.isOnly());
    }
}
