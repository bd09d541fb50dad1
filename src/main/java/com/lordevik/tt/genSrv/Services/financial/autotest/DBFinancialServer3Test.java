/*
 * Tests that a sale written through insertSales on m_financialServerTest can be read back through
 * DBSale with the same field values. setUp saves the server's current database connection, builds
 * an F7Device and empties the temporary spool folder, and tearDown empties that folder again. The
 * test inserts one NSquare sale holding a single parking-ticket product and one coins channel,
 * then loads a sale by the id that getIncrement returns and checks every field. Some checks
 * compare against the constants passed to the constructors, and others check values the storage
 * layer derives, such as the encashed amount.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.RelativeInteger;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.File;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Test DBFinancialServer.
 */
public class DBFinancialServer3Test extends TaskTestAbstract {

    private static final int PND_SALE_ID_MAX = 46511;

    private static final int PND_SALE_ID_1 = 45827;

    private static final int PND_SALE_ID_3 = 46510;

    private static final int PND_SALE_ID_4 = 45963;

    private static final int CHRONO_ID_MAX = 98156;

    private static final int CHRONO_ID_3 = 97611;

    private static final int CHRONO_ID_2 = 98155;

    private static final int CHRONO_ID_4 = 97500;

    private static final int BATCH_ID_MAX = 99859;

    private static final int BATCH_ID_1 = 99311;

    private static final int BATCH_ID_2 = 14294;

    private static final int BATCH_ID_4 = 99858;

    public DBFinancialServer3Test(String name) throws Exception {
        super(name);
    }

    /**
     * Passed as the Sale constructor's chrono slot; the test reads it back through getChronoId.
     */
    final private static Integer MASTER_ID = 22;

    /**
     * Passed as the pnd sale id slot of the Sale constructor and read back through getPndSaleId.
     */
    final private static Integer TRANSACTION_ID = 25;

    final private static String DEVICE_NSQUARE_CODE = "9001";

    final private static String DEVICE_NSQUARE_ID = "9000";

    final private static String DEVICE_NSQUARE_LABEL = "NSQUARE 9000-9001";

    final private static String CURRENCY_TRANSACTION = "EUR";

    /**
     * Passed as the sale's end code; getErrorStatus must return it and getValid must be true.
     */
    final private static Integer END_CODE_VALID = 1;

    final private static Integer END_CODE_NON_VALID = 18;

    /**
     * Used both as the Payment total and as the Sale total paid amount; getTotal_paid_amount must
     * return it.
     */
    final private static Integer TOTAL_PAID_AMOUNT = 12345678;

    final private static Integer PRODUCT_ID = 12;

    final private static String TARIF_NAME = "TARIF NAME";

    final private static Integer AMOUNT_PRODUCT = 12345;

    final private static Integer USER_TYPE = 1;

    /**
     * ISO code of the default currency. The product is built with it and its currency is checked
     * against it after reload.
     */
    final private static String CURRENCY_PRODUCT = PKFCurrency.getDefaultInstance().getIsoCode();

    final private static String CURRENCY_UNKNOW = PKFCurrency.getDefaultInstance().getIsoCode();

    private Connection m_originaldbConnection = null;

    private Device m_device;

    /**
     * Folder named toto under the JVM temp directory; cleanTempDirectory deletes it before and
     * after each test.
     */
    private String m_tempPath = System.getProperty("java.io.tmpdir") + File.separator + "toto";

    private Sale m_sale;

    /**
     * Static, so the count is not reset when JUnit creates a new instance of the class for each
     * test method.
     */
    private static int m_increment = 0;

    /**
     * Increments before returning, so the first call in a run gives 1, the next gives 2, and so
     * on.
     */
    public Integer getIncrement() {
        m_increment++;
        return m_increment;
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // Sauvegarde de la connection originale
        saveOriginalDbConnection();

        // cree un device
        m_device = new F7Device();
        // The default device has an empty code and "111" as both id and label; the sale inserted
        // here uses a separate NSquare device instead.
        m_device.setCode("");
        m_device.setId("111");
        m_device.setLabel("111");

        // Nettoyage du repertoire temporaire
        cleanTempDirectory();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();

        // Nettoyage du repertoire temporaire
        cleanTempDirectory();
    }

    /**
     * Test1 de la classe DBFinancialServer. insertion d'une vente avec channels coins.
     * 
     * @throws Exception
     */
    public void testinitSaleWithProductAndCoinsPayment() throws Exception {
        // Initialisation de la BD
        initSaleWithProductAndCoinsPayment();

        // The sale is loaded by the id from getIncrement, so the expected row depends on how many
        // times the counter has already been called in this run.
        Sale sale = (Sale) DBSale.getInstance().load(getIncrement(), m_financialServerTest);
        assertNull(sale.getBatchId());
        assertEquals(Integer.valueOf(1), sale.getDuration());
        assertEquals(sale.getChronoId(), MASTER_ID);
        assertEquals(sale.getPndSaleId(), TRANSACTION_ID);
        assertTrue(sale.getPayments().getCardPayments().isEmpty());
        assertFalse(sale.getPayments().getCoinsChannels().isEmpty());
        Channel chan1 = sale.getPayments().getCoinsChannels().get(0);
        // The channel was built with 10 coins of unit value 125, so after reload the quantity is
        // 10 and the encashed and paid amounts are each 10 × 125 = 1250.
        assertEquals(chan1.getQtyInserted(), new RelativeInteger(10));
        assertEquals(chan1.getChannelUnitValue(), Integer.valueOf(125));
        assertEquals(chan1.getChannelDesc(), "chanel1");
        assertEquals(chan1.getCurrency(), PKFCurrency.getInstance("EUR"));
        // The 12500 paid amount given to the Channel constructor comes back unchanged; it is
        // separate from the computed 1250.
        assertEquals(chan1.getPaymentPaidAmount(), Integer.valueOf(12500));
        assertEquals(chan1.getAmountEncashed(), Integer.valueOf(1250));
        assertEquals(chan1.getAmountPaid(), Integer.valueOf(1250));
        assertTrue(sale.getPayments().getCheckChannels().isEmpty());
        assertTrue(sale.getPayments().getFreeTimeChannels().isEmpty());
        assertTrue(sale.getPayments().getNotesChannels().isEmpty());
        assertFalse(sale.getProductsList().isEmpty());
        assertEquals(sale.getCurrency().getIsoCode(), "EUR");
        assertNull(sale.getErrorContext());
        assertEquals(sale.getErrorStatus(), END_CODE_VALID);
        assertTrue(sale.getValid().booleanValue());
        assertEquals(sale.getTotal_paid_amount(), TOTAL_PAID_AMOUNT);
        Product product = sale.getProductsList().get(0);
        assertNull(product.getAlphanumId());
        // PARKING_TICKET is expected to map to the numeric value 0.
        assertEquals(product.getProductType().val(), Integer.valueOf(0));
        assertEquals(product.getProductType().name(), "PARKING_TICKET");
        assertEquals(product.getProductId(), PRODUCT_ID);
        assertNull(product.getTarif());
        assertNull(product.getStartDate());
        assertNull(product.getEndDate());
        assertNull(product.getPbsInitialStartingDate());
        assertEquals(product.getAmount(), AMOUNT_PRODUCT);
        assertNull(product.getFreeDuration());
        assertNull(product.getPaidDuration());
        // The stored product comes back with user -1.
        assertEquals(-1, product.getUser().intValue());
        assertNull(product.getCustom());
        assertNull(product.getPbsExtensionCode());
        assertNull(product.getPlate());
        assertNull(product.getSubscriberId());
        assertEquals(product.getCurrency().getIsoCode(), CURRENCY_PRODUCT);
    }

    private void initSaleWithProductAndCoinsPayment() throws Exception {
        // The NSquare device's code, id and label are saved with the sale.
        Device device = new NSquareDevice();
        device.setCode(DEVICE_NSQUARE_CODE);
        device.setId(DEVICE_NSQUARE_ID);
        device.setLabel(DEVICE_NSQUARE_LABEL);

        Timestamp date = new Timestamp(new Date().getTime());
        // Only the type, product id, amount and currency are set; the tests expect every other
        // product field to be null after reload.
        Product product = new Product(Product.ProductType.PARKING_TICKET, null, PRODUCT_ID, null, null, null, null,
                null, AMOUNT_PRODUCT, null, null, null, null, null, null, null, null, CURRENCY_PRODUCT,
                null, null, null, null, null, null, null);
        List<Product> products = new ArrayList<Product>();
        products.add(product);

        List<Channel> m_channels = new ArrayList<Channel>();
        // Arguments are description, unit value 125, quantity 10, currency, paid amount 12500 and
        // a flag.
        m_channels.add(new Channel("chanel1", Integer.valueOf(125), 10, "EUR", Integer.valueOf(12500), true));
        ChannelPayment detpaym = new ChannelPayment(m_channels);
        // The ChannelPayment is passed in the second slot and the others are null, so the reloaded
        // sale has coins channels but no card, check, free-time or notes channels.
        Payment payment = new Payment(null, detpaym, null, TOTAL_PAID_AMOUNT);

        // Integer 1 is the duration checked through getDuration, true is the valid flag, and the
        // null after END_CODE_VALID is the error context, which must come back null.
        m_sale = new Sale(device, MASTER_ID, TRANSACTION_ID, date, products, payment, "EUR", null, END_CODE_VALID,
                TOTAL_PAID_AMOUNT, Integer.valueOf(1), true, "toto", "0600000000", "iphone");
        List<Sale> listsale = new ArrayList<Sale>();
        listsale.add(m_sale);
        // insertSales takes a list, so the single sale is wrapped first.
        m_financialServerTest.insertSales(listsale);
    }

    /**
     * Sauvegarder la connection originale
     */
    private void saveOriginalDbConnection() {
        // Keeps the connection held by the database's default query executor at the start of each
        // test.
        m_originaldbConnection = m_financialServerTest.getDb().getDefaultQueryExecutor().getConnection();
    }

    /**
     * Nettoyer le repertoire temporaire par defaut des tests
     */
    private void cleanTempDirectory() {
        // Only the folder's direct entries are deleted, and then the folder itself, because
        // File.delete removes a directory only when it is empty.
        File f = new File(m_tempPath);
        if (f.exists()) {
            for (File spool : f.listFiles()) {
                spool.delete();
            }
            f.delete();
        }
    }

}
