package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import javax.swing.JTextField;

/**
 * a JTextField whose input is composed of an integer value that is 
 * smaller or equal to a given maximum value and bigger or equal to a given
 * minimum value.
 * This class is derived from JTextField and uses a NumericDocument
 * as the model.
 */
public class BoundedNumericJTextField extends JTextField {
    private static final long serialVersionUID = -2302179385278154598L;

    /**
     * Constructs a new <code>BoundedNumericJTextField</code> that
     * accepts on input integer numbers only.
     */
    public BoundedNumericJTextField() {
        this("", 0);
    }

    /**
     * Constructs a new <code>BoundedNumericJTextField</code> with
     * the specified text and accepts integer numbers only.
     * @param text the text to be displayed, or <code>null</code>
     */
    public BoundedNumericJTextField(String text) {
        this(text, 0);
    }

    /**
     * Constructs a new empty <code>BoundedNumericJTextField</code> with the
     * specified number of columns and accepts integer numbers only.
     * @param columns the number of columns to use to calculate the
     * preferred width; if <code>columns</code> is set to zero, the preferred
     * width will be whatever naturally results from the component
     * implementation
     */
    public BoundedNumericJTextField(int columns){
        this("", columns);
    }

    /**
     * Constructs a new <code>BoundedNumericJTextField</code> initialized with
     * the specified text and columns and accepts integer numbers only.
     * @param text the text to be displayed, or <code>null</code>
     * @param columns the number of columns to use to calculate the
     * preferred width; if <code>columns</code> is set to zero, the
     * preferred width will be whatever naturally results from
     * the component implementation
     */
    public BoundedNumericJTextField(String text, int columns) {
        // The NumericDocument is installed before the text is set, so the initial text is already
        // filtered and range-checked.
        super(new NumericDocument(), text, columns);
    }

    /**
     * Sets the validity range within which the value of the field
     * should reside. Such should be within the inclusive range:
     * minValue &lt;= value &lt;= maxValue.
     * @param minValue the minimum valid value for this field
     * @param maxValue the maximum valid value for this field
     */
    public void setValidityRange(int minValue, int maxValue) {
        ((NumericDocument)getDocument()).setValidityRange (minValue, maxValue);
        // Reinserting the current text checks it against the new range. NumericDocument drops
        // trailing digits until the value fits.
        setText(getText());
    }

    /**
     * Falls back to Integer.MIN_VALUE when the document has been replaced by one that is not a
     * NumericDocument.
     */
    public int getValidityMin() {
        int min = Integer.MIN_VALUE;
        if(getDocument() instanceof NumericDocument)
            min = ((NumericDocument)getDocument()).getMinValue();
        return min;
    }


    /**
     * Falls back to Integer.MAX_VALUE when the document is not a NumericDocument.
     */
    public int getValidityMax() {
        int max = Integer.MAX_VALUE;
        if(getDocument() instanceof NumericDocument)
            max = ((NumericDocument)getDocument()).getMaxValue();
        return max;
    }
}
