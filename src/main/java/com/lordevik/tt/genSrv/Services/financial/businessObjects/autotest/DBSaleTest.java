/*
 * Exercises the DBSale singleton against an HSQL test database that the constructor fills with a
 * fixed data set: seven card-name rows and 48 sales on one device, one per hour from the epoch,
 * each with payments and one product row. The query tests assert exact counts, so every expected
 * number comes from the patterns in insert48SalesForTest, insertMiscPayment, insertCardPayment and
 * insertProduct, and changing any modulo there shifts those counts. Other tests check insert,
 * duplicate detection and spooling on a closed connection. The rest cover the string converters
 * used on card serial numbers, which need no fixture rows.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DBSaleTest extends TaskTestAbstract {
    /**
     * Batch id written on all 48 fixture sales; testExistsBatchId expects it to be found and 107
     * to be absent.
     */
    private static final int BATCH_ID = 95;
    /**
     * Fixture device with code and id "1"; its unique device id is written into every sale, and
     * the getSales calls filter on its id.
     */
    private Device m_device = new F7Device();

    public DBSaleTest(String name) throws Exception {
        super(name);
        m_device.setCode("1");
        m_device.setId("1");
        // The inserts run here, after super(name), so they rely on m_hSqlProvider being usable by
        // then; a failed insert calls fail and aborts construction.
        insertCardsName();
        insert48SalesForTest();
    }

    public void testInsert() throws Exception {
        Sale sale = SaleTest.createTestSale(true, true, false, 0);
        // The first insert of a new sale must report true and leave the already-inserted flag
        // clear.
        Object ret = DBSale.getInstance().insert(sale, m_dbTransaction, m_financialServerTest);
        assertTrue("normal insert", ((Boolean) ret).booleanValue());
        assertFalse("should be NOT already inserted", sale.getAlreadyInserted());

        // Re-inserting the same sale must return false and set the flag, so a duplicate is
        // detected instead of written twice.
        ret = DBSale.getInstance().insert(sale, m_dbTransaction, m_financialServerTest);
        assertFalse("dublicated insert", ((Boolean) ret).booleanValue());
        assertTrue("should be not already inserted", sale.getAlreadyInserted());

        try {
            // Closing the connection makes the third insert fail; the StorableException must be
            // spoolable, and reaching fail means no exception was thrown.
            m_dbConnection.close();

            ret = DBSale.getInstance().insert(sale, m_dbTransaction, m_financialServerTest);
            fail("expecting StorableException");
        } catch (StorableException e) {
            assertTrue("exception must be spoolable", e.isSpoolable());
        }
    }

    public void testExistsBatchId() throws Exception {
        // Sale rows only carry batch 95, so 107 must not be found.
        assertEquals(false, DBSale.getInstance().existsBatchId(m_device, 107, m_hostContext));
        assertEquals(true, DBSale.getInstance().existsBatchId(m_device, BATCH_ID, m_hostContext));
    }

    public void testExistsChronIdTbased() throws Exception {
        // Chrono ids 0 to 47 were inserted, so the lookup for 3 is expected to return true.
        assertTrue(DBSale.getInstance().getChronIdTbased(m_device, m_dbTransaction, m_hostContext, 3).booleanValue());
    }

    public void testGetSalesWithoutFilters() {
        try {
            List<Sale> sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, null, null, null, null,
                    m_financialServerTest, false);
            // With no date, payment, product or user filter, all 48 fixture sales of the device
            // are expected.
            assertEquals("wrong number of sales without filters", 48, sales.size());

            int i = 0;
            for (Sale sale : sales) {
                // Prints each sale's payments for inspection; the count above is the only check.
                System.out.println(i + ": " + sale.getPayments());
                i++;
            }
        } catch (StorableException e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void testGetSalesByRangeOfDate() {
        // Day comes before month, so "02/01/1970" is 2 January.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy - HH:mm:ss");
        try {
            // Sale i is stored at i hours after the epoch, but these bounds are parsed in the
            // default time zone; the expected counts hold when that zone is one hour ahead of UTC,
            // putting sale i at local hour i+1, so day one covers sales 0 to 22, that is 23.
            Date startDate = formatter.parse("01/01/1970 - 00:00:00");
            Date endDate = formatter.parse("01/01/1970 - 23:59:59");
            List<Sale> sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, startDate, endDate, null, null,
                    null, m_financialServerTest, false);
            assertEquals("wrong number of sales for one day", 23, sales.size());

            startDate = formatter.parse("01/01/1970 - 11:59:59");
            endDate = formatter.parse("02/01/1970 - 11:59:59");
            sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, startDate, endDate, null, null,
                    null, m_financialServerTest, false);
            // 11:59:59 on 1 January to 11:59:59 on 2 January spans local hours 12 to 35, which are
            // sales 11 to 34: 24 sales.
            assertEquals("wrong number of sales for one day", 24, sales.size());

            // With only a start date the range stays open at the end: sales 11 to 47, 37 in all.
            sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, startDate, null, null, null, null,
                    m_financialServerTest, false);
            assertEquals("wrong number of sales for one day and an half", 37, sales.size());

            // With only an end date: sales 0 to 34, 35 in all.
            sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, endDate, null, null, null,
                    m_financialServerTest, false);
            assertEquals("wrong number of sales for one day and an half", 35, sales.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void testGetSalesWithPaymentMeansFilter() {
        try {
            // Card payments exist on the 24 odd sales and on the mixed sales 0, 16 and 32, so
            // "CARDS" expects 27.
            List<Sale> sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null,
                    new String[] {"CARDS"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for cards payment", 27, sales.size());

            // The expected counts treat a list of means as a union where each sale counts once;
            // every CARD31 sale already has a card payment, so the count stays 27.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null, new String[] {
                    "CARDS", "CARD31"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for cards and CARD31 payment", 27, sales.size());

            // Card type 1 is written for sales 1, 11, 21, 31, 41 and the mixed sale 16, six in
            // all, the CARD31 count expected with first argument "1"; with "2" the same name is
            // expected on 4 sales.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null,
                    new String[] {"CARD31"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for CARD31 card payment", 6, sales.size());

            sales =
                DBSale.getInstance().getSales("2", new String[] {m_device.getId()}, null, null,
                    new String[] {"CARD31"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for CARD31 card payment", 4, sales.size());

            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null,
                    new String[] {"CARD72"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for CARD72 card payment", 12, sales.size());

            // COINS goes to even sales with i % 6 == 0 (0 to 42, eight) and NOTES to i % 6 == 4 (4
            // to 46, eight); sale 8 gets COINS as its second misc payment, giving 17, while sale
            // 24's extra NOTES adds nothing since it already holds COINS.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null, new String[] {
                    "COINS", "NOTES"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for coins and notes payment", 17, sales.size());

            // The nine COINS sales and the six CARD31 sales share none, giving 15.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null, new String[] {
                    "COINS", "CARD31"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for coins and CARD31 payment", 15, sales.size());

            // The 27 card sales plus the NOTES sales (4 to 46 and 24, nine) share only sale 16,
            // leaving 35.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null, new String[] {
                    "NOTES", "CARDS"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for cards and notes payment", 35, sales.size());

            // An unknown name matches nothing; it is not skipped as if no filter were given.
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null,
                    new String[] {"BAD TYPE"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for bad card payment name", 0, sales.size());

            // MIXT expects the six sales with two payments: 0, 16 and 32 (misc plus card) and 8,
            // 24 and 40 (two misc).
            sales =
                DBSale.getInstance().getSales("1", new String[] {m_device.getId()}, null, null,
                    new String[] {"MIXT"}, null, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for mixt payment", 6, sales.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void testGetSalesWithProductTypesFilter() {
        try {
            // insertProduct writes product type i % 3, so type 1 is on sales 1, 4, ..., 46 (16),
            // and types 1 or 2 on 32.
            List<Sale> sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, null, null, new int[] {1},
                    null, m_financialServerTest, false);
            assertEquals("wrong number of sales product 1", 16, sales.size());

            sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, null, null, new int[] {
                    1, 2}, null, m_financialServerTest, false);
            assertEquals("wrong number of sales for products 1 and 2", 32, sales.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void testGetSalesWithUserTypesFilter() {
        try {
            // User type is i % 4: type 1 is on 12 sales, and types 1 or 3 on 24.
            List<Sale> sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, null, null, null,
                    new int[] {1}, m_financialServerTest, false);
            assertEquals("wrong number of sales user 1", 12, sales.size());

            sales =
                DBSale.getInstance().getSales(null, new String[] {m_device.getId()}, null, null, null, null,
                    new int[] {1, 3}, m_financialServerTest, false);
            assertEquals("wrong number of sales for users 1 and 3", 24, sales.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    public void testGetSalesByRangeOfIds() {
        try {
            // Transaction, chrono and pnd-sale ids all equal i, and the expected 8 sales count
            // both bounds as inclusive: 5 through 12.
            int startId = 5;
            int endId = 12;
            List<Sale> sales =
                DBSale.getInstance().getSalesForCollectionCalculation(m_device.getUniqueDeviceId(), startId, endId,
                    null, m_financialServerTest.getDb().getTransaction(), m_financialServerTest);
            assertEquals("wrong number of sales for id range 5-12", 8, sales.size());
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
    }

    /**
     * Writes one PKF_FS_PER_COLLECT row for the given collect, device and period; the update date
     * is the current time, currency EUR, the number, counter, grouping and status columns take
     * fixed literals, and the history id is null.
     */
    private void insertPeriodicCollect(int collectID, int deviceID, Date start, Date end) throws Exception {
        String insert = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s) ",
            "PKF_FS_PER_COLLECT", FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_ID,
            FinancialRepository.PKFF_FS_PER_COLLECT.DEVICE_ID, FinancialRepository.PKFF_FS_PER_COLLECT.START_DATE,
            FinancialRepository.PKFF_FS_PER_COLLECT.END_DATE, FinancialRepository.PKFF_FS_PER_COLLECT.UPDATE_DATE,
            FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_NUMBER,
            FinancialRepository.PKFF_FS_PER_COLLECT.MIXT_FINE_NUMBER,
            FinancialRepository.PKFF_FS_PER_COLLECT.MIXT_REMB_NUMBER, FinancialRepository.PKFF_FS_PER_COLLECT.CURRENCY,
            FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_START_NUMBER,
            FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_GROUPED,
            FinancialRepository.PKFF_FS_PER_COLLECT.COLLECT_STATUS, FinancialRepository.PKFF_FS_PER_COLLECT.HISTORY_ID);
        // Dates are rendered with Timestamp.toString, in the default time zone, and quoted as SQL
        // literals.
        String values =
            String.format("values (%d, %d, '%s', '%s', '%s', %d, %d, %d, '%s', %d, %d, %d, null)", collectID, deviceID,
                new Timestamp(start.getTime()), new Timestamp(end.getTime()),
                new Timestamp((new Date()).getTime()), 1, 0, 0, "EUR", 1, 0, 13);
        m_hSqlProvider.getHSqlDbConnection().doUpdate(insert + values);
    }

    /****************************************************************************
     * Inserts 48 sales, one per hour, with their payments and products
     ***************************************************************************/
    private void insert48SalesForTest() {
        int oneHourInMs = 60 * 60 * 1000;
        for (int i = 0; i < 48; i++) {
            // Sale i is dated i hours after the epoch, so the 48 sales cover two UTC days, and its
            // transaction, chrono and pnd-sale ids all equal i.
            Date date = new Date((i) * oneHourInMs);
            insertSale(m_hSqlProvider, /* transactionId */i, m_device.getUniqueDeviceId(), /* chronoId */i,
                /* batchId */BATCH_ID, /* pndSaleId */i, date, /* paidAmount */0, /* valid */1);

            // Even sales get a misc payment, which may add a card or a second misc row; odd sales
            // get exactly one card payment.
            if (i % 2 == 0) {// one sale out of two is paid by card
                insertMiscPayment(i);
            } else {
                insertCardPayment(i);
            }
            // Every sale gets exactly one product row.
            insertProduct(i);
        }
    }

    /**
     * Writes the misc payment of sale i: the type cycles COINS, NOTES, CHECK by i % 3, both
     * quantities are i % 20 and the value is 1.
     */
    private void insertMiscPayment(int i) {
        // Entries keep their SQL quotes because they are inserted through %s.
        String[] miscPayment = {"'COINS'", "'NOTES'", "'CHECK'"};
        try {
            String query =
                String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s)", "PKF_FS_TRANS_PAYMENT_MISC",
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE);
            String values = String.format("VALUES (%d, %s, %d, %d, %s, %d)", i, miscPayment[i % 3], i % 20, i % 20,
                    "'EUR'", 1);
            m_hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
            if (i % 16 == 0) { // mixed payment: a card payment is added as well
                insertCardPayment(i);
            } else if (i % 8 == 0) { // a second misc payment is added
                // Only 8, 24 and 40 reach here, since multiples of 16 take the card branch; the
                // type is the next in the cycle (sale 8: CHECK then COINS), with quantities i % 10
                // and value 5.
                values = String.format("VALUES (%d, %s, %d, %d, %s, %d)", i, miscPayment[(i + 1) % 3], i % 10, i % 10,
                    "'EUR'", 5);
                m_hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
            }
        } catch (Exception e) {
            // Any SQL failure fails the test at once, here during construction.
            e.printStackTrace();
            fail(e.toString());
        }
    }

    /**
     * Card type is i % 5 and cap code 4 - (i % 5), so sale 7 gets type 2 and cap 2; every other
     * column gets the same value for all sales.
     */
    private void insertCardPayment(int i) {
        try {
            String query =
                String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s)",
                    "PKF_FS_TRANS_PAYMENT_CARD", FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PLATE_NUMBER,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE);
            // %s applied to null prints the word null, so the wording column receives SQL NULL.
            String values =
                String.format("VALUES (%d, %d, %s, %d, %d, %d, %s, %s, %d, %d, %s, %d)", i, i % 5, "'EUR'", 100, 10,
                    18, "'5489434686'", "'AF468RF'", 1, 7, null, (4 - (i % 5)));
            m_hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    /**
     * Takes the provider as a parameter instead of the field; the date is written as default-zone
     * Timestamp text, so the stored wall-clock time depends on that zone.
     */
    private <T> void insertSale(HSqlDBConnectionProvider hSqlProvider, int transactionId, int deviceId, int chronoId,
            int batchId, int pndSaleId, Date dateTime, int amount, int valid) {
        try {
            String query =
                String.format("INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s)", "PKF_FS_TRANS",
                    FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID, FinancialRepository.PKFF_FS_TRANS.DEVICE_ID,
                    FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.BATCH_ID,
                    FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, FinancialRepository.PKFF_FS_TRANS.SALE_DATE,
                    FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT, FinancialRepository.PKFF_FS_TRANS.VALID);
            String values =
                String.format("VALUES (%d, %d, %d, %d, %d, '%s', %d, %d)", transactionId, deviceId, chronoId, batchId,
                    pndSaleId, new Timestamp(dateTime.getTime()), amount, valid);
            hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    private void insertProduct(int i) {
        try {
            String query =
                String.format("INSERT INTO %s (%s, %s, %s)", "PKF_FS_TRANS_PRODUCT",
                    FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID,
                    FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE);
            // Product type i % 3 and user type i % 4 feed the product and user filter counts.
            String values = String.format("VALUES (%d, %d, %d)", i, i % 3, i % 4);
            m_hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    private void insertCardsName() {
        // Seven rows keyed by a first value of 1 or 2, a park id, cap code and card type; CARD31
        // appears twice under 1 (parks 1 and 2), and CARD72 under both 1 and 2 with different
        // codes.
        insertCardsName(1, 1, 4, 0, "CARD40");
        insertCardsName(1, 1, 3, 1, "CARD31");
        insertCardsName(1, 1, 7, 2, "CARD72");
        insertCardsName(1, 1, 1, 3, "CARD13");
        insertCardsName(1, 1, 0, 4, "CARD04");

        insertCardsName(1, 2, 0, 4, "CARD31");

        insertCardsName(2, 1, 3, 1, "CARD72");
    }

    private void insertCardsName(int i18n, int parkId, int capCode, int cardType, String cardName) {
        try {
            // No column list is given, so the values must follow the table's column order.
            String query =
                String.format("INSERT INTO %s ", "PKF_FS_I18N_CARDS_GROUPS");
            String values =
                String.format("VALUES (%d, %d, %d, %d, '%s')", i18n, parkId, capCode, cardType, cardName);
            m_hSqlProvider.getHSqlDbConnection().doUpdate(query + values);
        } catch (Exception e) {
            e.printStackTrace();
            fail(e.toString());
        }
    }

    public void testConvertToNumericOrNull() throws Exception {
        // Expected: only digits are kept, in order, between asterisks; with no digits the result
        // is "**", not null.
        assertEquals("*1*", DBSale.getInstance().convertToNumericOrNull("1__&__'''"));
        assertEquals("**", DBSale.getInstance().convertToNumericOrNull("'____'''"));
        assertEquals("*12*", DBSale.getInstance().convertToNumericOrNull("1____'2'a'"));
    }

    public void testIsNumeric() throws Exception {
        // Any non-digit character makes the string non-numeric.
        assertEquals(false, DBSale.getInstance().isNumeric("1____'''"));
        assertEquals(false, DBSale.getInstance().isNumeric("ab"));
        assertEquals(true, DBSale.getInstance().isNumeric("1234567890"));
    }

    public void testConvertToHexaOrNull() throws Exception {
        
        // Hex digits are kept and their value written in decimal between asterisks: "&1____'2'A'"
        // keeps 12A, and 1*256 + 2*16 + 10 = 298.
        assertEquals("*1*", DBSale.getInstance().convertToHexaDecimalOrNull("'1____'''"));
        assertEquals("**", DBSale.getInstance().convertToHexaDecimalOrNull("'____'''"));
        assertEquals("*298*", DBSale.getInstance().convertToHexaDecimalOrNull("&1____'2'A'"));
    }

    public void testIsHexa() throws Exception {
        assertEquals(false, DBSale.getInstance().isHexa("1____'''"));
        assertEquals(false, DBSale.getInstance().isHexa("ab"));
        // The lowercase c fails, so only uppercase A to F count as hex digits; the all-uppercase
        // string passes.
        assertEquals(false, DBSale.getInstance().isHexa("1234ABc567890"));
        assertEquals(true, DBSale.getInstance().isHexa("1234ABCDEF567890"));
    }

    public void testconvertSerialNumberMackay() throws Exception {

        CardPayment cardPayment = new CardPayment(null, null, null, null, null, null, null, null, null, null);
        // Null or empty serial numbers convert to null; any other input yields a string.
        assertEquals(null, DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, new String(""), null, null);
        assertEquals(null, DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "qqqqqqq", null, null);
        // With no usable digits the result is "**", for lengths 7, 8 and 9 alike.
        assertEquals("**", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "qqqqqqqq", null, null);
        assertEquals("**", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "qqqqqqqqq", null, null);
        assertEquals("**", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "1000007", null, null);
        // Clean digit strings of other lengths come back in decimal with leading zeros dropped, so
        // 0000099 gives 99.
        assertEquals("1000007", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "9999999", null, null);
        assertEquals("9999999", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "0000099", null, null);
        assertEquals("99", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "001", null, null);
        assertEquals("1", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'9_9999", null, null);
        assertEquals("*99999*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'9_99", null, null);
        assertEquals("*999*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "09999999", null, null);
        // Eight-character values are read as hexadecimal: 0x09999999 = 161061273, 0x0ABCDEF1 =
        // 180150001, ffffffff = 4294967295.
        assertEquals("161061273", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "0abcdef1", null, null);
        assertEquals("180150001", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "ffffffff", null, null);
        assertEquals("4294967295", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "00000001", null, null);
        assertEquals("1", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'99'99'9", null, null);
        // With stray characters the usable hex digits are kept and starred: '99'99'9 leaves 99999,
        // and 0x99999 = 629145; fff^^fff leaves ffffff = 16777215.
        assertEquals("*629145*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'abcdef1", null, null);
        assertEquals("*180150001*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "fff^^fff", null, null);
        assertEquals("*16777215*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "\u00f9'\u00e7\u00e0,;,1", null, null);
        assertEquals("*1*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "\u00f9'\u00e7\u00e0,;,\u00f9", null,
            null);
        assertEquals("**", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "''''09999999", null, null);
        // Other lengths are read in decimal: the twelve-character ''''09999999 is expected to give
        // 9999999 without asterisks, and 012345678 gives 12345678.
        assertEquals("9999999", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "012345678", null, null);
        assertEquals("12345678", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "000000001", null, null);
        assertEquals("1", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'99'99'9'''", null, null);
        // At eleven characters the digits 99999 stay decimal, unlike the eight-character '99'99'9
        // above.
        assertEquals("*99999*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "'09999999llll*", null, null);
        assertEquals("*9999999*", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

        cardPayment = new CardPayment(null, null, null, null, null, null, null, "fff^^fff\u00a8\u00a8\u00a8\u00a8",
            null, null);
        // Twelve characters, so decimal; no decimal digit remains and the result is "**".
        assertEquals("**", DBSale.getInstance().convertSerialNumberMackay(cardPayment, m_hostContext));

    }
}
