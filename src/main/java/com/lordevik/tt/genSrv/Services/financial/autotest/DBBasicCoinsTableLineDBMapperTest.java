/*
 * Checks against a database that when two cumulated coin collects for the same device are
 * inserted, the filtered table lines built by BasicCoinsTableLineDBMapper come from the later
 * collect. setUp borrows the database and insert task of a DBTaskInsertCumulatedCollectTest
 * context, and describes one F6 device with a PndMockery. The test runs Scenario objects against
 * that mockery, converts their last collects to cumulated form and inserts them. It then reads the
 * lines back through a FilterResolver into the mapper.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryExecutor;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filter.autotest.MemberFilterTest;
import com.lordevik.tt.genSrv.Components.filters.FilterResolver;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.financial.BasicCoinsTableLineDBMapper;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACCoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACoinsCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Channel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.tools.dsl.PndConfiguration;
import com.lordevik.tt.genSrv.tools.dsl.PndMockery;
import com.lordevik.tt.genSrv.tools.dsl.Scenario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.jmock.cglib.MockObjectTestCase;

public class DBBasicCoinsTableLineDBMapperTest extends MockObjectTestCase {

    /**
     * Supplies the host context, database connection and insert task; its setUp and tearDown are
     * driven from this class's own.
     */
    DBTaskInsertCumulatedCollectTest context = null;

    PndMockery F6_1_RueDesLoups = null;

    protected void setUp() throws Exception {
        super.setUp();
        context = new DBTaskInsertCumulatedCollectTest("DBBasicCoinsTableLineDBMapperTest");
        context.setUp();

        // Simulated pay station: park 1, device 1, euro currency, two user categories, one card
        // type and three coin channels, whose values the scenarios' coinsOf/coinOf calls refer to.
        F6_1_RueDesLoups = new PndMockery(new PndConfiguration<F6Device>(F6Device.class) {
            {
                park(1, "Besancon");
                device(1, "Rue des loups");
                currency("EUR");
                users("Standard", "Resident");
                cards("CB");
                coinChannels("0.5", "1", "2");
            }
        });
    }

    protected void tearDown() throws Exception {
        // The context is torn down after the superclass, the reverse of setUp's order.
        super.tearDown();
        context.tearDown();
    }

    public void testOnlyLastCollectIsConsidered() throws Exception {
        Collection<Collect> collects2Insert = new ArrayList<Collect>();

        PndConfiguration<? extends Device> pndConfig = F6_1_RueDesLoups.getConfiguration();

        // Device id handed to the insertion below, so both collects are stored for device "1".
        pndConfig.d.setId("1");

        QueryBuilder qb = new QueryBuilder(context.getHostContext());

        // Mapper that the resolver fills; its results are read afterwards with
        // getFiltredOperation.
        BasicCoinsTableLineDBMapper my = new BasicCoinsTableLineDBMapper(qb, true,
                MemberFilterTest.instanceWithMembers0_29Without16_28_27());
        QueryExecutor qe = new QueryExecutor(context.getDBConnection());

        FilterResolver resolver = new FilterResolver(null, "");

        // First session at 10:29: one payment of 3 with two 0.5 coins and one 2 coin, then a
        // coin-cashbox collect numbered 3.
        Scenario actionsOnPnd = new Scenario(F6_1_RueDesLoups) {
            {
                weAreThe("12/03/2008").at("10:29");

                aUser("Standard").pay(3).with(2, coinsOf("0.5")).and(1, coinOf("2"));

                anAgent().collects(coinCashbox()).toProduceCollectNumber(3);
            }
        };
        collects2Insert.add(cumul(actionsOnPnd.lastCollect()));

        // Second session a minute later on the same mockery: a payment of 4 with two 2 coins, then
        // a collect numbered 6.
        actionsOnPnd = new Scenario(F6_1_RueDesLoups) {
            {
                weAreThe("12/03/2008").at("10:30");

                aUser("Standard").pay(4).with(2, coinOf("2"));

                anAgent().collects(coinCashbox()).toProduceCollectNumber(6);
            }
        };

        collects2Insert.add(cumul(actionsOnPnd.lastCollect()));

        TaskInsertCumulatedCollect insertcumulatedCollect = context.getInsertTask();
        
        // Attribute manager whose isBlacklisted answers false, with its blacklist flag also
        // cleared by reflection, injected into the insert task's m_attributeMng field so
        // blacklisting does not affect the insertion.
        IAttributeManager m_attributeManager =new AttributeManager(){
			public Boolean isBlacklisted(Device dev) {
				return false;
			}            
           };
        AccessUtility.setField(m_attributeManager,false,"m_isBlackListActivated");
        AccessUtility.setField(insertcumulatedCollect,m_attributeManager,"m_attributeMng");
        
        
        // Inserts both cumulated collects for the device, with the reset date at the epoch (new
        // Date(0)) and the configured currency.
        insertcumulatedCollect.processCollectInsertion(collects2Insert, pndConfig.d, new Date(0),
                pndConfig.currency);

        // Fixed four-second pause between the insertion and the read-back query.
        Thread.sleep(4000);

        // Runs the mapper's query through qe with the AcceptAllFdp filter; the resulting lines
        // accumulate in my.
        resolver.processAccepted(new AcceptAllFdp(), qe, my);

        Collection<CollectTableLineContainer> res = my.getFiltredOperation();
        // Five containers are expected, and the first line of the first one must carry id 6, the
        // later collect's number, so collect 3 is not the one reported.
        assertEquals("should be 5 users so 1 collect only", 5, res.size());

        assertEquals(6, res.iterator().next().iterator().next().getIdNumber());
    }

    /**
     * Rebuilds an ACCoinsCollect with the same date and number, copies type, common id, core,
     * currency and device, then re-adds each channel by description, encashed quantity as an int,
     * unit value and currency; scenarios yield ACoinsCollect while the cumulated insert is fed
     * these.
     */
    private ACCoinsCollect cumul(ACoinsCollect c) {
        ACCoinsCollect cumul = new ACCoinsCollect(c.getDateAsCalendar(), c.getNumber());
        cumul.setCollectType(c.getCollectType());
        cumul.setCommonId(c.getCommonId());
        cumul.setCollectCore(c.getCollectCore());
        cumul.setCurrency(c.getCurrency());
        cumul.setDevice(c.getDevice());
        for (Channel ch : c.getChannels()) {
            cumul.addChannel(ch.getChannelDesc(), ch.getQtyEncashed().getAsInteger(), ch.getChannelUnitValue(), ch
                    .getCurrency());
        }
        return cumul;
    }

}
