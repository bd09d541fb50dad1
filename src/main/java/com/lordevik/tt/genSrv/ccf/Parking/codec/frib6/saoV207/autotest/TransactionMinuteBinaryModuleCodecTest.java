/*
 * Builds transaction-minute byte buffers by hand, decodes them with TransactionBinaryModuleCodec,
 * and checks the decoded dates, amounts, types and durations, as well as the error messages for
 * too many transactions in one minute or too many bytes in the module.
 * generateSeveralTransactionDateBuffer writes the records. transactionBufferToObject decodes them
 * with a fresh codec, a hand-made identity and the device id set in setUp.
 * toObjectXSeveralTransactionSecond chains those two helpers and compares each transaction's date
 * with the one the decoder should derive.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV207.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.TransactionBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Enumeration;
import java.util.GregorianCalendar;

/** This JUnit test is testing the decoding of minute transactions with the
 * <code>TransactionBinaryModuleCodec</code> class.
 */
public class TransactionMinuteBinaryModuleCodecTest 
    extends PkfTestCase
{
    
    /*****************
     * Constants
     *****************/
    
    public static final int PND_NUMBER = 1;
    public static final int PARK_NUMBER = 1;
    
    
    /*****************
     * Members
     *****************/
    
    /** F6DeviceId used for this test */    
    private F6DeviceId m_deviceId = null;
    
    
	/** Default constructor
	 * @param name Name of test
	 */
	public TransactionMinuteBinaryModuleCodecTest(String name) 
	{
		super(name);
	} 
	
	/** Initialize the device id for this test.
	 * See <code>TestCase.setUp()</code>
	 * @exception Exception 
	 */
	@Override
	protected void setUp() throws Exception 
	{
	    super.setUp();
		// Rebuilt before every test from the two constants and 9; transactionBufferToObject passes
		// it to the decoder, so it must be set before that helper runs.
		m_deviceId = new F6DeviceId( PND_NUMBER, PARK_NUMBER , 9);
			
	}
	
	/** See <code>TestCase.tearDown()</code>
	 * @exception Exception 
	 */
	@Override
	protected void tearDown() throws Exception 
	{
	    super.tearDown();
	}
	
	public void testToObjectTransaction() throws Exception
	{
	    // One minute holding one record, written at 17:00:00; month 1 is February because
	    // GregorianCalendar months start at 0, and the check below uses the same convention.
	    ProtocolBuffer buffer = generateSeveralTransactionDateBuffer(2006, 1, 25, 17, 1, 1);
	    F6TransactionsObject f6TrsObj = transactionBufferToObject(buffer);
	    
	    assertTrue( "no object returned", f6TrsObj!= null );
	    Collection c = f6TrsObj.getAllTransaction();
        assertTrue( "Wrong number of transaction", c.size() == 1);
        
        Transaction trs = (Transaction)f6TrsObj.elements().nextElement();
        // The record was written at second 0, yet 17:00:59 is expected: the decoder dates the
        // first transaction of a minute at second 59 and counts down for each further one.
        assertTrue( "Wrong Date",  new GregorianCalendar(2006, 1, 25, 17, 0, 59).getTimeInMillis() ==  trs.getDate().getTime());
        assertTrue( "Wrong Amount",  100 ==  trs.getAmount());
        assertTrue( "Wrong Type",  34 ==  trs.getType());
        assertTrue( "Wrong payTrans",  11 ==  trs.getPaymentMean());
        // Both durations come from the byte 17; the expected 5100 seconds is 17 × 300.
        assertTrue( "Wrong TimeTrans",  5100 ==  trs.getTotalDuration().getSeconds());
        assertTrue( "Wrong timeTransPay",  5100 ==  trs.getPaidDuration().getSeconds());
	}
    public void testToObjectOneOneTransactionSecond() throws Exception
	{
	    toObjectXSeveralTransactionSecond( 1, 1 );
	}
    public void testToObjectOneTwoTransactionSecond() throws Exception
	{
	    toObjectXSeveralTransactionSecond( 1, 2 );
	}
    public void testToObjectOneSixtyTransactionSecond() throws Exception
	{
	    // Sixty transactions in one minute are dated 59 down to 0, the largest count the decoder
	    // accepts.
	    toObjectXSeveralTransactionSecond( 1, 60 );
	}
    public void testToObjectOneSixtyOneTransactionSecond() throws Exception
	{
	    try
	    {
	        // A 61st transaction in the same minute must make decoding throw; if it returns
	        // instead, fail() ends the test.
	        toObjectXSeveralTransactionSecond( 1, 61 );
	        fail();
	    }
	    catch(Exception e)
	    {
	        assertEquals("Too many transaction in same minute in transaction module, Max transaction with same minute = 60",e.getMessage()); 
	    }
	}
	
    
    public void testToObjectTwoOneTransactionSecond() throws Exception
	{
	    toObjectXSeveralTransactionSecond( 2, 1 );
	}
    public void testToObjectTwoTwoTransactionSecond() throws Exception
	{
	    toObjectXSeveralTransactionSecond( 2, 2 );
	}
        
    public void testToObjectSixtyTwoTransactionSecond() throws Exception
	{
	    // Sixty minutes of two records each, 120 in all, each minute's pair dated :59 and :58.
	    toObjectXSeveralTransactionSecond( 60, 2 );
	}
    
    public void testToObjectSixtySixtyTransactionSecond() throws Exception
	{
        try{
            // 3600 records; if decoding throws, only the module byte-limit message is accepted.
            toObjectXSeveralTransactionSecond( 60, 60  );
        }catch(Exception e)
        {
            assertEquals("The number of bytes exceeds the authorized number for module", e.getMessage()); 
        }
	}
    
    
    public void testToObjectSixtySixtyOneTransactionSecond() throws Exception
	{
        try
        {
            // Every minute here also exceeds 60 records, but the byte-limit message is expected,
            // so for this input the size check must be the one that fires.
            toObjectXSeveralTransactionSecond( 60, 61  );
            fail();
        }
        catch(Exception e)
        {
            assertEquals("The number of bytes exceeds the authorized number for module", e.getMessage()); 
        }
	}
       
	/**
	 * Encodes iTransactionMinute minutes of iTransactionSecond records each, decodes them and
	 * walks the transactions in the order elements() yields them, which must be minute by minute.
	 * Only minutes before the last are compared, so with one minute no date is checked. Example: 3
	 * minutes × 2 records expects 17:00:59, 17:00:58, 17:01:59, 17:01:58.
	 */
	private void toObjectXSeveralTransactionSecond(int iTransactionMinute, int iTransactionSecond) throws Exception
    {
	    ProtocolBuffer buffer = generateSeveralTransactionDateBuffer(2006, 1, 25, 17, iTransactionMinute, iTransactionSecond);
        F6TransactionsObject f6TrsObj = transactionBufferToObject(buffer);
	    if (null != f6TrsObj)
	    {
	        Enumeration<Transaction> eTransaction = f6TrsObj.elements();
	        
	        for (int iMinute = 0; iMinute < iTransactionMinute-1; iMinute++)
	        {
	        	for (int iSecond = 0; iSecond < iTransactionSecond; iSecond++)
		        {
		        	Transaction trs = eTransaction.nextElement();
		        	assertEquals(new GregorianCalendar(2006, 1, 25, 17, iMinute, 60-iSecond-1).getTime(), trs.getDate());
		        }
	        }
	    }
    }

    private F6TransactionsObject transactionBufferToObject(ProtocolBuffer buffer) throws Exception
    {
        TransactionBinaryModuleCodec trsBinModCodec = new TransactionBinaryModuleCodec();
        F6TransactionsObject f6TrsObj = null;
        // The identity is set on the codec before toObject is called.
        trsBinModCodec.setIdentityObject(generateF6IdentityForCodec());
        f6TrsObj = (F6TransactionsObject)trsBinModCodec.toObject(buffer, m_deviceId); 
        
        return f6TrsObj;
    }
    
    /**
     * Appends iTransactionSecond identical records per minute, minutes in increasing order, each
     * record stamped at second 0 of its minute so the decoder must spread them over the seconds
     * itself.
     */
    private ProtocolBuffer generateSeveralTransactionDateBuffer(int year, int month, int day, int hour, int iTransactionMinute, int iTransactionSecond)
    {
        ProtocolBuffer buffer = new ProtocolBuffer("");
        
	    try
	    {
	    	for (int iMinute = 0; iMinute < iTransactionMinute; iMinute++)
	        {
	        	for( int iSecond = 0; iSecond < iTransactionSecond; iSecond++ )
	        	{
	        		GregorianCalendar greCalendar = new GregorianCalendar(year,month,day,hour,iMinute,0);

			        // Each record starts with the timestamp (last argument 3), then amount 100,
			        // then 34, 11 and two 17s, which the decoder returns as amount, type, payment
			        // mean and the two durations.
			        TimeShiftContext.writeUBytesTimestampFRIB( null, buffer, new Timestamp(greCalendar.getTimeInMillis()), 3 );
			        
			        ReadWrite.writeUBytesInt(buffer, 100, 2);
			        ReadWrite.writeUBytesInt(buffer, 34, 1);
			        ReadWrite.writeUBytesInt(buffer, 11, 1);
			        ReadWrite.writeUBytesInt(buffer, 17, 1);
			        ReadWrite.writeUBytesInt(buffer, 17, 1);
		       } 
	        }
	     
	    }
	    catch(Exception e)
	    {
	    	System.out.println(e.getMessage());
	    	e.printStackTrace();
	        // Any write error fails the test here rather than propagating, since the method
	        // declares no exception.
	        assertTrue ("generateSeveralTransaction Buffer failed", false);
	    }
	    
	    return buffer;
    }
    
    /** Generate an F6Identity for the decodage test.
     * @return F6Identity
     */
    private F6IdentityObject generateF6IdentityForCodec()
    {
        
        // Identity built without a device id, carrying the bitmap and eight card groups numbered 1
        // to 8 and labelled "card 1" to "card 8".
        F6IdentityObject ident = new F6IdentityObject(null);
        
        ident.setBitmap( new byte[]{3, 4, 31, 2} );

        CardGroup[] cg = new CardGroup[8];
        for(int i=0;i<8;i++)
            cg[i] = new  CardGroup(i+1,"card "+(i+1));
        ident.setCardgroup(cg);
        
        return ident;
        
    }
}
