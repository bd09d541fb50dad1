package com.lordevik.tt.genSrv.Components.UIUtilities.input.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document holding digits only, at most a given number of them when a maximum is set.
 */
public class NumberDocument extends PlainDocument {

	private static final long serialVersionUID = 1L;

	private final int m_maxLength;

	public NumberDocument() {
		this(-1);
	}

	/** @param maxLength greatest number of digits, negative for no limit */
	public NumberDocument(int maxLength) {
		m_maxLength = maxLength;
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (str == null) {
			return;
		}
		StringBuilder digits = new StringBuilder();
		for (char c : str.toCharArray()) {
			if (Character.isDigit(c)) {
				digits.append(c);
			}
		}
		// Example: with a maximum of 5 and 3 digits already held, inserting "12a34" keeps "1234",
		// then cuts it to "12". Math.max keeps the length at 0 or more if the text already exceeds
		// the maximum.
		if (m_maxLength >= 0 && getLength() + digits.length() > m_maxLength) {
			digits.setLength(Math.max(0, m_maxLength - getLength()));
		}
		if (digits.length() > 0) {
			super.insertString(offs, digits.toString(), a);
		}
	}
}
