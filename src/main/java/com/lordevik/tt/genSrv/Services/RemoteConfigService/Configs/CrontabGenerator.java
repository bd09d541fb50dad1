package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Builds crontab text that shows logos with "pnd sdisplay" and clears the display with "pnd
 * sclear". Each row has the form "minute hour day month weekday command".
 */
public class CrontabGenerator
{
	/**
	 * Constant STAR.
	 */
	private final String STAR = "*";

	/**
	 * Constant SDISPLAY.
	 */
	private final String SDISPLAY = "pnd sdisplay ";

	/**
	 * Constant SCLEAR.
	 */
	private final String SCLEAR = "pnd sclear";
	
	/**
	 * Constant SECONDS_MINUTE.
	 */
	private static final int SECONDS_MINUTE = 60;

	/**
	 * Constant MINUTES_HOUR.
	 */
	private static final int MINUTES_HOUR = 60;
	
	/**
	 * Constant HOURS_DAY.
	 */
	private static final int HOURS_DAY = 24;
	
	/**
	 * Constant MINUTES_DAY.
	 */
	private static final int MINUTES_DAY = HOURS_DAY * MINUTES_HOUR;
	
	/**
	 * Constant STC.
	 */
	public static String STC = "STC";
  
	/**
	 * Constant EXT_LOGO.
	 */
	public static String EXT_LOGO = ".LGO";
	   
	/**
	 * Constant CRONTAB.
	 */
	public static String CRONTAB = "crontab";
	
	/**
	 * Generate CronTab.
	 * @param colLogo Collection<DisplayedLogo>
	 * @param hashIdVsName Map<Integer,String>
	 * @return StringBuffer
	 */
	public StringBuffer generateCronTab(Collection<DisplayedLogo> colLogo, Map<Integer,String> hashIdVsName)
	{
		StringBuffer bufCron = new StringBuffer();

		Collection<DisplayedLogo> defaultLogo = new LinkedList <DisplayedLogo> (),
								  weeklyPeriodLogo = new LinkedList <DisplayedLogo> (),
								  specialPeriodLogo = new LinkedList <DisplayedLogo> ();
								  
		DisplayedLogo logoAlternated = null;

		// Types other than 1 to 4 are dropped without notice. If there are several type 4 logos,
		// only the last one is kept.
		for(DisplayedLogo logo : colLogo)
		{
			// 1: default, 2: weekly period, 3: special period, 4: alternated logos
			switch (logo.getType())
				{
				case 1:
					defaultLogo.add(logo);
					break;
				case 2:
					weeklyPeriodLogo.add(logo);
					break;
				case 3:
					specialPeriodLogo.add(logo);
					break;
				case 4:
					logoAlternated = logo;
					break;
				}
		}
		
		// An alternated logo overrides everything else, so the default, weekly and special logos
		// produce no rows at all.
		if(logoAlternated != null)
		{
			generateAlternatedLogo(bufCron, logoAlternated, hashIdVsName);
		}
		else
		{	
			// Default Logo	
			generateDefaultLogo(bufCron, defaultLogo, 0, 0, STAR, STAR, STAR, hashIdVsName);
			
			// Weekly period Logo
			generateWeeklyPeriod(bufCron, weeklyPeriodLogo, defaultLogo, hashIdVsName);
			
			// Special period Logo		
			generateSpecialPeriod(bufCron, specialPeriodLogo, defaultLogo, hashIdVsName);
		}

		return bufCron;
	}
	
	/**
	 * Generate Alternated Logo.
	 * @param bufCron StringBuffer
	 * @param logo DisplayedLogo
	 * @param hashIdVsName Map<Integer,String>
	 */
	private void generateAlternatedLogo(StringBuffer bufCron, DisplayedLogo logo, Map<Integer,String> hashIdVsName)
	{
		// period
		int period = logo.getMultiLogoPeriod();
		// hours
		Collection<String> colParam = logo.getCollectionParams();
		Iterator<String> it = colParam.iterator();
		// The first two params are the start and end hours; if there are fewer than two, next()
		// throws.
		int h1 = Integer.parseInt(it.next().toString());
		int h2 = Integer.parseInt(it.next().toString());

		// list of ids
		Collection<Integer> colId = logo.getCollectionLogoIds();
		  
		// compute step
		int step =  period * colId.size();
	  
		// compute the hours; a window that spans midnight is split into two ranges
		String hours = intervalAWithB(h1, h2-1);
		if(h1 > h2)
		{
			hours = intervalAWithB(h1, HOURS_DAY-1);
			if(h2 > 0) hours += "," + intervalAWithB(0, h2-1);
		}
	  
		StringBuffer bufMin;
		int start = 0,
			min;
	  
		String logoName, cmd;
		Integer logoId;
		Iterator<Integer> colIdIt = colId.iterator();
	  
		while(colIdIt.hasNext())
		{
			logoId = colIdIt.next();
			logoName = hashIdVsName.get(logoId);
		  
			// compute minutes
			bufMin = new StringBuffer();
			min=start;
		  
			// This compares against SECONDS_MINUTE, which is 60, the same as the number of minutes
			// in an hour.
			while(min < SECONDS_MINUTE)
			{
				bufMin.append(min);
				bufMin.append(",");
			  
				min += step;
			}
		  
			// This removes the trailing comma. If start is already 60 or more, the buffer is empty
			// and the logo gets no row.
			if(bufMin.length() == 0)
			{
				start += period;
				continue;
			}
			bufMin.deleteCharAt(bufMin.length()-1);
		  
			cmd = buildCmd(logoName);
		  
			// add the row crontab
			addRowCrontab(bufCron, bufMin.toString(), hours, STAR, STAR, STAR, cmd);
		  
			// Each next logo is shifted by one period inside the same rotation.
			start += period;
		}
	  
		// When the window ends before midnight, the display is cleared at h2:00. When h2 is 24 or
		// more and the window starts after midnight, it is cleared at 00:00 instead.
		if(h2 < HOURS_DAY)
		{
			cmd = buildCmd(null);
		  
			// add the row crontab
			addRowCrontab(bufCron, "0", Integer.toString(h2), STAR, STAR, STAR, cmd);
		}
		else if(h1 > 0)
		{
			cmd = buildCmd(null);
		  
			// add the row crontab
			addRowCrontab(bufCron, "0", "0", STAR, STAR, STAR, cmd);
		}
	}
	
	/**
	 * Generate Default Logo.
	 * @param bufCron StringBuffer
	 * @param defaultLogo Collection<DisplayedLogo>
	 * @param hours int
	 * @param minutes int
	 * @param day String
	 * @param month String
	 * @param weekDay String
	 * @param hashIdVsName Map<Integer,String>
	 */
	public void generateDefaultLogo(StringBuffer bufCron, Collection<DisplayedLogo> defaultLogo, 
			int hours, int minutes, String day, String month, String weekDay, 
			Map<Integer,String> hashIdVsName)
	{
		String logoName = null;
		
		Collection<Integer> colId;
		Iterator<Integer> itId;
		Integer logoId;
		
		// search the default logo
		Iterator<DisplayedLogo> it = defaultLogo.iterator();
		DisplayedLogo logo;
		
		// Only the first default logo and its first id are used. With no default logo, with no id,
		// or with an id missing from the map, the row clears the display instead.
		if(it.hasNext())
		{
			logo = it.next();
			
			// search a id logo
			colId = logo.getCollectionLogoIds();
			itId = colId.iterator();
			
			if(itId.hasNext())
			{
				logoId = itId.next();
				logoName = hashIdVsName.get(logoId);
			}
		}
		
		String cmd = buildCmd(logoName);
		
		// add the row crontab
		addRowCrontab(bufCron, Integer.toString(minutes), Integer.toString(hours), day, month, weekDay, cmd);
	}
	
	/**
	 * Build Command.
	 * @param slogoName String
	 * @return String
	 */
	private String buildCmd(String slogoName)
	{
		StringBuffer cmd = new StringBuffer("");
		
		// A null name means the display is cleared. For example, "ABC" becomes "pnd sdisplay
		// STCABC.LGO".
		if(slogoName == null)
		{
			cmd.append(SCLEAR);
		}
		else
		{
			cmd.append(SDISPLAY);
			cmd.append(STC);
			cmd.append(slogoName);
			cmd.append(EXT_LOGO);
		}
		
		return cmd.toString();
	}
   
	/**
	 * Generate Special Period.
	 * @param bufCron StringBuffer
	 * @param colLogo Collection<DisplayedLogo>
	 * @param defaultLogo Collection<DisplayedLogo>
	 * @param hashIdVsName Map<Integer,String>
	 */
	public void generateSpecialPeriod(StringBuffer bufCron, 
			Collection<DisplayedLogo> colLogo, Collection<DisplayedLogo> defaultLogo,
			Map<Integer,String> hashIdVsName)
	{
		ElementPeriod elt;
	  
		Collection<ElementPeriod> colPeriods = new LinkedList<ElementPeriod> ();
		// Later entries get a higher priority, and mergePeriods lets a higher priority override a
		// lower one where they overlap.
		int priority = 1;
		
		Date d1;
		Date d2;
		
		long begin, end;
		
		// build a colllectionPeriod from the collection of objects DisplayedLogo.
		Iterator<DisplayedLogo> itLogo = colLogo.iterator();
		DisplayedLogo logo;
		
		while(itLogo.hasNext())
		{
			logo = itLogo.next();
			
			// special period type
			if(logo.getType() == 3)
			{
				Collection<String> colParams = logo.getCollectionParams();
				Iterator<String> it = colParams.iterator();
				String date1 = it.next().toString();
				String date2 = it.next().toString();
						 
				try
				{
					// Both params must match "dd/MM/yyyy HH:mm".
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
					d1 = dateFormat.parse(date1);
					d2 = dateFormat.parse(date2);
				}
				catch (ParseException e)
				{
					// If parsing fails, both ends fall back to the epoch, which gives an empty
					// period and no exception.
					d1 = new Date(0);
					d2 = new Date(0);
				   
					e.printStackTrace();
				}
			   
				begin = d1.getTime();
				end = d2.getTime();
			   
				// gets idLogo
				Collection<Integer> colId = logo.getCollectionLogoIds();
				// Only the first logo id is used. If there are no ids, this throws.
				int logoId = colId.iterator().next().intValue();
			   
				// new ElementPeriod with the elements of the object DisplayedLogo
				elt = buildElementPeriod(begin, end, logoId, priority);
				colPeriods.add(elt);
				
				priority++;
			}
		}
	  
		if(colPeriods.size() == 0)
		{
			// no Special Period
			return;
		}
		else
		{
			Collection<ElementPeriod> colRet = null;
		  
			// merge the Special Periods
			colRet = mergePeriods(colPeriods);
		  
		  
			if(colRet.size() == 0) return;
		  
			Iterator<ElementPeriod> it = colRet.iterator();
			ElementPeriod eltOld; 
			
			boolean bDef;
			boolean bExit = false;
			
			elt = it.next();
			
			while(!bExit)
			{
				bDef = false;
				// 1. creates the elements of cron for the first day

				// Split the start and end dates into month, day, hours and minutes
				GregorianCalendar cal1 = new GregorianCalendar ();
				// The calendar uses the default time zone and locale. The year is ignored, so the
				// rows repeat every year.
				cal1.setTimeInMillis(elt.getA());

				GregorianCalendar cal2 = new GregorianCalendar ();
				cal2.setTimeInMillis(elt.getB());
				
				int month1 = cal1.get(GregorianCalendar.MONTH)+1; 
				int month2 = cal2.get(GregorianCalendar.MONTH)+1;
				int day1 = cal1.get(GregorianCalendar.DATE); 
				int day2 = cal2.get(GregorianCalendar.DATE);
				int h1 = cal1.get(GregorianCalendar.HOUR_OF_DAY);
				int h2 = cal2.get(GregorianCalendar.HOUR_OF_DAY);
				int m1 = cal1.get(GregorianCalendar.MINUTE);
				int m2 = cal2.get(GregorianCalendar.MINUTE);

				int diffMonth = month2 - month1;
				if(diffMonth < 0) diffMonth += 12;

			   
				String logoName = hashIdVsName.get(elt.getValue());
			   
				String cmd = buildCmd(logoName);
			   
				// add the row crontab
				addRowCrontab(bufCron, Integer.toString(m1), Integer.toString(h1),
							  Integer.toString(day1), Integer.toString(month1), STAR, cmd);
				
			   
				// 2. There is differente for case when there is the same month (month1 == month2) 
				/// or different months (month1 != month2)
				if(diffMonth == 0)
				{
					// 2a. Create the lines for the rest of days between begin and end.
					
					if(day2 > day1)
						addRowCrontab(bufCron, "0", "0", intervalAWithB(day1+1, day2),
									  Integer.toString(month1), STAR, cmd);
				}
				else
				{
					// 2b. Create the lines for the rest of days of the first day.
					if(day1 < 31)
						addRowCrontab(bufCron, "0", "0", intervalAWithB(day1+1, 31),
									  Integer.toString(month1), STAR, cmd);
				
					// 3. Create the lines for all the month between the firstmonth and the 
					// endMonth
					if(diffMonth != 1)
					{
						String months = intervalAWithB(month1+1, month2-1);
						if(month1 > month2)
						{
							months = (month1 < 12) ? intervalAWithB(month1+1, 12) : "";
							if(month2 > 1) months += (month1 < 12 ? "," : "") + intervalAWithB(1, month2-1);
						}
						addRowCrontab(bufCron, "0", "0", intervalAWithB(1, 31),
									  months, STAR, cmd);
					}
				   
					// 4. Create the lines for all the rest of days between the last day
					// of last month and the last day.
					addRowCrontab(bufCron, "0", "0", intervalAWithB(1, day2),
								  Integer.toString(month2), STAR, cmd);
				}
			   
				eltOld = elt;
			   
				if(it.hasNext())
				{
					elt = it.next();

					// fills a hole
					if(eltOld.getB() != elt.getA()) bDef = true;
				}
				else 
				{
					bExit = true;
					
					// After the last period, the default logo is always restored at the end time.
					bDef = true;
				}
				
				if(bDef)
				{
					// generate default logo	
					generateDefaultLogo(bufCron, defaultLogo, h2, m2, Integer.toString(day2), 
										Integer.toString(month2), STAR, hashIdVsName);
				}
			}
		}
	}

	/**
	 * Generate Weekly Period.
	 * @param bufCron StringBuffer
	 * @param displayedLogo Collection<DisplayedLogo>
	 * @param defaultLogo Collection<DisplayedLogo>
	 * @param hashIdVsName Map<Integer,String>
	 */
	public void generateWeeklyPeriod(StringBuffer bufCron, 
			Collection<DisplayedLogo> displayedLogo, Collection<DisplayedLogo> defaultLogo,
			Map<Integer,String> hashIdVsName)
	{
		ElementPeriod elt;
		long begin, end;
		
		Collection<ElementPeriod> colPeriods = new LinkedList<ElementPeriod> ();
		int priority = 1;

		// build a colllectionPeriod from the collection of objects DisplayedLogo.
		Iterator<DisplayedLogo> itLogo = displayedLogo.iterator();
		DisplayedLogo logo;
		
		while(itLogo.hasNext())
		{
			logo = itLogo.next();
			
			// weekly period type
			if(logo.getType() == 2)
			{
				// day2 time2 is incluided the period
				Collection<String> colParams = logo.getCollectionParams();
				Iterator<String> it = colParams.iterator();
				// The params are start day, start seconds, end day, end seconds, in that order.
				// Seconds are cut down to whole minutes.
				int numDay1 = Integer.parseInt(it.next().toString());
				int timeInDay1 = Integer.parseInt(it.next().toString());
				int numDay2 = Integer.parseInt(it.next().toString());
				int timeInDay2 = Integer.parseInt(it.next().toString());
			   
				// Minutes are counted from the start of the week. For example, day 2 at 3600 s
				// gives 2*1440+60 = 2940.
				begin = (numDay1 * MINUTES_DAY) + timeInDay1/SECONDS_MINUTE;
				 end = (numDay2 * MINUTES_DAY) + timeInDay2/SECONDS_MINUTE;
			   
				// gets idLogo
				Collection<Integer> colId = logo.getCollectionLogoIds();
				int logoId = colId.iterator().next().intValue();
			   
				elt = buildElementPeriod(begin, end, logoId, priority);
				colPeriods.add(elt);
				
				priority++;
			}
		}
	  
		if(colPeriods.size() == 0)
		{
			// no Weekly Period
			return;
		}
		else
		{
			Collection<ElementPeriod> colRet = null;
		  
			colRet = mergePeriods(colPeriods);

			if(colRet.size() == 0) return;
		  
			Iterator<ElementPeriod> it = colRet.iterator();
			ElementPeriod eltOld; 
			
			int a, b, numDay1, numDay2, h1, h2, m1, m2, diffDay;
			
			boolean bDef;
			boolean bExit = false;
			
			elt = it.next();
			
			while(!bExit)
			{
				bDef = false;
			   
				// The cast to int is safe because a week holds at most 10080 minutes.
				a = (int)elt.getA();
				b = (int)elt.getB();
			
				// 1. creates the elements of cron for the first day
				numDay1 = a/MINUTES_DAY;
				numDay2 = b/MINUTES_DAY;

				// For example, 2940 gives day 2, then 60 minutes into the day, which is hour 1 and
				// minute 0.
				h1 = (a%MINUTES_DAY)/MINUTES_HOUR;
				h2 = (b%MINUTES_DAY)/MINUTES_HOUR;

				m1 = (a%MINUTES_DAY)%MINUTES_HOUR;
				m2 = (b%MINUTES_DAY)%MINUTES_HOUR;

			   
				String logoName = hashIdVsName.get(elt.getValue());
				
				String cmd = buildCmd(logoName);

				diffDay = numDay2-numDay1;
			   
				// This uses the cron weekday field, so numDay follows cron numbering, starting
				// from 0.
				addRowCrontab(bufCron, Integer.toString(m1), Integer.toString(h1), STAR, STAR, 
							  Integer.toString(numDay1), cmd);
			   
				// 2. There is differente for case when there is the same day (numDay2 - numDay1 == 0) 
				/// or different day (numDay2 - numDay1 > 0)
				if(diffDay > 0)
				{
					// 2a. create the lines for the rest of days between numDay1 and numDay2. 
					addRowCrontab(bufCron, "0", "0", STAR, STAR, 
								  intervalAWithB(numDay1+1, numDay2), cmd);
				}
			   
				eltOld = elt;
			   
				if(it.hasNext())
				{
					elt = it.next();

					// fills a hole
					if(eltOld.getB() != elt.getA()) bDef = true;
				}
				else 
				{
					bExit = true;
					
					bDef = true;
				}
				
				if(bDef)
				{
					// generate default logo	
					generateDefaultLogo(bufCron, defaultLogo, h2, m2, STAR, STAR, Integer.toString(numDay2), 
										hashIdVsName);
				}
			}
		}
	}
   
	/**
	 * Add a row in the crontab
	 * @param bufCron StringBuffer
	 * @param minute String
	 * @param hour String
	 * @param day String
	 * @param month String
	 * @param weekDay String
	 * @param cmd String
	 */
	private void addRowCrontab(StringBuffer bufCron, String minute, String hour, String day, String month, 
							   String weekDay, String cmd)
	{
		bufCron.append(minute);
		bufCron.append(" ");
		bufCron.append(hour);
		bufCron.append(" ");
		bufCron.append(day);
		bufCron.append(" ");
		bufCron.append(month);
		bufCron.append(" ");
		bufCron.append(weekDay);
		bufCron.append(" ");
		bufCron.append(cmd);
		bufCron.append("\n");
	}
   
	/**
	 * returns string that represent integer from a.to b.
	 * @param a int
	 * @param b int
	 * @return String
	 */
	private String intervalAWithB(int a, int b)
	{
		String ret = "";
	  
		// The bounds are always written in ascending order: (5,3) gives "3-5" and (4,4) gives "4".
		if(a == b)
		{
			ret = Integer.toString(a);
		}
		else if(a > b)
		{
			ret = b + "-" + a;
		}
		else
		{
			ret = a + "-" + b;
		}
	  
		return ret;
	}
   
	/**
	 * Merge all periods. 
	 * @param listElements Collection<ElementPeriod>
	 * @return Collection<ElementPeriod>
	 */
	public Collection<ElementPeriod> mergePeriods(Collection<ElementPeriod> listElements)
	{
		// Turns overlapping periods into a sequence that doesn't overlap, where a higher priority
		// wins wherever periods overlap. The output priorities are 0.
		Collection<ElementPeriod> colRet = new LinkedList<ElementPeriod> ();
	
		// gets minimum period 
		ElementPeriod elt = getMinElementPeriod(listElements, Long.MAX_VALUE, 0);
	
		long max = getMaxPeriod(listElements);
	
		if(elt == null)
		{
			// element period doesn't exist
			return colRet;
		}
		else if(listElements.size() == 1)
		{
			// it is the unique element period 
			colRet.add(elt);
		
			return colRet;
		}
	
		ElementPeriod elt2;
	
		do
		{
			// This looks for a period with a higher priority that starts before the current one
			// ends. If found, the current period is cut off at that start.
			elt2 = getMinElementPeriod(listElements, elt.getB(), elt.getPriority());
		  
			if(elt2 != null)
			{
				// Is element period with minimun beginning that begins before of the end
				// of other period
				colRet.add(buildElementPeriod(elt.getA(), elt2.getA(), elt.getValue(), 0));
			  
				elt = elt2;
			}
			else
			{	
				// Isn't element period with minimun beginning that begins before of the end of other period
				colRet.add(buildElementPeriod(elt.getA(), elt.getB(), elt.getValue(), 0));
				// This modifies the caller's collection.
				listElements.remove(elt);
			  
				// check if there exists an period that ends after elt
				elt2 = getElementPeriodEndingAfter(listElements, elt.getB());
			  
				if(elt2 == null)
				{	
					// next element ordered by beginning
					elt2 = getNextElementPeriod(listElements, elt.getB());
				
					if(elt2 != null)
					{	
						elt = elt2;
					}
				}
				else
				{
					// fill a empty gap
					elt2.setA(elt.getB());
					elt = elt2;
				}
			}
		}
		while((elt.getB()!=max) || (countPeriodPriority(listElements, elt.getPriority()) != 0));
	
		// contains uses equals, which compares start, end and value, so the last piece is not
		// added twice.
		if(!colRet.contains(elt))
		{
			// add unique last period
			colRet.add(buildElementPeriod(elt.getA(), elt.getB(), elt.getValue(), 0));
		}

		return colRet;
	}
	   
	/**
	 * Count Period Priority.
	 * @param listElements Collection<ElementPeriod>
	 * @param priority int
	 * @return int
	 */
	private int countPeriodPriority(Collection<ElementPeriod> listElements, int priority)
	{
		int count = 0;
	  
		Iterator<ElementPeriod> it = listElements.iterator();
	  
		ElementPeriod elt;
	  
		while(it.hasNext())
		{
			elt = it.next();
		  
			// This counts only periods with a priority strictly higher than the given one.
			if(elt.getPriority() > priority)
			{
				count++;
			}
		}
	  
		return count;
	}
   
	/**
	 * Return the maxiumum period.
	 * @param listElements Collection<ElementPeriod>
	 * @return long
	 */
	private long getMaxPeriod(Collection<ElementPeriod> listElements)
	{
		long max = 0;
	  
		Iterator<ElementPeriod> it = listElements.iterator();
	  
		ElementPeriod elt;
	  
		while(it.hasNext())
		{
			elt = it.next();
		  
			if(elt.getB() > max)
			{
				max = elt.getB();
			}
		}
	  
		return max;
	}
  
	/**
	 * Return the next Period.
	 * @param listElements Collection<ElementPeriod>
	 * @param after long
	 * @return ElementPeriod
	 */
	private ElementPeriod getNextElementPeriod(Collection<ElementPeriod> listElements, long after)
	{
		ElementPeriod elt = null;
	  
		Iterator<ElementPeriod> it = listElements.iterator();
		ElementPeriod elt2;
	  
		while(it.hasNext())
		{
			elt2 = it.next();
		  
			if(elt2.getA() >= after)
			{
				if(elt != null)
				{
					if(elt2.getA() < elt.getA())
					{
						elt = elt2;
					}
				}
				else
				{
					elt = elt2;
				}
			}
		}
	  
		return elt;
	}
   
	/**
	 * Return ElementPeriod  ending after.
	 * @param listElements Collection<ElementPeriod>
	 * @param after long
	 * @return ElementPeriod
	 */
	private ElementPeriod getElementPeriodEndingAfter(Collection<ElementPeriod> listElements, long after)
	{
		ElementPeriod elt = null;
	  
		Iterator<ElementPeriod> it = listElements.iterator();
		ElementPeriod elt2;
	  
		while(it.hasNext())
		{
			elt2 = it.next();
		  
			if(elt2.getB() >= after) 
			{
				// A match must start before the point and end at or after it. Among matches, the
				// one with the highest priority is chosen.
				if((elt2.getA() < after))
				{
					// Un Element
					if(elt != null)
					{
						if(elt2.getPriority() > elt.getPriority())
						{
							// find an element with greater priority
							elt = elt2;
						}
					}
					else
					{
						elt = elt2;
					}
				}
			}
		}
	  
		return elt;
	}
   
	/**
	 * Gets minimun ElementPeriod 
	 * @param listElements Collection<ElementPeriod>
	 * @param max long
	 * @param priority int
	 * @return ElementPeriod
	 */
	public ElementPeriod getMinElementPeriod(Collection<ElementPeriod> listElements, 
											 long max, int priority)
	{
		ElementPeriod elt = null;
	  
		Iterator<ElementPeriod> it = listElements.iterator();
		ElementPeriod elt2;
	  
		while(it.hasNext())
		{
			elt2 = it.next();

			// Only periods with a priority above the given one are candidates. Passing 0 allows
			// every period from the input, since those are numbered from 1.
			if(elt2.getPriority() > priority)
			{
				if(elt2.getA() <= max)
				{
					if(elt != null)
					{
						if(elt2.getA() < elt.getA())
						{
							elt = elt2;
						}
					}
					else
					{
						elt = elt2;
					}
				}
			}
		}
	  
		return elt;
	}
   
	/**
	 * Build a new Element Period 
	 * @param a long
	 * @param b long
	 * @param value int
	 * @param priority int
	 * @return ElementPeriod
	 */
	public ElementPeriod buildElementPeriod(long a, long b, int value, int priority)
	{
		return new ElementPeriod(a, b, value, priority);
	}
   
	/**
	 * Internal class to save a rel for a period begin-end and its value
	 */
	public class ElementPeriod implements Comparable<ElementPeriod>
	{
		/**
		 *  M_A.
		 */
		private long m_a;
	   
		 /**
		  * M_B.
		  */ 
		private long m_b; 
	   
		/**
		 * m_value.
		 */
		private int m_value;
	   
		 /**
		  * m_priority.
		  */
	   	private int m_priority;
		
		/**
		 * 
		 * @param a long
		 * @param b long
		 * @param value int
		 * @param priority int
		 */
		public ElementPeriod(long a, long b, int value, int priority)
		{
			m_a = a;
			m_b = b;
			m_value = value;

			m_priority = priority;
		}

		/**
		 * priorityentGetter.
		 * @return int
		 */
		public int getPriority()
		{
			return m_priority;
		}

		/**
		 * priorityentSetter.
		 * @param priority int
		 */
		public void setPriority(int priority)
		{
			m_priority = priority;
		}

		/**
		 * valueentGetter.
		 * @return int
		 */
		public int getValue()
		{
			return m_value;
		}

		/**
		 * valueentSetter.
		 * @param value int
		 */
		public void setValue(int value)
		{
			m_value = value;
		}

		/**
		 * AentGetter.
		 * @return long
		 */
		public long getA()
		{
			return m_a;
		}

		/**
		 * AentSetter.
		 * @param a long
		 */
		public void setA(long a)
		{
			m_a = a;
		}

		/**
		 * AentSetter.
		 * @param a int
		 */
		public void setA(int a)
		{
			m_a = a;
		}

		/**
		 * BentGetter.
		 * @return long
		 */
		public long getB()
		{
			return m_b;
		}

		/**
		 * BentSetter.
		 * @param b long
		 */
		public void setB(long b)
		{
			m_b = b;
		}

		/**
		 * BentSetter.
		 * @param b int
		 */
		public void setB(int b)
		{
			m_b = b;
		}

		/**
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 * @param o ElementPeriod
		 * @return int
		 */
		public int compareTo(ElementPeriod o)
		{
			// Subtracting and then casting to int can overflow for periods measured in
			// milliseconds.
			return (int) (this.getA() - o.getA());
		}

		/**
		 * ToString.
		 * @return String
		 */
		public String toString()
		{
			return m_a + "->" + m_b + " (" + m_value + ")";
		}
	 
		/**
		 * Equals.
		 * @param obj Object
		 * @return boolean
		 */
		public boolean equals(Object obj)
		{
			// This cast throws ClassCastException for an object of another type. hashCode is not
			// overridden.
			ElementPeriod elt = (ElementPeriod)obj;
	  	  
			return m_a == elt.getA() &&
				   m_b == elt.getB() &&
				   m_value == elt.getValue(); 
		}
	}
}
