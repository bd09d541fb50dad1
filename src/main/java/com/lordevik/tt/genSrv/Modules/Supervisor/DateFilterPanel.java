package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * A panel to filter events according to a date
 *
 */
public class DateFilterPanel extends JPanel {

	private static final long serialVersionUID = -2179772116012879377L;
	private JDateAndTimeEditor m_fromDate;
	private JDateAndTimeEditor m_toDate;

	private boolean m_active;

	private JCheckBox m_activeCheckBox;

	/**
	 * This panel creates the date filter panel (eg from date x to date y).
	 * 
	 * @param title
	 * @param activeText
	 */
	public DateFilterPanel(String title, String activeText) {

		// Starts inactive, and the check box is created to match.
		m_active = false;

		if (title != null) {
			setBorder(new TitledBorder(title));
		}

		setLayout(new BorderLayout());

		m_fromDate = new JDateAndTimeEditor(1);
		m_toDate = new JDateAndTimeEditor(1);

		// default the to-date to 23:59:59 on the current day
		Calendar toDate = Calendar.getInstance();
		toDate.setTime(new Date());
		toDate.set(Calendar.HOUR_OF_DAY, 23);
		toDate.set(Calendar.MINUTE, 59);
		toDate.set(Calendar.SECOND, 59);
		m_toDate.setDate(toDate.getTime());

		// default the from-date to 0:00 on the current day
		Calendar fromDate = Calendar.getInstance();
		fromDate.setTime(new Date());
		fromDate.set(Calendar.HOUR_OF_DAY, 0);
		fromDate.set(Calendar.MINUTE, 0);
		fromDate.set(Calendar.SECOND, 0);
		m_fromDate.setDate(fromDate.getTime());

		JPanel filtersPanel = new JPanel();
		filtersPanel.setLayout(new BoxLayout(filtersPanel, BoxLayout.Y_AXIS));

		JPanel checkPanel = new JPanel(new BorderLayout());

		filtersPanel.add(m_fromDate);
		filtersPanel.add(m_toDate);

		m_activeCheckBox = new JCheckBox(activeText, m_active);
		checkPanel.add(m_activeCheckBox, BorderLayout.BEFORE_LINE_BEGINS);

		CheckBoxListener myListener = new CheckBoxListener();
		m_activeCheckBox.addItemListener(myListener);

		add(checkPanel, BorderLayout.NORTH);
		add(filtersPanel, BorderLayout.SOUTH);

	}

	/**
	 * @return null; this filter panel has no selectable objects
	 */
	public Object[] getSelectedObjects() {
		return null;
	}

	/**
	 * @return null; this filter panel has no list of objects
	 */
	public Object[] getAllObjects() {
		return null;
	}

	/**
	 * 
	 * @return the true if the filter is active, false otherwise.
	 */
	public boolean isActive() {
		return m_active;
	}

	/**
	 * Set the date filter to active
	 * 
	 * @param active
	 */
	public void setActive(boolean active) {
		m_active = active;
		// Keeps the check box in step when the state is set from code. The item listener calls
		// back into this method, but the second call sets the same value, so no further event
		// follows.
		m_activeCheckBox.setSelected(m_active);
	}

	/**
	 * @return From date
	 * @throws InvalidDateException
	 */
	public Date getFromDate() throws InvalidDateException {
		// Throws InvalidDateException when the editor's content cannot be read as a date.
		return m_fromDate.getDate();
	}

	/**
	 * @return To date
	 * @throws InvalidDateException
	 */
	public Date getToDate() throws InvalidDateException {
		return m_toDate.getDate();
	}

	/*
	 * A listener to follow the state of the active check box
	 */

	class CheckBoxListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			JCheckBox temp = (JCheckBox) e.getItemSelectable();
			// Copies the check box state into m_active, which isActive reports.
			setActive(temp.isSelected());
		}

	}

	public void setFromDate(Date from) {
		m_fromDate.setDate(from);

	}

	public void setToDate(Date to) {
		m_toDate.setDate(to);
	}

}
