/*
 * Checks ColNoteSeq4MmsMapper against the plain ColNoteSeqMapper. Both mappers convert the same
 * fixture from ColNoteSeqMapperTest. The MMS result must carry the same notes and channels, an
 * identity built from the reset date and currency, and two 8-byte signature arrays. setUp gives
 * each test a fresh mapper and tearDown drops it. Every test catches any exception, prints it and
 * fails.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeqMapper;

import java.util.Collection;

import junit.framework.TestCase;

public class ColNoteSeq4MmsMapperTest extends TestCase {
	
	ColNoteSeq4MmsMapper my = null;
	/**
	 * Both mappers in each comparison get this same device id, so the reference and tested results
	 * start from identical inputs.
	 */
	IDeviceId f7id = new F7DeviceId("222", 1, "");
	
	@Override
	protected void setUp() throws Exception {
		my = new ColNoteSeq4MmsMapper();
	}
	@Override
	protected void tearDown() throws Exception {
		my = null;
	}
	
	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#ColNoteSeq4MmsMapper()}.
	 */
	public void testColNoteSeq4MmsMapper(){
		// Passes as long as setUp ran before the test.
		assertNotNull( my);
	}

	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#isRegistrable()}.
	 */
	public void testisRegistrable(){
		assertEquals( Boolean.TRUE, my.isRegistrable());
	}
	
	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#getHelperName()}.
	 */
	public void testGetHelperName(){
		assertEquals(  ColNoteSeq_MMS_tHelper.class.getName(), my.getHelperName());
	}
	
	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#getPkgObjectClass()}.
	 */
	public void testGetPkgObjectClass(){
		assertEquals( CollectObjectList.class, my.getPkgObjectClass());
	}
	
	
	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#toIdlEntities}.
	 */
	public void testToIdlEntities(){
		try {
			// The reference mapper and the tested one read the same list, so any difference in
			// output comes from the mapper under test.
			CollectObjectList data = ColNoteSeqMapperTest.createCollectObjectList4test();
			
			ColNoteSeq_t ref = (ColNoteSeq_t)new ColNoteSeqMapper().toIdlEntities(data, f7id);
			Object res = my.toIdlEntities(data, f7id);
			
			assertTrue( res instanceof ColNoteSeq_MMS_t);
			ColNoteSeq_MMS_t tested = (ColNoteSeq_MMS_t)res;
			
			  // The loop runs over the reference's length. A shorter tested array throws, and the
			  // catch block turns that into a failure.
			  for (int i = 0 ; i < ref.colNoteSeq.length ; i++){
				ColNote_t partref = ref.colNoteSeq[i];
				ColNote_t parttested = tested.colNoteSeq[i];
				assertEquals("Pb on element "+i,partref, parttested);
			}
			// The MMS type nests the reference's flat fullResetRamDate and currency fields in
			// identityColNote.identityNote, so an EnteteIdentity_t is built from them for the
			// comparison.
			assertEquals( new EnteteIdentity_t(ref.fullResetRamDate, ref.currency), tested.identityColNote.identityNote);
			
			 for (int i = 0 ; i < ref.noteChannel.length ; i++){
				CanalBillet_t partref = ref.noteChannel[i];
				CanalBillet_t parttested = tested.identityColNote.noteChannel[i];
				assertEquals("Pb on element "+i,partref, parttested);
			}
			// Only the lengths of the two signatures are asserted, not their bytes.
			assertEquals( 8, tested.colNoteSeqSign.length);
			assertEquals( 8, tested.identitySign.length);
		}
		catch ( Exception e) {
			e.printStackTrace();
			fail( );
		}
	}
	
	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#toIdlEntities}.
	 */
	public void testToIdlEntitiesWithBadObject(){
		try {
			// The input is a list built for the coin-sequence mapper test, which is the wrong
			// content for this mapper. The expected answer is null; an exception would fail the
			// test instead.
			CollectObjectList data = DBColCoinSeqMapperTest.createCollectObjectList4test();
			
			Object res = my.toIdlEntities(data, f7id);
			
			assertNull(  res);
		}
		catch ( Exception e) {
			e.printStackTrace();
			fail( );
		}
	}

	/**
	 * Test method for {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColNoteSeq4MmsMapper#toObjects}.
	 */
	public void testToObjects(){
		try {
			ColNoteSeq_t data = ColNoteSeqMapperTest.createColNoteseq_t4test();
			
			// The plain mapper's first result is the expected object.
			Collection<CollectObjectList> ref1 = new ColNoteSeqMapper().toObjects(data, f7id);
			CollectObjectList ref = ref1.iterator().next();
			
			// Wraps the same note data in the MMS layout by hand. colNoteSeqSign is only 3 bytes
			// while identitySign is 8, yet the result must still equal the reference.
			ColNoteSeq_MMS_t mydata = new ColNoteSeq_MMS_t();
			mydata.colNoteSeq = data.colNoteSeq;
			mydata.colNoteSeqSign = new byte[3];
			mydata.identityColNote = new ColNoteIdentity_t();
			mydata.identityColNote.noteChannel = data.noteChannel;
			mydata.identityColNote.identityNote = new EnteteIdentity_t(data.fullResetRamDate,data.currency);
			mydata.identitySign = new byte[8];
			
			Collection<CollectObjectList> res = my.toObjects(mydata, f7id);
			
			Object temp = res.iterator().next();
			assertTrue( temp instanceof CollectObjectList);
			CollectObjectList tested = (CollectObjectList)temp;
			
			assertEquals(  ref, tested);
		}
		catch ( Exception e) {
			e.printStackTrace();
			fail( );
		}
	}
	
}
