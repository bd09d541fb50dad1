package com.lordevik.tt.genSrv.tools.CurrencyUtilities.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Currency;
import java.util.HashMap;

/**
 * Test for the class PKFCurrency.
 *
 */
public class PKFCurrency2Test extends PkfTestCase {
    /**
     * Keyed by frib6 number; the numbering is not contiguous (84 is absent) and some codes share a
     * currency, so the keys, not the values, give the frib6 count.
     */
    private static HashMap<Integer, Currency> m_mapFrib6codeToJreCurrency = new HashMap<Integer, Currency>(); //key is frib6Number
    /**
     * Keyed by the JRE trigram, with the frib6 trigram as value; only trigrams that differ belong
     * here.
     */
    private static HashMap<String, String> m_mapSymbolInvertionJreToFrib6Symbol = new HashMap<String, String>(); //key is ISO4217 trigram
    /**
     * The integer keys are only a running index; the values are the trigrams to check, and a
     * repeated trigram (XPF twice) is simply checked twice.
     */
    private static HashMap<Integer, String> m_HashMap_FractionDigit = new HashMap<Integer, String>();
    
    public PKFCurrency2Test(String arg0) {
        super(arg0);
    }
    
    static {
        // Trigrams that differ between the JRE and Frib6
        m_mapSymbolInvertionJreToFrib6Symbol.put("FIM", "FIK");  // New Finnish Mark
        m_mapSymbolInvertionJreToFrib6Symbol.put("PLN", "PLZ");  // Polish Zloty
        m_mapSymbolInvertionJreToFrib6Symbol.put("EUR", "XEU");  // Euro
        m_mapSymbolInvertionJreToFrib6Symbol.put("MXN", "MXP");  // Mexican New Peso
        m_mapSymbolInvertionJreToFrib6Symbol.put("UYU", "UYP");  // Uruguay New Peso
        m_mapSymbolInvertionJreToFrib6Symbol.put("YUM", "YUN");  // Yugoslav Dinar
        m_mapSymbolInvertionJreToFrib6Symbol.put("CSD", "RSD");  // Serbia Dinar
        
        // Currency.getInstance throws IllegalArgumentException for a trigram the running JRE does
        // not know, which would fail class loading and every test in this class, so each code here
        // must exist in the JRE used.
        m_mapFrib6codeToJreCurrency.put(1, Currency.getInstance("FRF"));    // French Franc
        m_mapFrib6codeToJreCurrency.put(2, Currency.getInstance("ITL"));    // Italian Lira
        m_mapFrib6codeToJreCurrency.put(3, Currency.getInstance("ESP"));    // Spanish Peseta
        m_mapFrib6codeToJreCurrency.put(4, Currency.getInstance("PTE"));    // Portuguese Escudo
        m_mapFrib6codeToJreCurrency.put(5, Currency.getInstance("GBP"));    // UK Pound
        m_mapFrib6codeToJreCurrency.put(6, Currency.getInstance("IEP"));    // Irish Punt
        m_mapFrib6codeToJreCurrency.put(7, Currency.getInstance("GRD"));    // Greek Drachma
        m_mapFrib6codeToJreCurrency.put(8, Currency.getInstance("ATS"));    // Austrian Schilling
        m_mapFrib6codeToJreCurrency.put(9, Currency.getInstance("DEM"));    // German Mark
        m_mapFrib6codeToJreCurrency.put(10, Currency.getInstance("LUF"));    // Luxembourg Franc
        m_mapFrib6codeToJreCurrency.put(11, Currency.getInstance("BEF"));    // Belgium Franc
        m_mapFrib6codeToJreCurrency.put(12, Currency.getInstance("NLG"));    // Netherlands Guilder
        m_mapFrib6codeToJreCurrency.put(13, Currency.getInstance("DKK"));    // Danish Krone
        m_mapFrib6codeToJreCurrency.put(14, Currency.getInstance("SEK"));    // Sweden Krona
        m_mapFrib6codeToJreCurrency.put(15, Currency.getInstance("FIM"));    // Finnish Mark
        m_mapFrib6codeToJreCurrency.put(16, Currency.getInstance("NOK"));    // Norwegian Krone
        m_mapFrib6codeToJreCurrency.put(17, Currency.getInstance("ISK"));    // Iceland Krona
        m_mapFrib6codeToJreCurrency.put(18, Currency.getInstance("HUF"));    // Hungarian Forint
        m_mapFrib6codeToJreCurrency.put(19, Currency.getInstance("CZK"));    // Czech Republic Koruna
        
        m_mapFrib6codeToJreCurrency.put(20, Currency.getInstance("PLN"));    // Polish Zloty
        m_mapFrib6codeToJreCurrency.put(21, Currency.getInstance("RON"));    // Romanian Leu
        m_mapFrib6codeToJreCurrency.put(22, Currency.getInstance("SKK"));    // Slovak Koruna
        m_mapFrib6codeToJreCurrency.put(23, Currency.getInstance("CHF"));    // Swiss Franc
        // Two frib6 codes map to the same JRE currency, so the map has more keys than distinct
        // currencies.
        m_mapFrib6codeToJreCurrency.put(24, Currency.getInstance("EUR"));    // Euro
        m_mapFrib6codeToJreCurrency.put(25, Currency.getInstance("EEK"));    // Estonian Kroon
        m_mapFrib6codeToJreCurrency.put(26, Currency.getInstance("LVL"));    // Latvian Lat
        m_mapFrib6codeToJreCurrency.put(27, Currency.getInstance("CYP"));    // Cyprus Pound
        m_mapFrib6codeToJreCurrency.put(28, Currency.getInstance("MTL"));    // Maltese Lira
        m_mapFrib6codeToJreCurrency.put(29, Currency.getInstance("ZAR"));    // South African Rand
        m_mapFrib6codeToJreCurrency.put(30, Currency.getInstance("DZD"));    // Algerian Dinar
        m_mapFrib6codeToJreCurrency.put(31, Currency.getInstance("MAD"));    // Moroccan Dirham
        m_mapFrib6codeToJreCurrency.put(32, Currency.getInstance("TND"));    // Tunisian Dinar
        m_mapFrib6codeToJreCurrency.put(33, Currency.getInstance("ARS"));    // Argentine Peso
        m_mapFrib6codeToJreCurrency.put(34, Currency.getInstance("BRL"));    // Brazil Real
        m_mapFrib6codeToJreCurrency.put(35, Currency.getInstance("CAD"));    // Canadian Dollar
        m_mapFrib6codeToJreCurrency.put(36, Currency.getInstance("COP"));    // Colombian Peso
        m_mapFrib6codeToJreCurrency.put(37, Currency.getInstance("MXN"));    // New Mexican New Peso
        m_mapFrib6codeToJreCurrency.put(38, Currency.getInstance("USD"));    // US Dollar
        m_mapFrib6codeToJreCurrency.put(39, Currency.getInstance("VEB"));    // Venezuelan Bolivar
        m_mapFrib6codeToJreCurrency.put(40, Currency.getInstance("AUD"));    // Australian Dollar
        m_mapFrib6codeToJreCurrency.put(41, Currency.getInstance("NZD"));    // New Zealand Dollar
        m_mapFrib6codeToJreCurrency.put(42, Currency.getInstance("CNY"));    // Peoples Republic of China Renminbi
        m_mapFrib6codeToJreCurrency.put(43, Currency.getInstance("KRW"));    // Korea (Republic) Won
        m_mapFrib6codeToJreCurrency.put(44, Currency.getInstance("HKD"));    // Hong Kong Dollar
        m_mapFrib6codeToJreCurrency.put(45, Currency.getInstance("JPY"));    // Japanese Yen
        m_mapFrib6codeToJreCurrency.put(46, Currency.getInstance("MYR"));    // Malaysian Ringgit
        m_mapFrib6codeToJreCurrency.put(47, Currency.getInstance("PHP"));    // Philippine Peso
        m_mapFrib6codeToJreCurrency.put(48, Currency.getInstance("SGD"));    // Singapore Dollar
        m_mapFrib6codeToJreCurrency.put(49, Currency.getInstance("TWD"));    // Taiwan New Dollar
        m_mapFrib6codeToJreCurrency.put(50, Currency.getInstance("THB"));    // Thailand Baht
        m_mapFrib6codeToJreCurrency.put(51, Currency.getInstance("IRR"));    // Iranian Rial
        m_mapFrib6codeToJreCurrency.put(52, Currency.getInstance("IQD"));    // Iraqi Dinar
        m_mapFrib6codeToJreCurrency.put(53, Currency.getInstance("ILS"));    // Israeli Shekel
        m_mapFrib6codeToJreCurrency.put(54, Currency.getInstance("LBP"));    // Lebanese Pound
        m_mapFrib6codeToJreCurrency.put(55, Currency.getInstance("TRL"));    // Turkish Lira
        m_mapFrib6codeToJreCurrency.put(56, Currency.getInstance("XPF"));    // CFP Franc
        m_mapFrib6codeToJreCurrency.put(57, Currency.getInstance("XPF"));    // Pacific Franc
        m_mapFrib6codeToJreCurrency.put(58, Currency.getInstance("AED"));    // United Arab Emirates Dirham
        m_mapFrib6codeToJreCurrency.put(59, Currency.getInstance("UYU"));    // Uruguayan Peso
        m_mapFrib6codeToJreCurrency.put(60, Currency.getInstance("RUB"));    // Russian Rouble
        m_mapFrib6codeToJreCurrency.put(61, Currency.getInstance("HRK"));    // Croatian Kuna
        m_mapFrib6codeToJreCurrency.put(62, Currency.getInstance("YUM"));    // Yugoslavian New Dinar (deprecated)
        m_mapFrib6codeToJreCurrency.put(63, Currency.getInstance("SIT"));    // Slovenian Tolar
        m_mapFrib6codeToJreCurrency.put(64, Currency.getInstance("MKD"));    // Macedonian (FYROM) Denar 
        m_mapFrib6codeToJreCurrency.put(65, Currency.getInstance("UAH"));    // Ukrainian Hryvnia
        // Frib6 code 66 reuses USD, already mapped from code 38.
        m_mapFrib6codeToJreCurrency.put(66, Currency.getInstance("USD"));    // Other Dollar
        m_mapFrib6codeToJreCurrency.put(67, Currency.getInstance("XXX"));    // Virtual Currency
        m_mapFrib6codeToJreCurrency.put(68, Currency.getInstance("INR"));    // Indian Rupee
        m_mapFrib6codeToJreCurrency.put(69, Currency.getInstance("LTL"));    // Lithuanian Litai
        m_mapFrib6codeToJreCurrency.put(70, Currency.getInstance("BGN"));    // Bulgarian Lev
        m_mapFrib6codeToJreCurrency.put(71, Currency.getInstance("MOP"));    // Macau
        m_mapFrib6codeToJreCurrency.put(72, Currency.getInstance("CSD"));    // Serbia-Montenegro dinar
        m_mapFrib6codeToJreCurrency.put(73, Currency.getInstance("SYP"));    // Syria
        m_mapFrib6codeToJreCurrency.put(74, Currency.getInstance("TZS"));    // Tanzanian shilling
        m_mapFrib6codeToJreCurrency.put(75, Currency.getInstance("PKR"));    // Pakistan Rupee
        m_mapFrib6codeToJreCurrency.put(76, Currency.getInstance("SAR"));    // Saudi Riyal
        m_mapFrib6codeToJreCurrency.put(77, Currency.getInstance("BHD"));    // Bahraini Dinar
        // Frib6 code 78 reuses BGN, already mapped from code 70.
        m_mapFrib6codeToJreCurrency.put(78, Currency.getInstance("BGN"));    // old Leva
        m_mapFrib6codeToJreCurrency.put(79, Currency.getInstance("BAM"));    // New Marka
        m_mapFrib6codeToJreCurrency.put(80, Currency.getInstance("CLP"));    // Chilean Peso
        m_mapFrib6codeToJreCurrency.put(81, Currency.getInstance("AZN"));    // AZN -- 81 Azerbaijanian New Manat
        m_mapFrib6codeToJreCurrency.put(82, Currency.getInstance("LKR"));    // LKR - 82 Sri Lanka
        m_mapFrib6codeToJreCurrency.put(83, Currency.getInstance("MGA"));    // MGA - 83 madagascar
        // Code 84 is skipped; the count asserted against getPKFCurrencies follows the keys
        // present.
        m_mapFrib6codeToJreCurrency.put(85, Currency.getInstance("PAB"));    // PAB - 85 Panama
        m_mapFrib6codeToJreCurrency.put(86, Currency.getInstance("PEN"));    // PEN - 86 peru
        m_mapFrib6codeToJreCurrency.put(87, Currency.getInstance("BOB"));    // BOB - 87 Bolivia
        m_mapFrib6codeToJreCurrency.put(88, Currency.getInstance("PYG"));    // PYG - 88 PARAGUAY
        m_mapFrib6codeToJreCurrency.put(89, Currency.getInstance("GTQ"));    // GTQ - 89 GUATEMALA
        m_mapFrib6codeToJreCurrency.put(90, Currency.getInstance("HNL"));    // Honduras
        m_mapFrib6codeToJreCurrency.put(91, Currency.getInstance("SVC"));    // El Salvador
        m_mapFrib6codeToJreCurrency.put(92, Currency.getInstance("CRC"));    // Costa Rica
        m_mapFrib6codeToJreCurrency.put(93, Currency.getInstance("NIO"));    // Nicaragua
        m_mapFrib6codeToJreCurrency.put(94, Currency.getInstance("IDR"));    // Indonesian Rupiah
        m_mapFrib6codeToJreCurrency.put(95, Currency.getInstance("XOF"));    // CFA Franc 
        m_mapFrib6codeToJreCurrency.put(96, Currency.getInstance("SDG"));    // SUDANESE POUND
        m_mapFrib6codeToJreCurrency.put(97, Currency.getInstance("KZT"));    // Kazakh tenge            
        m_mapFrib6codeToJreCurrency.put(98, Currency.getInstance("GYD"));   // GYD - 98 guyana
        m_mapFrib6codeToJreCurrency.put(99, Currency.getInstance("BYR"));   // Belarussian rouble
        m_mapFrib6codeToJreCurrency.put(100, Currency.getInstance("VND"));   // VND - 100 Vietnam
        m_mapFrib6codeToJreCurrency.put(101, Currency.getInstance("ALL"));   // ALL - 101 Albania
        m_mapFrib6codeToJreCurrency.put(102, Currency.getInstance("TRY"));   // TL Turkish Lira
        m_mapFrib6codeToJreCurrency.put(103, Currency.getInstance("BZD"));
    
        // Trigrams whose default fraction digits are compared with the JRE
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
        m_HashMap_FractionDigit.put(37, "XPF");
        m_HashMap_FractionDigit.put(38, "AED");
        m_HashMap_FractionDigit.put(39, "RUB");
        m_HashMap_FractionDigit.put(40, "HRK");
        m_HashMap_FractionDigit.put(41, "SIT");
        
    }

    /**
     * Method to test public methods.
     */
    public void testPKFCurrency() {

        // The JRE map holds one entry per frib6 code, so its size is the count of distinct frib6
        // codes even where several codes share a JRE currency (56 and 57 both XPF, 38 and 66 both
        // USD, 70 and 78 both BGN). Adding or removing a put here changes the expected total that
        // getPKFCurrencies must match.
        assertEquals("Currencies to test", m_mapFrib6codeToJreCurrency.size(), PKFCurrency.getPKFCurrencies().size());

        // Duplicate values are visited once per key, so XPF, USD and BGN are each checked twice;
        // that is harmless since the lookup is by trigram.
        for (Currency jreCurrency : m_mapFrib6codeToJreCurrency.values()) {
            // Lookup goes by the JRE trigram, not by the frib6 code, so the test relies on
            // PKFCurrency accepting the ISO 4217 trigram even where frib6 uses its own.
            PKFCurrency pkfCurrency = PKFCurrency.getInstance(jreCurrency.getCurrencyCode());
            assertEquals("Bad getCurrencyCode for this jreCurrency : " + jreCurrency, jreCurrency.getCurrencyCode(),
                    pkfCurrency.getIsoCode());
            // The symbol comes from Currency.getSymbol(), which depends on the default locale of
            // the JVM running the test, so this check expects PKFCurrency to follow the same
            // locale.
            assertEquals("Bad getSymbol for this jreCurrency : " + jreCurrency, jreCurrency.getSymbol(),
                    pkfCurrency.getSymbol());
        }
        
       // Only the trigrams listed in the fraction digit map are compared; currencies missing from
       // it, such as PLN or EUR, are not checked here.
       for ( String curTrigram : m_HashMap_FractionDigit.values())
       {
           // The message is only the string form of the PKFCurrency; the expected value is the
           // PKFCurrency result and the actual is the JRE one, so a failure report shows them in
           // that order.
           assertEquals(PKFCurrency.getInstance(curTrigram)+"", PKFCurrency.getInstance(curTrigram).getDefaultFractionDigits(), Currency.getInstance(curTrigram).getDefaultFractionDigits());
       }

       // Each JRE trigram must give back its frib6 trigram, e.g. "EUR" gives "XEU". This needs
       // every key here to also be found by getInstance, so a key added here must have a JRE
       // trigram that PKFCurrency knows.
       for (String jreTrigram: m_mapSymbolInvertionJreToFrib6Symbol.keySet()){
           assertEquals("frib6 specific trigram ko", m_mapSymbolInvertionJreToFrib6Symbol.get(jreTrigram), PKFCurrency.getInstance(jreTrigram).getFrib6Trigram());
       }
    }
}
