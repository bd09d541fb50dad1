/*
 * Checks the shared behaviour of AbstractFilterPanel through an anonymous String-typed subclass
 * whose two profile accessors forward to a jMock proxy of IUserProfileAccessible. setUp builds a
 * fresh mock and panel before each test. Each test then states its expectations on the mock and
 * drives the panel, and MockObjectTestCase verifies those expectations when the test ends. The
 * remaining tests check the defaults a subclass inherits without overriding anything.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.AbstractFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.IUserProfileAccessible;

import java.util.HashMap;
import java.util.Map;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class AbstractFilterPanelTest extends MockObjectTestCase {
  
  private Mock mockOfIUserAccessible = null; 
  private AbstractFilterPanel<String> m_filterPanel = null;
  
  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception {
    mockOfIUserAccessible = mock(IUserProfileAccessible.class);
    // Only the two accessors are overridden, so every other method exercised by the tests is
    // inherited from AbstractFilterPanel.
    m_filterPanel = new AbstractFilterPanel<String>(){

      private static final long serialVersionUID = 1L;
      
      public void setUserProfile(String f_userFilter) {
        ((IUserProfileAccessible)mockOfIUserAccessible.proxy()).setUserProfile(f_userFilter);        
      }
    
      public String getUserProfile() {
        return (String)((IUserProfileAccessible)mockOfIUserAccessible.proxy()).getUserProfile();
      }
    };
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception {
    m_filterPanel = null;
    mockOfIUserAccessible = null;
  }

  /*
   * Test methods 
   */

  public void testShouldImplementFDPableAndIUserProfileAccessible(){}
  
  /**
   * Verify my self defined profile must resore are correctly applied
   */
  public void testBehaviorOfApplyProfile(){
    Map<String, String> profiles = new HashMap<String, String>();
    // The entry is stored under the panel's own key, so applyUserProfile must read the current
    // profile once and then pass the stored value "toto" on, even though the current profile is
    // null.
    profiles.put(m_filterPanel.getKeyForProfile(), "toto");
    mockOfIUserAccessible.expects(once()).method("getUserProfile").will(
        returnValue(null));
    mockOfIUserAccessible.expects(once()).method("setUserProfile").with(eq("toto"));  
    this.m_filterPanel.applyUserProfile(profiles);
  }
  
  public void testBehaviorOfFirstApplyProfile(){
    // With an empty map there is no stored entry, so the expectations require the current profile
    // "titi" to be read once and written back unchanged.
    Map<String, String> profiles = new HashMap<String, String>();
    mockOfIUserAccessible.expects(once()).method("getUserProfile").will(
        returnValue("titi"));
    mockOfIUserAccessible.expects(once()).method("setUserProfile").with(eq("titi"));     
    this.m_filterPanel.applyUserProfile(profiles);
  }
  
  public void testKeyForProfile(){
    // The key is the runtime class name, here that of the anonymous subclass, so panels of
    // different classes get separate entries in a profile map.
    assertEquals(this.m_filterPanel.getClass().getName(), 
        this.m_filterPanel.getKeyForProfile());
  }
  
  public void testIsActive() {
    assertFalse(this.m_filterPanel.isActive());
  }

  public void testGetFdp() {
    assertNull(this.m_filterPanel.getFdp());
  }

  public void testGetSummary() {
    assertNull(this.m_filterPanel.getSummary());
  }

  public void testGetSummaryCategory() {
    assertNull(this.m_filterPanel.getSummaryCategory());
  }

}
