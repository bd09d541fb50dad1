/*
 * Checks ColCardSeq4MmsMapper: its registration flag, helper name and object class, and that it
 * maps a CollectObjectList built for another mapper to null. It also checks that the mapper turns
 * a ColCardSeq_MMS_t into the same CollectObjectList that ColCardSeqMapper makes from the matching
 * ColCardSeq_t. Each test gets a fresh mapper from setUp, and all mapping calls share one device
 * id.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.autotest;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectObjectList;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CardType_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_MMS_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCardSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_MMS_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColCard_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCardSeq4MmsMapper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.ColCardSeqMapper;

import java.util.Collection;

import junit.framework.TestCase;

public class ColCardSeq4MmsMapperTest extends TestCase
{
	/**
	 * The mapper under test, created before each test and dropped after it.
	 */
	ColCardSeq4MmsMapper	my			= null;
	/**
	 * Device id handed to every toIdlEntities and toObjects call in this class.
	 */
	IDeviceId				f7id		= new F7DeviceId("222",1,"");
	@Override
	protected void setUp() throws Exception
	{
		my = new ColCardSeq4MmsMapper();
	}

	@Override
	protected void tearDown() throws Exception
	{
		my = null;
	}

	public void testColCardSeq4MmsMapper()
	{
		assertNotNull(my);
	}

	public void testisRegistrable()
	{
		// isRegistrable is compared with Boolean.TRUE, so it must report true.
		assertEquals(Boolean.TRUE,my.isRegistrable());
	}

	public void testGetHelperName()
	{
		assertEquals(ColCardSeq_MMS_tHelper.class.getName(),my.getHelperName());		
	}

	public void testGetPkgObjectClass()
	{
		assertEquals(CollectObjectList.class,my.getPkgObjectClass());
	}

	public void testToIdlEntitiesWithBadObject()
	{
		try
		{
			// The input comes from the ColNoteSeqMapperTest helper, and this mapper must answer it
			// with null rather than an exception.
			CollectObjectList data = ColNoteSeqMapperTest.createCollectObjectList4test();
			/* set returned object*/
			Object res = my.toIdlEntities(data,f7id);
			/* check */
			assertNull(res);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

	public void testToObjects()
	{
		try
		{
			// The same ColCardSeq_t feeds both the reference ColCardSeqMapper and, once repacked,
			// the MMS mapper, so the two results must match.
			ColCardSeq_t data = ColCardSeqMapperTest.createColCardSeq_t4test();
			/* reference */
			Collection<CollectObjectList> ref1 = new ColCardSeqMapper().toObjects(data,f7id);
			CollectObjectList ref = ref1.iterator().next();
			ColCardSeq_MMS_t mydata = new ColCardSeq_MMS_t();
			mydata.identityCard = new ColCardIdentity_t();
			mydata.identityCard.cardType = new CardType_t[data.colCardSeq.length];
			mydata.colCardSeq = new ColCard_MMS_t[data.colCardSeq.length];
			for(int i = 0;i<data.colCardSeq.length;i++)
			{
				ColCard_t el = data.colCardSeq[i];
				// Each card becomes an MMS card holding its position as a byte, its element
				// sequence and an eight-byte zero array, while its card type moves into
				// identityCard at the same index.
				mydata.colCardSeq[i] = new ColCard_MMS_t((byte)i,el.colCardElemSeq,new byte[8]);
				mydata.identityCard.cardType[i]=el.cardType;
			}

			// The reset date and currency move from the plain sequence into the identity header.
			mydata.identityCard.identityNote = new EnteteIdentity_t(data.fullResetRamDate,data.currency);
			
			mydata.identitySign = new byte[8];
			/* set returned object*/
			Collection<CollectObjectList> res = my.toObjects(mydata,f7id);
			Object temp = res.iterator().next();
			assertTrue(temp instanceof CollectObjectList);
			CollectObjectList tested = (CollectObjectList)temp;
			/* check */
			assertEquals(ref,tested);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			fail();
		}
	}

}
