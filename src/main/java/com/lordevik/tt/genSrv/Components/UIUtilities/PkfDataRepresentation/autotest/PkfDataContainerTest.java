package com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation.IPkfDataView;
import com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation.PkfDataContainer;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import junit.framework.TestCase;

/**
 * Test case for testing the pkf data container
 */
public class PkfDataContainerTest extends TestCase
{
  
  /**
   * The tested object
   */
  private PkfDataContainer m_pkfDataContainer;

  /**
   * Builds and fills the tested object
   * @return  the initialized and filled data view for all the test methods
   */
  public PkfDataContainer getTestedObject()
  {
    // Views are registered under keys 1, 2 and 3, and the tests then address them by those keys.
    PkfDataContainer pkfDataContainer = new PkfDataContainer();
    
    // Add views to the data container (1: table, 2: tree, 3: chart)
    pkfDataContainer.setView(1, new DummyDataView("Table view"));
    // Registering a view does not show it; the tests expect every view to be hidden until
    // setViewVisible is called.
    pkfDataContainer.setView(2, new DummyDataView("Tree view"));
    pkfDataContainer.setView(3, new DummyDataView("Chart view"));
    
    return pkfDataContainer;
  }
  
  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception
  {
    // This builds the filled container through the same method that main uses, so manual checks
    // and tests see the same setup.
    super.setUp();
    
    // Each test gets a new container, so visibility changes never carry over between tests.
    m_pkfDataContainer = getTestedObject();
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception
  {
    super.tearDown();
  }
  
  /**
   * Test showing and hiding the views
   */
  public void testAddTableTreeChart()
  {
    // Show only table view
    m_pkfDataContainer.setViewVisible(1, true);
    
    // Check which views are visible
    assertTrue(m_pkfDataContainer.isViewVisible(1));
    // Showing one view must leave the others hidden, so visibility is tracked per key.
    assertFalse(m_pkfDataContainer.isViewVisible(2));
    assertFalse(m_pkfDataContainer.isViewVisible(3));
    
    // Show tree view too
    m_pkfDataContainer.setViewVisible(2, true);
    
    // Check which views are visible
    assertTrue(m_pkfDataContainer.isViewVisible(1));
    // Showing a second view keeps the first one visible instead of replacing it.
    assertTrue(m_pkfDataContainer.isViewVisible(2));
    assertFalse(m_pkfDataContainer.isViewVisible(3));
    
    // Show chart view too
    m_pkfDataContainer.setViewVisible(3, true);
    
    // Check which views are visible
    assertTrue(m_pkfDataContainer.isViewVisible(1));
    assertTrue(m_pkfDataContainer.isViewVisible(2));
    assertTrue(m_pkfDataContainer.isViewVisible(3));
    
    // Hide Table view
    m_pkfDataContainer.setViewVisible(1, false);
    
    // Check which views are visible
    assertFalse(m_pkfDataContainer.isViewVisible(1));
    // Hiding one view must not affect the remaining visible ones.
    assertTrue(m_pkfDataContainer.isViewVisible(2));
    assertTrue(m_pkfDataContainer.isViewVisible(3));
    
    // Hide Tree view
    m_pkfDataContainer.setViewVisible(2, false);
    
    // Check which views are visible
    assertFalse(m_pkfDataContainer.isViewVisible(1));
    assertFalse(m_pkfDataContainer.isViewVisible(2));
    assertTrue(m_pkfDataContainer.isViewVisible(3));
    
    // Hide Chart view
    m_pkfDataContainer.setViewVisible(3, false);
    
    // Check which views are visible
    assertFalse(m_pkfDataContainer.isViewVisible(1));
    // Once all three are hidden, the container reports no view as visible.
    assertFalse(m_pkfDataContainer.isViewVisible(2));
    assertFalse(m_pkfDataContainer.isViewVisible(3));
  }
  
  /**
   * Main method for debug at the ihm level
   */
  public static void main(final String argv[])
  {
    // The test class is built directly here only to reuse getTestedObject, with no JUnit runner
    // involved.
    PkfDataContainerTest obj = new PkfDataContainerTest();
    PkfDataContainer pkfDataContainer = obj.getTestedObject();
    pkfDataContainer.setViewVisible(1, true);
    pkfDataContainer.setViewVisible(2, true);
    pkfDataContainer.setViewVisible(3, true);
    // All three views are shown so their layout can be checked by eye in a frame.
    UIWrapper.wrapInFrame(pkfDataContainer);
  }
  
  /**
   * Dummy class for the tests
   */
  private class DummyDataView implements IPkfDataView
  {
    /**
     * The panel which contains the dummy text
     */
    private JPanel m_panel;
    
    /**
     * Constructor
     * @param aText the text to show in the view
     */
    public DummyDataView(final String aText)
    {
      // A bordered panel with a large centered label makes each view easy to tell apart on screen.
      m_panel = new JPanel();
      m_panel.setLayout(new BorderLayout());
      m_panel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
      JLabel label = new JLabel(aText);
      label.setHorizontalAlignment(SwingConstants.CENTER);
      label.setFont(new Font("Serif", Font.BOLD, 20));
      m_panel.add(label, BorderLayout.CENTER);
    }
    
    /**
     * Set the preferred size for the displayed label
     * @param aX  the width
     * @param aY  the height
     */
    public void setPreferredSize(final int aX, final int aY)
    {
      // Provided so manual layout checks can force a view size.
      m_panel.setPreferredSize(new Dimension(aX, aY));
    }

    /*
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation.IPkfDataView#getComponent()
     */
    public JComponent getComponent()
    {
      // Always returns the same panel, so the container receives one stable component for each
      // view.
      return m_panel;
    }

    /*
     * @see com.lordevik.tt.genSrv.Components.UIUtilities.PkfDataRepresentation.IPkfDataView#exportToCvsFormat(java.io.FileWriter)
     */
    public void exportToCvsFormat(final FileWriter aFw)
    {
      // Nothing to do
    }
    
    /**
     * Print the dummy component
     * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
     */
    public int print(final Graphics aG, final PageFormat aPf, final int aPageIndex)
    {
      // Nothing to do
      return 1;
    }
  }

}
