/*
 * Tests DBHopperOperationList insert and load using the transaction, connection and server
 * (m_dbTransaction, m_dbConnection, m_financialServerTest) inherited from TaskTestAbstract.
 * testInsert builds four hopper operations on one F7Device and inserts the list twice, expecting
 * true both times. It then loads by device and chrono id and checks every field of the first
 * operation. Finally it closes the inherited connection and expects the next insert to fail with a
 * spoolable StorableException.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.autotest.TaskTestAbstract;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBHopperOperationList;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperation;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperationType;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.HopperOperationsList;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBHopperTest extends TaskTestAbstract 
{
	/**
	 * The same device is attached to every operation and used as the load key; the constructor
	 * gives it code and id "1".
	 */
	private Device m_device = new F7Device();
	
	public DBHopperTest(String name) throws Exception 
	{
		super(name);
		m_device.setCode("1");
		m_device.setId("1");
	}
	
	public void testInsert() throws Exception {
		final int NB_OPERATIONS = 4;
		final int CHRONO_ID = 456;
		final int TRANSACTION_ID = 12;
		Date date = new Date();
		HopperOperationsList hopperOperationsList = createHopperOperations(CHRONO_ID , TRANSACTION_ID , NB_OPERATIONS, date);		
		Object ret = DBHopperOperationList.getInstance().insert(hopperOperationsList , m_dbTransaction , m_financialServerTest);
		assertTrue("normal insert" , ((Boolean)ret).booleanValue());
		
		// Inserting the identical list again must still return true, and the following load still
		// finds NB_OPERATIONS rows, so the second insert adds no new rows.
		ret = DBHopperOperationList.getInstance().insert(hopperOperationsList , m_dbTransaction , m_financialServerTest);
		assertTrue("duplicated insert" , ((Boolean)ret).booleanValue());

		List<HopperOperation> hopperOperations = DBHopperOperationList.getInstance().load(m_device , CHRONO_ID , m_financialServerTest);
		assertEquals("wrong number of sales without filters" , NB_OPERATIONS , hopperOperations.size());
		// Element 0 is expected to be the operation built with i = 0: identifier "Hopper0",
		// quantity (0+1)*7 = 7, unit value 100, payment mean type 1.
		HopperOperation hopperOp = hopperOperations.get(0);
		assertEquals(PKFCurrency.getDefaultInstance() , hopperOp.getCurrency());
		assertEquals(date , hopperOp.getDate());
		assertEquals(m_device.getUniqueDeviceId() , hopperOp.getDevice().getUniqueDeviceId());
		assertEquals("Hopper0" , hopperOp.getHopperIdentifier());
		assertEquals(CHRONO_ID , hopperOp.getMasterId().intValue());
		assertEquals(TRANSACTION_ID , hopperOp.getTransactionId().intValue());
		assertEquals(HopperOperationType.STATUS , hopperOp.getOperationType());
		assertEquals((short)1 , hopperOp.getPaymentMean().getType());
		assertEquals(7 , hopperOp.getQuantity().intValue());
		assertEquals(100 , hopperOp.getUnitValue().intValue());
		
		// here the transaction should be in failure
		try {
			// Closing the connection makes the third insert fail; the resulting StorableException
			// must be flagged as spoolable.
			m_dbConnection.close();
			ret = DBHopperOperationList.getInstance().insert(hopperOperationsList , m_dbTransaction , m_financialServerTest);
			fail("expecting StorableException");
		} catch(StorableException e ) {
			assertTrue("exception must be spoolable" , e.isSpoolable());
		}
	}
	
	/**
	 * Builds nbOperations operations that share device, type STATUS, chrono id, transaction id,
	 * date, unit value 100 and default currency; operation i gets identifier "Hopper"+i and
	 * quantity (i+1)*7, e.g. i = 3 gives "Hopper3" and 28.
	 */
	private HopperOperationsList createHopperOperations(Integer chronoId , Integer transactionId , Integer nbOperations, Date date) {
		List<HopperOperation> operations = new ArrayList<HopperOperation>();
		for (int i=0 ; i<nbOperations ; i++) {			
			HopperOperation op = new HopperOperation(	m_device, 
														HopperOperationType.STATUS, 
														chronoId, 
														transactionId, 
														date, 
														"Hopper" + i, 
														new PaymentMean(1),
														100, 
														PKFCurrency.getDefaultInstance(), 
														(i+1)*7);
			operations.add(op);			
		}
		return new HopperOperationsList(operations);
	}

}
