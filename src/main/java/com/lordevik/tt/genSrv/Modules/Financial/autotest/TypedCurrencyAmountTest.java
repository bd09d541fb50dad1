/*
 * Tests TypedCurrencyAmount's constructors and accessors. Each constructor variant must keep the
 * payment type id, currency and amount, and the tests check what toString gives for an amount held
 * in minor units. setUp sets the default locale to France, so the expected strings use a comma
 * decimal separator and put the euro sign after the number, separated by a space.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Modules.Financial.TypedCurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Locale;

import junit.framework.TestCase;

public class TypedCurrencyAmountTest extends TestCase
{
    // tested component
    private TypedCurrencyAmount m_currencyAmount = null;
    
    protected void setUp()
    {
        Locale.setDefault( Locale.FRANCE ) ;
        // Payment type 1, EUR, and an amount of 100 in minor units.
        m_currencyAmount = new TypedCurrencyAmount( 1, PKFCurrency.getInstance( "EUR" ), 100L );
    }

    protected void tearDown()
    {
        m_currencyAmount = null ;
    }

    public void testTypedCurrencyAmountPaymentMeanId()
    {
        assertEquals( 1, m_currencyAmount.getPaymentTypeID() ) ;
        assertEquals( PKFCurrency.getInstance( "EUR" ), m_currencyAmount.getCurrency() );
        assertEquals( 100L, m_currencyAmount.getAmount() );
        // 100 minor units with two decimals gives 1,00, followed by a space and the euro sign.
        assertEquals( "1,00 \u20AC", m_currencyAmount.toString() );
    }
    
    public void testTypedCurrencyAmountPaymentMeanIdDisplaySpace()
    {
        // Adds a true flag; the expected text is the same as without it.
        m_currencyAmount = new TypedCurrencyAmount( 1, PKFCurrency.getInstance( "EUR" ), 100L, true );
        assertEquals( 1, m_currencyAmount.getPaymentTypeID() ) ;
        assertEquals( PKFCurrency.getInstance( "EUR" ), m_currencyAmount.getCurrency() );
        assertEquals( 100L, m_currencyAmount.getAmount() );
        assertEquals( "1,00 \u20AC", m_currencyAmount.toString() );
    }
    
    public void testTypedCurrencyAmountPaymentMeanIdDecimalNumber()
    {
        // The fourth argument 0 is read back by getDecimalNumber, and 100 then prints as "100 €"
        // with no fractional part.
        m_currencyAmount = new TypedCurrencyAmount( 1, PKFCurrency.getInstance( "EUR" ), 100L, 0 );
        assertEquals( PKFCurrency.getInstance( "EUR" ), m_currencyAmount.getCurrency() );
        assertEquals( 100L, m_currencyAmount.getAmount() );
        assertEquals( 1, m_currencyAmount.getPaymentTypeID() ) ;
        assertEquals( 0, m_currencyAmount.getDecimalNumber() );
        assertEquals( "100 \u20AC", m_currencyAmount.toString()  );
    }
    
    public void testTypedCurrencyAmountPaymentMeanIdDisplaySpaceDecimalNumber()
    {
        m_currencyAmount = new TypedCurrencyAmount( 1, PKFCurrency.getInstance( "EUR" ), 100L, 0, true );
        assertEquals( PKFCurrency.getInstance( "EUR" ), m_currencyAmount.getCurrency() );
        assertEquals( 100L, m_currencyAmount.getAmount() );
        assertEquals( 1, m_currencyAmount.getPaymentTypeID() ) ;
        assertEquals( 0, m_currencyAmount.getDecimalNumber() );
        assertEquals( "100 \u20AC", m_currencyAmount.toString()  );
    }

    public void testPaymentMeanId()
    {
        // The payment type id can be changed after construction.
        m_currencyAmount.setPaymentTypeID( 2 ) ;
        assertEquals( 2, m_currencyAmount.getPaymentTypeID() ) ;
    }
}
