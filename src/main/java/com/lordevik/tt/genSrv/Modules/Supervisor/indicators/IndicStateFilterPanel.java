/*
 * Shows the indicator states supplied by the display host as a multi-selection list under a titled
 * border, with an "active" check box above it, so a caller can read or set which states the filter
 * keeps and whether the filter is switched on. The constructor builds the list, and
 * buildFilterPanel then wraps it in a scroll pane and adds the check box. CheckBoxListener keeps
 * m_active in step with the box, and StateCellRenderer draws each state as a toggle button with a
 * colored spot icon.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class IndicStateFilterPanel extends JPanel
{
  /**
   * for serialization
   */
  private static final long serialVersionUID = 1L;

  /**
   * Local.
   */
  private static final String IDI18N_FILTER_ACTIVE = "filter.active";

  /**
   * Local.
   */
  private boolean m_active = false;

  /**
   * Local.
   */
  private JCheckBox m_activeCheckBox;
  
  /**
   * Local.
   */
  private TranslatableBundle m_translatableBundle;

  private JScrollPane m_filterSelectionPane;
  private JList m_indicStatesList;
  private IIndicResultDisplayHost m_displayHost;
  
  /**
   * Instantiates a new filter panel.
   * @param displayHost the supervisor panel which call this
   * @param title the filter title
   * @param bundle The bundle for internationalization
   */
  public IndicStateFilterPanel(IIndicResultDisplayHost displayHost, String title,
      TranslatableBundle bundle)
  {
    this(displayHost, title, bundle, null);
  }
  
  public IndicStateFilterPanel(IIndicResultDisplayHost displayHost, String title,
      TranslatableBundle bundle, ActionListener al)
  {
    m_displayHost = displayHost;
    setLayout(new BorderLayout()); 
    setBorder(new TitledBorder(title)); 
    m_translatableBundle = bundle;
    // The list holds the host's states in the order of the host's collection, and getAllObjects
    // and setSelectedObjects both work on these list positions.
    m_indicStatesList = new JList(m_displayHost.getStates().toArray());
    m_indicStatesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    m_indicStatesList.setCellRenderer(new StateCellRenderer());
    buildFilterPanel(al);
    // The preferred size is read only after the child components are added, then made 25 pixels
    // taller, so a computed 200x120 becomes 200x145.
    Dimension oldSize = getPreferredSize();
    Dimension newSize = new Dimension((int)oldSize.getWidth(), (int)oldSize.getHeight()+25);
    setPreferredSize(newSize);
  }
  
  private void buildFilterPanel(ActionListener al) 
  {
    m_filterSelectionPane = new JScrollPane(m_indicStatesList);
    add(m_filterSelectionPane, BorderLayout.CENTER);
   
    String activeText = m_translatableBundle.getMessage(IDI18N_FILTER_ACTIVE);
    // The box starts from m_active, which is false on construction, so the filter begins switched
    // off.
    m_activeCheckBox = new JCheckBox(activeText, m_active);
    add(m_activeCheckBox, BorderLayout.NORTH);
    
    // install the listener
    CheckBoxListener myListener = new CheckBoxListener();
    m_activeCheckBox.addItemListener(myListener);
  }
  
  public Object[] getSelectedObjects()
  {
    // Returns the chosen states in ascending list index order, or an empty array when nothing is
    // selected.
    return m_indicStatesList.getSelectedValues();
  }
  
  public Object[] getAllObjects()
  {
    // Copies every element of the list model into a new array in list order, whether it is
    // selected or not.
    ListModel dm = m_indicStatesList.getModel();
    Object[] res = new Object[dm.getSize()]; 
    for (int i=0; i<dm.getSize(); i++)
    {
      res[i] = m_indicStatesList.getModel().getElementAt(i);
    } 
    return res;
  }
  
  public boolean isActive()
  {
    return m_active;
  }

  void setActive(boolean active)
  {
    // The flag and the box are updated together. Calling setSelected with the value the box
    // already holds fires no item event, so the listener's call back into this method ends after
    // one round.
    m_active = active;
    m_activeCheckBox.setSelected(m_active);
  }

  // **********************************************************
  // Checkbox listener.
  // **********************************************************
  class CheckBoxListener implements ItemListener
  {
    /**
     * {@inheritDoc}
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
      JCheckBox temp = (JCheckBox)e.getItemSelectable();
      setActive(temp.isSelected());
      // Switching the filter on with no state chosen selects the first state, so an active filter
      // never starts with an empty selection.
      if (temp.isSelected() && Arrays.asList(m_indicStatesList.getSelectedValues()).isEmpty())
      {
        m_indicStatesList.setSelectedIndex(0);
      }
    }
  }
  
  /**
   * One instance paints every cell, so each call must reset the text, selected look, alignment and
   * icon from the given state.
   */
  class StateCellRenderer extends JToggleButton implements ListCellRenderer
  {
    /**
     * for serialization
     */
    private static final long serialVersionUID = 4293854228993018392L;
    
    /**
     * Local.
     */
    private static final String IDI18N_SPOT_IMAGE = "spotImage";
    
    private IndicState m_state;
    
    public StateCellRenderer()
    {
      setOpaque(true);
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
        boolean isSelected, boolean cellHasFocus)
    {
      m_state = (IndicState)value;
      setText(m_state.getMessage());
      setSelected(isSelected);
      setHorizontalAlignment(SwingConstants.LEADING);
      // The tag uses the state's status color as six hex digits. For NORMAL, green 0,255,0 gives
      // "00ff00", which is upper-cased to spotImage.00FF00.
      String tag = IDI18N_SPOT_IMAGE + "." + m_state.getStrColorStatus().toUpperCase();
      Icon icon = m_displayHost.getHost().getImage(tag);
      setIcon(icon);
      updateUI();
      return this;
    }
    
  }

  /**
   * For each list position, the inner loop looks for an equal state in the given array and stores
   * that position in the matching array slot. The whole index array is applied at once after the
   * old selection is cleared. For example, the list [NO_VALUE, NORMAL, WARNING] with the filter
   * [WARNING, NO_VALUE] gives the indices {2, 0}.
   */
  public void setSelectedObjects(Object[] stateFilter)
  {
    int[] selection = new int[stateFilter.length];
    m_indicStatesList.clearSelection();
    int j;
    // compare the dataListModel values and the given arrayList to find out
    // the elements to be selected
    for(int i=0; i<m_indicStatesList.getModel().getSize(); i++)
    {
      for(j=0; j<stateFilter.length; j++)
      {
        IndicState indicState = (IndicState)m_indicStatesList.getModel().getElementAt(i);
        IndicState indicStateFilter = (IndicState)stateFilter[j];
        
        if(indicState.equals(indicStateFilter))
        {
          selection[j] = i;
          break;
        }
      }
    }
    m_indicStatesList.setSelectedIndices(selection);
  }
}
