package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.TransactionTypeUserProfile;

import junit.framework.TestCase;

/**
 * TransactionTypeUserProfileTest is the unit testing class of TransactionTypeUserProfile.
 *
 */
public class TransactionTypeUserProfileTest
    extends TestCase
{
    private TransactionTypeUserProfile m_userProfile;
    
    /**
     * {@inheritDoc}
     * <br/>
     * Creates the user profile
     */
    public void setUp()
    {
        m_userProfile = new TransactionTypeUserProfile();
    }

    /**
     * {@inheritDoc}
     * <br/>
     * Releases the user profile
     */
    public void tearDown()
    {
        m_userProfile = null;
    }

    /**
     * Test the creation of the user profile.
     */
    public void testTransactionTypeUserProfile()
    {
        // The no-argument constructor leaves every flag false.
        assertFalse(m_userProfile.isActive());
        assertFalse(m_userProfile.isParking());
        assertFalse(m_userProfile.isReload());
        assertFalse(m_userProfile.isDeposit());
        assertFalse(m_userProfile.isReclaim());
        assertFalse(m_userProfile.isFine());
        assertFalse(m_userProfile.isReimburse());
    }
    
    /**
     * Test the creation of the user profile.
     */
    public void testTransactionTypeUserProfileValue()
    {
        // The first argument is the active flag; the remaining seven are the type flags, all set
        // true here.
        m_userProfile = new TransactionTypeUserProfile(true, true, true, true, true, true, true, true);
        
        assertTrue(m_userProfile.isActive());
        assertTrue(m_userProfile.isParking());
        assertTrue(m_userProfile.isReload());
        assertTrue(m_userProfile.isDeposit());
        assertTrue(m_userProfile.isReclaim());
        assertTrue(m_userProfile.isFine());
        // External service is not checked here, although the constructor takes a flag for it.
        assertTrue(m_userProfile.isReimburse());
    }
    
    /**
     * Test the TransactionTypeUserProfile result from setParking(boolean) method.
     */
    public void testParking()
    {
        // Each setter test starts from the all-false default, so only the flag being set changes
        // from false.
        m_userProfile.setParking(true);
        assertTrue(m_userProfile.isParking());
    }

    /**
     * Test the TransactionTypeUserProfile result from setReload(boolean) method.
     */
    public void testReload()
    {
        m_userProfile.setReload(true);
        assertTrue(m_userProfile.isReload());
    }

    /**
     * Test the TransactionTypeUserProfile result from setDeposit(boolean) method.
     */
    public void testDeposit()
    {
        m_userProfile.setDeposit(true);
        assertTrue(m_userProfile.isDeposit());
    }
    
    /**
     * Test the TransactionTypeUserProfile result from setReclaim(boolean) method.
     */
    public void testReclaim()
    {
        m_userProfile.setReclaim(true);
        assertTrue(m_userProfile.isReclaim());
    }
    
    /**
     * Test the TransactionTypeUserProfile result from setFine(boolean) method.
     */
    public void testFine()
    {
        m_userProfile.setFine(true);
        assertTrue(m_userProfile.isFine());
    }
    
    /**
     * Test the TransactionTypeUserProfile result from setReimburse(boolean) method.
     */
    public void testReimburse()
    {
        m_userProfile.setReimburse(true);
        assertTrue(m_userProfile.isReimburse());
    }
}
