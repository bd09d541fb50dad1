/*
 * Pins SaoConfig's two-byte encoding one flag at a time, and then checks that equals and hashCode
 * react to each property. Each encoding test sets some properties on a fresh object and compares
 * getByteArray(2) with a literal. It then decodes those bytes with the byte-array constructor and
 * checks that re-encoding gives the same literal. The literals show the layout: in the first byte,
 * Collect is 0x03 in standard mode or 0x0C in exceptional mode, Periodic is 0x30, Current is 0x40
 * and Maintenance is 0x80. In the second byte, Transaction is 0x01 or 0x02, Ack is 0x08,
 * Exceptional is 0x10, Immediate is 0x20 and modem transfer 2 or 1 is 0x40 or 0x80.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;

import java.util.Arrays;

import junit.framework.TestCase;

/**
 * Test of SaoConfig object
 */
public class SaoConfigTest extends TestCase {

	/**
	 * Test object
	 */
	private SaoConfig m_saoConfig;
	
	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	@Override
	protected void setUp() throws Exception {
		// JUnit calls setUp before every test method, so the mutations made by testHashCode and
		// testEquals never reach another test.
		super.setUp();
		
		// Left at its defaults, this acts as the reference object in the hashCode and equals
		// tests.
		m_saoConfig = new SaoConfig();
	}

	/**
	 * Test "No Transfer" configuration
	 */
	public void testNoTransfer() {
		final SaoConfig saoConfig = new SaoConfig();
		
        // A default object encodes to two zero bytes, so every flag below is measured against an
        // all-clear baseline.
        final byte[] data_ref = 
        {          
		             0x00, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Collect module" configuration in standard transfer
	 */
	public void testCollectStandard() {
		final SaoConfig saoConfig = new SaoConfig();
		// Collect uses two bits whose position depends on the transfer mode, so both setters are
		// called explicitly.
		saoConfig.setModuleCollect(true);
		saoConfig.setTransferExceptional(false);
		
        // In standard mode Collect sets the low two bits, 0x03, of the first byte.
        final byte[] data_ref = 
        {          
		             0x03, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Collect module" configuration in exceptionnal transfer
	 */
	public void testCollectExceptionnal() {
		final SaoConfig saoConfig = new SaoConfig();
		// Together with the next line, this moves the Collect bits: the mode changes where a
		// module's bits go, not just one separate flag.
		saoConfig.setModuleCollect(true);
		saoConfig.setTransferExceptional(true);
		
        // Exceptional mode moves Collect up to 0x0C and also sets 0x10 in the second byte, the
        // flag that testTransferExceptionnal shows alone.
        final byte[] data_ref = 
        {          
		             0x0C, 
		             0x10
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Periodic module" configuration
	 */
	public void testPeriodic() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModulePeriodic(true);
		
        // Periodic sets 0x30, two bits, although no mode is chosen here.
        final byte[] data_ref = 
        {          
		             0x30, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Current module" configuration
	 */
	public void testCurrent() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleCurrent(true);
		
        final byte[] data_ref = 
        {          
		             0x40, 
		             0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Maintenance module" configuration
	 */
	public void testMaintenance() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleMaintenance(true);
		
        // Maintenance is the top bit of the first byte, so the literal needs a (byte) cast: 0x80
        // does not fit a signed byte.
        final byte[] data_ref = 
        {          
		             (byte)0x80, 
		             (byte)0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Transaction module" configuration in standard transfer
	 */
	public void testTransactionStandard() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleTransaction(true);
		saoConfig.setTransferExceptional(false);
		
        // In standard mode Transaction is the lowest bit of the second byte.
        final byte[] data_ref = 
        {          
		            (byte)0x00, 
		            (byte)0x01
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Transaction module" configuration in exceptionnal transfer
	 */
	public void testTransactionExceptionnal() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleTransaction(true);
		saoConfig.setTransferExceptional(true);
		
        // 0x12 is 0x10 for exceptional mode plus 0x02, which is where Transaction moves in that
        // mode, one bit above its standard position 0x01.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x12
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "Exceptional Transfer" configuration
	 */
	public void testTransferExceptionnal() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setTransferExceptional(true);
		
        // Exceptional mode alone sets only 0x10 and moves no module bits, because no module is
        // enabled.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x10
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "F7 modem immediate analysis" configuration
	 */
	public void testModemImmediate() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModemImmediate(true);
		
        // Modem-immediate is 0x20 of the second byte, just above the exceptional flag.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x20
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "F7 modem analysis after acquisition" configuration
	 */
	public void testModemTransferAfterCollect() {
		final SaoConfig saoConfig = new SaoConfig();
		// Modem transfer takes a numeric code instead of a flag, so its three values are checked
		// separately. Code 2 gives 0x40.
		saoConfig.setModemTransfer((short)2);
		
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x40
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "F7 modem analysis after alarm transfer" configuration
	 */
	public void testModemTransferLifeAlarm() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModemTransfer((short)1);
		
        // Code 1 encodes to 0x80, the top bit, so codes 1 and 2 do not map to the bits in numeric
        // order.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x80
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "F7 modem analysis" configuration
	 */
	public void testModemTransferLifeAlarmAfterCollect() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModemTransfer((short)0);
		
        // Code 0 encodes to no bits at all, the same bytes as a default object.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x00
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}
	
	/**
	 * Test "Enable Transfer Ackowledgment" configuration
	 */
	public void testTransferAcknowledgement() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setTransferAck(true);
		
        // Acknowledgement is 0x08 of the second byte.
        final byte[] data_ref = 
        {          
		             (byte)0x00, 
		             (byte)0x08
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Standard" configuration
	 */
	public void testStandard() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleCollect(true);
		saoConfig.setModuleCurrent(false);
		saoConfig.setModuleMaintenance(true);
		saoConfig.setModulePeriodic(true);
		saoConfig.setModuleTransaction(true);
		saoConfig.setModemTransfer((short)1);
		
        // 0xB3 = 0x03 Collect + 0x30 Periodic + 0x80 Maintenance, with Current left clear. 0x81 =
        // 0x01 standard Transaction + 0x80 for modem transfer code 1.
        final byte[] data_ref = 
        {          
		             (byte)0xB3, 
		             (byte)0x81
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Standard" configuration with transfer acknowledgment
	 */
	public void testStandardAck() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleCollect(true);
		saoConfig.setModuleCurrent(false);
		saoConfig.setModuleMaintenance(true);
		saoConfig.setModulePeriodic(true);
		saoConfig.setModuleTransaction(true);
		saoConfig.setModemTransfer((short)1);
		saoConfig.setTransferAck(true);
		
        // This is the same as testStandard except that the second byte gains 0x08 for
        // acknowledgement: 0x81 | 0x08 = 0x89.
        final byte[] data_ref = 
        {          
		             (byte)0xB3, 
		             (byte)0x89
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
	}

	/**
	 * Test "Exceptionnal" configuration
	 */
	public void testExceptionnal() {
		final SaoConfig saoConfig = new SaoConfig();
		saoConfig.setModuleCollect(true);
		saoConfig.setModuleCurrent(false);
		saoConfig.setModuleMaintenance(true);
		saoConfig.setModulePeriodic(true);
		saoConfig.setModuleTransaction(true);
		saoConfig.setTransferExceptional(true);
		saoConfig.setModemImmediate(true);
		
        // 0xBC = 0x0C exceptional Collect + 0x30 + 0x80. 0x32 = 0x02 exceptional Transaction +
        // 0x10 exceptional + 0x20 immediate. No modem transfer bits appear because that property
        // is left at its default.
        final byte[] data_ref = 
        {          
		             (byte)0xBC, 
		             (byte)0x32
         };
        runTestObjToByteArrayToObj(saoConfig, data_ref);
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
		
		// A new default object must hash the same as the setUp object, so the hash cannot depend
		// on identity.
		assertEquals( m_saoConfig.hashCode(), new SaoConfig().hashCode());
		
		// testing that object changes
	    // if each member (const -> not) is set with a different (not-equal) 
        //  new provided hashcode is different.
	    final SaoConfig saoConfig = new SaoConfig();
		
		// testing with different object
		saoConfig.setModuleCollect( ! saoConfig.isModuleCollect());
		// Each step first changes only saoConfig and expects a different hash. It then makes the
		// same change on m_saoConfig and expects equal hashes again. The changes accumulate, so
		// later steps run with the earlier properties already flipped on both objects.
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		// Flipping from the current value, not setting a constant, makes the step work whatever
		// the default is.
		m_saoConfig.setModuleCollect( ! m_saoConfig.isModuleCollect());
		// If a setter also changed some other property, the hashes would differ here.
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModulePeriodic( ! saoConfig.isModulePeriodic());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setModulePeriodic( ! m_saoConfig.isModulePeriodic());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModuleCurrent( ! saoConfig.isModuleCurrent());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setModuleCurrent( ! m_saoConfig.isModuleCurrent());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModuleMaintenance( ! saoConfig.isModuleMaintenance());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setModuleMaintenance( ! m_saoConfig.isModuleMaintenance());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModuleTransaction( ! saoConfig.isModuleTransaction());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setModuleTransaction( ! m_saoConfig.isModuleTransaction());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setTransferExceptional( ! saoConfig.isTransferExceptional());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setTransferExceptional( ! m_saoConfig.isTransferExceptional());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModemImmediate( ! saoConfig.isModemImmediate());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setModemImmediate( ! m_saoConfig.isModemImmediate());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setModemTransfer( (saoConfig.getModemTransfer() == 2) ? (short)(1) : (short)(2) );
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		// m_saoConfig holds the same value as saoConfig before this step, so the same expression
		// gives it the same new code.
		m_saoConfig.setModemTransfer( (m_saoConfig.getModemTransfer() == 2) ? (short)(1) : (short)(2) );
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());

		// testing with different object
		saoConfig.setTransferAck( ! saoConfig.isTransferAck());
		assertFalse( m_saoConfig.hashCode() == saoConfig.hashCode());
		m_saoConfig.setTransferAck( ! m_saoConfig.isTransferAck());
		assertEquals( m_saoConfig.hashCode(), saoConfig.hashCode());
	}

	/**
	 * Equals tests.
	 */
	public void testEquals() {
		
	    // testing with identical objects
		assertTrue( m_saoConfig.equals( m_saoConfig ));
		// The equals contract requires false for null rather than a NullPointerException.
		assertFalse( m_saoConfig.equals( null ));
		// An object of another class must be rejected and must not raise a ClassCastException.
		assertFalse( m_saoConfig.equals( new Object()));
		
		// Two fresh default objects must be equal, which is what lets the lockstep toggling below
		// start from a matching pair.
		assertTrue( m_saoConfig.equals( new SaoConfig()));
		
		// testing with different object
	    final SaoConfig saoConfig = new SaoConfig();
		// This uses the same lockstep toggling as testHashCode, so each property must break
		// equality on its own and restore it when matched.
		saoConfig.setModuleCollect( ! saoConfig.isModuleCollect());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModuleCollect( ! m_saoConfig.isModuleCollect());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModulePeriodic( ! saoConfig.isModulePeriodic());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModulePeriodic( ! m_saoConfig.isModulePeriodic());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModuleCurrent( ! saoConfig.isModuleCurrent());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModuleCurrent( ! m_saoConfig.isModuleCurrent());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModuleMaintenance( ! saoConfig.isModuleMaintenance());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModuleMaintenance( ! m_saoConfig.isModuleMaintenance());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModuleTransaction( ! saoConfig.isModuleTransaction());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModuleTransaction( ! m_saoConfig.isModuleTransaction());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setTransferExceptional( ! saoConfig.isTransferExceptional());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setTransferExceptional( ! m_saoConfig.isTransferExceptional());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModemImmediate( ! saoConfig.isModemImmediate());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModemImmediate( ! m_saoConfig.isModemImmediate());
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setModemTransfer( (saoConfig.getModemTransfer() == 2) ? (short)(1) : (short)(2) );
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setModemTransfer( (m_saoConfig.getModemTransfer() == 2) ? (short)(1) : (short)(2) );
		assertTrue( m_saoConfig.equals( saoConfig ));

		// testing with different object
		saoConfig.setTransferAck( ! saoConfig.isTransferAck());
		assertFalse( m_saoConfig.equals( saoConfig ));
		m_saoConfig.setTransferAck( ! m_saoConfig.isTransferAck());
		assertTrue( m_saoConfig.equals( saoConfig ));
	}

	// /////////////////////////////////////////////////////////////////////////
	// Utility methods
	// /////////////////////////////////////////////////////////////////////////
    private void runTestObjToByteArrayToObj(final SaoConfig obj, final byte[] data_ref)
    {
        // Every reference array here is two bytes long, the same count passed to getByteArray.
        byte[] data;
        try 
        {
            // The first check is that encoding the configured object gives exactly the reference
            // bytes.
            data = obj.getByteArray(2);
            assertTrue("toByte data error ", Arrays.equals(data, data_ref));
            
            // This decodes the bytes using the source's device id, so the round trip does not
            // depend on the id.
            final SaoConfig objTest = new SaoConfig(data, obj.getDeviceId());
    
            // The decoded object is checked by re-encoding it, not by equals, so properties that
            // do not reach the bytes are not compared.
            data = objTest.getByteArray(2);
            assertTrue("toByte data error ", Arrays.equals(data, data_ref));
        } 
        catch (final CodecException e) 
        {
            // A CodecException from either the encode or the decode step turns into a test failure
            // that carries the exception text.
            fail(e.toString());
        }

    }
}
