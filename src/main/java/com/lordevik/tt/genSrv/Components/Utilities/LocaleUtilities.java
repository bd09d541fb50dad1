package com.lordevik.tt.genSrv.Components.Utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Locale utilities.
 */
public class LocaleUtilities 
{
  /**
   * Determines whether hours are expressed as an 0-24 range instead of 1-12 for the specified Locale.
   * @param l Locale to be inspected.
   * @return True if hours are expressed as an 0-24 range, false otherwise.
   */
  public static boolean is24Hr(Locale l)
  {
    // Format time.
    DateFormat df = DateFormat.getTimeInstance(DateFormat.SHORT, l);

    // Extract pattern.
    if(df instanceof SimpleDateFormat)
    {
      // A pattern containing the "H" field counts as 24-hour. A 12-hour pattern such as "h:mm
      // a" or "hh:mm a" does not contain it and gives false.
      String strPat = ((SimpleDateFormat)df).toPattern();

      // Lookup H character.
      if(strPat.indexOf('H') > -1)
        return true;
      else
        return false;
    }

    // No SimpleDateFormat. Use hours defaults (in this case, probably Gregorian's).
    return true;
  }

  /**
   * Determines whether hours are expressed as an 0-24 range instead of 1-12 for the Default Locale.
   * @return True if hours are expressed as an 0-24 range, false otherwise.
  */
  public static boolean is24Hr()
  {
    // The default locale is read at each call, so a later Locale.setDefault changes the answer.
    return is24Hr(Locale.getDefault());
  }

}
