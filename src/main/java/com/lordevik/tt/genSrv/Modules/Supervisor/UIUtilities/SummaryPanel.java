package com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities;

import com.lordevik.tt.genSrv.Components.filter.ISummaryPanel;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.AlarmSupervisionScreen;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.category.ICategoryPriorityListener;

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
import javax.swing.ScrollPaneConstants;

/**
 * Summary panel with one label per alarm/event category to be updated accordingly and a field with
 * the total number of filtered and total alarms and/or events.
 */
public class SummaryPanel extends JPanel implements ICategoryPriorityListener, ISummaryPanel {
  private static final long serialVersionUID = 5376036569972146295L;
  private static final String IDI18N_SPOT_IMAGE = "spotImage";
  private static final String IDI18N_ACK_EVENT = "ACK";
  private static final String IDI18N_FILTER_LEGEND = "filter.legend";
  private static final String IDI18N_FILTER_ONLY_LEGEND = "filter.filter_only_legend";

  private IStatusAndAlarmResultDisplayHost m_displayHost;

  // The field to store the filtered count of each category
  private Map<Integer, Integer> m_filteredCount;
  // The field to store the total count of each category
  private Map<Integer, Integer> m_totalCount;
  // The field to store the details by category
  private Map<Integer, JLabel> m_labels;

  // config flag for showing all events (filtered and total) or only filtered ones
  private boolean m_showTotals;
  // field containing the totals (filtered and total, i.e.: 10[100])
  private JLabel m_totals;

  /**
   * Pixels the category strip scrolls per arrow click.
   */
  private static final int SHIFT_AMOUNT = 25;

  private JPanel m_summaryPanel;

  /**
   * @param host       the IStatusAndAlarmResultDisplayHost
   * @param showTotals the flag for all alarms and/or events display mode
   */
  public SummaryPanel(IStatusAndAlarmResultDisplayHost host, boolean showTotals) {
    super();
    m_displayHost = host;
    m_showTotals = showTotals;

    // add the static legend.
    setLayout(new BorderLayout());

    // The tooltip always uses the full legend, even in filtered-only mode.
    String legendText = m_displayHost.getMessage(IDI18N_FILTER_LEGEND);
    if (!showTotals) {
      legendText = m_displayHost.getMessage(IDI18N_FILTER_ONLY_LEGEND);
    }

    JLabel legend = new JLabel(legendText);
    legend.setToolTipText(m_displayHost.getMessage(IDI18N_FILTER_LEGEND));
    legend.setFont(new Font("Courier", Font.BOLD, 12));
    add(legend, BorderLayout.LINE_END);

    // add a label with an icon per category.
    Collection<Category> categories = m_displayHost.getCategories();

    // Listeners for updates of categories
    if (m_displayHost instanceof AlarmSupervisionScreen) {
      final AlarmSupervisionScreen screen = (AlarmSupervisionScreen) m_displayHost;
      screen.getCategoryPrioritySyncManager().addListener(this);
    }

    // Font to use for the category labels.
    Font defaultFont = new Font("Courier", Font.PLAIN, 12);

    StringBuffer sb = new StringBuffer();
    JLabel label = new JLabel();

    m_filteredCount = new HashMap<Integer, Integer>();
    m_totalCount = new HashMap<Integer, Integer>();
    m_labels = new HashMap<Integer, JLabel>();

    // display the totals.
    m_totals = new JLabel(getAllFilteredNumber() + "[" + getAllTotalNumber() + "]");
    m_totals.setFont(new Font("Courier", Font.BOLD, 12));
    m_totals.setToolTipText(m_displayHost.getMessage(IDI18N_FILTER_LEGEND));
    add(m_totals, BorderLayout.LINE_START);

    m_summaryPanel = new JPanel();
    // Scroll bars are hidden, so the view moves only through the arrow buttons.
    final JScrollPane summaryScrollPanel = new JScrollPane(m_summaryPanel,
        ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    final JPanel summaryScrollAndArrowsPanel = new JPanel(new BorderLayout());

    final JButton leftArrow = new JButton("<");
    final JButton rightArrow = new JButton(">");

    summaryScrollPanel.setBorder(null);
    leftArrow.setBorderPainted(false);
    leftArrow.setFont(new Font("Arial", Font.BOLD, 14));
    rightArrow.setBorderPainted(false);
    rightArrow.setFont(new Font("Arial", Font.BOLD, 14));

    // After a resize, each arrow is enabled only if there is room to move that way. Example: view
    // 300, extent 200 means max offset 100.
    summaryScrollPanel.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        JViewport vp = summaryScrollPanel.getViewport();
        Point pos = vp.getViewPosition();
        double maxTranslation = vp.getViewSize().getWidth() - vp.getExtentSize().getWidth();
        leftArrow.setEnabled(pos.getX() > 0);
        rightArrow.setEnabled(pos.getX() < maxTranslation);
      }
    });

    leftArrow.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Point pos = summaryScrollPanel.getViewport().getViewPosition();
        // Less than one full step from the left edge snaps to 0 instead of going negative.
        if (pos.getX() >= SHIFT_AMOUNT) {
          pos.translate(-SHIFT_AMOUNT, 0);
          rightArrow.setEnabled(true);
        } else {
          pos.move(0, 0);
          leftArrow.setEnabled(false);
        }
        summaryScrollPanel.getViewport().setViewPosition(pos);
      }
    });

    rightArrow.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        JViewport vp = summaryScrollPanel.getViewport();
        Point pos = vp.getViewPosition();
        double maxTranslation = vp.getViewSize().getWidth() - vp.getExtentSize().getWidth();
        // Example: max 100, x 80 means 80 > 75, so it clamps to 100 and turns off the right arrow.
        if (pos.getX() <= maxTranslation - SHIFT_AMOUNT) {
          pos.translate(SHIFT_AMOUNT, 0);
          leftArrow.setEnabled(true);
        } else {
          pos.move((int) maxTranslation, 0);
          rightArrow.setEnabled(false);
        }
        summaryScrollPanel.getViewport().setViewPosition(pos);
      }
    });

    summaryScrollAndArrowsPanel.add(summaryScrollPanel, BorderLayout.CENTER);
    summaryScrollAndArrowsPanel.add(leftArrow, BorderLayout.LINE_START);
    summaryScrollAndArrowsPanel.add(rightArrow, BorderLayout.LINE_END);

    // create a status icon and label for every category, and add it to the 'count summary'
    for (Category ec : categories) {
      // Icon key is the prefix, the upper-case RGB colour, and a suffix for cancel categories.
      String tag = IDI18N_SPOT_IMAGE + "." + ec.getRGBColor().toUpperCase();
      Integer id = ec.getCategoryId();
      if (ec.isCancelCategory()) {
        tag = tag + IDI18N_ACK_EVENT;
      }
      Icon icon = m_displayHost.getHost().getImage(tag);

      sb = new StringBuffer();
      sb.append(getFilteredNumber(id));
      if (m_showTotals) {
        sb.append("[" + getTotalNumber(id) + "]");
      }

      label = new JLabel(sb.toString(), icon, JLabel.LEADING);
      // The tooltip is null when the category has no translation.
      label.setToolTipText(m_displayHost.getCategoriesTranslations().get(id));
      label.setFont(defaultFont);
      m_labels.put(id, label);

      m_summaryPanel.add(label);
    }

    add(summaryScrollAndArrowsPanel, BorderLayout.CENTER);
  }

  /**
   * updates the filteredMap in this panel which is the field that stores the filtered
   * number of alarms in each category.
   *
   * @param filteredMap the map where for Category id (Integer), the filtered number(Integer) is
   *                    stored
   */
  public void updateFilteredCount(Map<Integer, Integer> filteredMap) {
    // Keeps the caller's map by reference instead of copying it.
    m_filteredCount = filteredMap;
    updateLabels();
  }

  /**
   * updates the totalMap in this class which is the field that stores the total number of the
   * alarms in each category.
   *
   * @param totalMap the map where for Category id (Integer), the total number of the category
   *                     (Integer)
   */
  public void updateTotalCount(Map<Integer, Integer> totalMap) {
    m_totalCount = totalMap;
    updateLabels();
  }

  /**
   * This method is called each time a map is updated (updateFilteredCount or updateTotalCount) The
   * method updates the text of label according to the map.
   */
  private void updateLabels() {
    // Only categories with a label are updated; ids in the maps with no label are ignored.
    for (Integer id : m_labels.keySet()) {
      StringBuffer sb = new StringBuffer();
      JLabel jlabel = m_labels.get(id);
      sb.append(getFilteredNumber(id));
      if (m_showTotals) {
        sb.append("[" + getTotalNumber(id) + "]");
      }
      jlabel.setText(sb.toString());
    }
    // update the totals
    if (m_showTotals) {
      m_totals.setText(getAllFilteredNumber() + "[" + getAllTotalNumber() + "]");
    } else {
      m_totals.setText(getAllFilteredNumber().toString());
    }
  }

  /**
   * return the filtered number in each category.
   *
   * @param id the category ID
   * @return number the number of the records which is filtered in each category otherwise it
   * returns the "." string
   */
  private Object getFilteredNumber(Integer id) {
    // The "." marks a category with no count yet, unlike a real 0.
    return m_filteredCount.get(id) == null ? "." : m_filteredCount.get(id);
  }

  /**
   * Sum all the filtered counts of the categories.
   *
   * @return result the sum of the filtered counts otherwise it returns the "." string
   */
  private Object getAllFilteredNumber() {
    int totalCount = 0;
    // A null value in the map would throw while unboxing.
    for (Integer count : m_filteredCount.values()) {
      totalCount += count;
    }
    Integer result = Integer.valueOf(totalCount);
    // A sum of zero also shows ".", so an all-zero map looks the same as an empty one.
    return totalCount == 0 ? "." : result.toString();
  }

  /**
   * return the total number in the category.
   *
   * @param id id in the m_totalCount map
   * @return number the total number in the category in each category otherwise it returns the "."
   * string
   */
  private Object getTotalNumber(Integer id) {
    return m_totalCount.get(id) == null ? "." : m_totalCount.get(id);
  }

  /**
   * Sum all the total categories.
   *
   * @return returns the total All that is the total number of records
   */
  private Object getAllTotalNumber() {
    int totalCount = 0;
    for (Integer count : m_totalCount.values()) {
      totalCount += count;
    }
    Integer result = Integer.valueOf(totalCount);
    return totalCount == 0 ? "." : result.toString();
  }

  @Override
  public String toString() {
    return "Filtered map:" + m_filteredCount + "\nTotal map:" + m_totalCount;
  }

  /**
   * Rebuilds the labels in the new category order. Labels of removed categories stay in m_labels
   * and keep getting updated off-screen.
   */
  @Override
  public void categoryPriorityChanged() {
    // reload the categories
    Collection<Category> categories = m_displayHost.getCategories();
    // emptying the panel
    m_summaryPanel.removeAll();

    StringBuffer sb = new StringBuffer();
    JLabel label = new JLabel();
    // Font to use for the category labels.
    Font defaultFont = new Font("Courier", Font.PLAIN, 12);
    // create a status icon and label for every category, and add it to the 'count summary'
    for (Category ec : categories) {
      String tag = IDI18N_SPOT_IMAGE + "." + ec.getRGBColor().toUpperCase();
      Integer id = ec.getCategoryId();
      if (ec.isCancelCategory()) {
        tag = tag + IDI18N_ACK_EVENT;
      }
      Icon icon = m_displayHost.getHost().getImage(tag);

      sb = new StringBuffer();
      sb.append(getFilteredNumber(id));
      if (m_showTotals) {
        sb.append("[" + getTotalNumber(id) + "]");
      }

      label = new JLabel(sb.toString(), icon, JLabel.LEADING);
      label.setToolTipText(m_displayHost.getCategoriesTranslations().get(id));
      label.setFont(defaultFont);
      m_labels.put(id, label);

      m_summaryPanel.add(label);
    }
  }

  @Override
  public JPanel getSummaryPanel() {
    return this;
  }
}
