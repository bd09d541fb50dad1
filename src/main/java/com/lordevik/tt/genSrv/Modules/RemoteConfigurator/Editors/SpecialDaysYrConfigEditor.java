/*
 * Swing editor for a list of special yearly days, where each row is either a single date or a
 * from/to range, and at most five rows are kept. implInitUI builds two add buttons above a
 * scrollable row panel. implSetObject rebuilds the rows from the config's SpecialYrDays, and
 * implSetEditorMode enables buttons and rows only in mode 1. applyChanges sorts the rows by end
 * date and writes them back as a new 1-based SpecialYrDays. Adding, removing or editing a row
 * calls fireInputChanges, and implInitUI must run before the other methods because they use the
 * buttons and panel it creates.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SpecialDaysYrPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialYrDays;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SpecialDaysYrConfigEditor extends ConfigEditor<SpecialDaysYrPreparedConfig>
{

    private JButton m_addDayButton;

    private JButton m_addRangeButton;

    private FieldComponentPanel m_selectorPanel;

    /**
     * Number of rows currently in m_selectorPanel, kept in step by addSelector and removeSelector
     * and reset whenever the panel is emptied; the five-row limit is checked against it.
     */
    private int m_panelCount;

    /**
     * Set from the editor mode; rows built by implSetObject copy this state when they are created.
     */
    private boolean m_enabled;

    protected JComponent implInitUI()
    {
        JPanel panel = new JPanel(new BorderLayout());

        JPanel buttonPanel = new JPanel();
        // The button texts are message keys, which translate replaces in the following lines.
        m_addDayButton = new JButton("button.addDate");
        m_addRangeButton = new JButton("button.addRange");
        buttonPanel.add(getMessageBundle().translate(m_addDayButton));
        buttonPanel.add(getMessageBundle().translate(m_addRangeButton));

        m_addDayButton.addActionListener(new DayAdditionListener(this));
        m_addRangeButton.addActionListener(new RangeAdditionListener(this));

        m_selectorPanel = new FieldComponentPanel();
        m_panelCount = 0;

        JScrollPane scroll = new JScrollPane(m_selectorPanel);

        panel.add(buttonPanel, BorderLayout.NORTH);
        panel.add(scroll, BorderLayout.CENTER);

        return panel;
    }

    protected void implSetObject(SpecialDaysYrPreparedConfig object)
    {
        // Clearing the rows and the count first keeps a newly loaded object from being appended to
        // the rows of the previous one.
        m_selectorPanel.removeAll();
        m_panelCount = 0;
        // Both buttons start enabled only in mode 1; addSelector still turns them off once a fifth
        // row is loaded.
        m_addDayButton.setEnabled(getEditorMode() == 1);
        m_addRangeButton.setEnabled(getEditorMode() == 1);

        SpecialYrDay specialDay;
        SpecialYrDays dates;

        this.setName(object.getLabel());

        dates = object.getSpecialYrDays();

        if (dates != null)
        {
            // SpecialYrDays is read with 1-based indices, so a count of 3 reads entries 1, 2 and
            // 3; null entries are skipped and take no row.
            for (int i = 0; i < dates.getNumberOfDays(); i++)
            {
                specialDay = dates.getSpecialYrDay(i + 1);
                
                if (specialDay != null)
                {
                    // Equal start and end dates become a single-day row, and any other pair
                    // becomes a range row.
                    if (specialDay.getDateDebut().equals(specialDay.getDateFin()))
                    {
                        DaySelector ds = new DaySelector(specialDay.getDateDebut(), this);
                        ds.setEnabled(m_enabled);
                        addSelector(ds);
                    }
                    else
                    {
                        RangeSelector rs = new RangeSelector(specialDay.getDateDebut(),
                                specialDay.getDateFin(), this);
                        rs.setEnabled(m_enabled);
                        addSelector(rs);
                    }
                }
            }
        }
    }

    /**
     * The name is checked first, then each row reports its own problems through addError.
     */
    protected void implCheckData()
    {
        checkName();
        for (int i = 0; i < m_selectorPanel.getComponentCount(); i++)
        {
            // The cast holds because addSelector is the only place in this class that puts
            // components into the panel, and it takes only Selector rows.
            Selector sel = (Selector) m_selectorPanel.getComponent(i);
            sel.implCheckData();
        }
    }

    protected void implSetEditorMode(int mode)
    {
        super.implSetEditorMode(mode);
        // Only mode 1 turns on the buttons and every existing row; any other mode turns them all
        // off.
        m_enabled = (mode == 1);
        m_addDayButton.setEnabled(m_enabled);
        m_addRangeButton.setEnabled(m_enabled);

        for (int i = 0; i < m_selectorPanel.getComponentCount(); i++)
        {
            Selector sel = (Selector) m_selectorPanel.getComponent(i);
            sel.setEnabled(m_enabled);
        }
    }

    /**
     * Takes a row out of the panel and, once fewer than five rows remain, turns both add buttons
     * back on.
     */
    private void removeSelector(Selector m_selector)
    {
        m_panelCount--;
        m_selectorPanel.remove(m_selector);
        // Repainting makes the removed row disappear from the screen straight away.
        m_selectorPanel.repaint();
        if (m_panelCount < 5)
        {
            m_addDayButton.setEnabled(true);
            m_addRangeButton.setEnabled(true);
        }
    }

    /**
     * A sixth row is dropped without notice. For example, loading a config with seven days keeps
     * only its first five non-null entries. Reaching exactly five rows disables both add buttons.
     */
    private void addSelector(Selector m_selector)
    {
        if (m_panelCount < 5)
        {
            m_panelCount++;
            m_selectorPanel.add(m_selector);
            if (m_panelCount == 5)
            {
                m_addDayButton.setEnabled(false);
                m_addRangeButton.setEnabled(false);
            }
        }
    }

    public void applyChanges()
    {
        // With no object loaded there is nothing to write, so the method returns early.
        SpecialDaysYrPreparedConfig obj = getObject();
        if (null == obj)
        {
            return;
        }
        // The label is written before the dates, so if a date error aborts the method below, the
        // label change is kept while the old day list stays.
        obj.setLabel(getName());
        obj.setLabelChanged(isTextModified());

        // A fresh SpecialYrDays replaces the stored one wholesale, so removed rows leave no
        // leftover entries.
        SpecialYrDays dates = new SpecialYrDays();
        Component[] components = m_selectorPanel.getComponents();
        // The sort permutes this index array instead of the components, so the rows stay in their
        // on-screen order.
        int[] sort = new int[components.length];
        for (int i = 0; i < components.length; i++)
        {
            sort[i] = i;
        }

        // sort by TO date
        int j;
        // Each outer pass moves the latest remaining end date to position k. For example, end
        // dates [10 Mar, 2 Jan, 5 Feb] turn sort into [1,0,2] and then [1,2,0]. Only a strictly
        // greater date swaps, so rows with equal end dates keep their panel order.
        for (int k = components.length; --k >= 0;)
        {
            for (j = 0; j < k; j++)
            {
                Selector selector1 = (Selector) components[sort[j]];
                Selector selector2 = (Selector) components[sort[j + 1]];
                try
                {
                    if (selector1.getDateTo().compareTo(selector2.getDateTo()) > 0)
                    {
                        int current = sort[j];
                        sort[j] = sort[j + 1];
                        sort[j + 1] = current;
                    }
                }
                catch (InvalidDateException ee)
                {
                    // An unreadable date stops the whole apply before the object's day list is
                    // replaced.
                    ApplicationContext.handleException(ee);
                    return;
                }
            }
        }

        Selector selector;
        for (int i = 0; i < components.length; i++)
        {
            // Rows are written in sorted order to positions 1 through n.
            selector = (Selector) components[sort[i]];
            try
            {
                // A DaySelector returns the same date for both ends, so it is stored with equal
                // start and end, which implSetObject reads back as a single-day row.
                SpecialYrDay date = new SpecialYrDay(selector.getDateFrom(), selector.getDateTo());
                dates.setSpecialYrDay(date, i+1);
            }
            catch (InvalidDateException e)
            {
                ApplicationContext.handleException(e);
                return;
            }
        }
        obj.setSpecialYrDays(dates);
    }

    /**
     * Common row type: it validates itself and exposes the start and end dates that applyChanges
     * sorts and stores.
     */
    private abstract class Selector extends JPanel
    {
        public abstract void implCheckData();

        public abstract Date getDateFrom() throws InvalidDateException;

        public abstract Date getDateTo() throws InvalidDateException;

        public void setEnabled(boolean enabled)
        {
            super.setEnabled(enabled);
        }
    }

    private class DaySelector extends Selector
    {

        private static final long serialVersionUID = -8538944102782647954L;

        JButton m_remove;

        JDateAndTimeEditor m_day;

        SpecialDaysYrConfigEditor m_host;

        /**
         * Builds the empty row first and then fills in the loaded date.
         */
        private DaySelector(Date date, SpecialDaysYrConfigEditor host)
        {
            this(host);
            m_day.setDate(date);
        }

        private DaySelector(SpecialDaysYrConfigEditor host)
        {
            super();
            setOpaque(false);
            m_host = host;
            setLayout(new FlowLayout(FlowLayout.TRAILING));
            m_remove = new JButton("button.remove");
            m_remove.addActionListener(new RemoveListener(this));
            m_day = new JDateAndTimeEditor(0);
            m_day.setOpaque(false);
            setOpaqueToAll(m_day);
            // Each date edit is forwarded to fireInputChanges.
            MyDateListener listener = new MyDateListener();
            m_day.addDateListener(listener);

            JPanel temp = new JPanel();
            temp.add(m_day);
            temp.setOpaque(false);
            
            add(temp);
            add(getMessageBundle().translate(m_remove));
            
            
            // Caps the row at 30 pixels high and at the content pane's width as measured when the
            // row is built.
            Dimension parentSize = m_host.getContentPane().getSize();
            this.setMaximumSize(new Dimension(parentSize.width, 30));

            // The row's orientation follows the locale of the editor's content pane.
            I18NUtils.applyOrientationToComponent(this,
                    SpecialDaysYrConfigEditor.this.getContentPane().getLocale());

        }

        /**
         * Only checks that the date can be read; a getDate failure is reported as an incomplete
         * date.
         */
        public void implCheckData()
        {
            try
            {
                m_day.getDate();
            }
            catch (InvalidDateException ee)
            {
                SpecialDaysYrConfigEditor.this.addError(new InputError(getMessage("error.incompleteDate")));
            }
        }

        public Date getDateFrom() throws InvalidDateException
        {
            return m_day.getDate();
        }

        public Date getDateTo() throws InvalidDateException
        {
            return m_day.getDate();
        }

        public String toString()
        {
            return "Day Selector: " + m_day;
        }

        public void setEnabled(boolean enabled)
        {
            super.setEnabled(enabled);
            m_remove.setEnabled(enabled);
            m_day.setEnabled(enabled);
        }

        private class RemoveListener implements ActionListener
        {

            private DaySelector m_selector;

            public RemoveListener(DaySelector selector)
            {
                m_selector = selector;
            }

            public void actionPerformed(ActionEvent e)
            {
                // The host updates its row count and button state, and then the change is
                // announced.
                m_host.removeSelector(m_selector);
                fireInputChanges();
            }
        }

    }

    private class RangeSelector extends Selector
    {

        private static final long serialVersionUID = -44767343887248107L;

        JButton m_remove;

        JDateAndTimeEditor m_dayFrom;

        JDateAndTimeEditor m_dayTo;

        SpecialDaysYrConfigEditor m_host;

        /**
         * Builds the empty row first and then fills in both loaded dates.
         */
        private RangeSelector(Date from, Date to, SpecialDaysYrConfigEditor host)
        {
            this(host);
            m_dayFrom.setDate(from);
            m_dayTo.setDate(to);
        }

        private RangeSelector(SpecialDaysYrConfigEditor host)
        {
            super();
            m_host = host;
            setOpaque(false);
            setLayout(new FlowLayout(FlowLayout.TRAILING));
            m_remove = new JButton("button.remove");
            m_remove.addActionListener(new RemoveListener(this));
            m_dayFrom = new JDateAndTimeEditor(0);
            m_dayFrom.setOpaque(false);
            setOpaqueToAll(m_dayFrom);
            m_dayTo = new JDateAndTimeEditor(0);
            m_dayTo.setOpaque(false);
            setOpaqueToAll(m_dayTo);

            // One listener is shared by both date editors, so an edit to either end fires the same
            // input change.
            addListener(new MyDateListener());

            JPanel temp = new JPanel();
            temp.add(m_dayFrom);
            temp.add(m_dayTo);
            temp.setOpaque(false);
            add(temp);
            
            
            add(getMessageBundle().translate(m_remove));

            // Caps the row at 30 pixels high and at the content pane's width at build time, the
            // same as DaySelector.
            Dimension parentSize = m_host.getContentPane().getSize();
            this.setMaximumSize(new Dimension(parentSize.width, 30));

            I18NUtils.applyOrientationToComponent(this,
                    SpecialDaysYrConfigEditor.this.getContentPane().getLocale());

        }

        private void addListener(DateListener listener)
        {
            m_dayFrom.addDateListener(listener);
            m_dayTo.addDateListener(listener);
        }

        /**
         * Reports an incomplete date, an end before the start, or equal dates. An equal range
         * would reload as a single-day row through implSetObject.
         */
        public void implCheckData()
        {
            Date dateFrom, dateTo;

            try
            {
                dateFrom = m_dayFrom.getDate();
                dateTo = m_dayTo.getDate();
            }
            catch (InvalidDateException ee)
            {
                SpecialDaysYrConfigEditor.this.addError(new InputError(getMessage("error.incompleteDate")));
                // The comparisons below need both dates, so checking stops after the first read
                // failure.
                return;
            }

            if (dateTo.before(dateFrom))
            {
                SpecialDaysYrConfigEditor.this.addError(new InputError(
                        getMessage("error.toDateBeforeFromDate")));
            }

            if (dateFrom.compareTo(dateTo) == 0)
            {
                SpecialDaysYrConfigEditor.this.addError(new InputError(
                        getMessage("error.toAndFromDatesEquals")));
            }

            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(dateFrom);
            Calendar calTo = Calendar.getInstance();
            calTo.setTime(dateTo);

        }

        public Date getDateFrom() throws InvalidDateException
        {
            return m_dayFrom.getDate();
        }

        public Date getDateTo() throws InvalidDateException
        {
            return m_dayTo.getDate();
        }

        public void setEnabled(boolean enabled)
        {
            super.setEnabled(enabled);
            m_remove.setEnabled(enabled);
            m_dayFrom.setEnabled(enabled);
            m_dayTo.setEnabled(enabled);
        }

        public String toString()
        {
            return "Range Selector: " + m_dayFrom + " >> " + m_dayTo;
        }

        private class RemoveListener implements ActionListener
        {

            private RangeSelector m_selector;

            public RemoveListener(RangeSelector selector)
            {
                m_selector = selector;
            }

            public void actionPerformed(ActionEvent e)
            {
                // Same removal path as DaySelector: the host drops the row, then the change is
                // announced.
                m_host.removeSelector(m_selector);
                fireInputChanges();
            }
        }
    }

    private class DayAdditionListener implements ActionListener
    {

        private SpecialDaysYrConfigEditor m_host;

        public DayAdditionListener(SpecialDaysYrConfigEditor host)
        {
            m_host = host;
        }

        public void actionPerformed(ActionEvent e)
        {
            // The new row starts with no date; addSelector ignores it if five rows already exist.
            m_host.addSelector(new DaySelector(m_host));
            fireInputChanges();
        }
    }

    private class RangeAdditionListener implements ActionListener
    {

        private SpecialDaysYrConfigEditor m_host;

        public RangeAdditionListener(SpecialDaysYrConfigEditor host)
        {
            m_host = host;
        }

        public void actionPerformed(ActionEvent e)
        {
            // Adds an empty range row under the same five-row limit, then announces the change.
            m_host.addSelector(new RangeSelector(m_host));
            fireInputChanges();
        }
    }

    /**
     * Forwards every date change from a row's editors to the editor's fireInputChanges.
     */
    public class MyDateListener implements DateListener
    {
        public void dateChanged()
        {
            fireInputChanges();
        }
    }

}
