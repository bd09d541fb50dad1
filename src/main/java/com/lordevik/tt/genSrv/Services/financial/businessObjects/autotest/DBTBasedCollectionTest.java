/*
 * Checks that building coin collections from one sale stores a single coins collect with a total
 * of 1000. The test registers the default mock financial server and builds a sale whose payment
 * has two coin channels. It also builds a coin-transfer collection channel for m_device1. It then
 * calls buildCollections on the DBATBasedCollect singleton by name through AccessUtility and reads
 * the stored result back with DBACoinsCollect.loadAll.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.financial.autotest.MockFinancialServerObject;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ChannelPayment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBATBasedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Payment;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TBasedCollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedCollectionChannel;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class DBTBasedCollectionTest extends TaskTestAbstract {

    public DBTBasedCollectionTest(String name) throws Exception {
        super(name);
    }

    public void testTokenNotInCollect() throws Exception {
        MockFinancialServerObject.useMockFinancialServerObject();
        List<Sale> sales = new ArrayList<>();
        List<Channel> ccChannels = new ArrayList<>();
        boolean valid = true;
        ccChannels.add(new Channel(1,10,100, PKFCurrency.getInstance("EUR"), valid));
        // A second coin channel in currency "XXX" whose third argument is 0; the expected total of
        // 1000 equals 10 × 100 from the EUR channel alone.
        ccChannels.add(new Channel(2,1,0,PKFCurrency.getInstance("XXX"), valid));
        ChannelPayment coinsChannels = new ChannelPayment(ccChannels);
        Payment payment = new Payment(null,coinsChannels,null,null);
        Sale sale = new Sale(m_device1, 1,1, new Date(), null, payment,
                1,PKFCurrency.getInstance("EUR"),
                null,null,30,valid,
                null);
        sales.add(sale);
        // The code of m_device1 must parse as an integer, or parseInt throws
        // NumberFormatException; setDevice below then attaches the device object itself.
        TBasedCollection tBasedCollection =  new TBasedCollectionChannel(12, Integer.parseInt(m_device1.getCode()),
                TBasedCollection.CollectType.TRANSFERT_COIN, 1, 30, 1,
                2, 1, new Date(), null, null, TBasedCollectionChannel.CollectStatus.OK, false,
                   null, null);
        tBasedCollection.setDevice(m_device1);
        // buildCollections is found by name, so this array must match its parameters in order: the
        // sales, the collection, the DBACoinsCollect instance, the default transaction and the
        // server.
        AccessUtility.call(DBATBasedCollect.getInstance(), "buildCollections", new Object[]{sales, tBasedCollection, DBACoinsCollect.getInstance(), m_financialServerTest.getDb().getDefaultTransaction(), m_financialServerTest});
        // Exactly one stored object is expected, so any extra collect stored for the XXX channel
        // would fail the size check.
        Collection<Object> res = DBACoinsCollect.getInstance().loadAll(m_financialServerTest);
        assertEquals(1,res.size());
        assertTrue(res.toArray()[0] instanceof ACoinsCollect);
        ACoinsCollect coinsCollect = (ACoinsCollect)res.toArray()[0];
        assertEquals(1000,coinsCollect.getCollectCore().getTotalAmount().intValue());
    }

}
