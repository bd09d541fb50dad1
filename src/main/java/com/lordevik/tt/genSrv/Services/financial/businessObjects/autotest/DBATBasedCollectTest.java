/*
 * Tests that collects loaded from the database by DBACoinsCollect, DBABanknotesCollect and
 * DBACardsCollect are built correctly from T-based collection records. The constructor installs a
 * mocked attribute manager on DBTBasedCollection, builds five sales for one F7 device and stores
 * them through DBSale. Each test then inserts one or more TBasedCollectionRecord rows through
 * DBATBasedCollect, each channel naming a range of sale ids. It switches to the mock financial
 * server object, loads the collects and checks totals, ticket counts, payment type, channels, coin
 * keys and links between collects. The public static helpers and setters let other tests build
 * sales the same way.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBABanknotesCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBATBasedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedCollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Key;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionRecord;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jmock.Mock;

public class DBATBasedCollectTest extends TaskTestAbstract
{
    /**
     * Key number put on every channel built by __getTBasedCollectionRecord; testMCBCoinCollect
     * expects it back as the coin key number.
     */
    private static final String KEY_COINS = "123465789";
    private static final String RFID_COINS = "111111111111";
    /**
     * Base chrono id for the linking channel of each linked record: the coin record (chronoId 1)
     * gets 12 and the note record (chronoId 2) gets 13.
     */
    private static final int LINKED_COLLECT_CHRONO_ID = 12;
    /**
     * Card type and name used by __createTestCardPayment. They are mutable statics changed through
     * setCard, so a change affects every card sale built afterwards.
     */
    private static int CARD_TYPE = 0;
    private static String CARD_NAME = "Test Card";
    /**
     * Code and id given to every device passed to __createTestSale, "1" unless setDeviceId changed
     * it.
     */
    private static String DEVICE_ID = "1";

    /** Un tableau de ventes utilisé afin de trouver les données à collecter et le montant du collect */
    private List<Sale> m_sales;

    /**
     * Mock expectations are registered and installed statically on DBTBasedCollection before the
     * sales are built and inserted. This gives any card type lookup during those inserts a single
     * card type with type 0, matching the default CARD_TYPE.
     */
    public DBATBasedCollectTest(String name) throws Exception
    {
        super(name);

        CardTypes cardTypes = new CardTypes();
        cardTypes.add(new CardTypeParams(0, 0, "Test card"));

        Mock attributeManagerMock = mock(IAttributeManager.class);
        // atMostOnce lets the mock pass whether or not the code under test asks for card types.
        attributeManagerMock.expects(atMostOnce()).method("getCardTypes").will(returnValue(cardTypes));
        attributeManagerMock.expects(atMostOnce()).method("addCardTypeIfNecessary");
        DBTBasedCollection.setAttributeManagerCnx((IAttributeManager)attributeManagerMock.proxy());

        createTestSales();
        insertTestSales();
    }

    @Override
    protected void setUp() throws Exception
    {
        // The superclass is set up first so its state exists before the alarm server mock is
        // attached to the internal collect event.
        super.setUp();
        this.initMockOfAlarmServerConnectionInInternalCollectEvent();
    }

    @Override
    protected void tearDown() throws Exception
    {
        // Teardown runs the superclass first, then removes the alarm server mock.
        super.tearDown();
        this.tearDownMockOfAlarmServerConnectionInInternalCollectEvent();
    }

    public void testCoinCollect()
    {
        // Covers sales 1 and 2, both coin sales. The expected total 400 is the sum of their coin
        // channels, not of the sale amounts 100 + 200: sale 1 has channels 100 and 100, and sale 2
        // has one channel of 200.
        insertCollectionRecord(TBasedCollection.CollectType.TRANSFERT_COIN, 1, 2);

        try
        {
            MockFinancialServerObject.useMockFinancialServerObject();

            Collection<Object> colCollect = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
            assertEquals("wrong number of collects", 1, colCollect.size());
            ACoinsCollect collect = (ACoinsCollect)colCollect.toArray()[0];
            assertEquals("wrong amount", new BigInteger("400"), collect.getCollectCore().getTotalAmount());
            assertEquals("wrong ticket number", 2L, collect.getCollectCore().getTotalNumber().longValue());
            assertEquals("wrong payment mean", 1, collect.getPaymentType());

            // The 200 channel comes from sale 2 (single channel, index 0). The 100 channel at
            // index 2 is the fixed extra channel added to sale 1 because its amount is not above
            // 100.
            assertEquals("wrong channels", Integer.valueOf(200), collect.getChannel("EUR", Integer.valueOf(200), Integer.valueOf(0)).getAmountEncashed());
            assertEquals("wrong channels", Integer.valueOf(100), collect.getChannel("EUR", Integer.valueOf(100), Integer.valueOf(2)).getAmountEncashed());

            // For a transfer collect the key is optional; the test only checks its number when one
            // is present.
            if (collect.getKeyCoin() != null)
            {
                assertEquals("0", collect.getKeyCoin().getNum());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not load collection");
        }
    }

    public void testMCBCoinCollect()
    {
        // Same sale range and channel totals as testCoinCollect, but an MCB coin collect must also
        // carry the electronic key taken from the record.
        insertCollectionRecord(TBasedCollection.CollectType.MCB_COIN, 1, 2);

        try
        {
            MockFinancialServerObject.useMockFinancialServerObject();

            Collection<Object> colCollect = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
            assertEquals("wrong number of collects", 1, colCollect.size());
            ACoinsCollect collect = (ACoinsCollect)colCollect.toArray()[0];
            assertEquals("wrong amount", new BigInteger("400"), collect.getCollectCore().getTotalAmount());
            assertEquals("wrong ticket number", 2L, collect.getCollectCore().getTotalNumber().longValue());
            assertEquals("wrong payment mean", 1, collect.getPaymentType());

            assertEquals("wrong channels", Integer.valueOf(200), collect.getChannel("EUR", Integer.valueOf(200), Integer.valueOf(0)).getAmountEncashed());
            assertEquals("wrong channels", Integer.valueOf(100), collect.getChannel("EUR", Integer.valueOf(100), Integer.valueOf(2)).getAmountEncashed());

            assertNotNull(collect.getKeyCoin());
            assertEquals(KEY_COINS, collect.getKeyCoin().getNum());
            assertEquals(Key.TYPE_ELECTRONIC, collect.getKeyCoin().getType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not load collection");
        }
    }

    public void testNoteCollect()
    {
        // Covers only sale 3, a note sale of 300. That amount is above 100, so it has a single
        // channel, giving a total of 300 and one ticket.
        insertCollectionRecord(TBasedCollection.CollectType.MCB_NOTE, 3, 3);

        try
        {
            MockFinancialServerObject.useMockFinancialServerObject();

            Collection<Object> colCollect = DBABanknotesCollect.getInstance().loadAll(m_hostContext);
            assertEquals("wrong number of collects", 1, colCollect.size());
            ACollect collect = (ACollect)colCollect.toArray()[0];
            assertEquals("wrong amount", new BigInteger("300"), collect.getCollectCore().getTotalAmount());
            assertEquals("wrong ticket number", 1L, collect.getCollectCore().getTotalNumber().longValue());
            assertEquals("wrong payment mean", 2, collect.getPaymentType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not load collection");
        }
    }

    public void testCardCollect()
    {
        // Covers sales 4 and 5, both paid by card (payment mean -2): 400 + 500 = 900 over two
        // tickets.
        insertCollectionRecord(TBasedCollection.CollectType.GMX_CARD, 4, 5);

        try
        {
            MockFinancialServerObject.useMockFinancialServerObject();

            Collection<Object> colCollect = DBACardsCollect.getInstance().loadAll(m_hostContext);
            assertEquals("wrong number of collects", 1, colCollect.size());
            ACollect collect = (ACollect)colCollect.toArray()[0];
            assertEquals("wrong amount", new BigInteger("900"), collect.getCollectCore().getTotalAmount());
            assertEquals("wrong ticket number", 2L, collect.getCollectCore().getTotalNumber().longValue());
            assertEquals("wrong payment mean", -2, collect.getPaymentType());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not load collection");
        }
    }

    public void testLinkedCollect()
    {
        // Inserts one coin record and one note record. Each has two channels: a linking channel
        // (second argument 1, flag true, chrono 12 or 13) and a plain channel (second argument 2,
        // flag false, chrono 1 or 2).
        insertLinkedCollects();

        try
        {
            MockFinancialServerObject.useMockFinancialServerObject();

            //records for MCB COIN
            Collection<Object> colCollectCoins = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
            assertEquals("wrong number of collects", 2, colCollectCoins.size());
            ACollect collectCoinsLinked = null;
            ACollect collectCoinsLinkedTo = null;
            // loadAll gives no order here, so the linking coin collect is picked by its device id
            // "1". The other collect is the one it must point to.
            if ((((ACollect)colCollectCoins.toArray()[0]).getDevice().getId()).equals("1"))
            {
                collectCoinsLinked = ((ACollect)colCollectCoins.toArray()[0]);
                collectCoinsLinkedTo = (ACollect)(colCollectCoins.toArray()[1]);
            }
            else
            {
                collectCoinsLinked = ((ACollect)colCollectCoins.toArray()[1]);
                collectCoinsLinkedTo = (ACollect)colCollectCoins.toArray()[0];
            }
            assertNotNull("not linked", collectCoinsLinked.getCollectLinkedToId());
            assertEquals("collect not link to the good collect", collectCoinsLinkedTo.getIdentifier().intValue(), collectCoinsLinked.getCollectLinkedToId().intValue());
            // The linking coin collect keeps chrono 12 (LINKED_COLLECT_CHRONO_ID + 1 - 1), and the
            // collect it points to keeps chrono 1, the record's chronoId.
            assertEquals(LINKED_COLLECT_CHRONO_ID, collectCoinsLinked.getCollectCore().getChronoId().intValue());
            assertEquals(1, collectCoinsLinkedTo.getCollectCore().getChronoId().intValue());

            //records for MCB NOTE
            Collection<Object> colCollectNotes = DBABanknotesCollect.getInstance().loadAll(m_financialServerTest);
            assertEquals("wrong number of collects", 2, colCollectNotes.size());
            // Note collects are taken in the order loadAll returns them, linking collect first.
            ACollect collectNotesLinked = (ACollect)colCollectNotes.toArray()[0];
            ACollect collectNotesLinkedTo = (ACollect)colCollectNotes.toArray()[1];
            assertNotNull("not linked", collectNotesLinked.getCollectLinkedToId());
            assertEquals("collect not link to the good collect", collectNotesLinkedTo.getIdentifier().intValue(), collectNotesLinked.getCollectLinkedToId().intValue());
            // For the note record (chronoId 2) the linking chrono is 12 + 2 - 1 = 13, and the
            // linked-to chrono is 2.
            assertEquals(LINKED_COLLECT_CHRONO_ID + 1, collectNotesLinked.getCollectCore().getChronoId().intValue());
            assertEquals(2, collectNotesLinkedTo.getCollectCore().getChronoId().intValue());
        }
        catch(Exception e)
        {
            e.printStackTrace();
            fail("can not load collection");
        }
    }

    /**
     * Insertion of coins and notes linked collects
     */
    private void insertLinkedCollects()
    {
        try
        {
            // Both records go into the same HSQL transaction that the tests and the sale inserts
            // use.
            DBATBasedCollect tbColl = DBATBasedCollect.getInstance();

            // chronoId 1 gives the coin record; the note record below uses chronoId 2 so that the
            // chrono ids of the two records differ.
            tbColl.insert(__getTBasedCollectionRecordWithLinkedCollects(1, TBasedCollection.CollectType.MCB_COIN, "EUR"),
                        m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

            tbColl.insert(__getTBasedCollectionRecordWithLinkedCollects(2, TBasedCollection.CollectType.MCB_NOTE, "EUR"),
                    m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            fail("can not insert collection");
        }
    }

    /**
     * Create test sales for one F7 device
     */
    private void createTestSales()
    {
        // Index i gives sale id i + 1. Sales 1 and 2 are coin tickets of 100 and 200. Sale 3 is a
        // 300 note ticket. Sales 4 and 5 are card fines of 400 and 500. The tests' sale ranges
        // select from these.
        Product.ProductType[] productTypes = { Product.ProductType.PARKING_TICKET, Product.ProductType.PARKING_TICKET,
                Product.ProductType.PARKING_TICKET, Product.ProductType.FINE, Product.ProductType.FINE };
        short[] paymentmeans = { 1, 1, 2, -2, -2 };
        Integer[] amounts = { 100, 200, 300, 400, 500 };
        int[] users = { 0, 0, 2, 1, 1 };
        try
        {
            m_sales = new ArrayList<Sale>();
            for(int i = 0; i < 5; i++)
                m_sales.add(__createTestSale(new F7Device(), i+1, productTypes[i], paymentmeans[i], amounts[i], users[i], "EUR"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not create test sales");
        }
    }

    /**
     * The two ids bound the sales covered by the single channel of the record, for example 1 to 2
     * for the coin tests and 3 to 3 for the note test.
     */
    private void insertCollectionRecord(TBasedCollection.CollectType collectType, Integer beginPnDSaleId, Integer endPnDSaleId)
    {
        try
        {
            DBATBasedCollect tbColl = DBATBasedCollect.getInstance();

            // Any failure here fails the calling test immediately, before loading is attempted.
            tbColl.insert(__getTBasedCollectionRecord(collectType, beginPnDSaleId, endPnDSaleId, "EUR"), m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);

        }
        catch(Exception e)
        {
            e.printStackTrace();
            fail("can not insert collection");
        }
    }

    /**
     * Insertion of test sales in the sale table.
     */
    private void insertTestSales()
    {
        try
        {
            // Every sale is written through DBSale in the shared transaction, so the later
            // collection inserts and loads can find them by sale id.
            for(Sale sale : m_sales)
                DBSale.getInstance().insert(sale, m_hSqlProvider.getHSqlDbConnection().getTransaction(), m_financialServerTest);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fail("can not insert test sales");
        }
    }

    /**
     * Builds a record with a single channel that has chrono 1, linking flag false, collector type
     * MCB key, status OK and the fixed key and RFID values.
     */
    private TBasedCollectionRecord __getTBasedCollectionRecord(TBasedCollection.CollectType collectType, Integer beginTransId, Integer endTransId, String currencyIsoCode)
    {
        TBasedCollectionRecord obj;

        List<TBasedCollectionChannel> collectChannels;

        collectChannels = new ArrayList<TBasedCollectionChannel>();
        collectChannels.add(new TBasedCollectionChannel(1, 1, collectType, 1, 0,
                beginTransId, endTransId, 1,
                new Date(), new Integer[]{0}, TBasedCollectionChannel.CollectorType.MCB_KEY, TBasedCollectionChannel.CollectStatus.OK, false,
                KEY_COINS, RFID_COINS));

        obj = new TBasedCollectionRecord(0, 0, collectChannels );
        return obj;
    }

    /**
     * Builds a record with two channels of the same collect type. The first has the linking flag
     * set, the range 1 to 3 and chrono LINKED_COLLECT_CHRONO_ID + chronoId - 1. The second has the
     * flag cleared, the range 1 to 0 and chrono chronoId.
     */
    private TBasedCollectionRecord __getTBasedCollectionRecordWithLinkedCollects(int chronoId, TBasedCollection.CollectType collectType, String currencyIsoCode)
    {
        TBasedCollectionRecord obj;

        List<TBasedCollectionChannel> collectChannels;

        collectChannels = new ArrayList<TBasedCollectionChannel>();
        collectChannels.add(new TBasedCollectionChannel(1, 1, collectType, 1, 0,
                1, 3, LINKED_COLLECT_CHRONO_ID + chronoId - 1,
                new Date(), new Integer[]{0}, TBasedCollectionChannel.CollectorType.MCB_KEY, TBasedCollectionChannel.CollectStatus.OK, true,
                "15698437H4", "rfid:123456"));
        collectChannels.add(new TBasedCollectionChannel(1, 2, collectType, 1, 0,
                1, 0, chronoId,
                new Date(), new Integer[]{0}, TBasedCollectionChannel.CollectorType.MCB_KEY, TBasedCollectionChannel.CollectStatus.OK, false,
                "48DF5459E", "rfid:789"));

        obj = new TBasedCollectionRecord(0, 0, collectChannels);
        return obj;
    }

    /**
     * @param device
     *            unit
     * @param PnDSaleId
     *            Id of the sale
     * @param type
     *            type of the product
     * @param paymentMean
     *            payment mean
     * @param amount
     *            amount of the money paid
     * @param user
     *            Id of the user
     * @param currencyIsoCode
     *            currency iso code
     * @return the sale created
     */
    public static Sale __createTestSale(Device device, Integer PnDSaleId, Product.ProductType type, short paymentMean,
            Integer amount, Integer user, String currencyIsoCode)
    {
        // The payment mean picks the payment part. 1 fills the coin channels, 2 fills the note
        // channels, and any other value, such as -2, adds one card payment. The payment total is
        // always the sale amount.
        PKFCurrency pkfCurrency = PKFCurrency.getInstance(currencyIsoCode);
        List<Product> products = new ArrayList<Product>();
        products.add(__createTestProduct(type, amount, user));

        List<CardPayment> cardPayments = new ArrayList<CardPayment>();

        ChannelPayment coinsChannels = null;
        ChannelPayment notesChannels = null;

        boolean valid = true;

        switch (paymentMean)
        {
        case 1:
            coinsChannels = __createTestCoinOrNotePayment(amount, pkfCurrency, valid);
            break;

        case 2:
            notesChannels = __createTestCoinOrNotePayment(amount, pkfCurrency, valid);
            break;

        default:
            cardPayments.add(__createTestCardPayment(amount, pkfCurrency));
            break;
        }

        Payment payment = new Payment(cardPayments, coinsChannels, notesChannels, null, null, null, amount);

        // The caller's device is changed in place: its code and id are overwritten with the
        // current DEVICE_ID.
        device.setCode(DEVICE_ID);
        device.setId(DEVICE_ID);

        // The sale date is PnDSaleId minutes in the past (60000 ms each), so sale 1 is dated one
        // minute ago and sale 5 five minutes ago.
        Sale sale = new Sale(device, Integer.valueOf(123), PnDSaleId,
                                new Date(System.currentTimeMillis() - 60000*PnDSaleId), products, payment,
                                Integer.valueOf(789), pkfCurrency, TBasedManagementFields.TBasedErrorContext._null_,
                                0, 0, valid, null);

        return sale;
    }

    /**
     * @param amount
     *            card amount
     * @param currency
     *            a given currency
     * @return an instance of a CardPayment
     */
    private static CardPayment __createTestCardPayment(Integer amount, PKFCurrency currency)
    {
        // Uses the current CARD_TYPE and CARD_NAME and the default currency for both currency
        // arguments; the card amount is the sale amount.
        CardPayment cardPayment = new CardPayment(1L, new CardTypeParams(0, CARD_TYPE, CARD_NAME),
                PKFCurrency.getDefaultInstance(), PKFCurrency.getDefaultInstance(), 5000, amount, 1, "123","ABC", 1);

        return cardPayment;
    }

    /**
     * @param amount
     *            the coins amount
     * @param currency
     *            a given currency
     * @param valid
     *            is valid
     * @return an instance of ChannelPayment
     */
    private static ChannelPayment __createTestCoinOrNotePayment(Integer amount, PKFCurrency currency, boolean valid)
    {
        // Used for both coin and note payments. An amount above 100 gives one channel at index 0
        // for the full amount. Otherwise the amount goes on index 1 and a fixed 100 is added on
        // index 2. For example 200 gives {200}, and 100 gives {100, 100}, which adds up to 200.
        List<Channel> coinsChannels = new ArrayList<Channel>();
        if (amount.intValue() > 100)
            coinsChannels.add(new Channel(Integer.valueOf(0), 1, amount, currency, valid));
        else
        {
            coinsChannels.add(new Channel(Integer.valueOf(1), 1, amount, currency, valid));
            coinsChannels.add(new Channel(Integer.valueOf(2), 1, Integer.valueOf(100), currency, valid));
        }

        return new ChannelPayment(coinsChannels);
    }

    /**
     * @param type
     *            type of the product
     * @param paidAmount
     *            paid amount
     * @param user
     *            an identifier of a user
     * @return the Product created
     */
    private static Product __createTestProduct(Product.ProductType type, Integer paidAmount, Integer user)
    {
        // Start and end share the same instant, and the product uses the default currency whatever
        // the sale currency is.
        Date productStartDate = new Date();
        Date productEndDate = new Date();
        Product product = new Product(type, Integer.valueOf(0), productStartDate, productEndDate, "Tariff",
                productStartDate, paidAmount, Integer.valueOf(0), Integer.valueOf(0), user, "license plate",
                "place alpha", Integer.valueOf(0), PKFCurrency.getDefaultInstance(), null, null, null, null , "PND", null, null, null);
        return product;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing test object. It is always T-based,
     * and its id must parse as an integer.
     */
    public class TestDevice extends F7Device
    {
        private static final long serialVersionUID = 1L;

        public TestDevice(String id)
        {
            setId(id);
        }

        @Override
        public Integer getUniqueDeviceId()
        {
            // Integer.valueOf throws NumberFormatException if the id is not a decimal integer.
            return Integer.valueOf(getId());
        }

        public boolean isTBased(HostContext hc)
        {
            return true;
        }

    }

    /**
     * Changes the card type and name for every later __createTestCardPayment call in the process,
     * since these are static fields.
     */
    public static void setCard(int type, String name)
    {
        CARD_TYPE = type;
        CARD_NAME = name;
    }

    /**
     * Changes the device id and code stamped on every later sale built by __createTestSale.
     */
    public static void setDeviceId(String id)
    {
        DEVICE_ID = id;
    }
}
