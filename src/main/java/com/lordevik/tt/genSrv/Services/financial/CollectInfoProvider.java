/*
 * Supplies card type, card group and user group translations and the known product list for parks,
 * caching each in memory after the first database read. At construction it parses two card reader
 * definition files into default card names and EpsumAppliName maps, then loads the locale to
 * international id table that later inserts and deletes need. Card type lookups feed the
 * translated card group builder, which picks one translation for each type a park already has.
 * Write methods change the database first and then update or drop the matching cache entries so
 * the next read reloads them; most writes exist both on the shared connection and on a caller's
 * Transaction.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Repository.GlobalRepository;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CollectInfoProvider {

    /**
     * Property key whose value is the path of the main card reader file, read in the constructor.
     */
    public static final String CARDS_READER_DEFINITION_FILE = "cardReadersFile";

    /**
     * Property key whose value is the path of the facade card reader file; cards found there are
     * stored with negated type ids.
     */
    public static final String CARDS_READER_FACADE_FILE = "cardReadersFileFacade";

    private transient ObservableConnection m_dbConnection;

    private transient QueryBuilder m_queryBuilder;

    /**
     * Cache of user group id to translated description per locale and member; a stored empty map
     * still counts as loaded.
     */
    private transient Map<LocaleMemberKey, Map<Integer, String>> m_i18nUsersGroupsMap = new HashMap<LocaleMemberKey, Map<Integer, String>>();

    /**
     * Cache of translated card groups per locale and park, filled by getTranslatedCardsGroups and
     * cleared for a whole park whenever that park's card types change.
     */
    private transient Map<LocaleMemberKey, CardTypes> m_i18nCardsGroupsMap = new HashMap<LocaleMemberKey, CardTypes>();

    /**
     * Cache of each park's untranslated card types, keyed by the numeric park id.
     */
    private transient Map<Integer, CardTypes> m_cardTypesMap = new HashMap<Integer, CardTypes>();

    /**
     * Maps each locale built from an ADM_INTERNATIONAL language and region to its INTERNATIONALID;
     * inserts and deletes use it to fill the international id column.
     */
    private HashMap<Locale, Integer> m_i18nIDPerLocaleMap;

    private IDebug m_debug;

    /**
     * The default card names : These default names are the names defined in the CardReaders file
     */
    private Map<Integer, String> m_defaultCardNamesMap;

    /**
     * EpsumAppliName, and facade Alias, to card type id, with facade ids negative; a TreeMap, so
     * iteration is sorted by name.
     */
    private Map<String, Integer> m_NsquareCardNamesMap;

    /**
     * Card type id to EpsumAppliName; aliases are not stored here, so each id keeps one name.
     */
    private Map<Integer, String> m_NsquareCardTypeMap;

    /**
     * Product keys per park; stays null until buildProductList first loads it, then grows with
     * each product inserted.
     */
    private Map<Integer, Vector<String>> m_productKeysPerPark = null;

    /**
     * m_debug is set before the files are parsed because their IOException handlers log through
     * it; any file or query failure escapes, so an instance only exists once all maps are built.
     */
    public CollectInfoProvider(PkfRemoteService server) throws Exception {
        m_dbConnection = server.getDb();
        m_queryBuilder = new QueryBuilder(server);
        m_debug = server;

        String cardReaderFilePath = server.getPropertyReader().getAsString(CARDS_READER_DEFINITION_FILE);
        String cardReaderFilePathFacade = server.getPropertyReader().getAsString(CARDS_READER_FACADE_FILE);
        m_defaultCardNamesMap = buildDefaultCardNames(cardReaderFilePath, cardReaderFilePathFacade);
        m_NsquareCardNamesMap = new TreeMap<String, Integer>();
        m_NsquareCardTypeMap = new TreeMap<Integer, String>();
        buildNsquareCardNames(cardReaderFilePath, m_NsquareCardNamesMap, m_NsquareCardTypeMap, cardReaderFilePathFacade);

        // Reads the id, language and region columns of ADM_INTERNATIONAL to index international
        // ids by locale.
        String query = m_queryBuilder.createEquals(new DbField[] { GlobalRepository.INTERNATIONAL.INTERNATIONALID,
                GlobalRepository.INTERNATIONAL.LANGUAGE, GlobalRepository.INTERNATIONAL.REGION },
                "ADM_INTERNATIONAL");
        m_i18nIDPerLocaleMap = new HashMap<Locale, Integer>();
        m_dbConnection.executeQuery(query, null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws Exception {
                Integer id = GlobalRepository.INTERNATIONAL.INTERNATIONALID.getAsInteger(result);
                String language = GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(result);
                String region = GlobalRepository.INTERNATIONAL.REGION.getAsString(result);
                // Later lookups find a row only when the caller's locale has the same language and
                // country, e.g. Locale.UK matches a row with en and GB; an unknown locale yields
                // null.
                m_i18nIDPerLocaleMap.put(new Locale(language, region), id);
                return true;
            }
        });

    }

    /**
     * Fills both maps from lines holding Ident="0xNN" followed by EpsumAppliName="...", main file
     * first and facade file second; a later line with the same name or id overwrites the earlier
     * entry.
     */
    private void buildNsquareCardNames(String cardReaderFilePath, Map<String, Integer> mapCardNames,
            Map<Integer, String> mapCardTypes, String cardReaderFilePathFacade) throws IOException {
        try {
            FileReader fileReader = new FileReader(cardReaderFilePath);
            BufferedReader br = new BufferedReader(fileReader);
            String lign;
            // The id must be 0x plus exactly two word characters, and the reluctant (.*?) ends the
            // name at its first closing quote.
            Pattern pattern = Pattern.compile(".*Ident=\\\"(0x\\w\\w)\\\".*EpsumAppliName=\\\"(.*?)\\\"");
            while ((lign = br.readLine()) != null) {
                Matcher matcher = pattern.matcher(lign);
                if (matcher.find()) {
                    // Integer.decode reads the 0x prefix as hexadecimal, e.g. 0x1A gives 26.
                    Integer CardTypeId = Integer.decode(matcher.group(1));
                    String cardNameEpsum = matcher.group(2);
                    mapCardNames.put(cardNameEpsum, CardTypeId);
                    mapCardTypes.put(CardTypeId, cardNameEpsum);
                }

            }
            br.close();
            fileReader.close();
            FileReader facadeFileReader = new FileReader(cardReaderFilePathFacade);
            BufferedReader facadeBr = new BufferedReader(facadeFileReader);
            String facadeLign;
            Pattern facadePattern = Pattern.compile(".*Ident=Facade\\\"(0x\\w\\w)\\\".*EpsumAppliName=\\\"(.*?)\\\"");
            while ((facadeLign = facadeBr.readLine()) != null) {
                Matcher matcher = facadePattern.matcher(facadeLign);
                if (matcher.find()) {
                    // Facade ids are negated, e.g. Ident=Facade"0x1A" gives -26, so they share
                    // both maps with main-file ids without colliding.
                    Integer CardTypeId = -1 * Integer.decode(matcher.group(1));
                    String cardNameEpsum = matcher.group(2);
                    mapCardNames.put(cardNameEpsum, CardTypeId);
                    mapCardTypes.put(CardTypeId, cardNameEpsum);
                    // The Alias is added to the name map only, so both the EpsumAppliName and the
                    // Alias resolve to the same negative id; lines without an Alias keep just
                    // their EpsumAppliName.
                    Pattern pattern2 = Pattern.compile(".*Ident=Facade\\\"(0x\\w\\w)\\\".*Alias=\\\"(.*?)\\\"");
                    Matcher matcher2 = pattern2.matcher(facadeLign);
                    if (matcher2.find()) {
                        String cardNameAlias = matcher2.group(2);
                        mapCardNames.put(cardNameAlias, CardTypeId);

                    }

                }
            }
            facadeBr.close();
            facadeFileReader.close();
        } catch (IOException e) {
            m_debug.debug("Unable to extract Epsum card names from file :" + cardReaderFilePath, Log.EXCEPTION, this);
            throw e;
        }
    }

    /**
     * Builds the default wording per card type id from the Name="..." attributes of both files,
     * main ids positive and facade ids negated; addCardTypeIfNecessary stores these wordings as
     * the UK translation of a newly added card type.
     */
    private Map<Integer, String> buildDefaultCardNames(String cardReaderFilePath, String cardReaderFilePathFacade)
            throws IOException {
        Map<Integer, String> mapCardTypes = new TreeMap<Integer, String>();
        try {
            FileReader fileReader = new FileReader(cardReaderFilePath);
            BufferedReader br = new BufferedReader(fileReader);
            String lign;
            // Both .* are greedy, so the capture starts after the rightmost Name=" that still has
            // a later quote and runs to the last quote on the line.
            Pattern pattern = Pattern.compile(".*Ident=\\\"(0x\\w\\w)\\\".*Name=\\\"(.*)\\\"{1}");
            while ((lign = br.readLine()) != null) {
                CardTypeParams cardType = extractCardType(lign, pattern);
                if (cardType != null) {
                    // Type 114 always gets the wording BANK_ISO, whatever its Name attribute
                    // holds.
                    if (cardType.getCardtype() == 114) {
                        cardType.setWording("BANK_ISO");
                    }
                    mapCardTypes.put(cardType.getCardtype(), cardType.getWording());
                }

            }
            br.close();
            fileReader.close();
            FileReader facadeFileReader = new FileReader(cardReaderFilePathFacade);
            BufferedReader facadeBr = new BufferedReader(facadeFileReader);
            String facadeLign;
            Pattern facadePattern = Pattern.compile(".*Ident=Facade\\\"(0x\\w\\w)\\\".*Name=\\\"(.*)\\\"{1}");
            while ((facadeLign = facadeBr.readLine()) != null) {
                CardTypeParams ct = extractCardTypeFacade(facadeLign, facadePattern);
                if (ct != null) {
                    mapCardTypes.put(ct.getCardtype(), ct.getWording());
                }
            }
            facadeBr.close();
            facadeFileReader.close();
        } catch (IOException e) {
            m_debug.debug("Unable to extract card translations from file :" + cardReaderFilePath, Log.EXCEPTION, this);
            throw e;
        }
        return mapCardTypes;
    }

    /**
     * Returns null when the line does not match; if the matcher finds more than one match the last
     * one wins. The cap code is 0 because these entries carry only a type id and a wording.
     */
    private CardTypeParams extractCardType(String lign, Pattern pattern) {
        CardTypeParams ret = null;
        Matcher matcher = pattern.matcher(lign);
        while (matcher.find()) {
            Integer cardTypeId = Integer.decode(matcher.group(1));
            ret = new CardTypeParams(0, cardTypeId.intValue(), matcher.group(2));
        }
        return ret;
    }

    /**
     * Works like extractCardType but negates the id and keeps the wording only up to its first
     * inner quote, e.g. a capture of Bank" Alias="B becomes Bank; a quote at position 0 is kept,
     * since indexOf must be above 0.
     */
    private CardTypeParams extractCardTypeFacade(String lign, Pattern pattern) {
        CardTypeParams ret = null;
        Matcher matcher = pattern.matcher(lign);
        while (matcher.find()) {
            Integer cardTypeId = Integer.decode(matcher.group(1));
            String res = matcher.group(2);
            if (res.indexOf("\"") > 0) {
                res = res.substring(0, res.indexOf("\""));
            }
            ret = new CardTypeParams(0, -cardTypeId.intValue(), res);
        }
        return ret;
    }

    /**
     * Cache key combining a locale and a member id
     */
    private class LocaleMemberKey extends HashSet<Object> {

        private static final long serialVersionUID = 3115068665723672241L;

        public LocaleMemberKey(Locale locale, String memberID) {
            super();
            add(locale);
            add(memberID);
        }
    }

    /**
     * Synchronized and re-checks the cache, so callers that both saw a miss in
     * getTranslatedUsersGroups query the database only once.
     */
    private synchronized void buildTranslatedUsersGroups(Locale locale, String memberID) throws SQLException,
            Exception {
        // Check if already existing
        if (m_i18nUsersGroupsMap.get(new LocaleMemberKey(locale, memberID)) != null) {
            return;
        }

        final HashMap<Integer, String> translatedUsersGroupsMap = new HashMap<Integer, String>();
        // The three tables are joined; test and value arrays line up by position: DELETED is 0,
        // the element id is memberID, MEMBER_ID links to ELEMENT_ID, INTERNATIONAL_ID links to
        // INTERNATIONALID, and language and region must equal the requested locale.
        Object[] objRet = { FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_DESC,
                FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_ID,
                GlobalRepository.INTERNATIONAL.LANGUAGE, 
                GlobalRepository.INTERNATIONAL.REGION };
        Object[] objTbl = { "PKF_FS_I18N_USERS_GROUPS",
                "ADM_INTERNATIONAL",  
                "PKF_TM_ELEMENT" };

        Object[] objTest = { ParkRepository.PkfTMElement.DELETED,
                ParkRepository.PkfTMElement.ELEMENT_ID,
                FinancialRepository.PKF_FS_I18N_USERS_GROUPS.MEMBER_ID, 
                FinancialRepository.PKF_FS_I18N_USERS_GROUPS.INTERNATIONAL_ID,
                GlobalRepository.INTERNATIONAL.LANGUAGE,
                GlobalRepository.INTERNATIONAL.REGION };
        Object[] objVal = { 0, memberID, ParkRepository.PkfTMElement.ELEMENT_ID,
                GlobalRepository.INTERNATIONAL.INTERNATIONALID,
                locale.getLanguage(), locale.getCountry() };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
        
        m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {

                String desc = FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_DESC.getAsString(result);
                Integer id = FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_ID.getAsInteger(result);
                // Rows with a null description are skipped, so their group id is absent from the
                // map.
                if (desc != null) {
                    translatedUsersGroupsMap.put(id, desc);
                }
                return true;
            }
        });
        // An empty map is cached too, so a member with no translations is not queried again.
        m_i18nUsersGroupsMap.put(new LocaleMemberKey(locale, memberID), translatedUsersGroupsMap);
    }

    /**
     * Not synchronized: the null check is a fast path, and buildTranslatedUsersGroups repeats it
     * under the lock.
     */
    public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String memberID) throws Exception {
        LocaleMemberKey key = new LocaleMemberKey(locale, memberID);
        if (m_i18nUsersGroupsMap.get(key) == null) {
            buildTranslatedUsersGroups(locale, memberID);
        }
        return m_i18nUsersGroupsMap.get(key);
    }

    /**
     * Chooses insert or update from the cache: a group id absent from the cached map gets an
     * INSERT, any other an UPDATE of GROUP_DESC matched on member, international id and group. The
     * cache is changed only after the database call returns without throwing.
     */
    public void setTranslatedUsersGroups(Locale locale, String memberID, Integer groupID, String translation)
            throws Exception {
        Map<Integer, String> translationMap = getTranslatedUsersGroups(locale, memberID);
        boolean insert = (translationMap == null) || (translationMap.get(groupID) == null);
        String query;
        if (insert) {
            DbField[] fieldToInsert = new DbField[] { FinancialRepository.PKF_FS_I18N_USERS_GROUPS.MEMBER_ID,
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.INTERNATIONAL_ID,
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_ID,
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_DESC };
            query = m_queryBuilder.createInsert("PKF_FS_I18N_USERS_GROUPS", fieldToInsert,
                    new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale), groupID, translation }, 0);
            m_dbConnection.executeUpdate(query);
        } else {
            DbField[] whereClauseFields = new DbField[] { FinancialRepository.PKF_FS_I18N_USERS_GROUPS.MEMBER_ID,
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.INTERNATIONAL_ID,
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_ID };
            query = m_queryBuilder.createUpdate("PKF_FS_I18N_USERS_GROUPS",
                    FinancialRepository.PKF_FS_I18N_USERS_GROUPS.GROUP_DESC, translation, whereClauseFields,
                    new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale), groupID });
            m_dbConnection.executeUpdate(query);
        }
        if (null != translationMap) {
            // Updates the cached map in place so a following getTranslatedUsersGroups sees the new
            // text without a reload.
            translationMap.put(groupID, translation);
        }
    }

    /**
     * Load from the database the translations of the cards types
     * 
     * @param locale
     * @param parkId
     * @throws SQLException
     * @throws Exception
     */
    private synchronized CardTypes dbBuildTranslatedCardsGroups(Locale locale, String parkId) throws SQLException,
            Exception {
        // Result holds at most one translation per card type the park already has; types with no
        // translation row in any language are left out.
        CardTypes translatedCardsTypes = new CardTypes();
        Object[] objRet = { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE,
                GlobalRepository.INTERNATIONAL.LANGUAGE,
                GlobalRepository.INTERNATIONAL.REGION };
        Object[] objTbl = { "PKF_FS_I18N_CARDS_GROUPS",
                "ADM_INTERNATIONAL", 
                "PKF_TM_ELEMENT" };

        // Unlike the user groups query, no language or region test is added, so rows in every
        // language come back and are split afterwards, which makes a fallback language possible.
        Object[] objTest = { ParkRepository.PkfTMElement.DELETED, 
                ParkRepository.PkfTMElement.ELEMENT_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.INTERNATIONAL_ID };
        Object[] objVal = { 0,
                parkId, ParkRepository.PkfTMElement.ELEMENT_ID,
                GlobalRepository.INTERNATIONAL.INTERNATIONALID };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
        final CardTypes cardsTypesForRightLocale = new CardTypes();
        final CardTypes cardTypesForWrongLocale = new CardTypes();
        m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
            @Override
            public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                String desc = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC.getAsString(result);
                Integer capCode = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID.getAsInteger(result);
                Integer cardTypeId = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE.getAsInteger(result);
                String language = GlobalRepository.INTERNATIONAL.LANGUAGE.getAsString(result);
                String region = GlobalRepository.INTERNATIONAL.REGION.getAsString(result);
                // Rows whose language and region equal the requested locale go to the preferred
                // set; every other row is kept as a fallback.
                if (language.equals(locale.getLanguage()) && region.equals(locale.getCountry())) {
                    cardsTypesForRightLocale.add(new CardTypeParams(capCode, cardTypeId, desc));
                } else {
                    cardTypesForWrongLocale.add(new CardTypeParams(capCode, cardTypeId, desc));
                }
                return true;
            }
        });

        CardTypeParams translatedCardType = null;
        // Walks the park's own card types, from the cache or dbBuildCardsTypes. Entries with type
        // 0 are matched by cap code, others by card type id; a row in the requested locale wins,
        // else a row in any other language, e.g. a type with only a French row still shows the
        // French text to a UK caller.
        for (CardTypeParams cardType : getCardsTypes(parkId).getTypes()) {
            if (cardType.getCardtype() == 0) {
                translatedCardType = cardsTypesForRightLocale.getByCapCode(cardType.getCapCode());
                if (translatedCardType == null)
                    translatedCardType = cardTypesForWrongLocale.getByCapCode(cardType.getCapCode());
            } else {
                translatedCardType = cardsTypesForRightLocale.getByCardType(cardType.getCardtype());
                if (translatedCardType == null)
                    translatedCardType = cardTypesForWrongLocale.getByCardType(cardType.getCardtype());
            }
            if (translatedCardType != null) {
                translatedCardsTypes.add(translatedCardType);
            }
        }
        return translatedCardsTypes;
    }

    /**
     * Reads the park's group id and card type pairs on the transaction's own connection, so rows
     * written earlier in the same open transaction are visible. Wordings are left null.
     */
    private synchronized CardTypes dbBuildCardsTypes(String parkId, Transaction dbTransaction) throws StorableException {
        CardTypes cardTypes = new CardTypes();

        Object[] objRet = { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE };
        Object[] objTbl = { "PKF_FS_I18N_CARDS_GROUPS",
                "PKF_TM_ELEMENT" };

        Object[] objTest = { ParkRepository.PkfTMElement.DELETED, 
                ParkRepository.PkfTMElement.ELEMENT_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID };
        Object[] objVal = { 0,
                parkId, ParkRepository.PkfTMElement.ELEMENT_ID };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
        try {
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet rs = null;

            try {
                rs = statement.executeQuery(strQuery);
                while (rs.next()) {
                    Integer capCode = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID.getAsInteger(rs);
                    Integer cardTypeId = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE.getAsInteger(rs);

                    // Type 0 entries are deduplicated by cap code and the others by card type id,
                    // so the first row read for each wins.
                    if (cardTypeId.equals(0)) {
                        if (!cardTypes.containsCapCodeId(capCode.shortValue())) {
                            cardTypes.add(new CardTypeParams(capCode, cardTypeId, null));
                        }
                    } else {
                        if (!cardTypes.containsCardTypeId(cardTypeId)) {
                            cardTypes.add(new CardTypeParams(capCode, cardTypeId, null));
                        }
                    }
                }
            } finally {
                // Close errors are swallowed so they cannot replace the result or the original
                // failure.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    statement.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        } catch (Exception e) {
            // An SQLException whose state starts with the integrity, bad data or value too large
            // class becomes a non-spoolable StorableException, any other SQLException a spoolable
            // one, and a non-SQL exception keeps the default of false.
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                if ((sqlState != null)
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                                || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                                || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }
            throw new StorableException(e.getMessage(), spoolable);
        }
        return cardTypes;
    }

    /**
     * Same query, deduplication and spoolable mapping as the transaction variant, but run through
     * the shared connection's executeQuery with a row callback.
     */
    private synchronized CardTypes dbBuildCardsTypes(String parkId) throws StorableException {
        CardTypes cardTypes = new CardTypes();

        Object[] objRet = { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE };
        Object[] objTbl = { "PKF_FS_I18N_CARDS_GROUPS",
                "PKF_TM_ELEMENT" };

        Object[] objTest = { ParkRepository.PkfTMElement.DELETED, 
                ParkRepository.PkfTMElement.ELEMENT_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID };
        Object[] objVal = { 0,
                parkId, ParkRepository.PkfTMElement.ELEMENT_ID };

        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, objTest, objVal, false);
        try {
            m_dbConnection.executeQuery(strQuery.toString(), null, new ResultIterator<Object>() {
                @Override
                public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                    Integer capCode = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID.getAsInteger(result);
                    Integer cardTypeId = FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE.getAsInteger(result);

                    if (cardTypeId.equals(0)) {
                        if (!cardTypes.containsCapCodeId(capCode.shortValue())) {
                            cardTypes.add(new CardTypeParams(capCode, cardTypeId, null));
                        }
                    } else {
                        if (!cardTypes.containsCardTypeId(cardTypeId)) {
                            cardTypes.add(new CardTypeParams(capCode, cardTypeId, null));
                        }
                    }
                    return true;

                }
            });
        } catch (Exception e) {
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                if ((sqlState != null)
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                                || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
                                    .startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }
            }
            throw new StorableException(e.getMessage(), spoolable);
        }
        return cardTypes;
    }

    /**
     * Cached per locale and park; a miss builds from the database and stores the result even when
     * it is empty.
     */
    public CardTypes getTranslatedCardsGroups(Locale locale, String parkId) throws Exception {
        LocaleMemberKey key = new LocaleMemberKey(locale, parkId);
        CardTypes translatedCardsGroups = m_i18nCardsGroupsMap.get(key);
        if (translatedCardsGroups == null) {
            translatedCardsGroups = dbBuildTranslatedCardsGroups(locale, parkId);
            m_i18nCardsGroupsMap.put(key, translatedCardsGroups);
        }
        return translatedCardsGroups;
    }

    /**
     * Integer.decode requires a numeric park id string; anything else throws NumberFormatException
     * before the cache is touched.
     */
    public CardTypes getCardsTypes(String parkId) throws Exception {
        CardTypes cardTypes = m_cardTypesMap.get(Integer.decode(parkId));

        if (cardTypes == null) {
            cardTypes = dbBuildCardsTypes(parkId);
            m_cardTypesMap.put(Integer.decode(parkId), cardTypes);
        }
        return cardTypes;
    }

    /**
     * Shares m_cardTypesMap with the plain variant; only a miss touches the database, here through
     * the caller's transaction.
     */
    public CardTypes getCardsTypes(String parkId, Transaction trs) throws Exception {
        CardTypes cardTypes = m_cardTypesMap.get(Integer.decode(parkId));
        if (cardTypes == null) {
            cardTypes = dbBuildCardsTypes(parkId, trs);
            m_cardTypesMap.put(Integer.decode(parkId), cardTypes);
        }
        return cardTypes;
    }

    /**
     * Removes every card group translation of the member for the locale's international id; the
     * caller clears the caches.
     */
    private void dbDeleteAllCardsGroupsTranslations(Locale locale, String memberID) throws Exception {

        String query;

        DbField[] testFields = new DbField[] { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.INTERNATIONAL_ID };
        query = m_queryBuilder.createDelete("PKF_FS_I18N_CARDS_GROUPS", testFields,
                new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale) });

        m_dbConnection.executeUpdate(query);
    }

    /**
     * The same delete run inside the caller's transaction, so it commits or rolls back together
     * with the inserts that setTranslatedCardsGroups issues after it.
     */
    private void dbDeleteAllCardsGroupsTranslations(Locale locale, String memberID, Transaction trs) throws Exception {
        String query;

        DbField[] testFields = new DbField[] { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.INTERNATIONAL_ID };
        query = m_queryBuilder.createDelete("PKF_FS_I18N_CARDS_GROUPS", testFields,
                new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale) });

        trs.doUpdate(query);
    }

    /**
     * Deletes the member's user group translations for the locale, then drops the cache entry so
     * the next getTranslatedUsersGroups reloads from the database.
     */
    public void deleteAllUserGroupsTranslations(Locale locale, String memberID) throws Exception {
        String query;

        DbField[] testFields = new DbField[] { FinancialRepository.PKF_FS_I18N_USERS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_USERS_GROUPS.INTERNATIONAL_ID };
        query = m_queryBuilder.createDelete("PKF_FS_I18N_USERS_GROUPS", testFields,
                new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale) });

        m_dbConnection.executeUpdate(query);
        m_i18nUsersGroupsMap.remove(new LocaleMemberKey(locale, memberID));

    }

    private void dbInsertTranslatedCardsGroups(Locale locale, String memberID, Integer groupID, Integer cardTypeId,
            String translation, Transaction dbtransaction) throws Exception {
        DbField[] fieldToInsert = new DbField[] { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.INTERNATIONAL_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE };
        String query = m_queryBuilder.createInsert("PKF_FS_I18N_CARDS_GROUPS",
                fieldToInsert, new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale), groupID, translation,
                        cardTypeId }, 0);

        try {
            dbtransaction.doUpdate(query);
        } catch (SQLException e) {
            // A failure whose message contains ORA-00001, the unique constraint error, means the
            // row is already there and is ignored; any other SQLException propagates.
            if ((e.getMessage() != null) && (e.getMessage().contains("ORA-00001"))) {
                // Unique constraint violation: the row already exists, ignore it
            } else {
                throw e;
            }
        }
    }

    /**
     * The same insert on the shared connection, with no duplicate handling, so any failure
     * propagates.
     */
    private void dbInsertTranslatedCardsGroups(Locale locale, String memberID, Integer groupID, Integer cardTypeId,
            String translation) throws Exception {
        DbField[] fieldToInsert = new DbField[] { FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.INTERNATIONAL_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC,
                FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE };
        String query = m_queryBuilder.createInsert("PKF_FS_I18N_CARDS_GROUPS",
                fieldToInsert, new Object[] { memberID, m_i18nIDPerLocaleMap.get(locale), groupID, translation,
                        cardTypeId }, 0);
        m_dbConnection.executeUpdate(query);
    }
    
    /**
     * Must produce the same text that loadProductsList builds from the database columns, since
     * known products are found by string comparison.
     */
    private String getKey(Product pr){
        return createKey(pr.getOrigin(), pr.getProductType().val().toString(), pr.getProductName());

    }
    /**
     * Joins the parts with '-', e.g. origin POS, type 3 and name Coffee give POS-3-Coffee; a '-'
     * inside a part is not escaped.
     */
    private String createKey(String origin, String productTypeValue, String productName){
        return origin+"-"+productTypeValue+"-"+productName;
    }
    
    /**
     * Loads the product list on the first call only; later calls reuse the map, which
     * dbInsertProductNameIfNecessary keeps current.
     */
    private void buildProductList(Transaction trs) throws Exception {
        if (m_productKeysPerPark == null) {
            m_productKeysPerPark = loadProductsList(trs);
        }
    }

    /**
     * Load the list of known products per park id in ONE database call.<br>
     * This avoid "checking" DB against a particular product.<br>
     *
     * @param trs
     * @return Map ("parkId", Vector of key built like this : "product.getOrigin()+"-"+product.getProductType().val().toString()+"-"+product.getProductName()")
     * @throws Exception
     */
    private Map<Integer, Vector<String>> loadProductsList(Transaction trs) throws Exception {
        Map<Integer, Vector<String>> productKeysPerPark = new HashMap<Integer, Vector<String>>();
        Object[] objRet = { FinancialRepository.PKFF_FS_PRODUCT.PARK_ID, 
                FinancialRepository.PKFF_FS_PRODUCT.ORIGIN,
                FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_TYPE,
                FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_NAME };
        Object[] objTbl = { "PKF_FS_PRODUCT" };
        // Built with no test fields or values, so the products of all parks come back in this
        // single query.
        String strQuery = m_queryBuilder.createEquals(objRet, objTbl, null, null, false);
        Statement statement = trs.getConnection().createStatement();
        ResultSet result = null;
        try {
            result = statement.executeQuery(strQuery);
            while (result.next()) {
                int park = FinancialRepository.PKFF_FS_PRODUCT.PARK_ID.getAsInt(result);
                String key = createKey(FinancialRepository.PKFF_FS_PRODUCT.ORIGIN.getAsString(result), FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_TYPE.getAsString(result),
                        FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_NAME.getAsString(result));
                // The first row seen for a park creates its vector; later rows of that park append
                // to it.
                Vector<String> keys = productKeysPerPark.get(park);
                if (keys == null) {
                    keys = new Vector<String>();
                    productKeysPerPark.put(park, keys);
                }
                keys.add(key);
            }
        } finally {
            // Close errors are swallowed so they cannot replace the result or the original
            // failure.
            try {
                if (result != null) {
                    result.close();
                }
                statement.close();
            } catch (Exception e) {
                // do nothing
            }
        }
        return productKeysPerPark;
    }

    /**
     * Insert a product name in database if necessary.<br>
     * Check is performed using an hash map of all know parkids<br>
     * {@link #loadProductsList}<br>
     * Database is updated only if product is unknown
     */
    public void dbInsertProductNameIfNecessary(Product product, String parkId, Transaction trs) throws Exception {
        // Runs the one-time product load before any check, even when the product is then skipped
        // for a null or empty name or origin.
        buildProductList(trs);
        if (product.getProductName() != null && !product.getProductName().isEmpty()) {
            if (product.getOrigin() != null && !product.getOrigin().isEmpty()) {
                // Origin is cut to 10 characters and name to 64 on the caller's Product itself,
                // before the key is built, so the key matches what is stored; e.g. a 70 character
                // name keeps its first 64.
                if(product.getOrigin().length() > 10)  {
                    product.setOrigin(product.getOrigin().substring(0, 10));
                }
                if (product.getProductName().length() > 64) {
                    product.setProductName(product.getProductName().substring(0, 64));
                }
                // parseInt reads the park id as a plain decimal number.
                int parkId_i = Integer.parseInt(parkId);
                Vector<String> productKeys = m_productKeysPerPark.get(parkId_i);
                // A park with no known products gets an empty list registered so the new key is
                // remembered.
                if (productKeys == null){
                    Vector<String> keys = new Vector<String>();
                    m_productKeysPerPark.put(parkId_i, keys);
                    productKeys = keys;
                }
                String key = getKey(product);
                if (!productKeys.contains(key)) {
                    DbField[] fieldToInsert = new DbField[] { FinancialRepository.PKFF_FS_PRODUCT.PARK_ID,
                            FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_NAME,
                            FinancialRepository.PKFF_FS_PRODUCT.PRODUCT_TYPE,
                            FinancialRepository.PKFF_FS_PRODUCT.ORIGIN };
                    String query = m_queryBuilder
                            .createInsert("PKF_FS_PRODUCT", fieldToInsert,
                                    new Object[] { parkId, product.getProductName(), product.getProductType().val(),
                                            product.getOrigin() }, 0);
                    // A duplicate reported as an integrity violation is ignored, and the key is
                    // added in that case too, so the same product is not tried again.
                    try {
                        trs.doUpdate(query);
                    } catch (SQLIntegrityConstraintViolationException e) {
                        // record already existing Then let's continue
                    }
                    productKeys.add(key);
                }
            }
        }
    }

    /**
     * Adds a card type the park lacks, storing the default wording from the card reader files as
     * its UK translation with group id 0; an id absent from those files throws before any write.
     */
    public void addCardTypeIfNecessary(Integer cardTypeId, String parkId) throws Exception {
        CardTypeParams cardType = null;
        CardTypes cardTypes = getCardsTypes(parkId);
        if (cardTypes != null) {
            cardType = cardTypes.getByCardType(cardTypeId);
        }

        if (cardType == null) {
            String cardDefaultTranslation = m_defaultCardNamesMap.get(cardTypeId);

            if (cardDefaultTranslation == null) {
                throw new Exception("The following card type id " + cardTypeId + " is not defined");
            }

            dbInsertTranslatedCardsGroups(Locale.UK, parkId, Integer.valueOf(0), cardTypeId, cardDefaultTranslation);
            // Keys are copied before removal because removing from the map while iterating its key
            // set would throw ConcurrentModificationException; every locale's entry for the park
            // is dropped, since each may now lack the new type.
            List<LocaleMemberKey> keys = new ArrayList<LocaleMemberKey>(m_i18nCardsGroupsMap.keySet());

            for (LocaleMemberKey key : keys) {
                if (key.contains(parkId)) {
                    m_i18nCardsGroupsMap.remove(key);
                }
            }
            // Drops the park's card types so the next getCardsTypes reads the new row.
            m_cardTypesMap.remove(Integer.valueOf(parkId));
        }

    }

    /**
     * Replaces the member's card group translations for the locale: deletes them all, inserts one
     * row per given entry with its cap code as group id, then drops both caches for the member so
     * later reads reload.
     */
    public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations) throws Exception {
        dbDeleteAllCardsGroupsTranslations(locale, memberID);
        for (CardTypeParams cardType : translations.getTypes()) {
            dbInsertTranslatedCardsGroups(locale, memberID, Integer.valueOf(cardType.getCapCode()), cardType.getCardtype(),
                    cardType.getWording());
        }
        m_i18nCardsGroupsMap.remove(new LocaleMemberKey(locale, memberID));
        m_cardTypesMap.remove(Integer.valueOf(memberID));
    }

    /**
     * The same replacement inside the caller's transaction, where an insert hitting the unique
     * constraint error is ignored instead of failing.
     */
    public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations, Transaction trs)
            throws Exception {
        dbDeleteAllCardsGroupsTranslations(locale, memberID, trs);
        for (CardTypeParams cardType : translations.getTypes()) {
            dbInsertTranslatedCardsGroups(locale, memberID, Integer.valueOf(cardType.getCapCode()), cardType.getCardtype(),
                    cardType.getWording(), trs);
        }
        m_i18nCardsGroupsMap.remove(new LocaleMemberKey(locale, memberID));
        m_cardTypesMap.remove(Integer.valueOf(memberID));
    }

    /**
     * Transaction variant: the park's types are read, and the default UK wording inserted, through
     * trs; the same cache entries are then cleared.
     */
    public void addCardTypeIfNecessary(Integer cardTypeId, String parkId, Transaction trs) throws Exception {
        CardTypeParams cardType = null;
        CardTypes cardTypes = getCardsTypes(parkId, trs);
        if (cardTypes != null) {
            cardType = cardTypes.getByCardType(cardTypeId);
        }

        if (cardType == null) {
            String cardDefaultTranslation = m_defaultCardNamesMap.get(cardTypeId);

            if (cardDefaultTranslation == null) {
                throw new Exception("The following card type id " + cardTypeId + " is not defined");
            }

            dbInsertTranslatedCardsGroups(Locale.UK, parkId, Integer.valueOf(0), cardTypeId, cardDefaultTranslation, trs);
            List<LocaleMemberKey> keys = new ArrayList<LocaleMemberKey>(m_i18nCardsGroupsMap.keySet());

            for (LocaleMemberKey key : keys) {
                if (key.contains(parkId)) {
                    m_i18nCardsGroupsMap.remove(key);
                }
            }
            m_cardTypesMap.remove(Integer.valueOf(parkId));
            cardType = new CardTypeParams(0, cardTypeId, null);
        }

    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<String, Integer> getNsquareCardNames() {
        return m_NsquareCardNamesMap;
    }

    /**
     * Returns the map itself, not a copy.
     */
    public Map<Integer, String> getNsquareCardTypes() {
        return m_NsquareCardTypeMap;
    }

    /**
     * After a {@link #buildProductList} call, return the list of known products per parkId
     * @return
     * @throws Exception
     */
    public Map<Integer, Vector<String>> getProductsList() throws Exception {
        // Null until dbInsertProductNameIfNecessary has run once, since only that path calls
        // buildProductList.
        return m_productKeysPerPark;
    }
}
