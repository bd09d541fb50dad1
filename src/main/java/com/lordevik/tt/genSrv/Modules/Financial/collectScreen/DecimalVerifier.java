package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Input verifier for numeric text fields. It colours the parent field red on error, sets its
 * tooltip, and reports to the error collector. Length errors leave the background red but still
 * return true, so focus can move on.
 */
public class DecimalVerifier extends InputVerifier {

        /**
         * The decimal format used to parse user input.
         */
        private DecimalFormat m_decimal = null;

        /**
         * The standard decimal format
         */
        private DecimalFormat m_localDecimalFormater = null;

        /**
         * If true then the currency symbol is accepted
         */
        private boolean m_acceptCurrencySymbol = false;

        /**
         * To inform the user of the required format when the format is not respected.
         */
        private TranslatableBundle m_bundle = null;

        /**
         * To verify if the negative values are accepted
         */
        private boolean m_isNegativeAccepted = true;

        /**
         * The length of this field.
         */
        private int m_maxSize = 0;

        /**
         * The parent text object
         */
        private JTextField m_parent = null;

        /**
         * The background color of the parent.
         */
        private Color m_parentColor = null;

        /**
         * The error collector to be informed.
         */
        private ErrorCollector m_errorCollector = null;

        /**
         * Tell wather or not , i dan use thousend separator
         */
        private boolean m_acceptComa = false;

        /**
         * @param fieldNumerictSize
         * @param decimal
         * @param isNegativeAccepted
         */
        public DecimalVerifier(int fieldNumerictSize, DecimalFormat decimal, boolean isNegativeAccepted, boolean acceptComa) {
                this(fieldNumerictSize, decimal, null, isNegativeAccepted, acceptComa);
                m_bundle = new TranslatableBundle(DecimalVerifier.class);
        }

        /**
         * @param fieldNumerictSize
         * @param decimal
         * @param parent
         * @param isNegativeAccepted
         */
        public DecimalVerifier(int fieldNumerictSize, DecimalFormat decimal, JTextField parent, boolean isNegativeAccepted, boolean acceptComa) {
                super();
                this.m_acceptComa = acceptComa;
                this.m_maxSize = fieldNumerictSize;
                m_decimal = decimal;
                m_parent = parent;
                this.m_isNegativeAccepted = isNegativeAccepted;
                m_bundle = new TranslatableBundle(DecimalVerifier.class);
                m_parentColor = m_parent != null ? m_parent.getBackground() : null;
                // User input is parsed with the default locale's format, while the field's own
                // format is used for display and for the final parse.
                m_localDecimalFormater = (DecimalFormat) NumberFormat.getInstance(Locale.getDefault());
        }

        /**
         * Set the boolean to true if you wanna accept the currency symbol
         */
        public void setacceptCurrencySymbol(boolean accept) {
                m_acceptCurrencySymbol = accept;
        }

        /**
         * Check the parsing with teh decimal format. {@inheritDoc}
         */
        @Override
        public boolean verify(JComponent input) {
                StringBuffer value = new StringBuffer(((JTextField) input).getText().trim());

                try {

                        if (value.length() == 0) {
                                setBackgroundOK();
                                return true;
                        }

                        if (m_acceptComa) {
                                // When thousand separators are allowed, the length rule is a
                                // separator position of maxSize - 1 or more, or a value above
                                // 10^(maxSize-2). With maxSize 10, anything above 100,000,000 is
                                // rejected.
                                String sizeValue = value.toString();
                                if (m_acceptCurrencySymbol)
                                        sizeValue = sizeValue.replace(m_decimal.getDecimalFormatSymbols().getCurrencySymbol(), "");
                                if (value.indexOf(",") >= m_maxSize - 1 || m_localDecimalFormater.parse(sizeValue).doubleValue() > Math.pow(
                                                                                        10,
                                                                                        m_maxSize - 2)) {
                                        setBackgroundKO();
                                        setToolTip(m_bundle.getMessage("toMuchChar") + m_maxSize);
                                        return true;
                                }
                        } else {
                                // Without separators, the limit is simply the raw character count
                                // after trimming, including any sign or symbol.
                                if (value.length() > m_maxSize) {
                                        setBackgroundKO();
                                        setToolTip(m_bundle.getMessage("toMuchChar") + m_maxSize);
                                        return true;
                                }
                        }

                        if (m_acceptCurrencySymbol || m_acceptComa) {
                                // Only the first currency symbol is removed, where it is accepted. The
                                // value is then reformatted in the field's format, which has no thousand
                                // separators, so the text written back to the field is normalised.
                                int currencyIndex = value.indexOf(m_decimal.getDecimalFormatSymbols().getCurrencySymbol());
                                if (m_acceptCurrencySymbol && currencyIndex >= 0)
                                        value.deleteCharAt(currencyIndex);
                                // parse with the local decimal format but transform the value and set it into the value field with
                                // the defined format;
                                double interneDoubleValue = m_localDecimalFormater.parse(value.toString()).doubleValue();
                                value = new StringBuffer(m_decimal.format(interneDoubleValue));
                        }

                        ((JTextField) input).setText(value.toString());
                        Number v = m_decimal.parse(value.toString());

                        // Check for negative values
                        if (!m_isNegativeAccepted && v.longValue() < 0) {
                                setBackgroundKO();
                                setErrorMessage(m_bundle.getMessage("negativeValueRejected"));
                                return false;
                        }

                } catch (ParseException pe) {
                        setBackgroundKO();
                        setErrorMessage(m_bundle.getMessage("valueMalformed"));
                        return false;
                } catch (NumberFormatException mfe) {
                        setBackgroundKO();
                        StringBuffer wrongChar = new StringBuffer();
                        // Every non-digit, including a minus sign or a decimal separator, is
                        // listed as a wrong character.
                        for (int i = 0; i < value.length(); i++) {
                                if (!Character.isDigit(value.charAt(i))) {
                                        wrongChar.append(value.charAt(i));
                                }

                        }
                        setErrorMessage(m_bundle.getMessage("wrongChar") + wrongChar.toString());
                        return false;
                }
                setBackgroundOK();
                return true;
        }

        /**
         * set the parent back ground color red
         */
        private void setBackgroundKO() {
                if (m_parent != null)
                        m_parent.setBackground(Color.RED.brighter());
        }

        /**
         * restore the original parent back ground color
         */
        private void setBackgroundOK() {
                removeErrorMessage();
                if (m_parent != null)
                        m_parent.setBackground(m_parentColor);
        }

        /**
         * Set the tool tip of the parent, if any
         */
        private void setToolTip(String text) {
                if (m_parent != null)
                        m_parent.setToolTipText(text);
        }

        /**
         * Set the error collector
         * 
         * @param errorCollector
         *            the error collector to be informed of error during this UI component's usage.
         */
        public void setErrorCollector(ErrorCollector errorCollector) {
                m_errorCollector = errorCollector;
        }

        /**
         * Get the error collector of this UI component
         * 
         * @return the error collector of this UI component
         */
        protected ErrorCollector getErrorCollector() {
                return m_errorCollector;
        }

        /**
         * Remove this component from the error list of the error collector
         */
        private void removeErrorMessage() {
                if (getErrorCollector() != null)
                        getErrorCollector().removeError(this);
                setToolTip(m_bundle.getMessage("correctValue"));
        }

        /**
         * Set the error message to be added to the error collector
         * 
         * @param ErrorMessage
         */
        private void setErrorMessage(String ErrorMessage) {
                if (getErrorCollector() != null)
                        getErrorCollector().addError(this, ErrorMessage);
                setToolTip(ErrorMessage);
        }

}
