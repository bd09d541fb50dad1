/*
 * Restricts a text field's content by installing a document that filters every insertion.
 * Characters outside the allowed set are dropped, what remains is cut to the room left under the
 * maximum length, and any loss can trigger a beep. The limits are read at each insertion, so the
 * setters affect later typing without rebuilding the document.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that accepts at most a given number of characters, taken from a set of allowed
 * characters. The character sets below are sorted, so that callers can search them with
 * {@link Arrays#binarySearch(char[], char)}.
 */
public class SizeAndCharLimitedTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public static final char[] NUMERIC_VALUES = chars("0123456789");

	public static final char[] NUMERIC_VALUES_POINT = chars("0123456789.+:");

	public static final char[] PHONE_VALUES = chars("0123456789+");

	public static final char[] IP_VALUES = chars("0123456789.:");

	public static final char[] LOW_ALPHA_VALUES = chars("abcdefghijklmnopqrstuvwxyz");

	public static final char[] HIGH_ALPHA_VALUES = chars("ABCDEFGHIJKLMNOPQRSTUVWXYZ");

	public static final char[] ALPHANUMERIC_VALUES = chars("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

	public static final char[] FRIB6_VALUES = chars("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ " !#$&'()*+.-_/:,;<=>?@[]^`{|}~\u00a3");

	private int m_maxColumns;

	private char[] m_allowedChars;

	private boolean m_beepOnError;

	public SizeAndCharLimitedTextField(int maxColumns, char[] allowedChars, boolean beepOnError) {
		super(maxColumns);
		m_maxColumns = maxColumns;
		m_allowedChars = allowedChars;
		m_beepOnError = beepOnError;
	}

	/**
	 * @return the FRIB6 characters and the accented Latin-1 letters, sorted
	 */
	public static char[] getFullFrib6AllowedChars() {
		StringBuilder sb = new StringBuilder(new String(FRIB6_VALUES));
		// Appends U+00C0 to U+00FF, the Latin-1 letters, skipping the multiplication and division
		// signs at U+00D7 and U+00F7.
		for (char c = '\u00c0'; c <= '\u00ff'; c++) {
			if (c != '\u00d7' && c != '\u00f7') {
				sb.append(c);
			}
		}
		// Passed through chars() so the combined set is sorted like the public constants.
		return chars(sb.toString());
	}

	private static char[] chars(String s) {
		char[] c = s.toCharArray();
		Arrays.sort(c);
		return c;
	}

	public int getMaxColumns() {
		return m_maxColumns;
	}

	public void setMaxColumns(int maxColumns) {
		m_maxColumns = maxColumns;
	}

	public char[] getAllowedChars() {
		return m_allowedChars;
	}

	public void setAllowedChars(char[] allowedChars) {
		m_allowedChars = allowedChars;
	}

	public boolean hasBeepOnError() {
		return m_beepOnError;
	}

	public void setBeepOnError(boolean beepOnError) {
		m_beepOnError = beepOnError;
	}

	@Override
	protected Document createDefaultModel() {
		return new SizeAndCharLimitedTextDocument();
	}

	/**
	 * Document that keeps only the allowed characters, up to the maximum length.
	 */
	public class SizeAndCharLimitedTextDocument extends PlainDocument {

		private static final long serialVersionUID = 1L;

		@Override
		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
			if (str == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			boolean error = false;
			for (char c : str.toCharArray()) {
				// A null allowed set accepts every character; isAllowed scans the array linearly,
				// so a caller's set need not be sorted.
				if (m_allowedChars == null || isAllowed(c)) {
					sb.append(c);
				} else {
					error = true;
				}
			}
			// The room can be negative when setMaxColumns lowered the maximum below the current
			// length; Math.max keeps setLength from receiving a negative value. Example: with a
			// maximum of 5 and a length of 3, inserting "abcd" keeps "ab" and counts as an error.
			int room = m_maxColumns - getLength();
			if (sb.length() > room) {
				sb.setLength(Math.max(room, 0));
				error = true;
			}
			// A single beep covers both rejected characters and truncation.
			if (error && m_beepOnError) {
				Toolkit.getDefaultToolkit().beep();
			}
			// Nothing is inserted when filtering leaves no characters, so the document stays
			// unchanged.
			if (sb.length() > 0) {
				super.insertString(offs, sb.toString(), a);
			}
		}

		private boolean isAllowed(char c) {
			for (char allowed : m_allowedChars) {
				if (allowed == c) {
					return true;
				}
			}
			return false;
		}
	}
}
