package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TransactionParams;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.autoTest.MapperTestAbstract;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Mapper test class - Test the TransSeq mapper
 */
public class TransSeqMapper10Test extends MapperTestAbstract {

    /**
     * Initialize the test case
     * 
     * @param testName
     *            the name of the test
     */
    public TransSeqMapper10Test(String testName) throws Exception {
        // The type id and mapper jar name must name the same mapper version; the expected bytes in
        // the cdr resource are tied to that pair.
        super(testName, "IDL:finance/TransSeq_t:1.0", "finance-tranSeq_1.0.jar");
    }

    /**
     * Test the IdlEntities to object to IdlEntities conversion for a single transaction
     * 
     * @throws Exception
     */
    public void testObjectsNormal() throws Exception {
        F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
        F6TransactionsObject f6TransactionsObject = new F6TransactionsObject(null);
        TransactionParams transaction = new TransactionParams(null);
        CardTypeParams cardTypeParam = new CardTypeParams();
        cardTypeParam.setCapCode((short) 1);
        cardTypeParam.setWording("CREDITCARD");

        transaction.setCurrency(PKFCurrency.getInstance("GBP"));
        // A fixed epoch value keeps the encoded date identical to the one stored in the reference
        // cdr file, whatever the machine time zone.
        transaction.setDate(new Date(1239262334000L));

        transaction.setTransactionIdentifer(0);
        transaction.setAmtTrans(700);
        transaction.setTypeTrans((short) 0);
        transaction.setPayTrans((short) 4);
        transaction.setTimeTrans(new Duration(8400));
        transaction.setTimeTransPay(new Duration(8400));
        // Capture code and wording are copied from the card type so the transaction carries the
        // same pair the cdr file holds.
        transaction.setCapCode(cardTypeParam.getCapCode());
        transaction.setCard_Wording(cardTypeParam.getWording());

        // Exactly one transaction is added, so the round trip compares lists of size one.
        f6TransactionsObject.addTransaction(transaction, false);

        // Call the MapperTestAbstract method for the test
        runTestIdlEntitiesToObjToIdlEntities(f6TransactionsObject, getResourceAsFile("../../cdr/TransactionsNormal.cdr"), deviceId);

    }

    /**
     * This method is automatically called by the
     * runTestIdlEntitiesToObjToIdlEntities method to compare the 2 original
     * objects IdlEntities to Object to IdlEntities
     * 
     */
    @Override
    protected void compareObjects(ITDObject obj1, PkgObject obj2) {
        // Cast the objects as F6TransactionsObject
        Collection<TransactionParams> list1 = ((F6TransactionsObject) obj1).getAllTransaction();
        // Elements are compared pairwise in iteration order, so both collections must keep
        // insertion order for the check to hold.
        Collection<TransactionParams> list2 = ((F6TransactionsObject) obj2).getAllTransaction();

        // be sure that the 2 lists have the same size
        assertEquals(list1.size(), list2.size());

        Iterator<TransactionParams> it1 = list1.iterator();
        Iterator<TransactionParams> it2 = list2.iterator();

        // compare all elements of the two lists
        while (it1.hasNext()) {
            // Relies on TransactionParams equality; sizes were checked above, so it2.next() cannot
            // run past its end.
            assertEquals(it1.next(), it2.next());
        }
    }
}
