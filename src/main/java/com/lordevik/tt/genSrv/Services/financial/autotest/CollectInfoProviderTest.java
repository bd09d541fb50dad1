/*
 * Exercises CollectInfoProvider against a test database prepared by the superclass and the
 * constructor. Card groups are stored per locale and park, then read back as untranslated lists or
 * as translated lists, and product names are inserted per park and read back from a per-park
 * cache. Each test builds its own provider on m_financialServerTest, fills it through
 * setTranslatedCardsGroups, addCardTypeIfNecessary or dbInsertProductNameIfNecessary, and checks
 * the result with the private check helpers. Card lists are sorted before indexed checks, and
 * because cards added by card type all carry cap code 0, the helpers accept either order for those
 * cards. Product inserts are committed before each cache check.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.financial.CollectInfoProvider;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class CollectInfoProviderTest extends TaskTestAbstract {

  /**
   * Park ids passed to the provider as strings; 56 and 45 match the PKF_TM_ELEMENT rows the
   * constructor inserts.
   */
  private static final String PARK_ID_1 = "56";

  private static final String PARK_ID_2 = "45";

  /**
   * No element row and no cards are ever added for 98, so it is the park expected to return an
   * empty card list.
   */
  private static final String PARK_ID_3 = "98";

  /**
   * Integer forms of the park ids, used to build the keys for looking up the product Vectors
   * returned by getProductsList.
   */
  private static final int PARK_ID_INT_1 = Integer.parseInt(PARK_ID_1);

  private static final int PARK_ID_INT_2 = Integer.parseInt(PARK_ID_2);
  
  private static final int PARK_ID_INT_3 = Integer.parseInt(PARK_ID_3);
  
  /**
   * Cap codes rise from 10 to 50 across cards 1 to 5, so sorting by cap code puts these cards in
   * their numbered order.
   */
  private static final Integer CAP_CODE_CARD_1 = Integer.valueOf(10);

  /**
   * Card type ids go through addCardTypeIfNecessary; cards added that way carry cap code 0 and no
   * wording supplied by the test.
   */
  private static final Integer CARD_1_TYPE = Integer.valueOf(9);

  private static final String CARD_1_TRANSLATION_UK = "CardName1";

  private static final String CARD_1_TRANSLATION_FR = "NomCarte1";

  private static final String CARD_1_TRANSLATION_GE = "NomCarte1Allemand";

  private static final Integer CAP_CODE_CARD_2 = Integer.valueOf(20);

  private static final Integer CARD_2_TYPE = Integer.valueOf(2);

  private static final String CARD_2_TRANSLATION_UK = "CardName2";

  private static final String CARD_2_TRANSLATION_FR = "NomCarte2";

  private static final String CARD_2_TRANSLATION_GE = "NomCarte2Allemand";

  /**
   * Wording expected from getTranslatedCardsGroups for card type 2, which the tests never
   * translate themselves.
   */
  private static final String DEFAULT_TRANSLATION_CARD_TYPE_2 = "CHIPONE";

  private static final Integer CAP_CODE_CARD_3 = Integer.valueOf(30);

  private static final String CARD_3_TRANSLATION_UK = "CardName3";

  private static final String CARD_3_TRANSLATION_FR = "NomCarte3";

  private static final String CARD_3_TRANSLATION_GE = "NomCarte3Allemand";

  private static final Integer CAP_CODE_CARD_4 = Integer.valueOf(40);

  private static final Integer CARD_4_TYPE = Integer.valueOf(18);

  private static final String CARD_4_TRANSLATION_UK = "CardName4";

  private static final String CARD_4_TRANSLATION_FR = "NomCarte4";

  private static final String CARD_4_TRANSLATION_GE = "NomCarte4Allemand";

  /**
   * Expected wording for card type 18 under the same rule as card type 2.
   */
  private static final String DEFAULT_TRANSLATION_CARD_TYPE_4 = "CEV CM";

  private static final Integer CAP_CODE_CARD_5 = Integer.valueOf(50);

  /**
   * Card 5 has only a French wording and is only added for park 45, so it must never appear in
   * park 56 lists.
   */
  private static final String CARD_5_TRANSLATION_FR = "NomCarte5";

  /**
   * Constructor
   * 
   * @param testName
   * @exception Exception
   */
  public CollectInfoProviderTest(String testName) throws Exception {
    super(testName, new String[] {
        "source/com/lordevik/tt/genSrv/Services/financial/database",
        "source/com/lordevik/tt/genSrv/Modules/RemoteConfigurator/Editors/Tarif/autotest/tarifdb/database",
        "source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database" });
    // Gives parks 56 and 45 an element row; park 98 deliberately gets none.
    m_hSqlProvider.getHSqlDbConnection().doUpdate(
        "INSERT INTO PKF_TM_ELEMENT VALUES(56,'1','Park1',1,0)");
    m_hSqlProvider.getHSqlDbConnection().doUpdate(
        "INSERT INTO PKF_TM_ELEMENT VALUES(45,'2','Park2',1,0)");
    final Properties financialproperties = new Properties();
    financialproperties.put("cardReadersFile",
        "runtime/data/cardReader.xml");
    financialproperties.put("cardReadersFileFacade",
        "runtime/data/cardReaderFacade.xml");
    final PropertyReader financialPropReader = new PropertyReader(
        financialproperties);
    super.setFinancialPropertyReader(financialPropReader);
  }

  /**
   * Adds translated cards identified only by cap code and checks the cards
   * returned for each park.
   * 
   * @throws Exception
   */
  public void testAddCardTypesByCapCode() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    addTranslatedCards(collectInfoProvider, Locale.UK, PARK_ID_1,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_UK) });
    addTranslatedCards(collectInfoProvider, Locale.FRANCE, PARK_ID_1,
        new CardTypeParams[] { new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
            CARD_1_TRANSLATION_FR) });
    addTranslatedCards(collectInfoProvider, Locale.GERMANY, PARK_ID_1,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_GE),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_GE) });
    addTranslatedCards(collectInfoProvider, Locale.UK, PARK_ID_2,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_3.intValue(), 0,
                CARD_3_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_4.intValue(), 0,
                CARD_4_TRANSLATION_UK) });
    addTranslatedCards(collectInfoProvider, Locale.FRANCE, PARK_ID_2,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_3.intValue(), 0,
                CARD_3_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_4.intValue(), 0,
                CARD_4_TRANSLATION_FR) });
    addTranslatedCards(collectInfoProvider, Locale.GERMANY, PARK_ID_2,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_GE),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_GE),
            new CardTypeParams(CAP_CODE_CARD_3.intValue(), 0,
                CARD_3_TRANSLATION_GE),
            new CardTypeParams(CAP_CODE_CARD_4.intValue(), 0,
                CARD_4_TRANSLATION_GE) });
    // Untranslated lists are read only after all three locale groups of both parks are stored.
    CardTypes cardTypes = collectInfoProvider.getCardsTypes(PARK_ID_1);
    checkCardsForPark1ByCapCode(cardTypes);
    cardTypes = collectInfoProvider.getCardsTypes(PARK_ID_2);
    checkCardsForPark2ByCapCode(cardTypes);
  }

  public void testAddCardTypesByCardType() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    // Type 9 is added to both parks so the test can check that a card type in one park does not
    // show up twice or leak into the other.
    collectInfoProvider.addCardTypeIfNecessary(CARD_1_TYPE, PARK_ID_1);
    collectInfoProvider.addCardTypeIfNecessary(CARD_2_TYPE, PARK_ID_1);
    collectInfoProvider.addCardTypeIfNecessary(CARD_1_TYPE, PARK_ID_2);
    List<CardTypeParams> cardTypes = new ArrayList<CardTypeParams>();
    cardTypes.addAll(collectInfoProvider.getCardsTypes(PARK_ID_1).getTypes());
    Collections.sort(cardTypes); // Cards sort by cap code
    assertEquals(2, cardTypes.size());
    // Both cards have cap code 0, so the sort leaves their relative order undecided and either
    // order is accepted.
    if (cardTypes.get(0).getCardtype() == CARD_1_TYPE.intValue()) {
      checkCardType(cardTypes.get(0), 0, null, CARD_1_TYPE.intValue());
      checkCardType(cardTypes.get(1), 0, null, CARD_2_TYPE.intValue());
    } else {
      checkCardType(cardTypes.get(0), 0, null, CARD_2_TYPE.intValue());
      checkCardType(cardTypes.get(1), 0, null, CARD_1_TYPE.intValue());
    }
    cardTypes.clear();
    cardTypes.addAll(collectInfoProvider.getCardsTypes(PARK_ID_2).getTypes());
    assertEquals(1, cardTypes.size());
    checkCardType(cardTypes.get(0), 0, null, CARD_1_TYPE.intValue());
  }

  /**
   * Insert cards of differents kinds and check the translations.
   * 
   * @throws Exception
   */
  public void testAddMixedCardTypesAndCheckTranslations() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    // Add 6 cards in PARK_ID_1 : 4 cards only with cap code and 2 cards linked
    // with card types
    addTranslatedCards(collectInfoProvider, Locale.UK, PARK_ID_1,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_UK),
            new CardTypeParams(CAP_CODE_CARD_3.intValue(), 0,
                CARD_3_TRANSLATION_UK) });
    addTranslatedCards(collectInfoProvider, Locale.FRANCE, PARK_ID_1,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_2.intValue(), 0,
                CARD_2_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_4.intValue(), 0,
                CARD_4_TRANSLATION_FR) });
    // Park 45 cards are stored alongside park 56 ones so the counts below prove each park is read
    // separately.
    addTranslatedCards(collectInfoProvider, Locale.FRANCE, PARK_ID_2,
        new CardTypeParams[] {
            new CardTypeParams(CAP_CODE_CARD_1.intValue(), 0,
                CARD_1_TRANSLATION_FR),
            new CardTypeParams(CAP_CODE_CARD_5.intValue(), 0,
                CARD_5_TRANSLATION_FR) });
    collectInfoProvider.addCardTypeIfNecessary(CARD_2_TYPE, PARK_ID_1);
    collectInfoProvider.addCardTypeIfNecessary(CARD_4_TYPE, PARK_ID_1);
    List<CardTypeParams> cardTypes = new ArrayList<CardTypeParams>();
    cardTypes.addAll(collectInfoProvider.getCardsTypes(PARK_ID_1).getTypes());
    // Six cards for park 56: cap codes 10, 20, 30 and 40 from the UK and French groups, each
    // counted once although 10 and 20 appear in both, plus card types 2 and 18.
    assertEquals(6, cardTypes.size());
    cardTypes.clear();
    // The UK list is expected to hold all six cards, including cap code 40 which has no UK wording
    // and the two card types which have no test wording; checkTranslationsPark1 spells out which
    // wording each gets.
    cardTypes.addAll(collectInfoProvider.getTranslatedCardsGroups(Locale.UK,
        PARK_ID_1).getTypes());
    Collections.sort(cardTypes); // Cards sort by cap code
    checkTranslationsPark1(cardTypes);
    cardTypes.clear();
    // Park 98 has no cards of either kind, so getTypes must yield an empty collection.
    cardTypes.addAll(collectInfoProvider.getCardsTypes(PARK_ID_3).getTypes());
    assertEquals(0, cardTypes.size());
  }

  /**
   * Test method public Map getNsquareCardNames()
   * 
   * @throws Exception
   */
  public void testBuildNsquareCardNames() throws Exception {
    // No cards are added before this call, so the PAYTWO entry must come from data prepared
    // outside this test method.
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    final Map<String, Integer> nsquareCardNames = collectInfoProvider
        .getNsquareCardNames();
    assertEquals(16, nsquareCardNames.get("PAYTWO").intValue());
  }

  /**
   * Test method addCardTypeIfNecessary(Integer cardType, String park,
   * Transaction tr)
   * 
   * @throws Exception
   */
  public void testAddCardTypeIfNecessary() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    // The same transaction is used for the first read, the insert and the reread, and it is never
    // committed in this test.
    final Transaction dbTransaction = m_financialServerTest.getDb()
        .getTransaction();
    final Integer cardTypeId = Integer.valueOf("13");
    CardTypeParams cardTypeParams = null;
    CardTypes cardtypes = collectInfoProvider.getCardsTypes(PARK_ID_1,
        dbTransaction);
    cardTypeParams = cardtypes.getByCardType(cardTypeId);
    // Card type 13 must be absent from park 56 at the start; if it is already there the insert
    // could not be observed, so the else branch fails the test.
    if (cardTypeParams == null) {
      collectInfoProvider.addCardTypeIfNecessary(cardTypeId, PARK_ID_1,
          dbTransaction);
      System.out.println("Local default : " + Locale.getDefault()); //$NON-NLS-1$
      System.out.println("Local UK : " + Locale.UK); //$NON-NLS-1$
      System.out.println("Local US : " + Locale.US); //$NON-NLS-1$
      cardtypes = collectInfoProvider.getCardsTypes(PARK_ID_1, dbTransaction);
      cardTypeParams = cardtypes.getByCardType(cardTypeId);
      //Check non translated value
      assertTrue(cardTypeParams != null);
      assertTrue(cardTypeParams.getWording() == null);
      assertTrue(cardTypeParams.getCardtype() == 13);
      // An untranslated card prints with an empty wording slot, cap code 0 and its card type.
      assertTrue(cardTypeParams.toString().equals("CardType[, capCode = 0, cardType = 13]")); //$NON-NLS-1$
      //Check translated value en English
      cardtypes = collectInfoProvider.getTranslatedCardsGroups(Locale.UK, PARK_ID_1);
      cardTypeParams = cardtypes.getByCardType(cardTypeId);
      assertTrue(cardTypeParams != null);
      assertTrue(cardTypeParams.getWording().equals("MacKay")); //$NON-NLS-1$
      assertTrue(cardTypeParams.getCardtype() == 13);
      assertTrue(cardTypeParams.toString().equals("MacKay")); //$NON-NLS-1$
      //Check translated value en English
      cardtypes = collectInfoProvider.getTranslatedCardsGroups(Locale.US, PARK_ID_1);
      cardTypeParams = cardtypes.getByCardType(cardTypeId);
      assertTrue(cardTypeParams != null);
      assertTrue(cardTypeParams.getWording().equals("MacKay")); //$NON-NLS-1$
      assertTrue(cardTypeParams.getCardtype() == 13);
      assertTrue(cardTypeParams.toString().equals("MacKay")); //$NON-NLS-1$
    } else {
      fail();
    }
  }

  /**
   * Check the translations for the park 1
   * 
   * @param cardTypes
   */
  private void checkTranslationsPark1(List<CardTypeParams> cardTypes) {
    // Entries 0 and 1 are the card-type cards with cap code 0, which sort ahead of cap codes 10 to
    // 40 but in no fixed order between themselves.
    if (cardTypes.get(0).getCardtype() == CARD_2_TYPE.intValue()) {
      checkCardType(cardTypes.get(0), 0, DEFAULT_TRANSLATION_CARD_TYPE_2,
          CARD_2_TYPE.intValue());
      checkCardType(cardTypes.get(1), 0, DEFAULT_TRANSLATION_CARD_TYPE_4,
          CARD_4_TYPE.intValue());
    } else {
      checkCardType(cardTypes.get(0), 0, DEFAULT_TRANSLATION_CARD_TYPE_4,
          CARD_4_TYPE.intValue());
      checkCardType(cardTypes.get(1), 0, DEFAULT_TRANSLATION_CARD_TYPE_2,
          CARD_2_TYPE.intValue());
    }
    // Entries 2 to 5 follow in cap code order 10, 20, 30, 40 thanks to the sort done by the
    // caller.
    checkCardType(cardTypes.get(2), CAP_CODE_CARD_1.intValue(),
        CARD_1_TRANSLATION_UK, 0);
    checkCardType(cardTypes.get(3), CAP_CODE_CARD_2.intValue(),
        CARD_2_TRANSLATION_UK, 0);
    checkCardType(cardTypes.get(4), CAP_CODE_CARD_3.intValue(),
        CARD_3_TRANSLATION_UK, 0);
    // Card 4 only has a French translation in park 1
    checkCardType(cardTypes.get(5), CAP_CODE_CARD_4.intValue(),
        CARD_4_TRANSLATION_FR, 0);
  }

  /**
   * Check the content
   * 
   * @param cardType
   * @param capCode
   * @param translation
   * @param cardTypeId
   */
  private void checkCardType(CardTypeParams cardType, int capCode,
      String translation, int cardTypeId) {
    // A null translation asserts that the wording is null, which is how untranslated lists are
    // checked, and a card type id of 0 marks a card known only by its cap code.
    assertEquals(capCode, cardType.getCapCode());
    assertEquals(cardTypeId, cardType.getCardtype());
    assertEquals(translation, cardType.getWording());
  }

  /**
   * Wraps the given params into a single CardTypes group and stores it for one locale and one
   * park, so each call covers exactly that pair.
   */
  private void addTranslatedCards(CollectInfoProvider collectInfoProvider,
      Locale locale, String park, CardTypeParams[] cardTypesArray)
      throws Exception {
    CardTypeParams cardType = null;
    final CardTypes cardTypes = new CardTypes();
    for (final CardTypeParams element : cardTypesArray) {
      cardType = element;
      cardTypes.add(cardType);
    }
    collectInfoProvider.setTranslatedCardsGroups(locale, park, cardTypes);
  }

  private void checkCardsForPark1ByCapCode(CardTypes cardTypesObj) {
    final List<CardTypeParams> cardTypes = new ArrayList<CardTypeParams>();
    cardTypes.addAll(cardTypesObj.getTypes());
    Collections.sort(cardTypes); // Cards sort by cap code
    // Exactly two cards are expected, cap codes 10 and 20, even though the French group for park
    // 56 held only card 10, so a card present in any locale group counts once.
    assertEquals(2, cardTypes.size());
    checkCardType(cardTypes.get(0), CAP_CODE_CARD_1.intValue(), null, 0);
    checkCardType(cardTypes.get(1), CAP_CODE_CARD_2.intValue(), null, 0);
  }

  private void checkCardsForPark2ByCapCode(CardTypes cardTypesObj) {
    final List<CardTypeParams> cardTypes = new ArrayList<CardTypeParams>();
    cardTypes.addAll(cardTypesObj.getTypes());
    Collections.sort(cardTypes); // Cards sort by cap code
    // Each of the four cards appears in all three locale groups of park 45 but is expected once,
    // not once per locale.
    assertEquals(4, cardTypes.size());
    checkCardType(cardTypes.get(0), CAP_CODE_CARD_1.intValue(), null, 0);
    checkCardType(cardTypes.get(1), CAP_CODE_CARD_2.intValue(), null, 0);
    checkCardType(cardTypes.get(2), CAP_CODE_CARD_3.intValue(), null, 0);
    checkCardType(cardTypes.get(3), CAP_CODE_CARD_4.intValue(), null, 0);
  }

  public void testProductNames() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    final Transaction trs = m_financialServerTest.getDb().getTransaction();
    // The product cache maps Integer park ids to Vectors of distinct products and is expected to
    // be null before any insert.
    assertNull(collectInfoProvider.getProductsList());

    // create an element in DB
    Product product = createProduct("PND",
        Product.ProductType.PARKING_TICKET, "usagerNormal");
    // insert it in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_1, trs);
    trs.commit();
    // get list in cache
    assertEquals(1, collectInfoProvider.getProductsList().size());
    // One park key so far, and its Vector holds the single product just inserted.
    assertEquals(1,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());

    // create with same origin another Element
    product = createProduct("PND",
        Product.ProductType.PARKING_TICKET, "usagerParanormal");
    // insert it in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_1, trs);
    trs.commit();
    // get list in cache
    assertEquals(1, collectInfoProvider.getProductsList().size());
    // Same origin and type with a different name counts as a new product for park 56, giving 2.
    assertEquals(2,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());

    // insert it again in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_1, trs);
    trs.commit();
    // get list in cache
    assertEquals(1, collectInfoProvider.getProductsList().size());
    // Inserting an identical product again adds nothing, so park 56 stays at 2.
    assertEquals(2,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());

    // create with same name but different in another park
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_2, trs);
    trs.commit();

    // create another
    product = createProduct("WHOOSH",
        Product.ProductType.CONFIRMATION_SMS, "usagerNormal");
    // insert it in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_2, trs);
    trs.commit();

    // create another
    product = createProduct("PND",
        Product.ProductType.CONSIGNE, "usagerNormal");
    // insert it in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_2, trs);
    trs.commit();

    // get list in cache
    assertEquals(2, collectInfoProvider.getProductsList().size());
    assertEquals(2,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());
    assertEquals(3,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_2))).size());

    // ensure that cache is empty
    AccessUtility.setField(collectInfoProvider, null, new String[] {
        "m_productKeysPerPark"});

    // insert new element with all values at null
    product = createProduct(null, null, null);
    // insert it in DB
    collectInfoProvider.dbInsertProductNameIfNecessary(product, PARK_ID_2, trs);
    trs.commit();
    // get list in cache
    assertEquals(2, collectInfoProvider.getProductsList().size());
    assertEquals(2,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());
    assertEquals(3,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_2))).size());
  }

  public void testCastProductNames() throws Exception {
    final CollectInfoProvider collectInfoProvider = new CollectInfoProvider(
        m_financialServerTest);
    final Transaction trs = m_financialServerTest.getDb().getTransaction();
    assertNull(collectInfoProvider.getProductsList());

    // Six ticket products for park 56 whose origins and names share long prefixes and exceed the
    // lengths kept for them.
    final Product product1 = createProduct("PNDUnPeuTropGrand",
        Product.ProductType.PARKING_TICKET,
        "usagerNormalMaisIlEstBeaucoupTropGrand01234567890123456789012345678901234567890123456789");
    final Product product2 = createProduct("PNDUnPeuTropGrand",
        Product.ProductType.PARKING_TICKET,
        "usagerNormalMaisIlEstBeaucoupTropGrand0123456789012345678901234567890123456789findifferente");
    final Product product3 = createProduct("PNDUnPeuTropGrandAussi",
        Product.ProductType.PARKING_TICKET,
        "usagerNormalMaisIlEstBeaucoupTropGrand01234567890123456789012345678901234567890123456789");
    final Product product4 = createProduct("PNDUnPeuTr",
        Product.ProductType.PARKING_TICKET,
        "usagerNormalMaisIlEstBeaucoupTropGrand01234567890123456789012345");
    final Product product5 = createProduct("WHOOSH",
        Product.ProductType.PARKING_TICKET,
        "usagerNormalMaisIlEstBeaucoupTropGrand01234567890123456789012345678901234567890123456789");
    final Product product6 = createProduct("PNDUnPeuTropGrand",
        Product.ProductType.PARKING_TICKET, "whooshUser");

    // insert it in DB
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product1, PARK_ID_1, trs);
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product2, PARK_ID_1, trs);
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product3, PARK_ID_1, trs);
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product4, PARK_ID_1, trs);
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product5, PARK_ID_1, trs);
    collectInfoProvider
        .dbInsertProductNameIfNecessary(product6, PARK_ID_1, trs);
    trs.commit();

    // check product passed in db
    assertEquals(1, collectInfoProvider.getProductsList().size());
    // WHOOSH and whooshUser make products 5 and 6 distinct from the rest, so products 1 to 4 must
    // collapse into one entry; this matches cutting origins to 10 characters and names to 64, the
    // lengths of product4's origin PNDUnPeuTr and of its name.
    assertEquals(3,
        ((Vector) collectInfoProvider.getProductsList().get(
            new Integer(PARK_ID_INT_1))).size());
  }

  /**
   * Only origin, type and name vary between products; every other argument is fixed except the
   * three dates set to the current time, with the currency taken from PKFCurrency's default
   * instance.
   */
  private Product createProduct(String origin, Product.ProductType productType,
      String productName) {
    Product product = new Product(productType, "4564", Integer.valueOf(12),
        productName, "TARIF", new Date(), new Date(), new Date(), Integer
            .valueOf(100), Integer.valueOf(180), Integer.valueOf(20), Integer
            .valueOf(2), "1930WN25", "5", "54", "custom", "78",
        PKFCurrency.getDefaultInstance().getIsoCode(), origin, "location",
        new Double(45), new Double(78), null, null, null);
    return product;
  }

}
