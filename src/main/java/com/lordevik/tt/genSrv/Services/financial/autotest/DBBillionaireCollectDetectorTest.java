/*
 * Checks that a collect-insertion task recognises a collect it has already stored. Each test hands
 * the same coin collect to the task's processCollect twice, then a card collect with the same
 * number, then the coin collect with a changed fine count. After each step it counts the rows of
 * PKF_FS_COLLECT and reads their status. One routine drives both TaskInsertCollect and
 * TaskInsertCumulatedCollect, choosing plain or cumulated collect classes and the matching
 * processCollect arguments with instanceof checks. setUp and tearDown install and remove the mock
 * alarm-server connection and mock financial server object around each test.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.CollectServiceTask;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCollect;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACardsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;


public class DBBillionaireCollectDetectorTest extends TaskTestAbstract {

    public DBBillionaireCollectDetectorTest(String name) throws Exception {
        super(name);
    }


    /**
     * Only the two mocks are installed here; m_financialServerTest and m_hostContext come from the
     * superclass.
     */
    protected void setUp() throws Exception {
        initMockOfAlarmServerConnectionInInternalCollectEvent();

        MockFinancialServerObject.useMockFinancialServerObject();
    }


    protected void tearDown() throws Exception {
        tearDownMockOfAlarmServerConnectionInInternalCollectEvent();

        MockFinancialServerObject.unUseMockFinancialServerObject();
    }


    /**
     * Any exception, including one from a reflective call, prints its trace and fails the test
     * instead of propagating.
     */
    public void testSameCollectInDb() {
        try {
            final TaskInsertCollect taskc = new TaskInsertCollect(m_financialServerTest, new AttributeManager());
            assertSameCollectInDB(taskc);

        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Same routine run with the cumulated task, built with a null second argument.
     */
    public void testSameCumulatedCollectInDb() {
        try {
            final TaskInsertCumulatedCollect taskcc = new TaskInsertCumulatedCollect(m_financialServerTest, null);
            assertSameCollectInDB(taskcc);

        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /**
     * Expected sequence: one row with status 0 after the first coin insert, still one after
     * repeating it, two after a card collect with the same number 33, then three after the coin
     * collect returns with a different fine count, with statuses 18, 0, 18. Every step calls
     * processCollect by reflection through AccessUtility.call.
     */
    private void assertSameCollectInDB(CollectServiceTask task) throws Exception {
        Collection<Collect> coinsCollects = new ArrayList<Collect>();
        Collection<Collect> cardsCollects = new ArrayList<Collect>();
        final Device device = createDefaultDevice();
        final Date resetDate = new Date();
        // One amounts list shared by the coin and card collects for sold, reloading and recover
        // amounts, so both collects carry identical amounts.
        final ArrayList<BigInteger> amounts = new ArrayList<BigInteger>(Arrays.asList(new BigInteger[] {
                new BigInteger("20"), new BigInteger("53"), new BigInteger("721"), new BigInteger("300"),
                new BigInteger("38") }));
        final GregorianCalendar gc = new GregorianCalendar();

        ACollect coinsCollect;
        ACollect cardsCollect;
        // The cumulated task gets the ACC* collect classes and the plain task the AC* classes; all
        // use collect number 33 and the same calendar.
        if (task instanceof TaskInsertCumulatedCollect) {
            coinsCollect = getACollect(new ACCoinsCollect(gc, 33), amounts, amounts, amounts, new BigInteger("1000"),
                    new BigInteger("100"));
            cardsCollect = getACollect(new ACCardsCollect(gc, 33), amounts, amounts, amounts, new BigInteger("1000"),
                    new BigInteger("100"));
        } else {
            coinsCollect = getACollect(new ACoinsCollect(gc, 33), amounts, amounts, amounts, new BigInteger("1000"),
                    new BigInteger("100"));
            cardsCollect = getACollect(new ACardsCollect(gc, 33), amounts, amounts, amounts, new BigInteger("1000"),
                    new BigInteger("100"));
        }

        coinsCollects.add(coinsCollect);
        cardsCollects.add(cardsCollect);

        List<Integer> listCollectsStatusInDB = new ArrayList<Integer>();
        // Row callback: reads the COLLECT_STATUS of each row into the list passed as the query's
        // object argument and returns true for every row.
        ResultIterator riCollects = new ResultIterator() {
            public boolean process(int iIndex, ResultSet resultOfQuery, Object obj) throws SQLException {
                ArrayList<Integer> collects = (ArrayList<Integer>) obj;
                Integer status = FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getAsInteger(resultOfQuery);
                collects.add(status);
                return true;
            }
        };
        String selectCollectsRequest = "select " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS
                + " from PKF_FS_COLLECT;";

        // The cumulated task's processCollect takes the reset date as an extra third argument; the
        // plain one takes collects, device and currency only.
        if (task instanceof TaskInsertCumulatedCollect) {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device, resetDate,
                    PKFCurrency.getDefaultInstance() });
        } else {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device,
                    PKFCurrency.getDefaultInstance() });
        }

        // The query's return value is used as the row count, while the callback fills
        // listCollectsStatusInDB with each row's status.
        int nbCollectsAfterFirstInsert = m_hostContext.getDb().executeQuery(selectCollectsRequest,
                listCollectsStatusInDB, riCollects);
        assertEquals(1, nbCollectsAfterFirstInsert);
        assertEquals(0, (listCollectsStatusInDB.get(0)).intValue());

        // Re-inserting the identical coin collect must not add a row; only the count is read here,
        // so a null list and callback are passed.
        if (task instanceof TaskInsertCumulatedCollect) {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device, resetDate,
                    PKFCurrency.getDefaultInstance() });
        } else {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device,
                    PKFCurrency.getDefaultInstance() });
        }
        int nbCollectsAfterSameInsert = m_hostContext.getDb().executeQuery(selectCollectsRequest, null, null);
        assertEquals(nbCollectsAfterFirstInsert, nbCollectsAfterSameInsert);

        // A card collect with the same number and core values is stored as a separate row, taking
        // the count to 2.
        if (task instanceof TaskInsertCumulatedCollect) {
            AccessUtility.call(task, "processCollect", new Object[] { cardsCollects, device, resetDate,
                    PKFCurrency.getDefaultInstance() });
        } else {
            AccessUtility.call(task, "processCollect", new Object[] { cardsCollects, device,
                    PKFCurrency.getDefaultInstance() });
        }
        int nbCollectsAfterSameInsertWithDifferentType = m_hostContext.getDb().executeQuery(selectCollectsRequest,
                null, null);
        assertEquals(2, nbCollectsAfterSameInsertWithDifferentType);

        // Changes only the coin collect's fine count, from 2 to 38; the object is the one already
        // held in coinsCollects, so the next call sends the altered collect.
        coinsCollect.getCollectCore().setFineNumber(38);

        if (task instanceof TaskInsertCumulatedCollect) {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device, resetDate,
                    PKFCurrency.getDefaultInstance() });
        } else {
            AccessUtility.call(task, "processCollect", new Object[] { coinsCollects, device,
                    PKFCurrency.getDefaultInstance() });
        }
        // Fresh list, since the earlier one still holds the status from the first read.
        listCollectsStatusInDB = new ArrayList<Integer>();
        int nbCollectsAfterError = m_hostContext.getDb().executeQuery(selectCollectsRequest, listCollectsStatusInDB,
                riCollects);
        // Three rows: both coin rows read back with status 18 and the card row with 0, in the
        // order the select returns them, so the first coin row's status has also moved from 0.
        assertEquals(3, nbCollectsAfterError);
        assertEquals(18, listCollectsStatusInDB.get(0).intValue());
        assertEquals(0, listCollectsStatusInDB.get(1).intValue());
        assertEquals(18, listCollectsStatusInDB.get(2).intValue());
    }

    /**
     * Fills a collect with fixed values: five entries each for ticket, reloading and recover
     * counts (1 to 5), the given amount lists, fine count 2 and remb count 3 with the given
     * amounts, payment type 12 and currency instance 24; card collects also get a default
     * CardTypeParams.
     */
    private ACollect getACollect(ACollect collect, ArrayList<BigInteger> usersAmount,
            ArrayList<BigInteger> usersReloadingAmount, ArrayList<BigInteger> usersRecoverAmount,
            BigInteger fineAmount, BigInteger rembAmount) {

        collect.setPaymentType(12);

        CollectCore collectCore = new CollectCore();

        ArrayList<Integer> ticketNumber = new ArrayList<Integer>();
        ArrayList<Integer> reloadingNumber = new ArrayList<Integer>();
        ArrayList<Integer> recoverNumber = new ArrayList<Integer>();
        for (int i = 1; i <= 5; i++) {
            ticketNumber.add(i);
            reloadingNumber.add(i);
            recoverNumber.add(i);
        }
        collectCore.setAmount(usersAmount);
        collectCore.setTicketNumber(ticketNumber);

        collectCore.setReloadingAmount(usersReloadingAmount);

        collectCore.setReloadingNumber(reloadingNumber);

        collectCore.setRecoverAmount(usersRecoverAmount);
        collectCore.setRecoverNumber(recoverNumber);
        collectCore.setFineAmount(fineAmount);
        collectCore.setFineNumber(2);
        collectCore.setRembAmount(rembAmount);
        collectCore.setRembNumber(3);

        collect.reconstitutedFrom(0);
        collect.setCollectCore(collectCore);
        collect.setCurrency(PKFCurrency.getInstance(24));
        if (collect instanceof ACardsCollect) {
            ((ACardsCollect) collect).setCardType(new CardTypeParams());
        }
        return collect;
    }


    /**
     * Device with id "1" used for every insert, so all steps target the same device.
     */
    private Device createDefaultDevice() {
        Device device = new F6Device();

        device.setId("1");

        return device;
    }

}
