/*
 * Checks how CollectGroupByFilterPanel, built over a CollectTypeFilterPanel, drives that panel
 * from its group-by-collect check box. setUp builds the type panel around a jMock IUser proxy with
 * no expectations, so any call on the user would fail the test, and then hands the type panel to
 * the group-by panel. The tests read the m_collect box through AccessUtility and click it. They
 * check that grouping by collect disables and deactivates the type filter, while clearing it
 * enables the filter and keeps its active state.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.CollectGroupByFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTypeFilterPanel;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.BorderLayout;

import javax.swing.JCheckBox;
import javax.swing.border.TitledBorder;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

/**
 * Test the given CollectGroupByFilterPanel's behaviors
 */
public class CollectGroupByFilterPanelTest extends MockObjectTestCase {
  
  private Mock m_user = mock(IUser.class);
  private TranslatableBundle m_translatableBundle = 
      new TranslatableBundle(FinancialModuleApplet.class);
  
  private CollectTypeFilterPanel m_collectTypeFilterPanel;
  private CollectGroupByFilterPanel m_filterPanel;
  
  /**
   * Constructor.
   * @param f_name The name of the test
   */
  public CollectGroupByFilterPanelTest(String f_name) {
    super(f_name);
  }
  
  /*
   * @see TestCase#setUp()
   */
  public void setUp(){
    m_collectTypeFilterPanel = new CollectTypeFilterPanel(m_translatableBundle, (IUser)m_user.proxy());
    m_filterPanel = new CollectGroupByFilterPanel(m_translatableBundle, m_collectTypeFilterPanel);
  }

  /*
   * @see TestCase#tearDown()
   */
  public void tearDown() throws Exception {
    m_filterPanel = null;
    m_collectTypeFilterPanel = null;
  }

  /*
   * Test methods 
   */
  
  public void testCollectGroupByFilterPanel() throws Exception{
    JCheckBox collectCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, "m_collect");
   
    assertEquals(m_translatableBundle.getMessage("filter.collect.groupBy.collect"), 
        collectCheckBox.getText());
    // Grouping by collect is the initial state, so the first click in testCollectActionListener
    // clears it.
    assertTrue(collectCheckBox.isSelected());
    assertTrue(m_filterPanel.getBorder() instanceof TitledBorder);
    assertEquals(m_translatableBundle.getMessage("filter.collect.groupBy"),
        ((TitledBorder)m_filterPanel.getBorder()).getTitle());
    assertTrue(m_filterPanel.getLayout() instanceof BorderLayout);
    assertEquals(1, m_filterPanel.getComponentCount());
  }
  
  public void testCollectActionListener() throws Exception{
    JCheckBox collectCheckBox = (JCheckBox)AccessUtility.getField(m_filterPanel, "m_collect");
    // Deselecting the box enables the type panel; selecting it again disables it.
    collectCheckBox.doClick();
    assertTrue(m_collectTypeFilterPanel.isEnabled());
    collectCheckBox.doClick();
    assertFalse(m_collectTypeFilterPanel.isEnabled());
    // With the type filter active, clearing the box keeps it active and enabled, and selecting the
    // box both deactivates and disables it.
    m_collectTypeFilterPanel.setActive(true);
    collectCheckBox.doClick();
    assertTrue(m_collectTypeFilterPanel.isActive());
    assertTrue(m_collectTypeFilterPanel.isEnabled());
    collectCheckBox.doClick();
    assertFalse(m_collectTypeFilterPanel.isActive());
    assertFalse(m_collectTypeFilterPanel.isEnabled());
  }
  
  public void testSetCollectActive(){
    m_filterPanel.setCollectActive(false);
    // m_filterPanel.setCollectActive(false) => CollectTypeFilterPanel becomes enabled 
    assertTrue(m_collectTypeFilterPanel.isEnabled());
  }

  
  public void testGetUserProfileData(){
    // The profile value is the group-by-collect flag, which is true by default.
    assertTrue(m_filterPanel.getUserProfile());
  } 
  
  public void testApplyUserProfile(){
    // Applying false as the profile clears grouping by collect.
    m_filterPanel.setUserProfile(false);
    assertFalse(m_filterPanel.isGroupByCollect());
  }  
  
  public void testGroupByCollect(){
    m_filterPanel.setGroupByCollect(true);
    assertTrue(m_filterPanel.isGroupByCollect());
  }
}
