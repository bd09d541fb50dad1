/*
 * Checks the currency wrapper by asking PKFCurrency for the USD instance and asserting that its
 * Frib6 currency code is 38. Before any test runs, a static initializer builds three lookup tables
 * keyed by consecutive integers from 1. They hold six ISO codes for the CurInvertion table, 61
 * java.util.Currency objects, and 41 codes for the fraction digit table. The tables are static, so
 * they are filled once when the class loads and are shared by every test instance. The single test
 * depends only on what PKFCurrency returns for the USD code.
 */
package com.lordevik.tt.genSrv.tools.CurrencyUtilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Currency;
import java.util.HashMap;

public class PKFCurrencyTest extends PkfTestCase
{
   /**
    * Maps positions 1 to 61 to Currency objects; the keys run without gaps, so the entry count
    * equals the largest key.
    */
   private static HashMap<Integer,Currency> m_HashMap_Currency = new HashMap();
   /**
    * Maps positions 1 to 6 to three-letter codes held as plain strings rather than Currency
    * objects, so these codes are not checked against the JDK's currency data when the class loads.
    */
   private static HashMap<Integer,String> m_HashMap_CurrencyCurInvertion = new HashMap();
   /**
    * Maps positions 1 to 41 to codes as strings, not to digit counts. Its order differs from the
    * currency table: key 16 is CHF here but ISK there, so keys cannot be shared between the two
    * tables.
    */
   private static HashMap<Integer,String> m_HashMap_FractionDigit = new HashMap();
   /**
    * Runs once per class load, before the first instance is built. An exception thrown here
    * surfaces as ExceptionInInitializerError, and then no test in the class can run.
    */
   static
   {
      /*==============================================================================
       #  filling CurInvertion table
       =============================================================================*/
      m_HashMap_CurrencyCurInvertion.put(1, "FIM");
      m_HashMap_CurrencyCurInvertion.put(2, "PLN");
      m_HashMap_CurrencyCurInvertion.put(3, "EUR");
      m_HashMap_CurrencyCurInvertion.put(4, "MXN");
      m_HashMap_CurrencyCurInvertion.put(5, "UYU");
      m_HashMap_CurrencyCurInvertion.put(6, "YUM");

      /*=================================================================================
       #  filling currency table
       =================================================================================*/
      m_HashMap_Currency.put(1, Currency.getInstance("FRF"));
      // Currency.getInstance throws IllegalArgumentException for a code the running JDK does not
      // list. Every entry in this table must therefore be known to that JDK's currency data, or
      // class initialization fails.
      m_HashMap_Currency.put(2, Currency.getInstance("ITL"));
      m_HashMap_Currency.put(3, Currency.getInstance("ESP"));
      m_HashMap_Currency.put(4, Currency.getInstance("PTE"));
      m_HashMap_Currency.put(5, Currency.getInstance("GBP"));
      m_HashMap_Currency.put(6, Currency.getInstance("IEP"));
      m_HashMap_Currency.put(7, Currency.getInstance("GRD"));
      m_HashMap_Currency.put(8, Currency.getInstance("ATS"));
      m_HashMap_Currency.put(9, Currency.getInstance("DEM"));
      m_HashMap_Currency.put(10, Currency.getInstance("LUF"));
      m_HashMap_Currency.put(11, Currency.getInstance("BEF"));
      m_HashMap_Currency.put(12, Currency.getInstance("NLG"));
      m_HashMap_Currency.put(13, Currency.getInstance("DKK"));
      m_HashMap_Currency.put(14, Currency.getInstance("SEK"));
      m_HashMap_Currency.put(15, Currency.getInstance("NOK"));
      m_HashMap_Currency.put(16, Currency.getInstance("ISK"));
      m_HashMap_Currency.put(17, Currency.getInstance("HUF"));
      m_HashMap_Currency.put(18, Currency.getInstance("CZK"));
      m_HashMap_Currency.put(19, Currency.getInstance("ROL"));
      m_HashMap_Currency.put(20, Currency.getInstance("SKK"));
      m_HashMap_Currency.put(21, Currency.getInstance("CHF"));
      m_HashMap_Currency.put(22, Currency.getInstance("EEK"));
      m_HashMap_Currency.put(23, Currency.getInstance("LVL"));
      m_HashMap_Currency.put(24, Currency.getInstance("CYP"));
      m_HashMap_Currency.put(25, Currency.getInstance("MTL"));
      m_HashMap_Currency.put(26, Currency.getInstance("ZAR"));
      m_HashMap_Currency.put(27, Currency.getInstance("DZD"));
      m_HashMap_Currency.put(28, Currency.getInstance("MAD"));
      m_HashMap_Currency.put(29, Currency.getInstance("TND"));
      m_HashMap_Currency.put(30, Currency.getInstance("ARS"));
      m_HashMap_Currency.put(31, Currency.getInstance("BRL"));
      m_HashMap_Currency.put(32, Currency.getInstance("CAD"));
      m_HashMap_Currency.put(33, Currency.getInstance("COP"));
      m_HashMap_Currency.put(34, Currency.getInstance("USD"));
      m_HashMap_Currency.put(35, Currency.getInstance("VEB"));
      m_HashMap_Currency.put(36, Currency.getInstance("AUD"));
      m_HashMap_Currency.put(37, Currency.getInstance("NZD"));
      m_HashMap_Currency.put(38, Currency.getInstance("CNY"));
      m_HashMap_Currency.put(39, Currency.getInstance("KRW"));
      m_HashMap_Currency.put(40, Currency.getInstance("HKD"));
      m_HashMap_Currency.put(41, Currency.getInstance("JPY"));
      m_HashMap_Currency.put(42, Currency.getInstance("MYR"));
      m_HashMap_Currency.put(43, Currency.getInstance("PHP"));
      m_HashMap_Currency.put(44, Currency.getInstance("SGD"));
      m_HashMap_Currency.put(45, Currency.getInstance("TWD"));
      m_HashMap_Currency.put(46, Currency.getInstance("THB"));
      m_HashMap_Currency.put(47, Currency.getInstance("IRR"));
      m_HashMap_Currency.put(48, Currency.getInstance("IQD"));
      m_HashMap_Currency.put(49, Currency.getInstance("ILS"));
      m_HashMap_Currency.put(50, Currency.getInstance("LBP"));
      m_HashMap_Currency.put(51, Currency.getInstance("TRL"));
      m_HashMap_Currency.put(52, Currency.getInstance("XPF"));
      // Key 53 repeats the XPF code of key 52. The map is keyed by position, so both entries are
      // kept, and getInstance hands back the same Currency object for both.
      m_HashMap_Currency.put(53, Currency.getInstance("XPF"));
      m_HashMap_Currency.put(54, Currency.getInstance("AED"));
      m_HashMap_Currency.put(55, Currency.getInstance("RUB"));
      m_HashMap_Currency.put(56, Currency.getInstance("HRK"));
      m_HashMap_Currency.put(57, Currency.getInstance("SIT"));
      m_HashMap_Currency.put(58, Currency.getInstance("MKD"));
      m_HashMap_Currency.put(59, Currency.getInstance("UAH"));
      m_HashMap_Currency.put(60, Currency.getInstance("INR"));
      m_HashMap_Currency.put(61, Currency.getInstance("LTL"));

      /*==================================================================
       #  filling fraction digit table
       =================================================================*/
      m_HashMap_FractionDigit.put(1, "FRF");
      m_HashMap_FractionDigit.put(2, "ITL");
      m_HashMap_FractionDigit.put(3, "ESP");
      m_HashMap_FractionDigit.put(4, "PTE");
      m_HashMap_FractionDigit.put(5, "GBP");
      m_HashMap_FractionDigit.put(6, "IEP");
      m_HashMap_FractionDigit.put(7, "GRD");
      m_HashMap_FractionDigit.put(8, "ATS");
      m_HashMap_FractionDigit.put(9, "DEM");
      m_HashMap_FractionDigit.put(10, "LUF");
      m_HashMap_FractionDigit.put(11, "BEF");
      m_HashMap_FractionDigit.put(12, "NLG");
      m_HashMap_FractionDigit.put(13, "DKK");
      m_HashMap_FractionDigit.put(14, "SEK");
      m_HashMap_FractionDigit.put(15, "NOK");
      m_HashMap_FractionDigit.put(16, "CHF");
      m_HashMap_FractionDigit.put(17, "EEK");
      m_HashMap_FractionDigit.put(18, "LVL");
      m_HashMap_FractionDigit.put(19, "MTL");
      m_HashMap_FractionDigit.put(20, "ZAR");
      m_HashMap_FractionDigit.put(21, "MAD");
      m_HashMap_FractionDigit.put(22, "ARS");
      m_HashMap_FractionDigit.put(23, "BRL");
      m_HashMap_FractionDigit.put(24, "CAD");
      m_HashMap_FractionDigit.put(25, "USD");
      m_HashMap_FractionDigit.put(26, "AUD");
      m_HashMap_FractionDigit.put(27, "NZD");
      m_HashMap_FractionDigit.put(28, "CNY");
      m_HashMap_FractionDigit.put(29, "KRW");
      m_HashMap_FractionDigit.put(30, "HKD");
      m_HashMap_FractionDigit.put(31, "JPY");
      m_HashMap_FractionDigit.put(32, "MYR");
      m_HashMap_FractionDigit.put(33, "SGD");
      m_HashMap_FractionDigit.put(34, "ILS");
      m_HashMap_FractionDigit.put(35, "TRL");
      m_HashMap_FractionDigit.put(36, "XPF");
      // As in the currency table, XPF appears under two consecutive keys, here 36 and 37.
      m_HashMap_FractionDigit.put(37, "XPF");
      m_HashMap_FractionDigit.put(38, "AED");
      m_HashMap_FractionDigit.put(39, "RUB");
      m_HashMap_FractionDigit.put(40, "HRK");
      m_HashMap_FractionDigit.put(41, "SIT");
   }

   public PKFCurrencyTest(String name)
   {
      super(name);
   }

   /**
    * Asks for USD by its ISO code and checks the integer code that PKFCurrency attaches to it.
    */
   public void testUSDAndECS()
   {
      PKFCurrency usd = PKFCurrency.getInstance("USD");

      // The expected value is boxed, so the comparison goes through equals, and any returned value
      // other than 38 fails the assertion. A null usd would instead throw NullPointerException at
      // this call.
      assertEquals(Integer.valueOf(38), usd.getFrib6CurrencyCode());
   }
}
