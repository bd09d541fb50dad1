package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeUserProfile;

import junit.framework.TestCase;

/**
 * Test the {@link CollectTypeUserProfile} class.
 */
public class CollectTypeUserProfileTest extends TestCase
{
    /** Fixture: User profile. */
    private CollectTypeUserProfile m_userProfile;

    /**
     * Build a new instance of CollectTypeUserProfile.
     */
    @Override
    public void setUp()
    {
        m_userProfile = new CollectTypeUserProfile();
    }

    /**
     * Destruct the current instance of CollectTypeUserProfile.
     */
    @Override
    public void tearDown()
    {
        m_userProfile = null;
    }

    /**
     * Test the constructor.
     */
    public void testCollectTypeUserProfile()
    {
        // The no-argument constructor leaves every flag false.
        assertFalse( m_userProfile.isActive() );
        assertFalse( m_userProfile.isParking() );
        assertFalse( m_userProfile.isDeposit() );
        assertFalse( m_userProfile.isFine() );
        assertFalse( m_userProfile.isReimburse() );
        assertFalse( m_userProfile.isReload() );
        assertFalse( m_userProfile.isReimburseDeposit() );
        assertFalse( m_userProfile.isCheque() );
        assertFalse( m_userProfile.isDebit() );
    }

    /**
     * Test the constructor with specified values.
     */
    public void testCollectTypeUserProfileValue()
    {
        // All ten constructor arguments set to true make every getter return true; the first
        // argument feeds isActive.
        m_userProfile = new CollectTypeUserProfile( true, true, true, true, true, true, true, true, true, true );
        assertTrue( m_userProfile.isActive() );
        assertTrue( m_userProfile.isParking() );
        assertTrue( m_userProfile.isDeposit() );
        assertTrue( m_userProfile.isFine() );
        assertTrue( m_userProfile.isReimburse() );
        assertTrue( m_userProfile.isReload() );
        assertTrue( m_userProfile.isReimburseDeposit() );
        assertTrue( m_userProfile.isCheque() );
        assertTrue( m_userProfile.isDebit() );
    }

    /**
     * Test the is parking.
     */
    public void testParking()
    {
        // Each single-flag test below relies on the default profile built in setUp, so each getter
        // must return false.
        assertFalse( m_userProfile.isParking() );
    }

    /**
     * Test the is deposit.
     */
    public void testDeposit()
    {
        assertFalse( m_userProfile.isDeposit() );
    }

    /**
     * Test the is fine.
     */
    public void testFine()
    {
        assertFalse( m_userProfile.isFine() );
    }

    /**
     * Test the is reimburse.
     */
    public void testReimburse()
    {
        assertFalse( m_userProfile.isReimburse() );
    }

    /**
     * Test the is reload.
     */
    public void testReload()
    {
        assertFalse( m_userProfile.isReload() );

    }

    /**
     * Test the is reimburseDeposit.
     */
    public void testReimburseDeposit()
    {
        assertFalse( m_userProfile.isReimburseDeposit() );

    }

    /**
     * Test the is cheque.
     */
    public void testCheque()
    {
        assertFalse( m_userProfile.isCheque() );

    }

    /**
     * Test the is debit.
     */
    public void testDebit()
    {
        assertFalse( m_userProfile.isDebit() );

    }

}
