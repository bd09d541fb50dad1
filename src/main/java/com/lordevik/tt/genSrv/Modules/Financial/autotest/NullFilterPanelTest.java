/*
 * Checks that NullFilterPanel keeps no user profile: getUserProfile returns null on a fresh panel
 * and still returns null after setUserProfile is given a value.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.NullFilterPanel;

import junit.framework.TestCase;

public class NullFilterPanelTest extends TestCase {

  private NullFilterPanel m_filterPanel;
  
  @Override
  public void setUp() {
    m_filterPanel = new NullFilterPanel();
  }
  
  @Override
  public void tearDown() {
    m_filterPanel = null;
  }
    
  public void testNullFilterPanel() {
    
  }

  public void testGetUserProfileData() {
    assertNull(m_filterPanel.getUserProfile());
  }

  
  public void testApplyUserProfile() {
    //Method has no side effect
    m_filterPanel.setUserProfile(""); //$NON-NLS-1$
    assertNull(m_filterPanel.getUserProfile());
  }
  
  

}
