/*
 * Keeps a class-wide currency registry in which each entry pairs a java.util.Currency with a
 * CurrencyObject holding a frib6 code, a strong flag and a frib6 trigram. Registration goes
 * through addPKFCurrency, which keys entries by frib6 code, indexes frib6 trigrams that differ
 * from the ISO trigram and, in the table-driven overloads, maps ISO numbers to ISO trigrams. Class
 * loading fills the maps from initPKFCurrency and keeps the frib6-code-0 entry as the default that
 * failed lookups return. setAdditionalCurrencies merges entries from a PropertyReader,
 * setPKFCurrencies swaps the code map, and reInitPKFCurrency rebuilds all three maps.
 */
package com.lordevik.tt.genSrv.tools.CurrencyUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.MiscService.CurrencyObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;

@SuppressWarnings("nls")
public class PKFCurrency implements Serializable {
    private static final long serialVersionUID = -4834444307268618625L;

    /**
     * Keys read inside each Currency group by setAdditionalCurrencies; the group's master value
     * itself is the frib6 code.
     */
    private static final String IDINI_FRIB6_TRIGRAM = "frib6Trigram";

    private static final String IDINI_NB_OF_DECIMAL = "nbOfDecimal";

    private static final String IDINI_ISO4217_TRIGRAM = "iso4217Trigram";

    private static final String IDINI_ISO4217_CODE = "iso4217Code";

    private static final String IDINI_CURRENCY_ROOT = "Currency";

    /**
     * Frib6 code to instance; LinkedHashMap keeps registration order, which the ISO scan and
     * getPKFCurrencies follow, and re-putting a code replaces the value without moving its slot.
     */
    private static transient LinkedHashMap<Integer, PKFCurrency> m_pkfCurrencies = new LinkedHashMap<Integer, PKFCurrency>(
            99);

    /**
     * Frib6 trigram to frib6 code, holding only trigrams that differ from the ISO trigram, e.g.
     * XEU to 24 but nothing for GBP.
     */
    private static transient LinkedHashMap<String, Integer> m_frib6Trigrams = new LinkedHashMap<String, Integer>(20);

    /**
     * ISO numeric code to ISO trigram; a repeated number overwrites, so 975 stays BGN and 0 stays
     * XXX after their second registrations.
     */
    private static transient LinkedHashMap<Integer, String> m_mapIsoCodeToIsoTrigram = new LinkedHashMap<Integer, String>(
            20);

    /**
     * Static initializers run in source order, so the maps above exist before the static block
     * runs and this null is assigned before the block sets the real default.
     */
    private static PKFCurrency DEFAULT_CURRENCY = null;

    static {
        initPKFCurrency();
        // Frib6 code 0 is the XXX entry registered first by initPKFCurrency; reInitPKFCurrency
        // never reassigns this field.
        DEFAULT_CURRENCY = m_pkfCurrencies.get(0);
    }

    private Currency m_currency = null;

    private CurrencyObject m_Frib6Currency = null;

    private PKFCurrency(final Currency currencyData, final int frib6currencyCode,
            final int frib6NbOfDecimal, final String frib6Trigram) {
        m_currency = currencyData;

        // The decimal count is reduced to a boolean: 0 gives a weak currency, and any other value,
        // negative included, gives a strong one.
        m_Frib6Currency = new CurrencyObject(frib6currencyCode, frib6NbOfDecimal != 0, frib6Trigram);
    }

    public static PKFCurrency getDefaultInstance() {
        return DEFAULT_CURRENCY;
    }

    public String getSymbol() {
        return getSymbol(Locale.getDefault());
    }

    public String getSymbol(final Locale locale) {
        return m_currency.getSymbol(locale);
    }

    public int getDefaultFractionDigits() {
        // Only two outcomes come from the frib6 flag, strong giving 2 and weak giving 0, so any
        // nonzero registered decimal count reports 2; the Currency fallback applies only when
        // m_Frib6Currency is null.
        return m_Frib6Currency == null ? m_currency.getDefaultFractionDigits()
                : (m_Frib6Currency.isStrong() == true ? 2 : 0);
    }

    public static PKFCurrency getInstance(final String iso4217Code) {
        return getPKFCurrencyForIso(iso4217Code);
    }

    /**
     * Scans entries in registration order for an ISO code equal to the argument ignoring case; an
     * entry whose frib6 trigram also equals it exactly wins at once, else the last ISO match is
     * kept. Example: "BGN" matches code 70 (frib6 BGL) and then code 78 (frib6 BGN), returning 78;
     * "eur" matches EUR but not XEU, so code 24 is returned after the full scan.
     */
    private static PKFCurrency getPKFCurrencyForIso(final String iso4217Code) {
        PKFCurrency res = null;

        for (final PKFCurrency cur : m_pkfCurrencies.values()) {
            if (cur.getIsoCode().equalsIgnoreCase(iso4217Code)) {
                res = cur;
                if (cur.getFrib6Trigram().equals(iso4217Code)) {
                    return res;
                }
            }
        }

        // No ISO match, so the argument is tried as a frib6-only trigram, e.g. "XEU" gives EUR;
        // anything else, null included, goes to getInstance(0), yielding the code-0 entry or the
        // default.
        if (res == null) {
            final Integer frib6CurrencyCode = getFrib6CurrencyCode(iso4217Code);
            res = getInstance(frib6CurrencyCode != null ? frib6CurrencyCode.intValue() : 0);
        }

        return res;
    }

    public String getIsoCode() {
        return m_currency.getCurrencyCode();
    }

    /**
     * Reverse lookup: the first ISO number in insertion order mapped to this currency's ISO
     * trigram, or 0 when none is, e.g. EUR gives 978 and XXX gives 0.
     */
    public Integer getIsoNumber() {
        Integer ret = 0;

        final String IsoTrigram = m_currency.getCurrencyCode();

        for (final Integer isoCode : m_mapIsoCodeToIsoTrigram.keySet()) {
            if (m_mapIsoCodeToIsoTrigram.get(isoCode).equals(IsoTrigram)) {
                ret = isoCode;
                break;
            }
        }
        return ret;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return getIsoCode();
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object _obj) {
        if (this == _obj) {
            return true;
        }
        if (_obj == null) {
            return false;
        }

        if (_obj instanceof PKFCurrency) {
            final PKFCurrency obj = (PKFCurrency) _obj;
            return m_currency.equals(obj.m_currency) &&
            m_Frib6Currency.equals(obj.m_Frib6Currency);
        }
        else {
            return false;
        }

    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses only the frib6 code, while equals also compares the Currency and the whole
        // CurrencyObject.
        return m_Frib6Currency.getId();
    }

    /**
     * @return The FRIB6 currency trigram
     */
    public String getFrib6Trigram() {
        // Falls back to the ISO code only when no CurrencyObject is attached; otherwise its symbol
        // is the frib6 trigram, e.g. XEU for EUR.
        String res = m_currency.getCurrencyCode();
        if (m_Frib6Currency != null) {
            res = m_Frib6Currency.getSymbol();
        }
        return res;
    }

    public static String getReverseCurrencyCode(final String isoTrigram) {
        // Maps an ISO trigram to its frib6 trigram, e.g. "EUR" to "XEU" and "CSD" to "RSD"; with
        // the built-in table, unknown input gives "XXX".
        return PKFCurrency.getPKFCurrencyForIso(isoTrigram).getFrib6Trigram();
    }

    public static PKFCurrency getPKFCurrency(final Integer isoCode) {
        PKFCurrency ret = getDefaultInstance();

        // ISO number to ISO trigram, then the trigram lookup, e.g. 975 gives "BGN" and so frib6
        // code 78; an unmapped number keeps the default.
        final String isoTrigram = m_mapIsoCodeToIsoTrigram.get(isoCode);
        if (isoTrigram != null) {
            final PKFCurrency pkfCurrency = getInstance(isoTrigram);
            if (pkfCurrency != null) {
                ret = pkfCurrency;
            }
        }
        return ret;
    }

    /**
     * add the Currency in the list of PKFCurrencies.
     *
     * @param isoCode
     *            The iso 4217 numeric code.
     * @param frib6currencyCode
     *            The frib6currency code.
     * @param isoTrigram
     *            The iso trigram, also used as frib6 trigram.
     */
    private static void addPKFCurrency(final Integer isoCode, final Integer frib6currencyCode, final String isoTrigram) {
        // Because both trigrams are equal, such an entry is never indexed in m_frib6Trigrams.
        addPKFCurrency(isoCode, frib6currencyCode, isoTrigram, isoTrigram);
    }

    private static void addPKFCurrency(final Integer isoCode, final Integer frib6currencyCode, final String isoTrigram,
            final String frib6Trigram) {
        // The decimal count comes from java.util.Currency's default fraction digits for the ISO
        // trigram, so JPY gets 0 (weak) and USD 2 (strong).
        addPKFCurrency(isoCode, frib6currencyCode, isoTrigram, frib6Trigram,
                Currency.getInstance(isoTrigram).getDefaultFractionDigits());
    }

    /**
     * @param isoCode
     * @param frib6currencyCode
     * @param isoTrigram
     * @param frib6Trigram
     * @param frib6NbOfDecimal
     */
    protected static void addPKFCurrency(final Integer isoCode, final Integer frib6currencyCode,
            final String isoTrigram, final String frib6Trigram, final Integer frib6NbOfDecimal) {

        // Currency.getInstance throws IllegalArgumentException for a trigram the JDK does not
        // know; during the static block that aborts class initialization.
        final PKFCurrency p = new PKFCurrency(Currency.getInstance(isoTrigram), frib6currencyCode, frib6NbOfDecimal
                .intValue(), frib6Trigram);
        addPKFCurrency(p);

        m_mapIsoCodeToIsoTrigram.put(isoCode, isoTrigram);
    }

    /**
     * Registers the currency by its frib6 code, and by its frib6 trigram when it differs from the iso code.
     *
     * @param p
     */
    private static void addPKFCurrency(final PKFCurrency p) {
        // A frib6 code already present is replaced, so the later registration wins for
        // getInstance.
        m_pkfCurrencies.put(p.getFrib6CurrencyCode(), p);

        // Trigrams equal to the ISO code are reached through the ISO scan, so they are left out of
        // the frib6 index.
        if (p.getFrib6Trigram().equals(p.getIsoCode()) == false) {
            m_frib6Trigrams.put(p.getFrib6Trigram(), p.getFrib6CurrencyCode());
        }
    }

    public static PKFCurrency getInstance(final int frib6CurrencyCode) {
        // Any unregistered code, such as 56, returns DEFAULT_CURRENCY.
        final PKFCurrency currency = m_pkfCurrencies.get(frib6CurrencyCode);
        return currency != null ? currency : DEFAULT_CURRENCY;
    }

    // *******************************************

    /**
     * return a list de toutes les currencies utilisées par PKF.
     *
     * @return list de Currency.
     */
    public static Collection<PKFCurrency> getPKFCurrencies() {
        // Returns a new list in registration order; changing it does not touch the registry.
        return new ArrayList<PKFCurrency>(m_pkfCurrencies.values());
    }

    /**
     * permet de bypasser la liste de currencies du package PKF.
     *
     * @param list
     *            : liste des PKFCurrencies à utiliser pour l'application en cours.
     */
    public static void setPKFCurrencies(final Collection<PKFCurrency> list) {
        // Only the code map is cleared: m_frib6Trigrams keeps its earlier entries and gains the
        // new ones, m_mapIsoCodeToIsoTrigram is left as is, and DEFAULT_CURRENCY stays the
        // instance chosen at class load.
        m_pkfCurrencies.clear();

        for (final PKFCurrency currency : list) {
            addPKFCurrency(currency);
        }
    }

    /**
     * Answers only for frib6 trigrams that differ from the ISO code, matched case-sensitively,
     * e.g. "XEU" gives 24 while "EUR" and "GBP" give null.
     */
    public static Integer getFrib6CurrencyCode(final String frib6StringCurrency) {
        return m_frib6Trigrams.get(frib6StringCurrency);
    }

    public Integer getFrib6CurrencyCode() {
        return m_Frib6Currency.getId();
    }

    /**
     * En parametres, passage des nouvelles donnees a charger, a ADJOINDRE aux donnees existantes. Pour chaque
     * currency dans les parametres, on : - recupere l'id dans le master. - NE recupere que les info utiles dans le
     * propertyReader. Les groupes invalides sont ignorés.
     *
     * @param p
     *            : PropertyReader.
     */
    public static void setAdditionalCurrencies(final PropertyReader p) {
        // Each group under Currency describes one entry; an entry reusing a built-in frib6 code
        // replaces that currency.
        final PropertyReader.PropertyGroup[] pg = p.getAsGroups(PKFCurrency.IDINI_CURRENCY_ROOT);

        for (int i = 0; i < pg.length; i++) {
            // A PropertyException from any read skips just that group; other exceptions leave the
            // method, with earlier groups already registered.
            try {
                // A non-numeric master value throws NumberFormatException, which is not caught
                // here.
                final int embeddedCode = Integer.parseInt(pg[i].getMasterValue());

                // We have to convert string into integers.
                final String iso4217Trigram = pg[i].getPropertyReader().getAsString(
                        PKFCurrency.IDINI_ISO4217_TRIGRAM);

                final Integer iso4217Code = pg[i].getPropertyReader().getAsInteger(PKFCurrency.IDINI_ISO4217_CODE);

                // Missing decimals default to the JDK fraction digits of the ISO trigram; that
                // Currency.getInstance call runs even when the key is present, so an unknown
                // trigram throws IllegalArgumentException out of the loop.
                final int nbOfDecimal = pg[i].getPropertyReader().getAsInteger(PKFCurrency.IDINI_NB_OF_DECIMAL,
                        Currency.getInstance(iso4217Trigram).getDefaultFractionDigits());

                // A missing frib6 trigram defaults to the ISO trigram, which keeps the entry out
                // of m_frib6Trigrams.
                final String frib6Trigram = pg[i].getPropertyReader().getAsString(PKFCurrency.IDINI_FRIB6_TRIGRAM,
                        iso4217Trigram);

                addPKFCurrency(iso4217Code, Integer.valueOf(embeddedCode), iso4217Trigram, frib6Trigram, Integer
                        .valueOf(nbOfDecimal));
            } catch (final PropertyException ex1) {
            }
        }
    }

    public CurrencyObject getCurrencyObject() {
        // Builds a new CurrencyObject from the stored id, strong flag and symbol, so each call
        // returns a separate object.
        return new CurrencyObject(m_Frib6Currency.getId(), m_Frib6Currency.isStrong(), m_Frib6Currency.getSymbol());
    }

    public static void reInitPKFCurrency() {
        // All three maps are cleared before rebuilding, dropping entries added by
        // setAdditionalCurrencies or setPKFCurrencies; DEFAULT_CURRENCY keeps the old code-0
        // instance.
        m_pkfCurrencies.clear();
        m_frib6Trigrams.clear();
        m_mapIsoCodeToIsoTrigram.clear();
        initPKFCurrency();
    }

    /**
     * Each call gives ISO number, frib6 code, ISO trigram and, when present, frib6 trigram and
     * decimals; this order is the registration order the ISO scan follows.
     */
    private static void initPKFCurrency() {
        // Registered first so the static block picks it as default; explicit 0 decimals make it
        // weak, so it reports 0 fraction digits.
        addPKFCurrency(Integer.valueOf(0), Integer.valueOf(0), "XXX", "XXX", Integer.valueOf(0));
        addPKFCurrency(Integer.valueOf(250), Integer.valueOf(1), "FRF");
        addPKFCurrency(Integer.valueOf(380), Integer.valueOf(2), "ITL");
        addPKFCurrency(Integer.valueOf(724), Integer.valueOf(3), "ESP");
        addPKFCurrency(Integer.valueOf(620), Integer.valueOf(4), "PTE");
        addPKFCurrency(Integer.valueOf(826), Integer.valueOf(5), "GBP");
        addPKFCurrency(Integer.valueOf(372), Integer.valueOf(6), "IEP");
        addPKFCurrency(Integer.valueOf(300), Integer.valueOf(7), "GRD");
        addPKFCurrency(Integer.valueOf(40), Integer.valueOf(8), "ATS");
        addPKFCurrency(Integer.valueOf(280), Integer.valueOf(9), "DEM");
        addPKFCurrency(Integer.valueOf(442), Integer.valueOf(10), "LUF");
        addPKFCurrency(Integer.valueOf(56), Integer.valueOf(11), "BEF");
        addPKFCurrency(Integer.valueOf(528), Integer.valueOf(12), "NLG");
        addPKFCurrency(Integer.valueOf(208), Integer.valueOf(13), "DKK");
        addPKFCurrency(Integer.valueOf(752), Integer.valueOf(14), "SEK");
        // The frib6 trigram FIK differs from FIM, so FIK is indexed to 15; decimals are fixed at 2
        // instead of coming from the JDK.
        addPKFCurrency(Integer.valueOf(246), Integer.valueOf(15), "FIM", "FIK", Integer.valueOf(2));
        addPKFCurrency(Integer.valueOf(578), Integer.valueOf(16), "NOK");
        addPKFCurrency(Integer.valueOf(352), Integer.valueOf(17), "ISK");
        addPKFCurrency(Integer.valueOf(348), Integer.valueOf(18), "HUF", "HUF", Integer.valueOf(2));
        addPKFCurrency(Integer.valueOf(203), Integer.valueOf(19), "CZK");
        addPKFCurrency(Integer.valueOf(985), Integer.valueOf(20), "PLN", "PLZ", Integer.valueOf(2));
        addPKFCurrency(Integer.valueOf(946), Integer.valueOf(21), "RON");
        addPKFCurrency(Integer.valueOf(703), Integer.valueOf(22), "SKK", "SKK", Integer.valueOf(0));
        addPKFCurrency(Integer.valueOf(756), Integer.valueOf(23), "CHF");
        // EUR is known to frib6 as XEU, so both "EUR" and "XEU" resolve to code 24.
        addPKFCurrency(Integer.valueOf(978), Integer.valueOf(24), "EUR", "XEU", Integer.valueOf(2));
        addPKFCurrency(Integer.valueOf(233), Integer.valueOf(25), "EEK");
        addPKFCurrency(Integer.valueOf(428), Integer.valueOf(26), "LVL");
        addPKFCurrency(Integer.valueOf(196), Integer.valueOf(27), "CYP", "CYP", Integer.valueOf(0));
        addPKFCurrency(Integer.valueOf(470), Integer.valueOf(28), "MTL");

        addPKFCurrency(Integer.valueOf(710), Integer.valueOf(29), "ZAR");
        addPKFCurrency(Integer.valueOf(12), Integer.valueOf(30), "DZD", "DZD", Integer.valueOf(0));
        addPKFCurrency(Integer.valueOf(504), Integer.valueOf(31), "MAD");
        addPKFCurrency(Integer.valueOf(788), Integer.valueOf(32), "TND", "TND", Integer.valueOf(0));

        addPKFCurrency(Integer.valueOf(32), Integer.valueOf(33), "ARS");
        addPKFCurrency(Integer.valueOf(986), Integer.valueOf(34), "BRL");
        addPKFCurrency(Integer.valueOf(124), Integer.valueOf(35), "CAD");
        addPKFCurrency(Integer.valueOf(170), Integer.valueOf(36), "COP", "COP", Integer.valueOf(0));
        addPKFCurrency(Integer.valueOf(484), Integer.valueOf(37), "MXN", "MXP", Integer.valueOf(2));
        addPKFCurrency(Integer.valueOf(840), Integer.valueOf(38), "USD");
        addPKFCurrency(Integer.valueOf(862), Integer.valueOf(39), "VEB", "VEB", Integer.valueOf(0));

        // ASIA/OCEANIA
        addPKFCurrency(Integer.valueOf(36), Integer.valueOf(40), "AUD");
        addPKFCurrency(Integer.valueOf(554), Integer.valueOf(41), "NZD");
        addPKFCurrency(Integer.valueOf(156), Integer.valueOf(42), "CNY");
        addPKFCurrency(Integer.valueOf(410), Integer.valueOf(43), "KRW");
        addPKFCurrency(Integer.valueOf(344), Integer.valueOf(44), "HKD");
        addPKFCurrency(Integer.valueOf(392), Integer.valueOf(45), "JPY");
        addPKFCurrency(Integer.valueOf(458), Integer.valueOf(46), "MYR");
        addPKFCurrency(Integer.valueOf(608), Integer.valueOf(47), "PHP", "PHP", Integer.valueOf(0)); // Philipines
        addPKFCurrency(Integer.valueOf(702), Integer.valueOf(48), "SGD");
        addPKFCurrency(Integer.valueOf(901), Integer.valueOf(49), "TWD", "TWD", Integer.valueOf(0)); // For Taiwan
        addPKFCurrency(Integer.valueOf(764), Integer.valueOf(50), "THB", "THB", Integer.valueOf(0)); // For Thailand
        addPKFCurrency(Integer.valueOf(364), Integer.valueOf(51), "IRR", "IRR", Integer.valueOf(0)); // For Iran
        addPKFCurrency(Integer.valueOf(368), Integer.valueOf(52), "IQD", "IQD", Integer.valueOf(0)); // For Iraq
        addPKFCurrency(Integer.valueOf(376), Integer.valueOf(53), "ILS");
        addPKFCurrency(Integer.valueOf(422), Integer.valueOf(54), "LBP", "LBP", Integer.valueOf(0)); // For Lebanon
        addPKFCurrency(Integer.valueOf(792), Integer.valueOf(55), "TRL");

        // Frib6 code 56 is not registered, so getInstance(56) returns the default.
        addPKFCurrency(Integer.valueOf(953), Integer.valueOf(57), "XPF");

        addPKFCurrency(Integer.valueOf(784), Integer.valueOf(58), "AED"); // United Arab Emirates
        addPKFCurrency(Integer.valueOf(858), Integer.valueOf(59), "UYU", "UYP", Integer.valueOf(2)); // For Uruguay

        addPKFCurrency(Integer.valueOf(643), Integer.valueOf(60), "RUB"); // for Russie
        addPKFCurrency(Integer.valueOf(191), Integer.valueOf(61), "HRK"); // for Croatie
        addPKFCurrency(Integer.valueOf(890), Integer.valueOf(62), "YUM", "YUN", Integer.valueOf(0)); // for Yougoslavie

        addPKFCurrency(Integer.valueOf(705), Integer.valueOf(63), "SIT"); // for Slovenie
        addPKFCurrency(Integer.valueOf(807), Integer.valueOf(64), "MKD", "MKD", Integer.valueOf(0)); // for Macedoine
                                                                                                   // Nord

        addPKFCurrency(Integer.valueOf(980), Integer.valueOf(65), "UAH", "UAH", Integer.valueOf(0)); // for Ukraine

        // A second XXX entry: the ISO scan for "XXX" returns code 0 first, since its frib6 trigram
        // matches exactly, so this one is reached by code 67 or by "ACL"; ISO number 0 stays
        // mapped to XXX.
        addPKFCurrency(Integer.valueOf(0), Integer.valueOf(67), "XXX", "ACL");
        addPKFCurrency(Integer.valueOf(356), Integer.valueOf(68), "INR");
        addPKFCurrency(Integer.valueOf(440), Integer.valueOf(69), "LTL");
        // BGN is registered twice; here the frib6 trigram is BGL, so "BGL" resolves to 70, while
        // ISO lookups for "BGN" end at code 78.
        addPKFCurrency(Integer.valueOf(975), Integer.valueOf(70), "BGN", "BGL"); // Bulgaria, old currency labeled BGL,
        // new one is BGN.
        addPKFCurrency(Integer.valueOf(446), Integer.valueOf(71), "MOP");
        addPKFCurrency(Integer.valueOf(941), Integer.valueOf(72), "CSD", "RSD"); // Serbia, converting from CSD to RSD

        addPKFCurrency(Integer.valueOf(760), Integer.valueOf(73), "SYP", "SYP", Integer.valueOf(0)); // For Syria
        addPKFCurrency(Integer.valueOf(834), Integer.valueOf(74), "TZS"); // For Tanzania

        addPKFCurrency(Integer.valueOf(586), Integer.valueOf(75), "PKR"); // For Pakistan
        addPKFCurrency(Integer.valueOf(682), Integer.valueOf(76), "SAR"); // For Saudi Arabia
        addPKFCurrency(Integer.valueOf(48), Integer.valueOf(77), "BHD"); // For Bahrain
        // Second BGN entry, with the ISO trigram as frib6 trigram, so it is the exact match that
        // ISO lookups for "BGN" return.
        addPKFCurrency(Integer.valueOf(975), Integer.valueOf(78), "BGN"); // For Bulgaria

        addPKFCurrency(Integer.valueOf(977), Integer.valueOf(79), "BAM"); // For Bosnia-Herzegovina

        addPKFCurrency(Integer.valueOf(152), Integer.valueOf(80), "CLP"); // For Chili

        addPKFCurrency(Integer.valueOf(944), Integer.valueOf(81), "AZN"); // For Azerbaijan

        addPKFCurrency(Integer.valueOf(144), Integer.valueOf(82), "LKR"); // For Sri Lanka

        addPKFCurrency(Integer.valueOf(969), Integer.valueOf(83), "MGA"); // For Malagazy Ariary

        addPKFCurrency(Integer.valueOf(598), Integer.valueOf(84), "PGK"); // For New Guinea

        addPKFCurrency(Integer.valueOf(590), Integer.valueOf(85), "PAB"); // For Panama

        addPKFCurrency(Integer.valueOf(604), Integer.valueOf(86), "PEN"); // For Peru

        addPKFCurrency(Integer.valueOf(68), Integer.valueOf(87), "BOB"); // For Bolivia

        addPKFCurrency(Integer.valueOf(600), Integer.valueOf(88), "PYG"); // For Paraguay

        addPKFCurrency(Integer.valueOf(320), Integer.valueOf(89), "GTQ"); // For Guatemala

        addPKFCurrency(Integer.valueOf(340), Integer.valueOf(90), "HNL"); // For Honduras

        addPKFCurrency(Integer.valueOf(222), Integer.valueOf(91), "SVC"); // For El Salvador

        addPKFCurrency(Integer.valueOf(188), Integer.valueOf(92), "CRC"); // For Costa Rica

        addPKFCurrency(Integer.valueOf(558), Integer.valueOf(93), "NIO"); // For Nicaragua

        addPKFCurrency(Integer.valueOf(360), Integer.valueOf(94), "IDR"); // For Indonesia

        addPKFCurrency(Integer.valueOf(952), Integer.valueOf(95), "XOF"); // For Bénin, Burkina, Niger, RCI, Togo, Mali,
        // Sénégal

        addPKFCurrency(Integer.valueOf(938), Integer.valueOf(96), "SDG"); // For Sudan

        addPKFCurrency(Integer.valueOf(398), Integer.valueOf(97), "KZT"); // For Kazakstan

        addPKFCurrency(Integer.valueOf(328), Integer.valueOf(98), "GYD", "GYD", Integer.valueOf(0)); // For Guyana
        addPKFCurrency(Integer.valueOf(974), Integer.valueOf(99), "BYR"); // For Bielorussie

        addPKFCurrency(Integer.valueOf(704), Integer.valueOf(100), "VND", "VND", Integer.valueOf(0)); // For Vietnam

        addPKFCurrency(Integer.valueOf(8), Integer.valueOf(101), "ALL"); // For Albania

        // TRY is set to 2 decimals explicitly, so it is strong whatever the JDK reports.
        addPKFCurrency(Integer.valueOf(949), Integer.valueOf(102), "TRY", "TRY", Integer.valueOf(2)); // For Turkey

        addPKFCurrency(Integer.valueOf(84), Integer.valueOf(103), "BZD", "BZD", Integer.valueOf(2)); // For Belize
    }

}
