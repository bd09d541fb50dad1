package com.lordevik.tt.cmmtool.gui.common;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This is the data model for text entry for a JTextField which limits the
 * number of characters to LIMIT length, and accepts only user defined character
 * types.
 */
public class TextFieldFilter extends PlainDocument {

    /* lower case letters */
    public static final String LALPHA = "abcdefghijklmnopqrstuvwxyz";

    /* upper case letters */
    public static final String UALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /* lower and upper case letters */
    public static final String ALPHA = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /* digits */
    public static final String NUMERIC = "0123456789";

    /* hexadecimal digits */
    public static final String HEXA = "abcdefABCDEF0123456789";

    /* the SERIALNUM format constant */
    public static final String SERIALNUM = "abcdefABCDEF0123456789_";

    /* allow alphanumeric with space, underscore and hyphen */
    public static final String ALPHA_NUM_SPACE_UNDERSCORE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ _0123456789-";

    /* the maximum number of caracters */
    protected int m_limit;

    /* list of input accepted by this filter */

    protected String m_inputType;

    /**
     * Matching is case-sensitive and each character is tested on its own.
     */
    public static boolean isAccepted(char c, String filter) {

        if (filter.indexOf(String.valueOf(c)) == -1)
            return false;
        return true;
    }

    /**
     * Constructor which defines the filter to be used and the maximum number of
     * caracters
     * 
     * @param inputType
     *            the Type of input required
     * @param limit
     *            the maximum number of caracters
     */
    public TextFieldFilter(String inputType, int limit) {
        super();
        m_inputType = inputType;
        m_limit = limit;
    }

    /**
     * Inserts the string only if it fits within the limit and contains only
     * accepted characters; otherwise nothing is inserted.
     */
    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        // checks for null pointer
        if (str == null)
            return;

        // check the length limit
        if ((getLength() + str.length()) <= m_limit) {
            // check for invalid characters

            for (int i = 0; i < str.length(); i++) {
                // One rejected character discards the whole insert, not just that character.
                if (m_inputType.indexOf(String.valueOf(str.charAt(i))) == -1) {
                    return;
                }
            }
            super.insertString(offset, str, attr);
        }

    }
}
