/*
 * Pins the four tariff type constants of TarifElement to 0 through 3, samples the static
 * getTarifType(int) mapping, and checks the defaults and setter round trips of a TarifElement
 * instance. The static mapping and the instance getter share the name getTarifType but differ by
 * parameter: one converts an input number, the other returns the stored type.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PkfTestCase;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifElement;

public class TarifElementTest extends PkfTestCase {
	public TarifElementTest(final String name) {
		super(name);
	}
	
	/**
	 * Test constantes
	 */
	public void testStaticParameters() {
		assertEquals (TarifElement.FREE_RATE_TARIF, 0);
		assertEquals (TarifElement.FLAT_RATE_TARIF, 1);
		assertEquals (TarifElement.PROP_RATE_TARIF, 2);
		assertEquals (TarifElement.BLOCKED_RATE_TARIF, 3);
	}
	
	
/**
 * Test getTarifType
 */
	public void testGetTarifType() {
		// Sampled mapping: 1 gives FREE_RATE_TARIF (0), 2 and 5 give FLAT_RATE_TARIF (1), 6 and 29
		// give PROP_RATE_TARIF (2), and 30 gives -1; inputs between the samples are not checked.
		assertEquals( TarifElement.FREE_RATE_TARIF, TarifElement.getTarifType(1) );
		assertEquals( TarifElement.FREE_RATE_TARIF, TarifElement.getTarifType(1) );
		assertEquals( TarifElement.FLAT_RATE_TARIF, TarifElement.getTarifType(2) );
		assertEquals( TarifElement.FLAT_RATE_TARIF, TarifElement.getTarifType(5) );
		assertEquals( TarifElement.PROP_RATE_TARIF, TarifElement.getTarifType(6) );
		assertEquals( TarifElement.PROP_RATE_TARIF, TarifElement.getTarifType(29) );
		assertEquals( -1, TarifElement.getTarifType(30) );
	}
	
	// TarifElement
	public void testTarifElement() {
		TarifElement tarifElement = new TarifElement();
		
		// A new instance is expected to have zero max, min and over payments and tariff type 1,
		// which is FLAT_RATE_TARIF rather than the free type.
		assertEquals( tarifElement.getMaxPayment(), 0 );
		assertEquals( tarifElement.getMinPayment(), 0 );
		assertEquals( tarifElement.getOverPayment(), 0 );
		assertEquals( tarifElement.getTarifType(), 1 );
		
		tarifElement.setDebitBadge(100);
		assertEquals( tarifElement.getDebitBadge(), 100 );
		
		tarifElement.setFlatRateValue(150);
		assertEquals( tarifElement.getFlatRateValue(), 150 );
		
		tarifElement.setMaxPayment(200);
		assertEquals( tarifElement.getMaxPayment(), 200 );
		
		// A minimum of 250, above the maximum of 200, is expected to be stored as given, so the
		// setters are not expected to cross-check each other.
		tarifElement.setMinPayment(250);
		assertEquals( tarifElement.getMinPayment(), 250 );
		
		tarifElement.setOverPayment(900);
		assertEquals( tarifElement.getOverPayment(), 900 );
		
		// Each of the four constant values 0 to 3 is expected to be stored and read back
		// unchanged.
		tarifElement.setTarifType(0);
		assertEquals( tarifElement.getTarifType(), 0 );
		
		tarifElement.setTarifType(1);
		assertEquals( tarifElement.getTarifType(), 1 );
		
		tarifElement.setTarifType(2);
		assertEquals( tarifElement.getTarifType(), 2 );
		
		tarifElement.setTarifType(3);
		assertEquals( tarifElement.getTarifType(), 3 );
	}
	
	public void Limits() {
		TarifElement tarifElement = new TarifElement();
		
		// Checks that each setter keeps Integer.MIN_VALUE and Integer.MAX_VALUE unchanged,
		// including tariff types far outside the 0 to 3 constants, so no clamping or validation is
		// expected.
		tarifElement.setDebitBadge(Integer.MIN_VALUE);
		assertEquals( tarifElement.getDebitBadge(), Integer.MIN_VALUE );
		
		tarifElement.setDebitBadge(Integer.MAX_VALUE);
		assertEquals( tarifElement.getDebitBadge(), Integer.MAX_VALUE );
		
		tarifElement.setFlatRateValue(Integer.MIN_VALUE);
		assertEquals( tarifElement.getFlatRateValue(), Integer.MIN_VALUE );
		
		tarifElement.setFlatRateValue(Integer.MAX_VALUE);
		assertEquals( tarifElement.getFlatRateValue(), Integer.MAX_VALUE );
		
		tarifElement.setMaxPayment(Integer.MIN_VALUE);
		assertEquals( tarifElement.getMaxPayment(), Integer.MIN_VALUE );
		
		tarifElement.setMaxPayment(Integer.MAX_VALUE);
		assertEquals( tarifElement.getMaxPayment(), Integer.MAX_VALUE );
		
		tarifElement.setMinPayment(Integer.MIN_VALUE);
		assertEquals( tarifElement.getMinPayment(), Integer.MIN_VALUE );
		
		tarifElement.setMinPayment(Integer.MAX_VALUE);
		assertEquals( tarifElement.getMinPayment(), Integer.MAX_VALUE );
		
		tarifElement.setOverPayment(Integer.MIN_VALUE);
		assertEquals( tarifElement.getOverPayment(), Integer.MIN_VALUE );
		
		tarifElement.setOverPayment(Integer.MAX_VALUE);
		assertEquals( tarifElement.getOverPayment(), Integer.MAX_VALUE );
		
		tarifElement.setTarifType(Integer.MIN_VALUE);
		assertEquals( tarifElement.getTarifType(), Integer.MIN_VALUE );
		
		tarifElement.setTarifType(Integer.MAX_VALUE);
		assertEquals( tarifElement.getTarifType(), Integer.MAX_VALUE );
		
	}
}
