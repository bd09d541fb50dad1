/*
 * Exercises the transaction-id binary module codec in both directions against buffers assembled by
 * hand. Each test builds a fresh codec and uses the device id prepared in setUp. The decoding
 * tests feed a buffer from one of the two private builders into toObject, then check the size and
 * leading values of the decoded id list. The encoding test adds three ranges to an object, encodes
 * it with toAPDUBuffer and compares the result byte for byte with the padded builder's output. Any
 * codec exception is printed and then turned into a test failure.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.autotest;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205.TransactionIdBinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

/**
 * <BR>
 * 
 * Test class for TransactionIdBinaryModuleCodec.
 * <BR><BR>
 */
public class TransactionIdBinaryModuleCodecTest extends TestCase {
	
	/**
	 * Device id shared by every test; JUnit calls setUp before each test method, so each test gets
	 * a newly built instance.
	 */
	private F6DeviceId _deviceId = null;
    /**
     * @see junit.framework.TestCase#setUp()
     */
    protected void setUp() throws Exception {
      super.setUp();
      // The same id is passed both to the object constructor and to the codec calls, so encoding
      // and decoding see one device.
      this._deviceId = new F6DeviceId(1,9,0);
    }

    /**
     * @see junit.framework.TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Test class constructor.
     * @param arg0
     */
    public TransactionIdBinaryModuleCodecTest(String arg0) {
        super(arg0);
    }

    /**
     * Test decoding out of a valid buffer.
     */
    public void testToObject() {
    	
    	ProtocolBuffer buffer = getApduBuffer();
    	//build the codec
    	TransactionIdBinaryModuleCodec module = new TransactionIdBinaryModuleCodec();
    	//decoding
    	F6TransactionIdentifierObject idObject = null;
    	try{
    		// The cast is caught as a ClassCastException ahead of the general Exception branch,
    		// which Java requires for a subclass, so a wrong result type gets its own message.
    		idObject = (F6TransactionIdentifierObject)module.toObject(buffer, _deviceId);    	
    	}catch(ClassCastException cce){
    		assertTrue("Wrong object type returned, not a F6TransactionIdentifierObject",false);
    	}catch(Exception e){
    		e.printStackTrace();
    		// assertTrue with false throws at once, so the null check below is reached only when
    		// toObject returned normally.
    		assertTrue(e.getMessage(),false);
    	}
    	assertTrue("Returned object is null!!",idObject != null);
    	//check the values
    	Collection<Integer> idList = idObject.getIdList();
    	// Exactly six ids must come out of the padded buffer.
    	assertTrue("Wrong number of id received!", idList.size() == 6);
    	int i =1, value;  
        Iterator<Integer> it = idList.iterator();
        // i starts at 1 from its declaration, so this loop checks that the first two ids, in the
        // list's iteration order, are 1 and then 2.
        for(;i<3;i++){
        	value = it.next().intValue();        	
        	assertTrue("Wrong generatedId",value == i);
        }
        for(i=7;i<3;i++){
        	value = it.next().intValue();        	
        	assertTrue("Wrong generatedId",value == i);
        }
    }
    
    /**
     * Test decoding out of a valid buffer without padding.
     */
    public void testToObjectWithoutPadding() {
    	
    	ProtocolBuffer buffer = getApduBufferWithoutPadding();
    	//build the codec
    	TransactionIdBinaryModuleCodec module = new TransactionIdBinaryModuleCodec();
    	//decoding
    	F6TransactionIdentifierObject idObject = null;
    	try{
    		idObject = (F6TransactionIdentifierObject)module.toObject(buffer, _deviceId);    	
    	}catch(ClassCastException cce){
    		assertTrue("Wrong object type returned, not a F6TransactionIdentifierObject",false);
    	}catch(Exception e){
    		e.printStackTrace();
    		assertTrue(e.getMessage(),false);
    	}
    	assertTrue("Returned object is null!!",idObject != null);
    	//check the values
    	Collection<Integer> idList = idObject.getIdList();
    	// Eighteen ids are expected from the unpadded buffer, which carries three more 2-wide
    	// values than the padded one and no padding.
    	assertTrue("Wrong number of id received!", idList.size() == 18);
    	int i =1, value;  
        Iterator<Integer> it = idList.iterator();
        for(;i<3;i++){
        	value = it.next().intValue();        	
        	assertTrue("Wrong generatedId",value == i);
        }
        for(i=7;i<3;i++){
        	value = it.next().intValue();        	
        	assertTrue("Wrong generatedId",value == i);
        }
        for(i=50;i<12;i++){
        	value = it.next().intValue();        	
        	assertTrue("Wrong generatedId",value == i);
        }
    }
    
    /**
     * Test encoding a valid object into a buffer.
     */
    public void testToAPDUBuffer() {
    	
    	//build the object
    	F6TransactionIdentifierObject idObject = new F6TransactionIdentifierObject(_deviceId);
    	//build the codec
    	TransactionIdBinaryModuleCodec module = new TransactionIdBinaryModuleCodec();
    	// These pairs match the values getApduBuffer writes, in the same order, because the check
    	// below compares the two buffers position by position.
    	idObject.addTransactionIDRange(0,597);
    	idObject.addTransactionIDRange(1,3);
    	idObject.addTransactionIDRange(7,3);
    	
    	//encoding
    	ProtocolBuffer buffer = null;
    	try{
    		buffer = module.toAPDUBuffer(idObject, _deviceId);
    	}catch(Exception e){
    		e.printStackTrace();
    		assertTrue(e.getMessage(),false);
    	}
    	
    	//Compare the buffer
    	byte[] buffer1 = buffer.getBytes();
    	byte[] buffer2 = getApduBuffer().getBytes();
    	// The lengths are compared first, so the index loop cannot run past the end of buffer2.
    	assertTrue("The buffer return have got different size",buffer1.length == buffer2.length);
    	for(int i=0;i<buffer1.length;i++){
    		assertTrue("The buffer are not correct",buffer1[i] == buffer2[i]);
    	}
    }
    
    
    
    
    /**
     * Method getApduBuffer.
     * @return ProtocolBuffer
     */
    private ProtocolBuffer getApduBuffer(){
    	
    	// Six values are written with width argument 2, in the order the encoding test adds them,
    	// followed by the padding.
    	ProtocolBuffer buffer = new ProtocolBuffer("");
    	try {
			ReadWrite.writeUBytesInt(buffer,0,2);
			ReadWrite.writeUBytesInt(buffer,597,2);
			ReadWrite.writeUBytesInt(buffer,1,2);
			ReadWrite.writeUBytesInt(buffer,3,2);
			ReadWrite.writeUBytesInt(buffer,7,2);
			ReadWrite.writeUBytesInt(buffer,3,2);
		
			//pad the buffer with six space bytes
			byte[] padding = new byte[6];
			Arrays.fill(padding, (byte)0x20);
	   		ReadWrite.writeBytesByteArray(buffer,padding,-1);
	   		
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			// Because the assertion error propagates, a failure while building the fixture fails
			// whichever test called this builder.
			assertTrue("buffer built failed",false);
		}	
        	return buffer;
    }
    
    /**
     * Method getApduBufferWithoutPadding.
     * @return ProtocolBuffer
     */
    private ProtocolBuffer getApduBufferWithoutPadding(){
    	
    	// Starts with the same six values as getApduBuffer, then adds three more instead of
    	// padding; only testToObjectWithoutPadding uses it.
    	ProtocolBuffer buffer = new ProtocolBuffer("");
    	try {
			ReadWrite.writeUBytesInt(buffer,0,2);
			ReadWrite.writeUBytesInt(buffer,597,2);
			ReadWrite.writeUBytesInt(buffer,1,2);
			ReadWrite.writeUBytesInt(buffer,3,2);
			ReadWrite.writeUBytesInt(buffer,7,2);
			ReadWrite.writeUBytesInt(buffer,3,2);
			ReadWrite.writeUBytesInt(buffer,50,2);
			ReadWrite.writeUBytesInt(buffer,12,2);
			ReadWrite.writeUBytesInt(buffer,32,2);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
			assertTrue("buffer built failed",false);
		}	
        return buffer;
    }
}
