/*
 * Tests the queue inside TaskInsertCollect. processCollectInsertion adds one entry to the private
 * vector m_ObjectProcess_sync, and getNextObjecttoProcess hands the queued entries back and leaves
 * the vector empty. Both tests submit a one-element collection holding a PeriodicCollect, then
 * read the private vector and call the private method through AccessUtility.
 */
package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.TaskInsertCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PeriodicCollect;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Vector;

/**
 * Test de la classe TaskInsertCollect.
 */
public class DBTaskInsertCollectTest extends TaskTestAbstract {

	public DBTaskInsertCollectTest(String name) throws Exception {
        super(name);
    }

	public void testProcessCollectInsertion() throws Exception {
		TaskInsertCollect task = new TaskInsertCollect(m_financialServerTest, null);
		Collection<Collect> collects = new ArrayList<Collect>();
		// A PeriodicCollect for the current time, with 5 as its second argument.
		PeriodicCollect collect = new PeriodicCollect(Calendar.getInstance(),5);
		collects.add(collect);
		task.processCollectInsertion(collects, new F7Device(), PKFCurrency.getDefaultInstance());
		
		//Controle
		Vector<Object[]> vector = (Vector<Object[]>)AccessUtility.getField(task, new String[] {"m_ObjectProcess_sync"});
		assertNotNull(vector);
		// One call to processCollectInsertion queues exactly one entry.
		assertEquals(1, vector.size());
		Object[] result = vector.get(0);
		// Each queued entry has three elements; only the first is checked, and it must equal the
		// collection passed in.
		assertEquals(3,result.length);
		assertEquals(collects, result[0]);
    }
	
	public void testGetNextObjecttoProcess() throws Exception {
		TaskInsertCollect task = new TaskInsertCollect(m_financialServerTest, null);
		Collection<Collect> collects = new ArrayList<Collect>();
		PeriodicCollect collect = new PeriodicCollect(Calendar.getInstance(),5);
		collects.add(collect);
		task.processCollectInsertion(collects, new F7Device(), PKFCurrency.getDefaultInstance());
        // getNextObjecttoProcess is private, so it is called by reflection and its result is cast
        // to a raw Collection.
        Collection<Object[]> collection = (Collection)AccessUtility.call(task, "getNextObjecttoProcess");

		//Controle
        Vector<Object[]> vector = (Vector<Object[]>)AccessUtility.getField(task, new String[] {"m_ObjectProcess_sync"});
		assertNotNull(vector);
		// The vector is empty afterwards, so fetching the next objects also removes them from the
		// queue.
		assertEquals(0, vector.size());
        
		// The first returned entry is the one queued above; its first element must equal the
		// submitted collection.
		Object[] result = (Object[]) collection.toArray()[0];
		assertEquals(3,result.length);
		assertEquals(collects, result[0]);
    }
	
}
