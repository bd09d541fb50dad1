/*
 * Tests EnteteCollMapper in each direction and in both round trips. One side is the IDL header
 * EnteteColl_t, which holds a collection date as int seconds and a short collection number. The
 * other is CollectHeader, which holds a Timestamp and an int number. Each mapping uses a fresh
 * mapper and a null device id, and any exception prints its trace and fails.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.EnteteCollMapper;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;

public class EnteteCollMapperTest extends PkfTestCase {

	public EnteteCollMapperTest(String arg0) {
		super(arg0);
	}

	public void testToObjects() {
		try {
			EnteteColl_t enteteColl = new EnteteColl_t();
			// The current time in whole seconds, cast to int, serves as the IDL date field.
			enteteColl.dateColl = (int) (new Date().getTime() / 1000);
			enteteColl.numColl = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);

			Collection<CollectHeader> enteteCollMapper = new EnteteCollMapper().toObjects(enteteColl, null);

			assertNotNull(enteteCollMapper);
			assertTrue("to object should return only one element", enteteCollMapper.size() == 1);

			CollectHeader collectHeader = enteteCollMapper.iterator().next();
			assertTrue("bad numColl", collectHeader.getIncNumber() == enteteColl.numColl);
			// The L makes the multiplication long. Seconds around 1,700,000,000 times 1000 give
			// 1.7e12, far past Integer.MAX_VALUE, so int arithmetic would overflow.
			assertTrue("bad dateColl", collectHeader.getCollectDate().getTime() == ((enteteColl.dateColl) * 1000L));
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntities() {
		try {
			CollectHeader collectHeader = new CollectHeader();
			// Integer division makes this a whole number of seconds. For example,
			// 1,700,000,123,456 ms becomes 1,700,000 and then 1,700,000,000 ms, so the mapper's
			// division by 1000 is exact and the result fits an int.
			collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
			// The random number is 0 to 32766, so it fits the short numColl and the == checks hold
			// without any sign change.
			collectHeader.setIncNumber((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));

			Object enteteCollMapper = new EnteteCollMapper().toIdlEntities(collectHeader, null);
			assertNotNull(enteteCollMapper);
			EnteteColl_t enteteColl = (EnteteColl_t) enteteCollMapper;

			assertTrue("bad numColl", enteteColl.numColl == collectHeader.getIncNumber());
			assertTrue("bad DateColl", enteteColl.dateColl == (int) (collectHeader.getCollectDate().getTime() / 1000));
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToObjectsToIdlEntities() {
		try {
			EnteteColl_t enteteColl = new EnteteColl_t();
			enteteColl.dateColl = (int) (new Date().getTime() / 1000);
			enteteColl.numColl = (short) ((Math.random() * Short.MAX_VALUE + 1) - 1);

			Collection<CollectHeader> enteteCollMapper1 = new EnteteCollMapper().toObjects(enteteColl, null);
			CollectHeader enteteColl1 = enteteCollMapper1.iterator().next();

			Object enteteCollMapper2 = new EnteteCollMapper().toIdlEntities(enteteColl1, null);
			EnteteColl_t enteteColl2 = (EnteteColl_t) enteteCollMapper2;

			// The int seconds go to a Timestamp and back, and must come out as the same struct.
			assertEquals(enteteColl, enteteColl2);
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testToIdlEntitiesToObjects() {
		try {
			CollectHeader collectHeader = new CollectHeader();
			// This uses the same whole-second timestamp as testToIdlEntities, so the conversion to
			// int seconds and back loses nothing and the equals below can hold.
			collectHeader.setCollectDate(new Timestamp(new Date().getTime() / 1000000 * 1000));
			collectHeader.setIncNumber((int) ((Math.random() * (Short.MAX_VALUE) + 1) - 1));

			Object enteteCollMapper1 = new EnteteCollMapper().toIdlEntities(collectHeader, null);
			EnteteColl_t enteteColl1 = (EnteteColl_t) enteteCollMapper1;

			Collection<CollectHeader> enteteCollMapper2 = new EnteteCollMapper().toObjects(enteteColl1, null);
			CollectHeader enteteColl2 = enteteCollMapper2.iterator().next();

			assertEquals(collectHeader, enteteColl2);
		}
		catch (Exception e) {
			e.printStackTrace();
			fail();
		}
	}

}
