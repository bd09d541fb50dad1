/*
 * Turns a comma-separated list of numbers and dash ranges into a list of integers.
 * doCsvSmartParsing strips whitespace, splits on commas, expands each "a-b" element into a stepped
 * sequence and parses every other element as one number. For example, "1-5, 9" with increment 2
 * becomes "1-5,9", then 1, 3, 5 and 9.
 */
package com.lordevik.tt.genSrv.tools.PayBySpaceMonitoring;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class RangeStringUtils {
	public static final String RANGE_SEPARATOR = "-";
	public static final String COMMA = ",";

	public static List<Integer> doCsvSmartParsing(final String toParse, final Integer increment) {
		final List<Integer> result = new ArrayList<Integer>();
		for (final String el : doCsvBasicParsing(toParse)) {
			if (isRange(el)) {
				// The end is inclusive only when the step lands on it: "1-6" with increment 2
				// gives 1, 3, 5. The increment must be positive, because i only advances by it.
				for (int i = getRangeStart(el); i <= getRangeEnd(el); i += increment.intValue()) {
					result.add(i);
				}
			} else {
				result.add(Integer.parseInt(el));
			}
		}
		return result;
	}

	public static List<String> doCsvBasicParsing(String toParse) {
		// Newlines, tabs and spaces are all removed first, so "1, 2" and "1,2" split the same way.
		toParse = cleanString(toParse);
		final String[] elements = toParse.split(COMMA);
		return Arrays.asList(elements);
	}

	public static boolean isRange(final String range) {
		return range.contains(RANGE_SEPARATOR);

	}
	public static int getRangeStart(final String range) {
		return Integer.parseInt(range.split(RANGE_SEPARATOR)[0]);
	}

	public static int getRangeEnd(final String range) {
		return Integer.parseInt(range.split(RANGE_SEPARATOR)[1]);
	}

	public static String cleanString(final String stringToClean) {
		String cleanString = stringToClean.replaceAll("\n", "");
		cleanString = cleanString.replaceAll("\t", "");
		cleanString = cleanString.replaceAll(" ", "");
		return cleanString.trim();
	}
}
