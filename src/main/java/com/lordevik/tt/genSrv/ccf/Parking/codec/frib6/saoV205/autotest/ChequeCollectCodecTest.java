/*
 * Checks ChequeCollectCodec against m_chequeData, a fixed 80-byte cheque collection record.
 * Decoding the record must give the ChequeCollectParams built by getTestObject, and encoding that
 * object must give back the bytes. Two round trips follow: decode-then-encode on the fixed bytes,
 * and encode-then-decode on random values. Before every toObject call, the codec is given an
 * F6IdentityObject with the same four-byte bitmap; the encode-only test sets none.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.MiscMethods;
import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.ChequeCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;

public class ChequeCollectCodecTest extends PkfTestCase
{
    
	/**
	 * Reference record shared by the decode, encode and decode-then-encode tests; byte comparisons
	 * run over the encoder's output length and index into this array.
	 */
	protected static final byte[] m_chequeData = {
		0x11,(byte) 0xA7,0x4C,0x00,0x02,0x01,0x00,0x02,0x42,(byte) 0x84,0x00,0x00,0x07,(byte) 0xD0,0x00,0x00,
		0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x00, 0x00,0x00,0x00,(byte) 0xB6, 0x00,0x02,0x00,0x00,
		0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x00, 0x00,0x00,0x13,(byte) 0x88, 0x00,0x00,0x00,0x00,
		0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x02, 0x00,0x00,0x00,0x00,
		0x00,0x00,0x00,0x00, 0x1D,0x4C,0x00,0x01, 0x00,0x00,0x00,0x00, 0x00,0x00,0x00,0x0B
	};
    
	public ChequeCollectCodecTest(String name)
	{
		super(name);
	}
	
	public void testToObject()
	{
		ChequeCollectParams chequeCollectParams =null;
		// The codec is built with flag true here and in the other fixed-data tests, but with false
		// in the random round trip.
		ChequeCollectCodec codec = new ChequeCollectCodec(true);
        ProtocolBuffer buffer=new ProtocolBuffer("");
        buffer.initUp(m_chequeData);

		try
		{
		    F6IdentityObject ident = new F6IdentityObject(null);
            ident.setBitmap(new byte[]{0x03, 0x04, 0x1F, 0x02});
            // The identity with this bitmap is set on the codec before decoding, the same way as
            // in both round-trip tests.
            codec.setIdentityObject(ident);
			chequeCollectParams = (ChequeCollectParams)codec.toObject(buffer,new F6DeviceId(1, 2, 1));
		}
		catch (Exception e)
		{
			// Any decode exception fails the test with its message.
			fail (e.getMessage());
		}
		
		ChequeCollectParams testObject = getTestObject();

	    assertEquals("AmountFine",chequeCollectParams.getAmountFine(),testObject.getAmountFine());
	    assertEquals("Amount refund",chequeCollectParams.getAmountRefund(),testObject.getAmountRefund());
	    assertEquals("fine number",chequeCollectParams.getFineNbre(),testObject.getFineNbre());
	    // The long millisecond values go through assertEquals with a delta of 1000, so the PC
	    // dates may differ by up to one second.
	    assertEquals("Date PC",chequeCollectParams.getDatePC().getTime(),testObject.getDatePC().getTime(),1000L);
	    assertEquals("Number refund",chequeCollectParams.getNumberRefund(),testObject.getNumberRefund());
	    assertEquals("Collect date",chequeCollectParams.getHeader().getCollectDate(),testObject.getHeader().getCollectDate());
	    assertEquals("Collect number",chequeCollectParams.getHeader().getIncNumber(),testObject.getHeader().getIncNumber());
	    assertEquals("Collect Mean Pay Id",chequeCollectParams.getHeader().getPayMeanId(),testObject.getHeader().getPayMeanId());
        assertEquals("Number cheque paid",chequeCollectParams.getNbrechequePaid(),testObject.getNbrechequePaid());
        
	    // Each loop runs over the decoded array's length and indexes the expected array, which
	    // holds five entries, so decoded arrays must not be longer than five.
	    for (int i=0;i<chequeCollectParams.getAmountPark().length;i++)
        {
            assertEquals("Amount park :"+i,testObject.getAmountPark()[i],chequeCollectParams.getAmountPark()[i]);
        }
        
        for (int i=0;i<chequeCollectParams.getAmountReload().length;i++)
        {
            assertEquals("Amount reload :"+i,testObject.getAmountReload()[i],chequeCollectParams.getAmountReload()[i]);
        }
        
        for (int i=0;i<chequeCollectParams.getReloadNbre().length;i++)
        {
            assertEquals("Reload Number :"+i,testObject.getReloadNbre()[i],chequeCollectParams.getReloadNbre()[i]);
        }
        
        for (int i=0;i<chequeCollectParams.getTicketNbre().length;i++)
        {
            assertEquals("ticket Number :"+i,testObject.getTicketNbre()[i],chequeCollectParams.getTicketNbre()[i]);
        }
	}
	
	public void testToAPDUBuffer()
	{
		ChequeCollectCodec codec = new ChequeCollectCodec(true);
		ProtocolBuffer buffer=null;
		
		try
		{
			// No identity object is set on the codec before encoding in this test.
			buffer = codec.toAPDUBuffer(getTestObject(),new F6DeviceId(1, 2, 1));
		}
		catch (Exception e)
		{
			fail (e.getMessage());
		}
	    
	    // Every byte of the encoded buffer must equal the byte at the same index in m_chequeData.
	    for (int j = 0; j < buffer.getBytes().length; j++)
        {
           assertEquals("Byte "+(j)+ " incorrect",m_chequeData[j],buffer.getBytes()[j]);
        }
	}
	
	/**
	 * Builds the expected object for the fixed record. Amounts are read from 4-byte groups and
	 * counts from 2-byte groups with getIntFromBytes, and the date from 3 bytes with
	 * readUBytesTimestampFRIB. Each group also appears in m_chequeData.
	 */
	private ChequeCollectParams getTestObject()
	{
		ChequeCollectParams chequeCollectParams = new ChequeCollectParams(new F6DeviceId(1, 2, 1));
		// These three bytes are the first three of m_chequeData.
		byte [] collectdate={0x11,(byte)0xA7,0x4C};
		ProtocolBuffer datebuffer = new ProtocolBuffer("");
		datebuffer.initUp(collectdate);
		CollectHeader header = new CollectHeader();
		// The date is read as three bytes from datebuffer, with null as the first argument.
		header.setCollectDate(TimeShiftContext.readUBytesTimestampFRIB(null,datebuffer,3));
		header.setIncNumber(2);
		header.setPayMeanId(1);
		chequeCollectParams.setHeader(header);
		
		// Of the five park amounts, only entries 0 and 1 are non-zero.
		long [] amtpark=new long[5];
        byte [] k={0x00,0x02,0x42,(byte)0x84};
		amtpark[0]=MiscMethods.getIntFromBytes(k,4);
		byte [] k1={0x00,0x00,0x07,(byte)0xD0};
		amtpark[1]=MiscMethods.getIntFromBytes(k1,4);
		amtpark[2]=0;
		amtpark[3]=0;
		amtpark[4]=0;
		chequeCollectParams.setAmountPark(amtpark);
		
		int [] nbr =new int[5];
		byte[] number={0x00,(byte) 0xB6};
		nbr[0]=MiscMethods.getIntFromBytes(number,2);
		byte[] number1={0x00,0x02};
		nbr[1]=MiscMethods.getIntFromBytes(number1,2);
		nbr[2]=0;
		nbr[3]=0;
		nbr[4]=0;
		chequeCollectParams.setTicketNbre(nbr);
		
		// For reloads, only entry 1 is non-zero, in both the amount and the count arrays.
		long [] amtrech=new long[5];
		amtrech[0]=0;
		byte [] kx={0x00,0x00,0x13,(byte)0x88};
		amtrech[1]=MiscMethods.getIntFromBytes(kx,4);
		amtrech[2]=0;
		amtrech[3]=0;
		amtrech[4]=0;
		chequeCollectParams.setAmountReload(amtrech);
        
        
		int [] nbrrech =new int[5];
		nbrrech[0]=0;
		byte[] numberx={0x00,0x02};
		nbrrech[1]=MiscMethods.getIntFromBytes(numberx,2);
		nbrrech[2]=0;
		nbrrech[3]=0;
		nbrrech[4]=0;
		chequeCollectParams.setReloadNbre(nbrrech);
        
        
        byte[] amountfine={0x00,0x00,0x1D,0x4C};
        chequeCollectParams.setAmountFine(MiscMethods.getIntFromBytes(amountfine,4));
        chequeCollectParams.setFineNbre(1);
        chequeCollectParams.setAmountRefund(0);
        chequeCollectParams.setNumberRefund(0);
        byte[] chequepaid={0x00,0x0B};
        chequeCollectParams.setNbrechequePaid(MiscMethods.getIntFromBytes(chequepaid,2));
        
		return chequeCollectParams;
	}
    
    public void testCompleteToApduToObject()
    {
        // Decodes the fixed record and re-encodes the result at once, so the bytes must survive a
        // full round trip unchanged.
        ChequeCollectCodec codec = new ChequeCollectCodec(true);
        ProtocolBuffer resultbuffer=null;
        ProtocolBuffer buffer=new ProtocolBuffer("");
        buffer.initUp(m_chequeData);

        try
        {
            F6IdentityObject ident = new F6IdentityObject(null);
            ident.setBitmap(new byte[]{0x03, 0x04, 0x1F, 0x02});
            codec.setIdentityObject(ident);
            resultbuffer=codec.toAPDUBuffer(codec.toObject(buffer,new F6DeviceId(1, 2, 1)),new F6DeviceId(1, 2, 1));
            byte [] resultbyte=resultbuffer.getBytes();
            for (int i=0;i<resultbyte.length;i++)
            {
                assertEquals("Byte "+(i)+ " incorrect",m_chequeData[i],resultbyte[i]);
            }
        }
        catch (Exception e)
        {
            fail("toObject exception : "+e.getMessage());
        }
        assertTrue("toApdu exception :",true);
    
    }
    
    public void testCompleteToObjectToApdu()
    {
        // Arrays are sized by CashCollectParams.MAX_USERS rather than by the five entries used in
        // getTestObject.
        long[] amount = new long[ CashCollectParams.MAX_USERS ]; 
        int[] nbre = new int[ CashCollectParams.MAX_USERS ];
        ChequeCollectCodec codec = new ChequeCollectCodec(false);
        ChequeCollectParams chequeCollect = new ChequeCollectParams(new F6DeviceId(1, 2, 1));
        ChequeCollectParams param = null;
        
        // Every scalar and array entry is random, with bounds 0 and 0xFFFF passed to
        // chooseBetween, so each run checks different values.
        chequeCollect.setAmountFine( MiscMethods.chooseBetween( 0, 0xFFFF ) );
        chequeCollect.setFineNbre( MiscMethods.chooseBetween( 0, 0xFFFF ) );
        chequeCollect.setNumberRefund( MiscMethods.chooseBetween( 0, 0xFFFF ) );
        chequeCollect.setAmountRefund( MiscMethods.chooseBetween( 0, 0xFFFF ) );
        
        for( int i = 0; i < CashCollectParams.MAX_USERS; i ++)
        {
            amount[ i ] = MiscMethods.chooseBetween( 0, 0xFFFF );
        }
        chequeCollect.setAmountPark( amount );
        
        for( int i = 0; i < CashCollectParams.MAX_USERS; i ++)
        {
            amount[ i ] = MiscMethods.chooseBetween( 0, 0xFFFF );
        }
        chequeCollect.setAmountReload( amount );
        
        for( int i = 0; i < CashCollectParams.MAX_USERS; i ++)
        {
            nbre[ i ] = MiscMethods.chooseBetween( 0, 0xFFFF );
        }
        chequeCollect.setReloadNbre( nbre );
        
        for( int i = 0; i < CashCollectParams.MAX_USERS; i ++)
        {
            nbre[ i ] = MiscMethods.chooseBetween( 0, 0xFFFF );
        }
        chequeCollect.setTicketNbre( nbre );
        
        try
        {
            F6IdentityObject ident = new F6IdentityObject(null);
            ident.setBitmap(new byte[]{0x03, 0x04, 0x1F, 0x02});
            codec.setIdentityObject(ident);
            // Encodes and then decodes with the same codec, after setting the identity bitmap.
            param = (ChequeCollectParams)codec.toObject(codec.toAPDUBuffer(chequeCollect, new F6DeviceId(1, 2, 1)), new F6DeviceId(1, 2, 1));
        }
        catch (Exception e)
        {
            assertTrue("toObject exception : "+e.getMessage(),false);
        }
        
        // The test passes only if ChequeCollectParams.equals accepts the decoded copy as equal to
        // the original.
        assertTrue("toObject test not true", chequeCollect.equals(param) );
    }
}
