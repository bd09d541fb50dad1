package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;

/**
 * This is a summary of ongoing spots. This class provides a set of JLabel,
 * each of them reflects the number of spots of a kind that will be displayed
 * by the IndicSupervisorPanel
 * 
 */
public class IndicSummaryPanel extends JPanel implements ISummaryPanel
{
  private static final long serialVersionUID = -4952382277689713701L;

  /**
   * Local.
   */
  private static final String IDI18N_SPOT_IMAGE = "spotImage";
  
  /**
   * Filter legend.
   */
  private static final String IDI18N_FILTER_LEGEND = "filter.legend";
  
  /**
   * The supervisor panel which contains the data displayed in the summary panel
   */
  private IIndicResultDisplayHost m_displayHost;
  
  private Map<Integer, Integer> m_filteredCount;
  private Map<Integer, Integer> m_totalCount;
  
  /**
   * The Map containing the JLabels of the summary panel
   */
  private Map<Integer, JLabel> m_labels;
  
  /**
   * Indicate whether the total indicator amount must be displayed next to the filtered indicator amount
   */
  private boolean m_showTotals;
  
  /**
   * The JLabel containing the total amount of indicator in all states
   */
  private JLabel m_totals;

  /**
   * Width in pixels moved by one arrow click.
   */
  private static final int SHIFT_AMOUNT = 25;

  /**
   * Creates a new summary panel
   * @param host  the supervisor panel which needs to be displayed
   * @param showTotals indicate whether the total indicator amount must be displayed next to the filtered indicator amount
   */
  public IndicSummaryPanel(IIndicResultDisplayHost host, boolean showTotals)
  {
    m_displayHost = host;
    m_showTotals = showTotals;
    
    setLayout(new BorderLayout());
    
    String legendText = m_displayHost.getMessage(IDI18N_FILTER_LEGEND);
    JLabel legend = new JLabel(legendText);
    legend.setToolTipText(m_displayHost.getMessage(IDI18N_FILTER_LEGEND));
    legend.setFont(new Font("Courier", Font.BOLD, 12));
    add(legend, BorderLayout.LINE_END);
    
    Collection<IndicState> states = m_displayHost.getStates();
    Font defaultFont = new Font("Courier", Font.PLAIN, 12);
    StringBuffer sb = new StringBuffer();
    JLabel label = new JLabel();
    
    m_filteredCount = new HashMap<>();
    m_totalCount = new HashMap<>();
    m_labels = new HashMap<>();

    // The count maps are still empty here, so the totals label starts as ".[.]".
    m_totals = new JLabel(getAllFilteredNumber() + "[" + getAllTotalNumber() + "]");
    m_totals.setFont(new Font("Courier", Font.BOLD, 12));
    m_totals.setToolTipText(m_displayHost.getMessage(IDI18N_FILTER_LEGEND));
    add(m_totals, BorderLayout.LINE_START);
    
    JPanel summaryPanel = new JPanel();
    final JScrollPane summaryScrollPanel = new JScrollPane(summaryPanel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    JPanel summaryScrollAndArrowsPanel = new JPanel(new BorderLayout());
    final JButton leftArrow = new JButton("<");
    final JButton rightArrow = new JButton(">");
    
    summaryScrollPanel.setBorder(null);
    
    leftArrow.setBorderPainted(false);
    leftArrow.setFont(new Font("Arial", Font.BOLD, 14));
    rightArrow.setBorderPainted(false);
    rightArrow.setFont(new Font("Arial", Font.BOLD, 14));
    // The arrows are enabled only when the view can move that way; this is recomputed on resize.
    summaryScrollPanel.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e)
      {
        JViewport vp = summaryScrollPanel.getViewport();
        Point pos = vp.getViewPosition();
        double maxTranslation = vp.getViewSize().getWidth() - vp.getExtentSize().getWidth();
        
        leftArrow.setEnabled(pos.getX() > 0);
        rightArrow.setEnabled(pos.getX() < maxTranslation);
      }
    });
    leftArrow.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(ActionEvent e)
      {
        Point pos = summaryScrollPanel.getViewport().getViewPosition();
        
        // Shifts left one step, or snaps to 0 when less than a step remains, and then disables the
        // left arrow.
        if (pos.getX() >= SHIFT_AMOUNT)
       {
         pos.translate(-SHIFT_AMOUNT, 0);
         rightArrow.setEnabled(true);
       }
       else
       {
         pos.move(0, 0);
         leftArrow.setEnabled(false);
       }
        
        summaryScrollPanel.getViewport().setViewPosition(pos);
      }});
    rightArrow.addActionListener(new ActionListener(){

      @Override
      public void actionPerformed(ActionEvent e)
      {
        JViewport vp = summaryScrollPanel.getViewport();
        Point pos = vp.getViewPosition();
        double maxTranslation = vp.getViewSize().getWidth() - vp.getExtentSize().getWidth();
        
        // Shifts right one step, or snaps to the last position, 50 when the view is 300 wide and
        // the extent 250, and then disables the right arrow.
        if (pos.getX() <= maxTranslation - SHIFT_AMOUNT)
       {
         pos.translate(SHIFT_AMOUNT, 0);
         leftArrow.setEnabled(true);
       }
       else
       {
         pos.move((int)maxTranslation, 0);
         rightArrow.setEnabled(false);
       }
        
        summaryScrollPanel.getViewport().setViewPosition(pos);
      }});
    summaryScrollAndArrowsPanel.add(summaryScrollPanel, BorderLayout.CENTER);
    summaryScrollAndArrowsPanel.add(leftArrow, BorderLayout.LINE_START);
    summaryScrollAndArrowsPanel.add(rightArrow, BorderLayout.LINE_END);

    for (IndicState state: states)
    {
      String tag = IDI18N_SPOT_IMAGE + "." + state.getStrColorStatus().toUpperCase();
      Icon icon = m_displayHost.getHost().getImage(tag);
      sb = new StringBuffer();
      // Counts are keyed by the state's int value; a state with no count shows ".".
      sb.append(getFilteredNumber(new Integer(state.getIntValue())));
      if (m_showTotals)
      {
        sb.append("[" + getTotalNumber(new Integer(state.getIntValue())) + "]");
      }
      label = new JLabel(sb.toString(), icon, SwingConstants.LEADING);
      label.setToolTipText(state.getMessage());
      label.setFont(defaultFont);
      // Two states with the same int value would share one entry here, and only the last label
      // would be updated.
      m_labels.put(state.getIntValue(), label);
      summaryPanel.add(label);
    }
    
    add(summaryScrollAndArrowsPanel, BorderLayout.CENTER);
  }
  
  /**
   * @param filteredCounts the m_filteredCount to set
   */
  @Override
  public void updateFilteredCount(Map<Integer, Integer> filteredCounts)
  {
    // The map is kept by reference, not copied; a null map makes updateLabels throw.
    m_filteredCount = filteredCounts;
    updateLabels();
  }

  /**
   * @param totalCounts the m_totalCount to set
   */
  @Override
  public void updateTotalCount(Map<Integer, Integer> totalCounts)
  {
    m_totalCount = totalCounts;
    updateLabels();
  }
  
  /**
   * Update the JLabels of the summary panel
   */
  private void updateLabels()
  {
    for (Integer stateId : m_labels.keySet())
    {
      StringBuffer sb = new StringBuffer();
      JLabel jlabel = m_labels.get(stateId);
      sb.append(getFilteredNumber(stateId));
      if (m_showTotals)
      {
        sb.append("[" + getTotalNumber(stateId) + "]");
      }
      jlabel.setText(sb.toString());
    }
    // Totals print "." whenever the sum is 0, so zero and missing look the same.
    m_totals.setText(getAllFilteredNumber() + "[" + getAllTotalNumber() + "]");
  }
  
  /**
   * @return The filtered amount of indicators in the given state
   */
  private Object getFilteredNumber(Integer stateId)
  {
    return (m_filteredCount.get(stateId) == null ? "." : m_filteredCount.get(stateId));
  }
  
  /**
   * @return The filtered amount of indicators in all states
   */
  private Object getAllFilteredNumber()
  {
    Integer result;
    int totalCount = 0;
    for (Integer count : m_filteredCount.values())
    {
      totalCount += count.intValue();
    }
    
    result = new Integer(totalCount);
    return (totalCount == 0 ? "." : result.toString());
  }
  
  /**
   * @return The total amount of indicators in the given state
   */
  private Object getTotalNumber(Integer stateId)
  {
    return (m_totalCount.get(stateId) == null ? "." : m_totalCount.get(stateId));
  }
  
  /**
   * @return The total amount of indicators in all states 
   */
  private Object getAllTotalNumber()
  {
    Integer result;
    int totalCount = 0;
    for (Integer i : m_totalCount.values())
    {
      totalCount += i.intValue();
    }
    
    result = new Integer(totalCount);
    return (totalCount == 0 ? "." : result.toString());
  }
  
  /**
   * @return the filtered and total count maps
   */
  @Override
  public String toString()
  {
    return "Filtered map:" + m_filteredCount + "\nTotal map:" + m_totalCount; 
  }
  
  /**
   * Returns the Summary panel
   * @return  The panel
   */
  @Override
  public JPanel getSummaryPanel()
  {
    return this;
  }
}
