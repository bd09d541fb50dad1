package com.lordevik.tt.genSrv.tools.dsl.builder;

import java.util.Calendar;
import java.util.Date;

/**
 * Holds the scenario's current date and time, starting from now.
 */
public class DateTimeBuilder {

	Calendar c = Calendar.getInstance();

	/**
	 * update hours, minutes and seconds of reference calendar
	 * 
	 * @param hhmi
	 */
	public void at(String hhmi) {
		String[] parts = hhmi.split(":");
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
		if (parts.length == 3)
			c.set(Calendar.SECOND, Integer.parseInt(parts[2]));
		else
			c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * accumulate nb into the given calendar field
	 * 
	 * @param nb
	 * @param unit
	 */
	public void add(int nb, int unit) {
		// Calendar normalises overflow, so 70 minutes rolls into the next hour.
		c.set(unit, c.get(unit) + nb);
	}

	public Date getCurrentDate() {
		return c.getTime();
	}

	public Calendar getCalendar() {
		return c;
	}

	// month in one-based
	public void set(String date) {
		String[] parts = date.split("/");
		c.set(Calendar.DATE, Integer.parseInt(parts[0]));
		c.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
		c.set(Calendar.YEAR, Integer.parseInt(parts[2]));
	}

}
