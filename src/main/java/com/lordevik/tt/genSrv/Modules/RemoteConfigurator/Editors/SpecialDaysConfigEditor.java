/*
 * Builds a Swing editor for a special-days configuration, made of single-day rows and date-range
 * rows, with at most five rows in all. implSetObject rebuilds the rows from the config's
 * SpecialDays, and implCheckData asks each row to report its input errors. applyChanges reads the
 * rows back, orders them by end date and stores a new SpecialDays on the config. m_panelCount, the
 * two add buttons and each row's remove button stay in step through addSelector and
 * removeSelector. Each add, remove or date edit calls fireInputChanges, and editing is only
 * enabled when the editor mode is 1.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.I18NUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SpecialDaysPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SpecialDays;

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

public class SpecialDaysConfigEditor extends ConfigEditor<SpecialDaysPreparedConfig> {
    private JButton m_addDayButton;
    private JButton m_addRangeButton;
    private FieldComponentPanel m_selectorPanel;
    /**
     * Number of rows now in m_selectorPanel; addSelector keeps it at five or below, and both add
     * buttons stay disabled while it equals five.
     */
    private int m_panelCount;
    /**
     * Set only by implSetEditorMode (true only for mask 1); rows rebuilt in implSetObject take
     * their enabled state from it.
     */
    private boolean m_enabled;

    @Override
	protected JComponent implInitUI() {
        JPanel panel = new JPanel(new BorderLayout());
        JPanel buttonPanel = new JPanel();
        m_addDayButton = new JButton("button.addDate");
        m_addRangeButton = new JButton("button.addRange");
        buttonPanel.add(getMessageBundle().translate(m_addDayButton));
        buttonPanel.add(getMessageBundle().translate(m_addRangeButton));
        m_addDayButton.addActionListener(new DayAdditionListener(this));
        m_addRangeButton.addActionListener(new RangeAdditionListener(this));
        m_selectorPanel = new FieldComponentPanel();
        // The selector panel is brand new here, so the row count starts again from zero.
        m_panelCount = 0;
        JScrollPane scroll = new JScrollPane(m_selectorPanel);
        panel.add(buttonPanel, BorderLayout.NORTH);
        panel.add(scroll, BorderLayout.CENTER);
        return panel;
    }

    @Override
	protected void implSetObject(SpecialDaysPreparedConfig config) {
        // Rows and count are cleared before loading, so the five-row cap applies to the new config
        // alone; a config holding more than five days shows only its first five, because
        // addSelector drops the rest without notice.
        m_selectorPanel.removeAll();
        m_panelCount = 0;
        // The add buttons follow the editor mode first; addSelector may then turn them off again
        // once the fifth row is loaded.
        m_addDayButton.setEnabled(getEditorMode() == 1);
        m_addRangeButton.setEnabled(getEditorMode() == 1);
        setName(config.getLabel());
        SpecialDays days = config.getSpecialDays();
        if (days != null) {
            // SpecialDays positions are 1-based, so index i reads position i + 1; null entries are
            // skipped and get no row.
            for (int i = 0; i < days.getNumberOfDays(); i++) {
                SpecialDay day = days.getSpecialDay(i + 1);
                if (day != null) {
                    // A day whose start equals its end becomes a single-day row, otherwise a range
                    // row; for example, 1 May to 1 May gives a DaySelector, and 1 May to 3 May
                    // gives a RangeSelector.
                    if (day.getDateDebut().equals(day.getDateFin())) {
                        DaySelector ds = new DaySelector(day.getDateDebut(), this);
                        ds.setEnabled(m_enabled);
                        addSelector(ds);
                    } else {
                        RangeSelector rs = new RangeSelector(day.getDateDebut(), day.getDateFin(), this);
                        rs.setEnabled(m_enabled);
                        addSelector(rs);
                    }
                }
            }
        }
    }

    @Override
	protected void implCheckData() {
        checkName();
        for (int i = 0; i < m_selectorPanel.getComponentCount(); i++) {
            // Only addSelector adds children to m_selectorPanel, and it only adds Selector rows,
            // so the cast matches each child.
            Selector sel = (Selector) m_selectorPanel.getComponent(i);
            sel.implCheckData();
        }
    }

    @Override
	protected void implSetEditorMode(int mask) {
        super.implSetEditorMode(mask);
        // Any mask other than 1 disables both add buttons and every existing row.
        m_enabled = (mask == 1);
        m_addDayButton.setEnabled(m_enabled);
        m_addRangeButton.setEnabled(m_enabled);
        for (int i = 0; i < m_selectorPanel.getComponentCount(); i++) {
            Selector sel = (Selector) m_selectorPanel.getComponent(i);
            sel.setEnabled(m_enabled);
        }
    }

    private void removeSelector(Selector m_selector) {
        // Removing a row always brings the count below five, so both add buttons are switched back
        // on after the removal.
        m_panelCount--;
        m_selectorPanel.remove(m_selector);
        m_selectorPanel.repaint();
        if (m_panelCount < 5) {
            m_addDayButton.setEnabled(true);
            m_addRangeButton.setEnabled(true);
        }
    }

    private void addSelector(Selector m_selector) {
        // At the cap the row is silently dropped; for example, a count of 4 becomes 5 and disables
        // both buttons, and a sixth call changes nothing.
        if (m_panelCount < 5) {
            m_panelCount++;
            m_selectorPanel.add(m_selector);
            if (m_panelCount == 5) {
                m_addDayButton.setEnabled(false);
                m_addRangeButton.setEnabled(false);
            }
        }
    }

    @Override
	public void applyChanges() {
        SpecialDaysPreparedConfig obj = getObject();
        // With no config set there is nothing to write into.
        if (null == obj) {
            return;
        }
        obj.setLabel(getName());
        obj.setLabelChanged(isTextModified());
        SpecialDays days = new SpecialDays();
        Component[] components = m_selectorPanel.getComponents();
        // sort holds indexes into components, and the bubble sort below reorders only these
        // indexes by end date; the on-screen order of the rows is left unchanged.
        int[] sort = new int[components.length];
        for (int j = 0; j < components.length; j++) {
            sort[j] = j;
        }
        // Each pass moves the latest end date among positions 0..i to position i. For example,
        // rows ending 10 Mar, 2 Jan and 5 Feb leave sort as [1, 2, 0].
        for (int i = components.length; --i >= 0;) {
            for (int j = 0; j < i; j++) {
                Selector sel1 = (Selector) components[sort[j]];
                Selector sel2 = (Selector) components[sort[j + 1]];
                try {
                    if (sel1.getDateTo().compareTo(sel2.getDateTo()) > 0) {
                        int current = sort[j];
                        sort[j] = sort[j + 1];
                        sort[j + 1] = current;
                    }
                } catch (InvalidDateException e) {
                    // An unreadable date stops the whole apply; the label and its changed flag are
                    // already written, but the special days keep their old value.
                    ApplicationContext.handleException(e);
                    return;
                }
            }
        }
        // Entries are stored in end-date order at positions 1, 2, …, matching the 1-based reads in
        // implSetObject.
        for (int i = 0; i < components.length; i++) {
            Selector sel = (Selector) components[sort[i]];
            try {
                // For a single-day row, from and to are the same date, so implSetObject reads it
                // back as a single-day row.
                SpecialDay day = new SpecialDay(sel.getDateFrom(), sel.getDateTo());
                days.setSpecialDay(day, i + 1);
            } catch (InvalidDateException e) {
                ApplicationContext.handleException(e);
                return;
            }
        }
        // The new SpecialDays replaces the old one entirely, so rows that were removed are dropped
        // from the config.
        obj.setSpecialDays(days);
    }

    private class DayAdditionListener implements ActionListener {
        private SpecialDaysConfigEditor m_host;

        public DayAdditionListener(SpecialDaysConfigEditor editor) {
            m_host = editor;
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            // At the five-row cap addSelector ignores the new row, but an input change is still
            // fired.
            m_host.addSelector(new DaySelector(m_host));
            fireInputChanges();
        }
    }

    private class RangeAdditionListener implements ActionListener {
        private SpecialDaysConfigEditor m_host;

        public RangeAdditionListener(SpecialDaysConfigEditor editor) {
            m_host = editor;
        }

        @Override
		public void actionPerformed(ActionEvent e) {
            m_host.addSelector(new RangeSelector(m_host));
            fireInputChanges();
        }
    }

    /**
     * Base for one editor row; the date getters throw InvalidDateException when their field does
     * not hold a readable date.
     */
    private abstract class Selector extends JPanel {
        private static final long serialVersionUID = 1L;

        abstract public void implCheckData();

        abstract public Date getDateFrom() throws InvalidDateException;

        abstract public Date getDateTo() throws InvalidDateException;

        /**
         * Only delegates to JPanel; each subclass overrides it again to pass the state on to its
         * own buttons and date fields.
         */
        @Override
		public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
        }
    }

    private class DaySelector extends Selector {
        private static final long serialVersionUID = -8538944102782647954L;
        JButton m_remove;

        JDateAndTimeEditor m_day;
        SpecialDaysConfigEditor m_host;

		/**
		 * Builds an empty row through the other constructor and then fills in the date.
		 */
		private DaySelector(Date date, SpecialDaysConfigEditor editor) {
            this(editor);
            m_day.setDate(date);
        }

        private DaySelector(SpecialDaysConfigEditor editor) {
            super();
            setOpaque(false);
            m_host = editor;
            setLayout(new FlowLayout(FlowLayout.TRAILING));
            m_remove = new JButton("button.remove");
            m_remove.addActionListener(new RemoveListener(this));
            m_day = new JDateAndTimeEditor(-1);
            // The date chooser is hidden on single-day rows only; range rows leave it as the
            // editor creates it.
            m_day.showDateChooser(false);
            m_day.setOpaque(false);
            setOpaqueToAll(m_day);
            // Every edit of the date fires an input change on the host editor.
            MyDateListener listener = new MyDateListener();
            m_day.addDateListener(listener);
            JPanel temp = new JPanel();
            temp.add(m_day);
            temp.setOpaque(false);
            add(temp);
            add(getMessageBundle().translate(m_remove));
            // Row height is capped at 30, and width at the content pane's width as measured when
            // the row is created.
            Dimension parentSize = m_host.getContentPane().getSize();
            setMaximumSize(new Dimension(parentSize.width, 30));
            I18NUtils.applyOrientationToComponent(this, getContentPane().getLocale());
        }

        @Override
		public void implCheckData() {
            // The date is read only to see whether it throws; the value itself is not used.
            try {
                m_day.getDate();
            } catch (InvalidDateException e) {
                addError(new InputError(getMessage("error.incompleteDate")));
            }
        }

        @Override
		public Date getDateFrom() throws InvalidDateException {
            return m_day.getDate();
        }

        @Override
		public Date getDateTo() throws InvalidDateException {
            return m_day.getDate();
        }

        @Override
		public String toString() {
            return "Day Selector: " + m_day;
        }

        @Override
		public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            m_remove.setEnabled(enabled);
            m_day.setEnabled(enabled);
        }

        private class RemoveListener implements ActionListener {
            private DaySelector m_selector;

            public RemoveListener(DaySelector selector) {
                m_selector = selector;
            }

            @Override
			public void actionPerformed(ActionEvent e) {
                // Removes this row from the host and reports the change so the editor sees the
                // edit.
                m_host.removeSelector(m_selector);
                fireInputChanges();
            }
        }
    }

    private class RangeSelector extends Selector {
        private static final long serialVersionUID = -44767343887248107L;
        JButton m_remove;

        JDateAndTimeEditor m_dayFrom;
        JDateAndTimeEditor m_dayTo;
        SpecialDaysConfigEditor m_host;

        private RangeSelector(Date from, Date to, SpecialDaysConfigEditor editor) {
            // Builds an empty range row and then fills in both ends.
            this(editor);
            m_dayFrom.setDate(from);
            m_dayTo.setDate(to);
        }

        private RangeSelector(SpecialDaysConfigEditor editor) {
            super();
            m_host = editor;
            setOpaque(false);
            setLayout(new FlowLayout(FlowLayout.TRAILING));
            m_remove = new JButton("button.remove");
            m_remove.addActionListener(new RemoveListener(this));
            m_dayFrom = new JDateAndTimeEditor(-1);
            m_dayFrom.setOpaque(false);
            setOpaqueToAll(m_dayFrom);
            m_dayTo = new JDateAndTimeEditor(-1);
            m_dayTo.setOpaque(false);
            setOpaqueToAll(m_dayTo);
            // One listener instance serves both date fields, through addListener.
            MyDateListener listener = new MyDateListener();
            addListener(listener);
            JPanel temp = new JPanel();
            temp.add(m_dayFrom);
            temp.add(m_dayTo);
            temp.setOpaque(false);
            add(temp);
            add(getMessageBundle().translate(m_remove));
            Dimension parentSize = m_host.getContentPane().getSize();
            setMaximumSize(new Dimension(parentSize.width, 30));
            I18NUtils.applyOrientationToComponent(this, getContentPane().getLocale());
        }

        private void addListener(DateListener listener) {
            m_dayFrom.addDateListener(listener);
            m_dayTo.addDateListener(listener);
        }

        @Override
		public void implCheckData() {
            // An incomplete date gives one error and stops the checks. Otherwise several errors
            // may be added together, for example when the end falls before the start and also in
            // an earlier year.
            Date dateFrom;
            Date dateTo;
            try {
                dateFrom = m_dayFrom.getDate();
                dateTo = m_dayTo.getDate();
            } catch (InvalidDateException e) {
                addError(new InputError(getMessage("error.incompleteDate")));
                return;
            }
            if (dateTo.before(dateFrom)) {
                addError(new InputError(getMessage("error.toDateBeforeFromDate")));
            }
            // Equal start and end dates are rejected for a range row.
            if (dateFrom.compareTo(dateTo) == 0) {
                addError(new InputError(getMessage("error.toAndFromDatesEquals")));
            }
            // Years are compared through default-zone Calendar instances, so a range from 28 Dec
            // to 3 Jan of the next year is flagged.
            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(dateFrom);
            Calendar calTo = Calendar.getInstance();
            calTo.setTime(dateTo);
            if (calFrom.get(Calendar.YEAR) != calTo.get(Calendar.YEAR)) {
                addError(new InputError(getMessage("error.rangeSpanAcrossYears")));
            }
        }

        @Override
		public Date getDateFrom() throws InvalidDateException {
            return m_dayFrom.getDate();
        }

        @Override
		public Date getDateTo() throws InvalidDateException {
            return m_dayTo.getDate();
        }

        @Override
		public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            m_remove.setEnabled(enabled);
            m_dayFrom.setEnabled(enabled);
            m_dayTo.setEnabled(enabled);
        }

        @Override
		public String toString() {
            return "Range Selector: " + m_dayFrom + " >> " + m_dayTo;
        }

        private class RemoveListener implements ActionListener {
            private RangeSelector m_selector;

            public RemoveListener(RangeSelector selector) {
                m_selector = selector;
            }

            @Override
			public void actionPerformed(ActionEvent e) {
                // Removes this range row from the host and reports the change.
                m_host.removeSelector(m_selector);
                fireInputChanges();
            }
        }
    }

    /**
     * Turns each date change in any row into an input change on the enclosing editor.
     */
    public class MyDateListener implements DateListener {
        @Override
		public void dateChanged() {
            fireInputChanges();
        }
    }
}
