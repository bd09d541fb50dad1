/*
 * Edits a DaysAndPeriodsFdp filter through two groups of controls: seven day checkboxes, whose
 * state is kept as a 7-bit mask in m_mask, and a scrollable list of RangeSelector rows, each
 * holding a from and a to time. implSetObject loads the filter's mask into the checkboxes and
 * builds one row per TimeRange. Checkbox clicks, the add and remove buttons, and typing in a row
 * update state and call fireInputChanges. implCheckData validates every row. applyChanges writes
 * the mask and the rows back into the filter object, reusing its existing TimeRange objects in
 * order before creating new ones.
 */
package com.lordevik.tt.genSrv.Components.filter.ui.impl;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidTimeException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JShortTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.DaysAndPeriodsFdp;
import com.lordevik.tt.genSrv.Components.filter.TimeRange;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DaysAndPeriodsFdpComponent extends AbstractInputComponent<DaysAndPeriodsFdp>
{

  private static final String I18N_DESCRIPTION = "Description";

  private TranslatableBundle m_bundle = new TranslatableBundle(this);

  private ButtonGroupPanel m_checkBoxPanel = new ButtonGroupPanel();

  private JCheckBox m_chkMonday;

  private JCheckBox m_chkTuesday;

  private JCheckBox m_chkWednesday;

  private JCheckBox m_chkThursday;

  private JCheckBox m_chkFriday;

  private JCheckBox m_chkSaturday;

  private JCheckBox m_chkSunday;

  private JButton m_addRangeButton;

  private FieldComponentPanel m_selectorPanel;

  /**
   * Bit mask of the selected days: Monday is 1, Tuesday 2, and so on up to Sunday 64. computeMask
   * and refreshCheckBoxes keep it in step with the checkboxes, and applyChanges copies it into the
   * filter. It stays 0 until one of them runs.
   */
  private int m_mask;

  public DaysAndPeriodsFdpComponent()
  {

    m_checkBoxPanel.setBorder(new TitledBorder(m_bundle.getMessage("daysFiltering")));

    // Initialise checkbox
    m_chkMonday = m_bundle.translate(new JCheckBox("monLabel"));
    m_chkTuesday = m_bundle.translate(new JCheckBox("tuesLabel"));
    m_chkWednesday = m_bundle.translate(new JCheckBox("wednesLabel"));
    m_chkThursday = m_bundle.translate(new JCheckBox("thursLabel"));
    m_chkFriday = m_bundle.translate(new JCheckBox("friLabel"));
    m_chkSaturday = m_bundle.translate(new JCheckBox("saturLabel"));
    m_chkSunday = m_bundle.translate(new JCheckBox("sunLabel"));

    // Populate panel
    m_checkBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    m_checkBoxPanel.add(m_chkMonday);
    m_checkBoxPanel.add(m_chkTuesday);
    m_checkBoxPanel.add(m_chkWednesday);
    m_checkBoxPanel.add(m_chkThursday);
    m_checkBoxPanel.add(m_chkFriday);
    m_checkBoxPanel.add(m_chkSaturday);
    m_checkBoxPanel.add(m_chkSunday);
    // Listen to checkbox click
    m_checkBoxPanel.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        // The mask is recomputed before the change is fired, so anything reacting to the
        // notification sees the new day selection.
        computeMask();
        fireInputChanges();
      }
    });

    // Initialize the time ranges part
    JPanel rangePanel = new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel();
    m_addRangeButton = new JButton("button.addRange");
    buttonPanel.add(m_bundle.translate(m_addRangeButton));
    m_addRangeButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        // The new row starts with empty time editors, so implCheckData reports it as incomplete
        // until both times are typed.
        addNewSelector();
        fireInputChanges();
      }
    });
    m_selectorPanel = new FieldComponentPanel();
    JScrollPane scroll = new JScrollPane(m_selectorPanel);
    // The panel has a fixed preferred size of 400 by 100, so when there are more rows than fit,
    // the scroll pane shows scroll bars.
    scroll.setPreferredSize(new Dimension(400, 100));
    rangePanel.add(buttonPanel, BorderLayout.NORTH);
    rangePanel.add(scroll, BorderLayout.CENTER);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(m_checkBoxPanel, BorderLayout.NORTH);
    getContentPane().add(rangePanel, BorderLayout.CENTER);
  }

  /**
   * Refreshes the check boxes according to the filter.
   * 
   * @param mask the int mask where each bit represents a day
   */
  private void refreshCheckBoxes(final int mask)
  {
    // The binary string is left-padded to seven characters, so character 0 holds bit 6 (Sunday)
    // and character 6 holds bit 0 (Monday). For example, mask 5 gives "101", padded to "0000101",
    // which selects Monday and Wednesday.
    m_mask = mask;
    String binaryValue = Integer.toBinaryString(mask);
    int length = binaryValue.length();
    // Adds one leading zero for each missing digit; if the string already has seven or more
    // characters, none are added.
    for (int i = 0; i < (7 - length); i++)
    {
      binaryValue = "0" + binaryValue;
    }
    if (Integer.valueOf(binaryValue.substring(0, 1)).equals(Integer.valueOf(0)))
    {
      m_chkSunday.setSelected(false);
    }
    else
    {
      m_chkSunday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(1, 2)).equals(Integer.valueOf(0)))
    {
      m_chkSaturday.setSelected(false);
    }
    else
    {
      m_chkSaturday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(2, 3)).equals(Integer.valueOf(0)))
    {
      m_chkFriday.setSelected(false);
    }
    else
    {
      m_chkFriday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(3, 4)).equals(Integer.valueOf(0)))
    {
      m_chkThursday.setSelected(false);
    }
    else
    {
      m_chkThursday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(4, 5)).equals(Integer.valueOf(0)))
    {
      m_chkWednesday.setSelected(false);
    }
    else
    {
      m_chkWednesday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(5, 6)).equals(Integer.valueOf(0)))
    {
      m_chkTuesday.setSelected(false);
    }
    else
    {
      m_chkTuesday.setSelected(true);
    }
    if (Integer.valueOf(binaryValue.substring(6, 7)).equals(Integer.valueOf(0)))
    {
      m_chkMonday.setSelected(false);
    }
    else
    {
      m_chkMonday.setSelected(true);
    }
  }

  /**
   * Computes the mask according to the checkboxes states.
   */
  private void computeMask()
  {
    // Mirrors refreshCheckBoxes: each selected day adds its bit value. For example, Monday plus
    // Friday gives 1 + 16 = 17.
    m_mask = 0;
    if (m_chkMonday.isSelected())
    {
      m_mask += 1;
    }
    if (m_chkTuesday.isSelected())
    {
      m_mask += 2;

    }
    if (m_chkWednesday.isSelected())
    {
      m_mask += 4;
    }
    if (m_chkThursday.isSelected())
    {
      m_mask += 8;
    }
    if (m_chkFriday.isSelected())
    {
      m_mask += 16;
    }
    if (m_chkSaturday.isSelected())
    {
      m_mask += 32;
    }
    if (m_chkSunday.isSelected())
    {
      m_mask += 64;
    }

  }

  @Override
  protected void implSetObject(final DaysAndPeriodsFdp obj)
  {
    // Reinit
    m_selectorPanel.removeAll();

    // Fills with value
    DaysAndPeriodsFdp fdp = obj;
    // obj is dereferenced directly, so a null obj throws a NullPointerException here.
    refreshCheckBoxes(fdp.getMask());
    Collection<TimeRange> ranges = fdp.getTimeRanges();
    for (final Iterator<TimeRange> iter = ranges.iterator(); iter.hasNext();)
    {
      TimeRange range = iter.next();
      RangeSelector rs = new RangeSelector(range.getMin(), range.getMax(), this);
      addSelector(rs);
    }
  }

  @Override
  public void applyChanges()
  {
    DaysAndPeriodsFdp fdp = getObject();
    if (null == fdp)
    {
      // Without a loaded object there is nothing to write, and the call does nothing.
      return;
    }
    fdp.setMask(m_mask);
    Collection<TimeRange> ranges = new ArrayList<>();

    Collection<TimeRange> rangesCol = fdp.getTimeRanges();
    TimeRange[] rangesArray = rangesCol.toArray(new TimeRange[rangesCol.size()]);
    // rangesNb counts the existing TimeRange objects still available for reuse. Rows are matched
    // to them by index. For example, with 2 existing ranges and 3 rows, rows 0 and 1 update the
    // existing objects and row 2 gets a new TimeRange. Existing ranges beyond the number of rows
    // are left out of the list given to setTimeRanges.
    int rangesNb = rangesArray.length;

    Component[] components = m_selectorPanel.getComponents();
    for (int i = 0; i < components.length; i++)
    {
      // The cast relies on m_selectorPanel receiving children only through addSelector, so every
      // child is a RangeSelector.
      final RangeSelector sel = (RangeSelector)components[i];
      try
      {
        if (rangesNb > 0)
        { // If still have an object for this data
          TimeRange range = rangesArray[i];
          range.setMin(sel.getDateFrom());
          range.setMax(sel.getDateTo());
          ranges.add(range);
          rangesNb--;
        }
        else
        { // Else, create a new object
          TimeRange range = new TimeRange(sel.getDateFrom(), sel.getDateTo());
          ranges.add(range);
        }
      }
      catch (InvalidTimeException e)
      {
        // On an unreadable time the method returns before setTimeRanges. The mask set above and
        // any ranges already updated in this loop keep their new values, but the range list itself
        // is not replaced.
        ApplicationContext.handleException(e);
        return;
      }
    }
    fdp.setTimeRanges(ranges);
  }

  @Override
  public String getDescription()
  {
    return m_bundle.getMessage(I18N_DESCRIPTION);
  }

  @Override
  protected void implCheckData()
  {
    // Iterates through all range selectors and check for their validity
    for (int i = 0; i < m_selectorPanel.getComponentCount(); i++)
    {
      // Each row adds its own errors through checkData. The loop does not stop at the first
      // invalid row, so several errors can be collected.
      RangeSelector sel = (RangeSelector)m_selectorPanel.getComponent(i);
      sel.checkData();
    }
  }

  private void addNewSelector()
  {
    addSelector(new RangeSelector(this));
  }

  private void addSelector(final RangeSelector selector)
  {
    m_selectorPanel.add(selector);
  }

  private void removeSelector(final RangeSelector selector)
  {
    m_selectorPanel.remove(selector);
    // Removing a child does not redraw the panel by itself, so repaint is called to clear the
    // removed row from the screen.
    m_selectorPanel.repaint();
  }

  /**
   * One time-range row containing a from editor, a to editor and a remove button. As an inner
   * class it uses the outer component's m_bundle, fireInputChanges and removeSelector.
   */
  private class RangeSelector extends JPanel
  {

    private static final long serialVersionUID = 6647554822678791901L;

    JButton m_remove;

    JShortTimeEditor m_dayFrom;

    JShortTimeEditor m_dayTo;

    DaysAndPeriodsFdpComponent m_host;

    private RangeSelector(final TimeInDay from, final TimeInDay to,
        final DaysAndPeriodsFdpComponent host)
    {
      // Delegates to the other constructor so the editors exist before their times are set.
      this(host);
      m_dayFrom.setTime(from);
      m_dayTo.setTime(to);
    }

    private RangeSelector(final DaysAndPeriodsFdpComponent host)
    {
      m_host = host;
      setLayout(new FlowLayout(FlowLayout.TRAILING));

      m_remove = new JButton("button.remove");
      m_remove.addActionListener(new RemoveListener(this));

      // Initialize the time editors
      m_dayFrom = new JShortTimeEditor();
      m_dayTo = new JShortTimeEditor();

      // Give it a listener
      addListener(new MyDateListener());

      // Give it a listener for document editing
      addDocumentListener();

      // A temporary panel
      JPanel temp = new JPanel();
      temp.add(new JLabel(m_bundle.getMessage("From") + " "));
      temp.add(m_dayFrom);
      temp.add(new JLabel(" " + m_bundle.getMessage("To") + " "));
      temp.add(m_dayTo);

      // Put in main panel
      add(temp);

      add(m_bundle.translate(m_remove));

      Dimension parentSize = m_host.getContentPane().getSize();
      // Caps the row height at 30. The width is taken from the host's content pane when the row is
      // built, so later resizes of the host do not change it.
      setMaximumSize(new Dimension(parentSize.width, 30));
      I18NUtils.applyOrientationToComponent(this);
    }

    private void addListener(final ActionListener listener)
    {
      m_dayFrom.addActionListener(listener);
      m_dayTo.addActionListener(listener);
    }

    private void addDocumentListener()
    {
      addDocumentListener(m_dayFrom);
      addDocumentListener(m_dayTo);
    }

    private void addDocumentListener(final JShortTimeEditor timeEditor)
    {
      // Only insertions fire input changes. Deletions and attribute changes are ignored by the
      // empty methods below.
      timeEditor.getDocument().addDocumentListener(new DocumentListener()
      {
        @Override
        public void insertUpdate(final DocumentEvent e)
        {
          fireInputChanges();
        }

        @Override
        public void removeUpdate(final DocumentEvent e)
        {
        }

        @Override
        public void changedUpdate(final DocumentEvent e)
        {
        }
      });
    }

    /**
     * Performs data check on all the dates.
     * Adds an error if one is wrong.
     */
    public void checkData()
    {
      // An unreadable from or to field produces a single incomplete-date error and skips the
      // ordering checks. For example, from 10:00 and to 09:00 passes the first check but then adds
      // the to-before-from error.
      TimeInDay dateFrom;
      TimeInDay dateTo;
      // From and to dates fields are complete
      try
      {
        dateFrom = m_dayFrom.getTimeInDay();
        dateTo = m_dayTo.getTimeInDay();
      }
      catch (InvalidTimeException e)
      {
        addError(new InputError(m_bundle.getMessage("error.incompleteDate")));
        return;
      }
      // Date "from" should be before date "to"
      if (dateTo.before(dateFrom))
      {
        addError(new InputError(m_bundle.getMessage("error.toDateBeforeFromDate")));
      }
      // 'Date from' and 'date to' can not be equal
      if (dateFrom.compareTo(dateTo) == 0)
      {
        addError(new InputError(m_bundle.getMessage("error.toAndFromDatesEquals")));
      }
    }

    /**
     * @return the start date
     * @throws InvalidTimeException
     *           if the date is not valid
     */
    public TimeInDay getDateFrom()
        throws InvalidTimeException
    {
      return m_dayFrom.getTimeInDay();
    }

    /**
     * @return the end date
     * @throws InvalidTimeException
     *           if the date is not valid
     */
    public TimeInDay getDateTo()
        throws InvalidTimeException
    {
      return m_dayTo.getTimeInDay();
    }

    /**
     * @see java.awt.Component#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enabled)
    {
      // Disabling a JPanel does not disable its children, so the button and both editors are
      // switched explicitly.
      super.setEnabled(enabled);
      m_remove.setEnabled(enabled);
      m_dayFrom.setEnabled(enabled);
      m_dayTo.setEnabled(enabled);
    }

    @Override
    public String toString()
    {
      return "Range Selector: " + m_dayFrom +
          " >> " +
          m_dayTo;
    }

    /**
     * Holds the row it belongs to, so a click removes exactly that row from m_selectorPanel and
     * then notifies of the change.
     */
    private class RemoveListener
        implements ActionListener
    {

      private RangeSelector m_selector;

      public RemoveListener(final RangeSelector selector)
      {
        m_selector = selector;
      }

      /*
       * (non-Javadoc)
       * 
       * @see
       * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
       * )
       */
      @Override
      public void actionPerformed(final ActionEvent e)
      {
        removeSelector(m_selector);
        fireInputChanges();
      }

    }

  }

  /**
   * Shared by both editors of each row. It only forwards editor actions as input changes of the
   * outer component.
   */
  public class MyDateListener
      implements ActionListener
  {
    @Override
    public void actionPerformed(final ActionEvent e)
    {
      fireInputChanges();
    }
  }

}
