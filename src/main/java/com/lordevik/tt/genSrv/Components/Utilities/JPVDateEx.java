package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import pv.jfcx.JPVDate;

/**
 * Extension of the JPVDate to handle the LANGUAGE configuration.
 */
public class JPVDateEx extends JPVDate
{
	public JPVDateEx()
	{
      super(new Date(), true);
      
      SimpleDateFormat simpleDate = DateAndTimeFormatter.getDefaultInstance().getDateFormatter();
      String strPattern = simpleDate.toPattern();

      // format style derived from the order of year, month and day in the pattern
      int nStyle=0;
      // Style from field order: y,M,d gives 2; y,d,M gives 3; M,d,y gives 0; d,M,y gives 1. A
      // missing letter gives index -1 and sorts first.
      if (strPattern.indexOf("y")<strPattern.indexOf("M"))
      {
          if (strPattern.indexOf("M")<strPattern.indexOf("d"))
              nStyle=2;
          else
              nStyle=3;
      }
      else
      {
          if (strPattern.indexOf("M")<strPattern.indexOf("d"))
              nStyle=0;
          else
              nStyle=1;
      }
      this.setFormat(nStyle);
      // The separator is the character after the last repeat of the first pattern character; for
      // "dd/MM/yyyy" that is the character after the last "d", "/".
      int nSepIndex = strPattern.lastIndexOf(strPattern.substring(0,1))+1;
      String strSeparator = strPattern.substring(nSepIndex, nSepIndex+1);
      this.setSeparator(strSeparator);
      return;	
	}

   /**
    * extracts the time part of a JPVTime and sets it to the time part of the JPVDate
    * @param time   The JPVTimeEx object containing the time to be set.
    * @return The Date object containing the date that was set
    */
   public Date setTime(JPVTimeEx time)
   {
      Calendar calTime = new GregorianCalendar ();
      Calendar calDate = new GregorianCalendar ();
      
      // Only hour, minute and second are copied; milliseconds keep the value from the current
      // date.
      calDate.setTime (this.getDate ());
      calTime.setTime (time.getTime ());

      int nHour = calTime.get (Calendar.HOUR_OF_DAY);
      int nMin  = calTime.get (Calendar.MINUTE);
      int nSec  = calTime.get (Calendar.SECOND);

      calDate.set (Calendar.HOUR_OF_DAY, nHour);
      calDate.set (Calendar.MINUTE, nMin);
      calDate.set (Calendar.SECOND, nSec);
      
      this.setDate (calDate.getTime ());
      
      return calDate.getTime () ;
   }

}
