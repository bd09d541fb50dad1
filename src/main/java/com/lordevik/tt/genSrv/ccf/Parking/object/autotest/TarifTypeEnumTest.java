/*
 * Pins the three tariff types: their byte codes 0x01, 0x02 and 0x03, their names, and lookup in
 * both directions. fromTarifType accepts either the byte code or the name. For a value it does not
 * know it returns null, whereas Enum.valueOf throws IllegalArgumentException for an unknown name.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;

import junit.framework.TestCase;

public class TarifTypeEnumTest extends TestCase {

    public void testTarifTypeEnum() {
        // A new constant changes this count, so it must be added to these assertions as well.
        assertEquals(3, TarifTypeEnum.values().length);
        assertEquals((byte)0x01, TarifTypeEnum.Standard.getTarifType());
        assertEquals((byte)0x02, TarifTypeEnum.UK.getTarifType());
        assertEquals((byte)0x03, TarifTypeEnum.Ppml.getTarifType());
        assertEquals("Standard", TarifTypeEnum.Standard.toString());
        assertEquals("UK", TarifTypeEnum.UK.toString());
        assertEquals("Ppml", TarifTypeEnum.Ppml.toString());
        assertEquals(TarifTypeEnum.Standard, TarifTypeEnum.valueOf("Standard"));
        assertEquals(TarifTypeEnum.UK, TarifTypeEnum.valueOf("UK"));
        assertEquals(TarifTypeEnum.Ppml, TarifTypeEnum.valueOf("Ppml"));
    }

    public void testFromTarifTypeStandard() {
        assertEquals(TarifTypeEnum.Standard, TarifTypeEnum.fromTarifType((byte)0x01));
        assertEquals(TarifTypeEnum.Standard, TarifTypeEnum.fromTarifType("Standard"));
    }

    public void testFromTarifTypeUK() {
        assertEquals(TarifTypeEnum.UK, TarifTypeEnum.fromTarifType((byte)0x02));
        assertEquals(TarifTypeEnum.UK, TarifTypeEnum.fromTarifType("UK"));
    }

    public void testFromTarifTypePpml() {
        assertEquals(TarifTypeEnum.Ppml, TarifTypeEnum.fromTarifType((byte)0x03));
        assertEquals(TarifTypeEnum.Ppml, TarifTypeEnum.fromTarifType("Ppml"));
    }
    
    /**
     * Neither 0x00 nor "Unknown" matches a constant, and the lookup answers null rather than
     * throwing.
     */
    public void testFromTarifTypeUnknown() {
        assertNull(TarifTypeEnum.fromTarifType((byte)0x00));
        assertNull(TarifTypeEnum.fromTarifType("Unknown"));
    }
}
