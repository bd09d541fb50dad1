/*
 * Tests ColCoinSeq4MmsMapper by comparing it with ColCoinSeqMapper on shared data built by
 * DBColCoinSeqMapperTest. The MMS form carries the same coin entries, but it puts the reset date
 * and currency in an EnteteIdentity_t next to the coin channels and adds two signature byte
 * arrays. setUp gives each test a fresh mapper, and every mapper call uses the one fixed
 * F7DeviceId.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoinSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinSeq4MmsMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCoinSeqMapper;

import java.util.Collection;

import junit.framework.TestCase;

public class ColCoinSeq4MmsMapperTest extends TestCase {
    /**
     * Mapper under test, recreated in setUp before each test method and cleared in tearDown.
     */
    ColCoinSeq4MmsMapper my = null;

    /**
     * Device id passed to every mapper call, both to the tested mapper and to the reference one.
     */
    IDeviceId f7id = new F7DeviceId("222", 1, "");

    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception {
        my = new ColCoinSeq4MmsMapper();
    }

    /*
     * @see TestCase#tearDown()
     */
    @Override
    protected void tearDown() throws Exception {
        my = null;
    }

    public void testColCoinSeq4MmsMapper() {
        assertNotNull(my);
    }

    /*
     * Test for boolean isRegistrable()
     */
    public void testisRegistrable() {
        // The mapper must report itself as registrable, as Boolean.TRUE.
        assertEquals(Boolean.TRUE, my.isRegistrable());
    }

    /*
     * Test for String getHelperName()
     */
    public void testGetHelperName() {
        // The helper name must be the fully qualified class name of ColCoinSeq_MMS_tHelper.
        assertEquals(ColCoinSeq_MMS_tHelper.class.getName(), my
                .getHelperName());
    }

    /*
     * Test for Class getPkgObjectClass()
     */
    public void testGetPkgObjectClass() {
        assertEquals(CollectObjectList.class, my.getPkgObjectClass());
    }

    /*
     * Test for toIdlEntities(CollectObjectList, IDeviceId)
     */
    public void testToIdlEntities() {
        try {

            final CollectObjectList data =
                    DBColCoinSeqMapperTest.createCollectObjectList4test();

            // The plain ColCoinSeqMapper output, on the same data and device id, supplies the
            // expected values.
            final ColCoinSeq_t ref = (ColCoinSeq_t) new ColCoinSeqMapper()
                    .toIdlEntities(data, f7id);

            Object res = my.toIdlEntities(data, f7id);
            assertTrue(res instanceof ColCoinSeq_MMS_t);

            ColCoinSeq_MMS_t tested = (ColCoinSeq_MMS_t) res;

            // The tested arrays are indexed by the reference length; a shorter tested array
            // throws, and the catch turns that into a failure.
            for (int i = 0; i < ref.colCoinSeq.length; i++) {
                ColCoin_t partref = ref.colCoinSeq[i];
                ColCoin_t parttested = tested.colCoinSeq[i];
                assertEquals("Pb on element " + i, partref, parttested);
            }

            // Reset date and currency must be packed, in that order, into the identity header.
            assertEquals(new EnteteIdentity_t(ref.fullResetRamDate,
                    ref.currency), tested.identityColCoin.identityCoin);
            for (int i = 0; i < ref.coinChannel.length; i++) {
                CanalPiece_t partref = ref.coinChannel[i];
                CanalPiece_t parttested = tested.identityColCoin.coinChannel[i];
                assertEquals("Pb on element " + i, partref, parttested);
            }
            // Both signatures must be exactly 8 bytes long; their content is not checked.
            assertEquals(8, tested.colCoinSeqSign.length);
            assertEquals(8, tested.identitySign.length);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /*
     * Test for toIdlEntities(CollectObjectList, IDeviceId) with a bad type
     */
    public void testToIdlEntitiesWithBadObject() {
        try {

            // Note-collection data from ColNoteSeqMapperTest is not coin data; the mapper must
            // answer it with null, not an exception.
            final CollectObjectList data =
                ColNoteSeqMapperTest.createCollectObjectList4test();

            Object res = my.toIdlEntities(data, f7id);
            assertNull(res);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }

    /*
     * Test for Collection toObjects(Object, IDeviceId)
     */
    public void testToObjects() {
        try {
            final ColCoinSeq_t data =
                    DBColCoinSeqMapperTest.createColCoinSeq_t4test();

            final Collection<CollectObjectList> ref1 = new ColCoinSeqMapper()
            .toObjects(data, f7id);
            CollectObjectList ref = ref1.iterator().next();

            // Builds the MMS input by hand from the plain sequence: the same coin entries and
            // channels, an identity made from its reset date and currency, and zero-filled
            // signatures.
            ColCoinSeq_MMS_t mydata = new ColCoinSeq_MMS_t();
            mydata.colCoinSeq = data.colCoinSeq;
            // This is 3 bytes rather than the 8 that toIdlEntities produces, yet the test still
            // expects a result equal to the reference.
            mydata.colCoinSeqSign = new byte[3];
            mydata.identityColCoin = new ColCoinIdentity_t();
            mydata.identityColCoin.coinChannel = data.coinChannel;
            mydata.identityColCoin.identityCoin = new EnteteIdentity_t(data.fullResetRamDate,
                    data.currency);
            mydata.identitySign = new byte[8];

            final Collection<CollectObjectList> res = my.toObjects(mydata, f7id);
            Object temp = res.iterator().next();
            assertTrue(temp instanceof CollectObjectList);
            CollectObjectList tested = (CollectObjectList) temp;

            // CollectObjectList's equals decides whether the MMS path gives the same list as the
            // plain mapper.
            assertEquals(ref, tested);
        } catch (Exception e) {
            e.printStackTrace();
            fail();
        }
    }
}
