package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import java.awt.Toolkit;
import java.text.DecimalFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is derived from PlainDocument to implement the BoundedAmountJTextField.
 * It  allows the user enter only digits or a decimal character '.' or ','. The displayed
 * amount is formatted with the given decimal format.
 * The maximum number of digits depends on the maximum
 * and minimum values (inclusive), if such validity range constraint has been set.
 */
class AmountDocument extends PlainDocument {
    private static final long serialVersionUID = 3347741744095503724L;
    /**
     * Minimal value of the amount, compared without its decimal separator.
     */
    protected int      m_minValue = Integer.MIN_VALUE;
    /**
     * Maximal value of the amount, compared without its decimal separator.
     */
    protected int      m_maxValue = Integer.MAX_VALUE;
    /**
     * This instance allows to format the decimal number (integer + decimal element).
     */
    private DecimalFormat     m_amountFormat;
    /**
     * This instance allows to manage the text of the document.
     */
    private BoundedAmountJTextField m_parent;

    /**
     * Constructs an instance of AmountDocument.
     * @param parent the BoundedAmountJTextField that uses this document
     * @param decimalFormat a format object to format the amount as String
     */
    public AmountDocument(BoundedAmountJTextField parent, DecimalFormat decimalFormat) {
        m_parent = parent;
        m_amountFormat = decimalFormat;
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
        m_minValue = minValue;
        m_maxValue = maxValue;
    }

    /**
     * Inserts some content into the document.
     * Only keeps the characters that represent digits or a decimal character.
     *
     * @param  offs  the starting offset >= 0
     * @param  str   the string to insert
     * @param  attributes  the attributes for the inserted content
     * @exception  BadLocationException if the given insert position is not a
     *             valid position within the document
     */
    @Override
    public void insertString(int offs, String str, AttributeSet attributes)
    throws BadLocationException {

        // The caret is read before inserting. It is used for the separator check and to place the
        // caret again after the text is reformatted.
        int posCursor = m_parent.getCaretPosition();
        int skip = 0;

        // Removes all characters that don't fit into a number:
        StringBuffer buf = new StringBuffer(str.length());
        // At most one separator is kept per inserted string; further ones beep.
        boolean hasOnePointOrComa = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i)))
                buf.append(str.charAt(i));
            else if (str.charAt(i) != '.' && str.charAt(i) != ',')
                Toolkit.getDefaultToolkit().beep();
            else if (".".equals(getText(posCursor, 1))){
                skip=1;
            }
            else if (!hasOnePointOrComa){
                buf.append(str.charAt(i));
                hasOnePointOrComa = true;
            } else
                Toolkit.getDefaultToolkit().beep();
        }
        // We insert the filtered text into the document:
        super.insertString(offs, buf.toString(), attributes);

        //We check the integrity of the content that the user has entered to set the caret position
        boolean goodValue = false;
        double value = 0.0;
        // We check the whole number:
        String num = getText(0, getLength()).replace(',', '.');
        // An empty document is accepted as is, without range check or formatting.
        if (num.length() == 0)
            return;
        //Is the number an amount number
        try {
            value = Double.parseDouble(num);
        } catch (NumberFormatException e) {
            // The document only has separators in it:
            remove(offs, buf.length());
            return;
        }

        //Reformate the number before tests validity
        num=m_amountFormat.format(value).trim().replace(',', '.');
        value = Double.valueOf(num);
        if (num.contains(".")) {
            int indexPoint = num.indexOf(".");
            num = num.substring(0,indexPoint)+num.substring(indexPoint+1);
        }
        // The bounds are therefore in the smallest unit of the format, e.g. 1250 stands for 12.50.
        long valueLong = Long.parseLong(num);
        if (valueLong < m_minValue || valueLong > m_maxValue) {
            // The number is out of range -> We remove the inserted text:
            Toolkit.getDefaultToolkit().beep();
            // Only the filtered text just inserted is removed, which restores the previous
            // content.
            remove(offs, buf.length());
            return;
        }
        goodValue = true;

        if (goodValue){
            //Remove the text
            remove(0, getLength());
            super.insertString(0, m_amountFormat.format(value).trim(), attributes);
            // Formatting can change the length, so the caret is capped at the document length.
            m_parent.setCaretPosition(Math.min((posCursor + buf.length()+skip),getLength()));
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
        return m_maxValue;
    }

    /**
     * Retrieves the minimum value (inclusive) that this field 
     * should contain.
     * 
     * @return  lower bound of the validity range that the
     *          document should accept
     */
    public int getMinValue() {
        return m_minValue;
    }
}
