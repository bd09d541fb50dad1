/*
 * Checks the active flag of AbstractUserProfile through the inner ForTestUserFilter, whose
 * constructors pass either false or a given value to the superclass constructor; the flag can then
 * be changed with setActive.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.AbstractUserProfile;

import junit.framework.TestCase;

/**
 * Test the given AbstractUserProfile's behaviors
 */
public class AbstractUserProfileTest extends TestCase {

  private AbstractUserProfile m_userProfile;
  
  /**
   * @see TestCase#setUp()
   */
  public void setUp(){
    m_userProfile = new ForTestUserFilter();
  }

  /**
   * @see TestCase#tearDown()
   */
  public void tearDown(){
    m_userProfile = null;
  }

  /**
   * Test method.
   */
  public void testAbstractUserProfile(){
    assertFalse(m_userProfile.isActive());
  }
  
  /**
   * Test method.
   */
  public void testAbstractUserProfileValue(){
    // Replaces the inactive instance built in setUp with one constructed as active.
    m_userProfile = new ForTestUserFilter(true);
    assertTrue(m_userProfile.isActive());
  }
  
  /**
   * Test method.
   */
  public void testActive(){
    m_userProfile.setActive(true);
    assertTrue(m_userProfile.isActive());
  }
  
  /**
   * Minimal concrete subclass; testAbstractUserProfile relies on the no-argument constructor
   * delegating with false.
   */
  private class ForTestUserFilter extends AbstractUserProfile{
    private static final long serialVersionUID = 1L;

    public ForTestUserFilter(){
      this(false);
    }
    
    public ForTestUserFilter(boolean f_isActive){
      super(f_isActive);
    }
  }  
}
