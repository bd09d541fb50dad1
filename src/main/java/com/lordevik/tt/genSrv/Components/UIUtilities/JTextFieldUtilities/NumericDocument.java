package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is derived from PlainDocument to implement the BoundedNumericJTextField.
 * It  allows the user enter only digits into the field.
 * The maximum number of digits depends on the maximum (inclusive) and minimum (inclusive)
 * values, if such validity range constraint has been set.
 */
class NumericDocument extends PlainDocument {
    private static final long serialVersionUID = 3347741744095503724L;
    /**
     * Minimal value that can be entered into the field
     */
    protected int      minValue = Integer.MIN_VALUE;
    /**
     * Maximal value that can be entered into the field
     */
    protected int      maxValue = Integer.MAX_VALUE;

    /**
     * Constructs an instance of NumericDocument.
     */
    public NumericDocument() {
    }

    /**
     * Configures a validation range within which the value of the field
     * should reside. Such should be within the inclusive range:
     * from the given min to the given max value.
     * 
     * @param minValue the minimum valid value for this field
     * @param maxValue the maximum valid value for this field
     */
    public void setValidityRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Inserts some content into the document.
     * Only keeps the characters that represent digits.
     *
     * @param  offs  the starting offset >= 0
     * @param  str   the string to insert
     * @param  a  the attributes for the inserted content
     * @exception  BadLocationException   the given insert position is not a valid 
     *                                    position within the document
     */
    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException {
        // Removes all characters that don't fit into a number:
        StringBuffer buf = new StringBuffer(str.length());
        // Every non-digit, including '-', is dropped with a beep, so "1a2" inserts "12" and only
        // non-negative values can be typed.
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i)))
            buf.append(str.charAt(i));
            else
            Toolkit.getDefaultToolkit().beep();
        }
        // We insert the filtered text into the document:
        super.insertString(offs, buf.toString(), a);
        // We check the whole text:
        checkContents();
      }

    /**
     * Drops the last character of the whole text until the value is in range, can still be completed
     * into the range by typing more digits, or the text is empty.
     * With max 500, "5678" becomes "567" and then "56".
     */
    private void checkContents() throws BadLocationException {
        while (true) {
            String num = getText(0, getLength());
            // Empty text is always accepted, whatever the range.
            if (num.length() == 0)
                break;
            try {
                int reqId = Integer.parseInt(num);
                if (reqId > maxValue || (reqId < minValue && (long) reqId * 10 > maxValue)) {
                    // The number is out of range and cannot be completed into it -> We remove the latest digit:
                    Toolkit.getDefaultToolkit().beep();
                    remove(getLength()-1, 1);
                    continue;
                }
                break;
            } catch (NumberFormatException e) {
                // The text cannot be parsed as an int -> We remove the latest digit:
                remove(getLength()-1, 1);
                continue;
            }
        }
    }

    /**
     * Retrieves the maximum value (inclusive) that this field 
     * should contain.
     *
     * @return upper bound of the validity range that the
     *         document should accept
     */
    public int getMaxValue() {
        return maxValue;
    }

    /**
     * Retrieves the minimum value (inclusive) that this field 
     * should contain.
     * 
     * @return  lower bound of the validity range that the
     *          document should accept
     */
    public int getMinValue() {
        return minValue;
    }
}
