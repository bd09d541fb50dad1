package com.lordevik.tt.cmmtool.utils;

/**
 * Utilities to : Format strings.
 */
public class FormatUtil
{
	// ------------------------------------------------------------------
	//
	/**
	 * Format a String to match pattern
	 * 
	 * @param value
	 * @param pattern
	 * @param atLeft
	 * 
	 * @return String
	 */
	public static String formatString(final String value, final String pattern, final boolean atLeft)
	{
		// A null value or pattern throws NullPointerException.
		String result = value.trim();
		final int vl = result.length();
		final int pl = pattern.length();

		if (vl < pl)
		{
			if (!atLeft)
			{
				// Example: value "7", pattern "000", not atLeft: pattern.substring(1) + "7" gives
				// "007"; with atLeft the filler is appended, giving "700".
				result = pattern.substring(vl) + result;
			}
			else
			{
				result += pattern.substring(vl);
			}
		}
		else if (vl > pl)
		{
			// Overlong values are cut, keeping the leftmost pl chars when atLeft and the rightmost
			// otherwise; "12345" with pattern "000" gives "123" or "345".
			final int st = atLeft ? 0 : vl - pl;
			result = result.substring(st, st + pl);
		}

		return result;
	}

}
