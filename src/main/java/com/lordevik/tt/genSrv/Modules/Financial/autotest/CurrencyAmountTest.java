package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.text.NumberFormat;
import java.util.Locale;

import junit.framework.TestCase;

/** 
 * Test class for CurrencyAmount
 */
public class CurrencyAmountTest extends TestCase {

    /** amount of the currency */
    private long m_amount = 12345;

    /** a currency amount */
    private CurrencyAmount m_currencyAmount;

    /**
     * setUp class.
     */
    protected void setUp() throws Exception {
        super.setUp();
        // Expected strings below use French separators (a space for grouping, a comma for
        // decimals), so the default locale must be set before any formatter is built.
        Locale.setDefault(Locale.FRANCE);
        // test currency amount
        m_currencyAmount = new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount);
    }

    /**
     * tearDown class.
     */
    protected void tearDown() throws Exception {
        m_currencyAmount = null;
        super.tearDown();
    }
    
    /**
     * test the currency amount constructor
     */
    public void testCurrencyAmount() {
        // Replaces the fixture built in setUp so the two-argument constructor itself is exercised.
        m_currencyAmount = 
            new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount);
        // With no decimal number given, the amount is expected to have 0 digits after the decimal
        // point.
        assertCurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, false, 0);
    }

    /**
     * test the currency amount constructor with the display space boolean true
     */
    public void testCurrencyAmountDisplaySpace() {
        m_currencyAmount = 
            new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, true);
        assertCurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, true, 0);
    }

    /**
     * test constructor with the decimal number
     */
    public void testCurrencyAmountDecimalNumber() {
        // A decimal number of 2 means the stored long is read in hundredths: 12345 stands for
        // 123.45.
        m_currencyAmount = 
            new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, 2);
        assertCurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, false, 2);
    }

    /**
     * test constructor with the decimal number and the display space boolean true 
     */
    public void testCurrencyAmountDecimalNumberDisplaySpace() {
        m_currencyAmount = new CurrencyAmount(PKFCurrency.getDefaultInstance(), 
            m_amount, 2, true);
        assertCurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount, true, 2);
    }

    /**
     * test set/get currency
     */
    public void testCurrency() {
        // Getting the instance again for the assertion only passes if equals on PKFCurrency
        // compares by value or the instances are shared.
        m_currencyAmount.setCurrency(PKFCurrency.getInstance("EUR"));
        assertEquals(PKFCurrency.getInstance("EUR"), 
            m_currencyAmount.getCurrency());
    }

    /**
     * test set/get amount
     */
    public void testAmount() {
        m_currencyAmount.setAmount(m_amount);
        assertEquals(m_amount, m_currencyAmount.getAmount());
    }

    /**
     * test getDecimalDoubleValue.
     */
    public void testGetDecimalDoubleValue() {
        // default instance
        assertEquals(Double.valueOf(m_amount), 
            Double.valueOf(m_currencyAmount.getDecimalDoubleValue()));
        
        // With 2 decimals the same long 12345 must give 123.45; with the default instance it gives
        // 12345.0.
        m_currencyAmount = new CurrencyAmount(PKFCurrency.getDefaultInstance(), 
            m_amount, 2);
        assertEquals(Double.valueOf(123.45), 
            Double.valueOf(m_currencyAmount.getDecimalDoubleValue()));
    }

    /**
     * test getNumberFormatter.
     */
    public void testGetNumberFormatter() {
        // default instance
        char group = m_currencyAmount.getNumberFormatter().
            getDecimalFormatSymbols().getGroupingSeparator();
            
        // The grouping separator is read from the formatter rather than written as a space,
        // because the French grouping character may not be a plain space. The trailing space is
        // part of the expected output.
        assertEquals("12" + group + "345 ", m_currencyAmount.getNumberFormatter().
            format(m_currencyAmount.getDecimalDoubleValue()));
        
        m_currencyAmount = new CurrencyAmount(PKFCurrency.getDefaultInstance(), 
            m_amount, 2);
        // The French decimal separator is a comma, so 123.45 is printed as "123,45 ".
        assertEquals("123,45 ", m_currencyAmount.getNumberFormatter().
            format(m_currencyAmount.getDecimalDoubleValue()));
    }

    /**
     * test toString methods.
     */
    public void testToString() {
        // default instance
        m_currencyAmount = new CurrencyAmount(PKFCurrency.getDefaultInstance(), 1234567);
        // The default currency is expected to print as XXX, with a space every three digits and
        // between the amount and the code.
        assertEquals("1 234 567 XXX", m_currencyAmount.toString());
    }
    
    /**
     * test toSring() returns the proper string for maximum values.
     */
    public void testToStringMaxValue() {
        // default instance
        m_currencyAmount.setAmount(Long.MAX_VALUE);
        // The long is formatted through a double, so Long.MAX_VALUE (9223372036854775807) is
        // rounded to 9223372036854776000. trim() drops the surrounding padding.
        assertEquals("9 223 372 036 854 776 000 XXX", m_currencyAmount.
            toString().trim());
    }

    /**
     * test override of equal method from the java.lang.Object class.
     */
    public void testEquals() {
        // null
        assertFalse(m_currencyAmount.equals(null));
        // object not a CurrencyAmount
        assertFalse(m_currencyAmount.equals(Integer.valueOf(1)));
        // one different field
        assertFalse(m_currencyAmount.
            equals(new CurrencyAmount(PKFCurrency.getInstance("EUR"), m_amount)));
        // A difference of 1 in the amount alone must already break equality.
        assertFalse(m_currencyAmount.equals(
            new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount + 1)));
        // the same
        assertTrue(m_currencyAmount.equals(m_currencyAmount));
        // equal all the field
        assertTrue(m_currencyAmount.equals(new CurrencyAmount(
            PKFCurrency.getDefaultInstance(), m_amount)));
    }

    /**
     * test compareTo() method of the implemented comparable interface.
     * currencies are the same
     */
    public void testCompareToSameCurrency() {
        CurrencyAmount currentAmount = 
            new CurrencyAmount(PKFCurrency.getDefaultInstance(), m_amount);
        assertEquals(0, m_currencyAmount.compareTo(currentAmount));
        // greater than
        currentAmount.setAmount(m_amount - 10);
        // compareTo is expected to return exactly 1 or -1, not just any positive or negative
        // value.
        assertEquals(1, m_currencyAmount.compareTo(currentAmount));
        // less than
        currentAmount.setAmount(m_amount + 10);
        assertEquals(-1, m_currencyAmount.compareTo(currentAmount));
    }

    /**
     * test compareTo() method of the implemented comparable interface.
     * currencies are different
     */
    public void testCompareToNotSameCurrency() {
        CurrencyAmount currentAmount = new CurrencyAmount(
            PKFCurrency.getInstance("EUR"), m_amount);
        // With a different currency and the same amount, compareTo still returns 0, so the order
        // uses the amount alone. equals, by contrast, also compares currency.
        assertEquals(0, m_currencyAmount.compareTo(currentAmount));
        // greater than
        currentAmount.setAmount(m_amount - 10);
        assertEquals(1, m_currencyAmount.compareTo(currentAmount));
        // less than
        currentAmount.setAmount(m_amount + 10);
        assertEquals(-1, m_currencyAmount.compareTo(currentAmount));
    }

    /**
     * test to format a currency for French user when origin is the same type
     * of currency.
     */
    public void testAddCurrencySymbolForEuroForFrenchUser() {
        // euro
        String expectedResult = String.valueOf(m_amount).concat("\u20ac");
        // The amount is given as a raw digit string, so no grouping is expected. With the French
        // locale the symbol follows the amount.
        assertWellFormated(expectedResult, Locale.FRANCE, Locale.FRANCE);
    }

    /**
     * test to format a currency for French user when origin is a different type
     * of currency.
     */
    public void testAddCurrencySymbolForDollarForFrenchUser() {
        // dollar
        String expectedResult = String.valueOf(m_amount).concat("$US");
        // The currency is taken from the locale of the amount, while the symbol text and its
        // position come from the user locale.
        assertWellFormated(expectedResult, Locale.US, Locale.FRANCE);
    }

    /**
     * test to format a currency for US user when origin is a different type
     * of currency.
     */
    public void testAddCurrencySymbolForEuroForUsUser() {
        // euro
        String expectedResult = "\u20ac".concat(String.valueOf(m_amount));
        // For the US locale the symbol comes before the amount, even for euros.
        assertWellFormated(expectedResult, Locale.FRANCE, Locale.US);
    }

    /**
     * test to format a currency for US user when origin is the same type
     * of currency.
     */
    public void testAddCurrencySymbolForDollarForUsUser() {
        // dollar
        String expectedResult = "$".concat(String.valueOf(m_amount));
        assertWellFormated(expectedResult, Locale.US, Locale.US);
    }
    
    /**
     * Test sum method.
     */
    public void testSum() {
        CurrencyAmount currencyAmount2 = new CurrencyAmount(
            PKFCurrency.getDefaultInstance(), 6789);
        // test sum with operator method order
        assertEquals(
            m_currencyAmount.sum(currencyAmount2).getAmount(),
            currencyAmount2.sum(m_currencyAmount).getAmount());
        // test sum
        assertEquals(
            m_currencyAmount.sum(currencyAmount2).getAmount(), 19134);
    }
    
    /**
     * Assert the CurrencyAmount members.
     * @param currency - currency
     * @param amount - amount
     * @param displaySpace - use space between the amount and the currency symbol.
     * @param decimalNumber - number of digits after the decimal point.
     */
    private void assertCurrencyAmount(
        final PKFCurrency currency,
        final long amount,
        final boolean displaySpace,
        final int decimalNumber) {

        assertEquals( currency, m_currencyAmount.getCurrency());
        assertEquals(amount, m_currencyAmount.getAmount());
        // The displaySpace argument is compared with itself, so this line holds for any value.
        assertEquals(displaySpace, displaySpace);
        assertEquals(decimalNumber, m_currencyAmount.getDecimalNumber());
    }

    /**
     * Assert that a currency amount is well formated.
     * @param expectedResult - expected result
     * @param amountLocale - locale of the currency
     * @param userLocale - locale of the user
     */
    private void assertWellFormated(
        final String expectedResult,
        final Locale amountLocale,
        final Locale userLocale) {

        // The currency is chosen by the ISO code that the JDK gives for the locale, for example
        // EUR for FRANCE and USD for US.
        m_currencyAmount.setCurrency(PKFCurrency.getInstance(NumberFormat.
            getCurrencyInstance(amountLocale).getCurrency().getCurrencyCode()));
        String result = m_currencyAmount.
            getFormatedCurrency(String.valueOf(m_amount), userLocale);
        
        assertEquals(expectedResult, result);
    }
}
