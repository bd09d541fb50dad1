package com.lordevik.tt.genSrv.Components.InputFields;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 *  Fixed dimension text area with bevel border
 *
 */
class FixedTextArea extends JTextArea
	{
	private static final long serialVersionUID = 3258690988079133752L;

	/** Restriction on the number of lines */
	private int m_iMaxLines;

	/** Restriction on the number of columns */
	private int m_iMaxCols;

	/**
	 * Consructor
	 * @param iLines Maximum number of lines to display
	 * @param iCols Maximum number of columns (i.e. chars)
	 */
	FixedTextArea(int iLines, int iCols)
		{
		// The extra row and column keep the preferred size a little larger than the enforced
		// limit.
		super(iLines + 1, iCols + 1);  // add 1 line and 1 column
		m_iMaxLines = iLines;
		m_iMaxCols = iCols;
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}

	/**
	 * {@inheritDoc}
	 */
	protected Document createDefaultModel()
		{
		return new FixedTextDocument();
		}


	/**
	 * Model enforcing fixed dimension for FixedTextArea
	 */
	class FixedTextDocument extends PlainDocument
		{
		private static final long serialVersionUID = 3258690988079133753L;

		/**
		 * {@inheritDoc}
		 */
		public void insertString(int offs, String str, AttributeSet attributes)
				throws  BadLocationException
			{
			if (str == null)  // ignore null values
				return;

			// Manage end of line of current and last line
			int iLine = getLineOfOffset(offs);
			// Text aimed at a line at or beyond the limit is dropped without any notice.
			if (iLine >= m_iMaxLines)
				return;

			int iNbLines = getLineCount();
			int iCRPos  = str.indexOf('\n');
			// Text with a line break is split. The part before the break is inserted recursively,
			// and the break itself and the rest are added only while the line count is still below
			// the limit.
			if (iCRPos > -1)
				{
				// Insert the text before the line break, then the break and the rest
				insertString(offs, str.substring(0, iCRPos), attributes);
				if (iNbLines < m_iMaxLines)
					{
					super.insertString(offs + iCRPos, "\n", attributes);
					if (iCRPos < str.length() - 1)
						insertString(offs + iCRPos + 1, str.substring(iCRPos + 1), attributes);
					}
				}
			else
				{
				// The length of the current line, minus its trailing newline, sets how many
				// characters still fit. With 10 columns and 7 used, only 3 more are inserted.
				int iLen = getLineEndOffset(iLine) - 1 - getLineStartOffset(iLine);
				int iMaxLen = m_iMaxCols - iLen;
				if (iMaxLen >= str.length())
					super.insertString(offs, str, attributes);
				else
					super.insertString(offs, str.substring(0, iMaxLen), attributes);
				}
			}
		}
	}
