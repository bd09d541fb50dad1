package com.lordevik.tt.genSrv.Components.InputFields;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This utility transforms a couple of two lists into a string representation
 * and then is capable of extracting these values back to initial state
 *
 */
public class DoubleListStringConverter
	{
	/**
	 * Separator char
	 */
	public static final String SEPARATOR = ";";

	/**
	 * String used to mark default value
	 */
	public static final String DEFAULT_MARK = "Def=";

	/**
	 * Value used to indicate default value is undefined
	 */
	public static final int UNDEFINED_DEFAULT_VALUE = -1;


	/**
	 * Return the Array of values present in string. Values are represented by
	 * integer Ids.
	 * @param sValues string reading values from <p>
	 * @return Array list of values found formtted as integer
	 */
	public static Integer[] readValuesIdFrom(String sValues)
		{
		// Tokens are split on ';' with empty tokens skipped, so "Def=3;5;7" gives [3, 5, 7] with
		// the default id first. A token that is not an integer throws NumberFormatException.
		StringTokenizer sToken = new StringTokenizer(sValues, SEPARATOR);
		Vector v = new Vector();
	       while (sToken.hasMoreTokens()){
	          	String sTok = sToken.nextToken();
				if (sTok.startsWith(DEFAULT_MARK))
					v.add(Integer.valueOf(sTok.substring(DEFAULT_MARK.length())));
				else
			   		v.add(Integer.valueOf(sTok));
	       }

		Integer[] arrInt = new Integer[v.size()];
		for (int i = 0; i < v.size(); i++)
			arrInt[i] = (Integer) v.get(i);

		return arrInt;
		}

	/**
	 * Return the default value present in non null string. If no default value
	 * defined, returns -1.
	 * @param sValues string reading values from <p>
	 * @return default values as integer
	 */
	public static int readDefaultValueFrom(String sValues)
		{
		// Only the first token carrying the "Def=" mark counts. "Def=3;5" gives 3, while "5;7" or
		// "" gives UNDEFINED_DEFAULT_VALUE.
		StringTokenizer sToken = new StringTokenizer(sValues, SEPARATOR);
	       while (sToken.hasMoreTokens()){
	          	String sTok = sToken.nextToken();
				if (sTok.startsWith(DEFAULT_MARK))
					return Integer.parseInt(sTok.substring(DEFAULT_MARK.length())) ;
			}

		return UNDEFINED_DEFAULT_VALUE;
		}

	/**
	 * Create a String representation of list of Integer. Places default value as
	 * first element.
	 * Example "Def=xxx;a1;a2;......;an"
	 * @param arrayInt Array of values
	 * @param iDefault Default value
	 */
	public static String createStringFrom(Integer[] arrayInt, int iDefault)
		{
		String sValues = "";

		// With no default, the string starts with the separator. For example, ids [5, 7] and
		// default -1 give ";5;7".
		if (iDefault != UNDEFINED_DEFAULT_VALUE)
			sValues = DEFAULT_MARK + String.valueOf(iDefault);

		for (int i = 0; i < arrayInt.length; i++) {
			// The default id is left out of the list because it is already written as "Def=". Ids
			// [3, 5] with default 3 give "Def=3;5".
			if (arrayInt[i].intValue() != iDefault)
				sValues = sValues + SEPARATOR + arrayInt[i].toString();
		}

		return sValues;
		}
	}
