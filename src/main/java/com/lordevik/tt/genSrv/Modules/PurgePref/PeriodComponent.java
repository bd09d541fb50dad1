/*
 * An editor for a periodic purge rule: a delay, a period (month, week or year) and a start point.
 * The start editor shows only the control that fits the period. Changing the period combo switches
 * that control, and setValue keeps the combo and the start editor in step. Calendar field
 * constants serve as the period identifiers throughout.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PeriodPurgeDescr;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import pv.jfcx.JPVNumeric;

public class PeriodComponent extends AbstractPurgerComponent {
	/**
	 * The only periods the combo offers. setPeriod rejects any index not listed here.
	 */
	private PeriodStringAndIndex[] m_periodList;
	
	private JPVNumeric m_delay;
	private JComboBox m_period;
	private MultiDateEdit m_start;

	@SuppressWarnings("hiding")
    @Override
    public void init(ModuleApplet app) {
		super.init("msgDateComponent",  app);
		m_delay  = createIntegerField(INTEGER_BIG_SIZE);
		addPostLabeledField("msgPreDelay", m_delay, "msgPostDelay");
		
		PeriodStringAndIndex[] periodList = {
				new PeriodStringAndIndex(app.getMessage("msgPeriodMONTH"), Calendar.MONTH),
				new PeriodStringAndIndex(app.getMessage("msgPeriodWEEK"), Calendar.WEEK_OF_YEAR),
				new PeriodStringAndIndex(app.getMessage("msgPeriodYEAR"), Calendar.YEAR),
		};
		m_periodList = periodList;
		m_period = new JComboBox(m_periodList);
		// Each selection change swaps the visible start control to match the chosen period.
		m_period.addItemListener(new ItemListener() {
			@Override
            public void itemStateChanged(ItemEvent e) {
				m_start.setType(((PeriodStringAndIndex) e.getItem()).getIndex());
			}
		});
		addPostLabeledField("msgPrePeriod", m_period, "msgPostPeriod");
		
		// m_start is built after the listener is registered but before setValue(null) selects
		// anything, so the listener has a target when it first fires.
		m_start = new MultiDateEdit();
		m_start.init(app);
		addPostLabeledField("msgPreStart", m_start, "msgPostStart");
		// Resets to a blank delay, a MONTH period and an empty day-of-month start.
		setValue(null);
	}
	
	@Override
	public Class yieldsDescriptorType() {
		return PeriodPurgeDescr.class;
	}

	@Override
    public void setValue(IPurgeDescriptor ipd) {
		if (!(ipd instanceof PeriodPurgeDescr)) {
			m_delay.setText("");
			// The default for a missing or foreign descriptor is MONTH.
			setPeriod(Calendar.MONTH);
			m_start.setNull(Calendar.MONTH);
		} else {
			PeriodPurgeDescr pd = (PeriodPurgeDescr) ipd;
			m_delay.setLong(pd.getDelay());
			
			// Selecting the combo entry may already trigger the listener. The explicit setType
			// that follows makes sure the start control matches even when the selection does not
			// change.
			setPeriod(pd.getPeriodIndex());
			
			m_start.setType(pd.getPeriodIndex());
			m_start.setDate(pd.getStartDate());
		}
	}
	
	private void setPeriod(int period) {
		boolean found = false;
		int i = 0;
		// Looks up the combo position by Calendar constant. For example, WEEK_OF_YEAR is found at
		// position 1.
		for (i = 0; i < m_periodList.length; i++)
			if (m_periodList[i].getIndex() == period) {
				found = true;
				break;
			}
		if (!found)
			throw new IllegalArgumentException(
					"Cannot set value to this purge descriptor." );
		m_period.setSelectedIndex(i);						
	}

	@Override
    public IPurgeDescriptor getValue() {
		// The start date depends on which control is showing. See MultiDateEdit.getDate.
		return new PeriodPurgeDescr((int) m_delay.getLong(),
				((PeriodStringAndIndex) m_period.getSelectedItem()).getIndex(),
				m_start.getDate());
	}

	/**
	 * A combo entry whose display text comes from toString and whose value is a Calendar constant.
	 */
	static class PeriodStringAndIndex {
		String m_label;
		int m_index;
		/**
		 * weekDays is indexed by Calendar day constants, so the entry for Calendar.MONDAY is
		 * labelled with that day's name.
		 */
		public static PeriodStringAndIndex makeDayOfWeek(String[] weekDays, int day){
			return new PeriodStringAndIndex(weekDays[day], day);
		}
		PeriodStringAndIndex(String label, int index) {
			m_label = label;
			m_index = index;
		}
		
		@Override
        public String toString() {return m_label;}
		public int getIndex() { return m_index;}
	}
	
	/**
	 * A panel that holds three start editors but shows only one at a time: day of month for MONTH,
	 * weekday for WEEK_OF_YEAR, full date for YEAR.
	 */
	class MultiDateEdit extends JPanel {
		public MultiDateEdit() {
			super();
		}
		
		int m_periodType;
		JPVDateEx m_dateOfYearEdit ;
		JComboBox m_dayOfWeekEdit ;
		JPVNumeric m_dayOfMonthEdit ;
		PeriodStringAndIndex[] m_weekDayList;
		
		@SuppressWarnings("hiding")
		void init(ModuleApplet app) {
			m_dateOfYearEdit = new JPVDateEx();
			String[] weekDays = (new DateFormatSymbols()).getWeekdays();
			// The list runs Monday to Sunday, so position 0 is Monday.
			PeriodStringAndIndex[] weekDayList = {
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.MONDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.TUESDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.WEDNESDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.THURSDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.FRIDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.SATURDAY),
					PeriodStringAndIndex.makeDayOfWeek(weekDays, Calendar.SUNDAY),
			};
			m_weekDayList = weekDayList; 
			m_dayOfWeekEdit = new JComboBox(m_weekDayList);
			m_dayOfMonthEdit = AbstractPurgerComponent.createIntegerField(2);
		}
		
		void setNull(int period) {
			setType(period);
			m_dayOfMonthEdit.setText("");
			m_dateOfYearEdit.setText("");
			// Position 0 is Monday in the weekday list.
			m_dayOfWeekEdit.setSelectedIndex(0);
		}
		
		void setType(int period) {
			m_periodType = period;
			// Only the editor for the chosen period stays in the panel. Any other constant leaves
			// the panel empty, and getDate then returns null.
			removeAll();
			switch(period) {
			case Calendar.MONTH:
				add(m_dayOfMonthEdit);
				break;
			case Calendar.WEEK_OF_YEAR:
				add(m_dayOfWeekEdit);
				break;
			case Calendar.YEAR:
				add(m_dateOfYearEdit);
				break;
			}
			validate();
			repaint();
		}
		
		/**
		 * Fills all three editors from one date, so switching the period later shows a matching
		 * value. For a Wednesday the 15th, the weekday combo shows Wednesday and the day-of-month
		 * field shows 15.
		 */
		void setDate(Date date) {
			m_dateOfYearEdit.setDate(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			
			// select the week day entry matching the date, first entry if none matches
			int dayIndex = cal.get(Calendar.DAY_OF_WEEK);
			boolean found = false;
			int i = 0;
			for (i = 0; i < m_weekDayList.length; i++)
				if (m_weekDayList[i].getIndex() == dayIndex) {
					found = true;
					break; 
				}
			if (!found) i = 0;
			m_dayOfWeekEdit.setSelectedIndex(i);
			m_dayOfMonthEdit.setLong(cal.get(Calendar.DAY_OF_MONTH));
		}

		public Date getDate() {
			Calendar cal = Calendar.getInstance();
			switch (m_periodType) {
			case Calendar.YEAR:
				return m_dateOfYearEdit.getDate();
			case Calendar.WEEK_OF_YEAR:
				// Starts from the current time and moves to the chosen weekday within the
				// calendar's current week.
				cal.set(Calendar.DAY_OF_WEEK, ((PeriodStringAndIndex) m_dayOfWeekEdit.getSelectedItem()).getIndex());
				return cal.getTime();
			case Calendar.MONTH:
				// Keeps the current month and time of day. A lenient calendar rolls an
				// out-of-range day forward, so 31 in a 30-day month lands on the 1st of the next
				// month.
				cal.set(Calendar.DAY_OF_MONTH, (int) m_dayOfMonthEdit.getLong());
				return cal.getTime();
			default: 
				return null;
			}
		}

		@Override
        public void setEnabled(boolean enabled) {
			// All three editors are switched together, including the ones not currently shown.
			m_dateOfYearEdit.setEnabled(enabled);
			m_dayOfWeekEdit.setEnabled(enabled);
			m_dayOfMonthEdit.setEnabled(enabled);
			
		}
		}
}
