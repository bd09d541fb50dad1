package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;

/**
 * BoundedAmountJTextField is a JTextField whose input (an
 * amount with a decimal point '.' or comma ',', formatted
 * according to the currency) is smaller or equal to a given maximum
 * value and bigger or equal to a given minimum value.
 * @see com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.AmountDocument 
 */
public class BoundedAmountJTextField extends JFormattedTextField {
    private static final long serialVersionUID = -2302179385278154598L;

    /**
     * Constructs a new <code>BoundedAmountJTextField</code> that
     * accepts on input amounts only.
     */
    public BoundedAmountJTextField(PKFCurrency currency) {
        this(currency, "", 0);
    }

    /**
     * Constructs a new <code>BoundedAmountJTextField</code> with
     * the specified text and accepts amounts only.
     * @param text the text to be displayed, or <code>null</code>
     */
    public BoundedAmountJTextField(PKFCurrency currency, String text) {
        this(currency, text, 0);
    }

    /**
     * Constructs a new empty <code>BoundedAmountJTextField</code> with the
     * specified number of columns and accepts amounts only.
     * @param columns the number of columns to use to calculate the
     * preferred width; if <code>columns</code> is set to zero, the preferred
     * width will be whatever naturally results from the component
     * implementation
     */
    public BoundedAmountJTextField(PKFCurrency currency, int columns){
        this(currency, "", columns);
    }

    /**
     * Constructs a new <code>BoundedAmountJTextField</code> initialized with
     * the specified text and columns and accepts amounts only.
     * @param text the text to be displayed, or <code>null</code>
     * @param columns the number of columns to use to calculate the
     * preferred width; if <code>columns</code> is set to zero, the
     * preferred width will be whatever naturally results from
     * the component implementation
     */
    public BoundedAmountJTextField(PKFCurrency currency, String text, int columns) {
        setColumns(columns);
        // Grouping is turned off because the document's filter rejects grouping separators and
        // Long.parseLong could not read them.
        DecimalFormat format = new CurrencyAmount(currency, 0L, true).getNumberFormatter();
        format.setGroupingUsed(false);
        setDocument(new AmountDocument(this, format));
        setText(text);
    }

    /**
     * Sets the validity range within which the value of the field
     * should reside. Such should be within the inclusive range:
     * minValue &lt;= value &lt;= maxValue, the value being compared
     * without its decimal separator.
     * @param minValue the minimum valid value for this field
     * @param maxValue the maximum valid value for this field
     */
    public void setValidityRange(int minValue, int maxValue) {
        ((AmountDocument)getDocument()).setValidityRange (minValue, maxValue);
        // Reinserting the current text sends it through AmountDocument again, so it is checked
        // against the new range and reformatted.
        setText(getText());
    }

    /**
     * Falls back to Integer.MIN_VALUE when the document has been replaced by one that is not an
     * AmountDocument.
     */
    public int getValidityMin() {
        int min = Integer.MIN_VALUE;
        if(getDocument() instanceof AmountDocument)
            min = ((AmountDocument)getDocument()).getMinValue();
        return min;
    }


    /**
     * Falls back to Integer.MAX_VALUE when the document is not an AmountDocument.
     */
    public int getValidityMax() {
        int max = Integer.MAX_VALUE;
        if(getDocument() instanceof AmountDocument)
            max = ((AmountDocument)getDocument()).getMaxValue();
        return max;
    }
    
    /**
     * Returns the amount in hundredths, rounded to int, e.g. "12.50" gives 1250. Empty or
     * non-numeric text throws NumberFormatException.
     */
    public int getAmount() {
        String text = getText();
        return (int) Math.round(100*Double.valueOf(text.replace(",", ".")));
    }


}
