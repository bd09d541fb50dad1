package com.lordevik.tt.genSrv.Components.Utilities;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedLengthDocument extends PlainDocument
{
    /** {@link #setMaxLen} method sets the value */
    private int                 m_iMaxLen;

    public FixedLengthDocument(int maxLen)
    {
        super();
        m_iMaxLen = maxLen;
    }

    protected String checkStringLength(String str)
    {
        // Room left before the limit; if the document already holds more than m_iMaxLen characters
        // there is no room left and nothing is inserted.
        int iMaxLen = Math.max(0, m_iMaxLen - getLength());

        if ( str.length() > iMaxLen)
            str = str.substring(0, iMaxLen);

        return str;

    }

    /**
     * Input that would pass the limit is cut, not rejected; lowering the limit later never
     * shortens text already present.
     */
    public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException
    {
        if (str == null)
            return;

        str = checkStringLength(str);
        super.insertString(offs, str, a);
    }

	public int getMaxLen() {
		return m_iMaxLen;
	}

	public void setMaxLen(int maxLen) {
		this.m_iMaxLen = maxLen;
	}
	
}
