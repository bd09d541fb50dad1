/*
 * Checks that ActiveFilterPanel builds its activation check box from the bundle label and keeps
 * its active state in step with the box. It also checks that the panel lays itself out as a
 * transparent BorderLayout panel holding one inner container. setUp builds an anonymous subclass
 * with empty profile accessors and a setSelectionActive hook that asserts the flag it receives
 * already equals isActive(). Every state change in the tests therefore also checks that the panel
 * updates its state before calling the hook.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.ActiveFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JCheckBox;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test the given ActiveFilterPanel's behaviors
 */
public class ActiveFilterPanelTest extends TestCase {

  private TranslatableBundle m_translatableBundle = 
      new TranslatableBundle(FinancialModuleApplet.class);
  
  private ActiveFilterPanel<String> m_filterPanel;
  
  /**
   * Constructor.
   * @param f_name The name of the test
   */
  public ActiveFilterPanelTest(String f_name) {
    super(f_name);
  }
  
  /**
   * @see TestCase#setUp()
   */
  public void setUp(){
    m_filterPanel = new ActiveFilterPanel<String>(m_translatableBundle, m_translatableBundle.getMessage("filter.user")){
      private static final long serialVersionUID = 1L;

      @Override
      public void setUserProfile(String f_userFilter) {}

      @Override
      public String getUserProfile() {return null;}
      
      // A failing assertion here fails whichever test triggered the state change, since the hook
      // runs inside that test's call.
      protected void setSelectionActive(boolean f_isActive) {
        Assert.assertEquals(f_isActive, m_filterPanel.isActive());  
      }
    };
  }

  /**
   * @see TestCase#tearDown()
   */
  public void tearDown() throws Exception {
    m_filterPanel = null;
  }

  /*
   * Test methods
   */
  
  public void testActiveFilterPanel(){
    assertEquals(m_translatableBundle, m_filterPanel.getTranslatableBundle());
    assertFalse(m_filterPanel.isActive());
    JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
    assertEquals(m_translatableBundle.getMessage("filter.user"), activeCheckBox.getText());
    assertFalse(activeCheckBox.isSelected());
    assertTrue(m_filterPanel.getLayout() instanceof BorderLayout);
    assertFalse(m_filterPanel.isOpaque());
    assertEquals(1, m_filterPanel.getComponentCount());
    // The check box is not a direct child of the panel: it is looked up among the children of the
    // single component the panel holds.
    assertTrue(Arrays.asList(((Container)m_filterPanel.getComponent(0)).getComponents()).contains(activeCheckBox));
  }
  
  /**
   * Test method.
   */
  public void testActiveCheckBox(){
    JCheckBox activeCheckBox = m_filterPanel.getActiveCheckBox();
    // Each doClick flips the box and, through its listener, the panel's active state: off to on,
    // then back to off.
    activeCheckBox.doClick();
    assertTrue(m_filterPanel.isActive());
    activeCheckBox.doClick();
    assertFalse(m_filterPanel.isActive());    
  }
  
  /**
   * Test method.
   */
  public void testActive(){
    m_filterPanel.setActive(true);
    assertTrue(m_filterPanel.isActive());
  }
}
