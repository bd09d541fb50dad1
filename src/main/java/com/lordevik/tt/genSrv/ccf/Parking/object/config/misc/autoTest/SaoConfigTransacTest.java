/*
 * Pins SaoConfigTransac's two-byte encoding, and checks that equals and hashCode react to each of
 * its three properties. In the encoding, TransferEachComm is 0x80 of the first byte,
 * TransferLifeAlarm is 0x40, and the transfer threshold fills the lower bits big-endian across
 * both bytes. Each encoding case sets properties on a fresh object, compares getByteArray(2) with
 * a literal, then decodes the bytes and requires equality with the original.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Test for the SaoConfigTransac object
 *
 */
public class SaoConfigTransacTest extends TestCase {

	/**
	 * Test object
	 */
	private SaoConfigTransac m_saoConfig;
	
	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		// JUnit runs setUp before each test method, so the shared object is reset after the tests
		// that mutate it.
		super.setUp();
		
		// Left at its defaults, this is the reference object that testHashCode and testEquals
		// change step by step.
		m_saoConfig = new SaoConfigTransac();
	}

	/**
	 * Test "No Transfer" configuration
	 */
	public void testNoTransfer() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		
        // A default object encodes to two zero bytes, so flags and threshold all start clear.
        final byte[] data_ref = 
        {          
		             0x00, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Each Communication" configuration
	 */
	public void testTransferEachComm() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferEachComm(true);
		
        // TransferEachComm is the top bit of the first byte, so the literal needs a (byte) cast.
        final byte[] data_ref = 
        {          
        		(byte)0x80, (byte)0x00
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer on Life Alarm" configuration
	 */
	public void testTransferLifeAlarm() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferLifeAlarm(true);
		
        final byte[] data_ref = 
        {          
		             0x40, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Each Communication" and "Transfer on Life Alarm" configuration
	 */
	public void testTransferEachCommAndLifeAlarm() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferEachComm(true);
		saoConfigTransac.setTransferLifeAlarm(true);
		
        // 0xC0 = 0x80 | 0x40: the two flags share the first byte without clashing.
        final byte[] data_ref = 
        {          
		             (byte)0xc0, 
		             (byte)0x00
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Threshold" configuration
	 */
	public void testTransferThreshold() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferThreshold((short)50);
		
        // The threshold is written big-endian: 50 = 0x0032 gives 00 32.
        final byte[] data_ref = 
        {          
		             0x00, 
		             0x32
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}
	
	/**
	 * Test "Transfer Threshold" configuration
	 */
	public void testTransferThreshold2() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferThreshold((short)300);
		
        // 300 = 1 * 256 + 44 = 0x012C, so the high part lands in the first byte.
        final byte[] data_ref = 
        {          
		             0x01, 
		             0x2c
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Threshold" configuration
	 */
	public void testTransferThreshold3() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferThreshold((short)575);
		
        // 575 = 2 * 256 + 63 = 0x023F.
        final byte[] data_ref = 
        {          
		             0x02, 
		             0x3f
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Threshold" configuration
	 */
	public void testTransferThreshold4() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferThreshold((short)5000);
		
        // 5000 = 0x1388: 0x13 = 19, and 19 * 256 + 0x88 (136) = 5000. The first byte stays below
        // 0x40, so the flag bits are untouched.
        final byte[] data_ref = 
        {          
		             0x13, 
		             (byte)0x88
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}

	/**
	 * Test "Transfer Threshold" and "Life Alarm" configuration
	 */
	public void testTransferLifeAlarmAndThreshold() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		saoConfigTransac.setTransferLifeAlarm(true);
		saoConfigTransac.setTransferThreshold((short)500);
		
        // 500 = 0x01F4 combined with the 0x40 flag gives 0x41F4.
        final byte[] data_ref = 
        {          
		             0x41, 
		             (byte)0xf4
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}
	
	/**
	 * Test "Transfer Threshold" and "Life Alarm" configuration
	 */
	public void testTransferLifeAlarmAndThreshold2() {
		final SaoConfigTransac saoConfigTransac = new SaoConfigTransac();
		// The threshold is set before the flag here, the opposite order to the previous test. The
		// expected 0x1388 | 0x4000 = 0x5388 shows that neither setter clears the other's bits.
		saoConfigTransac.setTransferThreshold((short)5000);
		saoConfigTransac.setTransferLifeAlarm(true);
		
        final byte[] data_ref = 
        {          
        		0x53, (byte)0x88
         };
        runTestObjToByteArrayToObj(saoConfigTransac, data_ref);
	}
	
    // /////////////////////////////////////////////////////////////////////////
    // hashCode, equals  tests
    // /////////////////////////////////////////////////////////////////////////
	/**
	 * Hashcode tests.
	 */
	public void testHashCode() {
		
	    // testing with identical objects
		assertEquals( m_saoConfig.hashCode(), m_saoConfig.hashCode());
		
		// A fresh default object must hash the same as the setUp object.
		assertEquals( m_saoConfig.hashCode(), new SaoConfigTransac().hashCode());
		
		// testing that object changes
	    // if each member (const -> not) is set with a different (not-equal) 
        //  new provided hashcode is different.
	    final SaoConfigTransac saoConfig = new SaoConfigTransac();
		
		// testing with different object
		saoConfig.setTransferEachComm( ! saoConfig.isTransferEachComm());
		// Each step changes saoConfig alone and expects the hashes to differ. It then applies the
		// same change to m_saoConfig and expects them to match again, with changes building up
		// from step to step.
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setTransferEachComm( ! m_saoConfig.isTransferEachComm());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setTransferLifeAlarm( ! saoConfig.isTransferLifeAlarm());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setTransferLifeAlarm( ! m_saoConfig.isTransferLifeAlarm());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setTransferThreshold( (short)(saoConfig.getTransferThreshold() + 50) );
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setTransferThreshold( (short)(m_saoConfig.getTransferThreshold() + 50) );
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());
	}

	/**
	 * Equals tests.
	 */
	public void testEquals() {
		
	    // testing with identical objects
		assertTrue( m_saoConfig.equals( m_saoConfig ));
		// This must return false rather than throw on null.
		assertFalse( m_saoConfig.equals( null ));
		// An object of an unrelated class must compare unequal.
		assertFalse( m_saoConfig.equals( new Object()));
		
		// Two default objects must be equal so that the toggling below starts from a matching
		// pair.
		assertTrue( m_saoConfig.equals( new SaoConfigTransac()));
		
		// testing with different object
	    final SaoConfigTransac saoConfig = new SaoConfigTransac();

		// testing with different object
		saoConfig.setTransferEachComm( ! saoConfig.isTransferEachComm());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setTransferEachComm( ! m_saoConfig.isTransferEachComm());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setTransferLifeAlarm( ! saoConfig.isTransferLifeAlarm());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setTransferLifeAlarm( ! m_saoConfig.isTransferLifeAlarm());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setTransferThreshold( (short)(saoConfig.getTransferThreshold() + 50) );
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setTransferThreshold( (short)(m_saoConfig.getTransferThreshold() + 50) );
		assertTrue( m_saoConfig.equals( saoConfig ));
	}

	// /////////////////////////////////////////////////////////////////////////
	// Utility methods
	// /////////////////////////////////////////////////////////////////////////
    private void runTestObjToByteArrayToObj(final SaoConfigTransac obj, final byte[] data_ref) {
        byte[] data;
        try {
            // As in SaoConfigTest, encoding must give exactly the two reference bytes.
            data = obj.getByteArray(2);
            assertTrue("toByte data error ", Arrays.equals(data, data_ref));

            // The decoder is given a null device id, and the next assertion still requires
            // equality with the source. So equals must succeed with a null id on this side.
            final SaoConfigTransac objTest = new SaoConfigTransac(data, null);

            // This calls obj.equals(objTest), so the round trip is judged by equality rather than
            // by re-encoding the decoded object.
            assertEquals(obj, objTest);

        } catch (final CodecException e) {
            // Any CodecException from encoding or decoding fails the test, carrying its text.
            fail(e.toString());
        }
    }
}
