package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.text.DecimalFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * TextFieldFormater class used to build my own text field
 * 
 */
public class DecimalCurrencyFormatedTextField extends JFormattedTextField {

        private static final long serialVersionUID = 1L;

        /**
         * {@value}
         */
        public static final int MAX_AMOUNT_SIZE = 10;

        /**
         * {@value}
         */
        public static final int MAX_NUMBER_SIZE = 5;

        /**
         * {@value}
         */
        public static final int MAX_QUANTITY_SIZE = 8;

        /**
         * The number of characters in this field
         */
        private int m_max_size = MAX_NUMBER_SIZE;

        /**
         * My own number format. It can be either a
         * {@link com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount} or a simple decimal format.
         */
        private DecimalFormat m_numberFormat = null;

        /**
         * A link on the error collector to add errors
         */
        private ErrorCollector m_errorCollector = null;

        /**
         * The verifier of this field.
         */
        private DecimalVerifier m_myVerifier = null;

        /**
         * The currency used to format the amount in this field. Non nul means the field is used to edit amounts
         */
        private PKFCurrency m_currencyUsed = null;
        
        /** 
         * the pkf currency to keep original device informations
         */
        private PKFCurrency m_pkfcurrency=null;

        /**
         * if the negative value are accepted
         */
        private boolean m_isNegativeValueAccepted = false;

        /**
         * if the thousand separator is accepted
         */
        private boolean m_acceptComa = false;
        

        /**
         * The Decimal Formated Text Field constructor. Used to display number values. This field has focus
         * management on validateInput.
         * 
         * @param isNegativeValueAccepted
         *            if true then negative numbers are excepted, otherwise if false : numbers must be positive or equal to 0.
         */
        public DecimalCurrencyFormatedTextField(boolean isNegativeValueAccepted, int maxSize, boolean acceptComa) {
                this(null, isNegativeValueAccepted, maxSize, acceptComa);
        }


        /**
         * The Decimal Formated Text Field constructor. Used to display number values. This field has focus
         * management on validateInput.
         * 
         * @param currency
         *            the currency used to format the values in this field
         * @param isNegativeValueAccepted
         *            if true then negative numbers are excepted, otherwise if false : numbers must be positive or equal to 0.
         */
        public DecimalCurrencyFormatedTextField(PKFCurrency currency, boolean isNegativeValueAccepted, int maxSize, boolean acceptComa) {
                super();
                m_acceptComa = acceptComa;
                // initialize the max size value;
                m_max_size = maxSize;
                // initialise isNegativeValueAccepted
                this.m_isNegativeValueAccepted = isNegativeValueAccepted;
                // create a new numberFormat
                setOpaque(true);
                if (currency != null) {
                	m_pkfcurrency=currency;
                    // A non-null currency switches the field to amount mode, where stored unit
                    // values are scaled by the currency's fraction digits.
                    m_currencyUsed = PKFCurrency.getInstance(currency.getIsoCode());
                    m_numberFormat = new CurrencyAmount(m_pkfcurrency, 0L, true).getNumberFormatter();
                } else {
                        m_numberFormat = new DecimalFormat();
                }
                // Grouping is turned off so that formatted values never contain thousand
                // separators, which would break the length check in the verifier.
                m_numberFormat.setGroupingUsed(false);
                // associate this number format to the text field
                setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(m_numberFormat)));
                setRequestFocusEnabled(true);

                // create a verifier for the mask
                m_myVerifier = new DecimalVerifier(m_max_size, m_numberFormat, this, m_isNegativeValueAccepted, m_acceptComa);
                // The currency symbol is accepted only in amount mode.
                if (currency != null)
                        m_myVerifier.setacceptCurrencySymbol(true);
                setInputVerifier(m_myVerifier);

                // add field alignments
                setHorizontalAlignment(TRAILING);
                // initialize the fiels to zero
                setValue(Long.valueOf(0));
                
        }

        /**
         * get the number format
         */
        public DecimalFormat getNumberFormat() {
                return m_numberFormat;
        }

        /**
         * set the number format
         * 
         * @param numberFormat
         *            the number format to use
         */
        public void setDecimalFormat(DecimalFormat numberFormat) {
                this.m_numberFormat = numberFormat;
        }

        /**
         * Set the error collector
         * 
         * @param errorCollector
         *            the error collector to be informed of error during this UI component's usage.
         */
        public void setErrorCollector(ErrorCollector errorCollector) {
                if (getInputVerifier() instanceof DecimalVerifier) {
                        DecimalVerifier inputVerifier = (DecimalVerifier) getInputVerifier();
                        inputVerifier.setErrorCollector(errorCollector);
                }
                this.m_errorCollector = errorCollector;
        }

        /**
         * set the used currency. This allow to use a unique formated text field to edit different kind of currency.
         * 
         * @param currencyUsed
         *            The currency used to format the amount contained in this field.
         */
        public void setCurrencyUsed(PKFCurrency currencyUsed) {
                // The currency can be changed only if the field was built with a currency; a field
                // built without one ignores this call.
                if (this.m_currencyUsed != null) {
                	m_pkfcurrency=currencyUsed;
                        this.m_currencyUsed = PKFCurrency.getInstance(currencyUsed.getIsoCode());
                        this.m_numberFormat = new CurrencyAmount(m_pkfcurrency, 0L, true).getNumberFormatter();
                        // associate this number format to the text field
                        setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(m_numberFormat)));
                        // create a verifier for the mask
                        m_myVerifier = new DecimalVerifier(m_max_size, m_numberFormat, this, m_isNegativeValueAccepted, m_acceptComa);
                        m_myVerifier.setacceptCurrencySymbol(true);
                        if (m_errorCollector != null)
                                m_myVerifier.setErrorCollector(m_errorCollector);
                        setInputVerifier(m_myVerifier);
                }
        }

        /**
         * Get the currency used to format the value of this vield.
         * 
         * @return the currency used to format the value of this vield
         */
        public PKFCurrency getCurrency() {
                return m_pkfcurrency;
        }
                
        /**
         * Gets the difference value betwee the display value and the unit value.
         * 
         * @return the value in 12.345
         */
        public Object getUnitValue() {
        				
                // Returns the value in minor units. With 2 fraction digits, 12.34 becomes 1234;
                // the value is rounded so that 12.34 * 100 = 1233.9999 still gives 1234. Without a
                // currency, the fraction is simply cut off.
                if (super.getValue() == null)
                        return null;

                double value = ((Number) super.getValue()).doubleValue();
                Long result = Long.valueOf(0);
                if (m_currencyUsed != null) {
                	int factionDigit = m_pkfcurrency.
											getDefaultFractionDigits();
                        for (int i = 0; i < factionDigit; i++)
                                value *= 10;
                        // round to avoid losing a unit on inexact doubles
                        result = Long.valueOf(Math.round(value));
                } else {
                        result = Double.valueOf(value).longValue();
                }
                return result;
        }

        /**
         * Set the unit value
         * 
         * @param value
         *            in 12.345
         */
        public void setUnitValue(Object value) {
                double v = ((Number) value).doubleValue();
                if (m_currencyUsed != null) {
                	int factionDigit = m_pkfcurrency.
						getDefaultFractionDigits();
                        // This is the reverse of getUnitValue. With 2 fraction digits, 1234 is
                        // shown as 12.34.
                        v /= Math.pow(10, factionDigit);
                }
                super.setValue(Double.valueOf(v));
        }

}
