/*
 * Checks a new tariff-type record. It keeps its device id and sets its PC date when it is built.
 * Its description and type stay null until a type name is set, after which both read back that
 * name.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.autotest;

import com.lordevik.tt.genSrv.ccf.Parking.frame.F6DeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeObject;

import java.util.Date;

import junit.framework.TestCase;

public class TarifTypeObjectTest extends TestCase {
    
    private TarifTypeObject m_tarifTypeObject;
    private PkgDeviceId m_deviceId = new F6DeviceId(1, 1, 1);

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        m_tarifTypeObject = new TarifTypeObject(m_deviceId);
    }

    public void testTarifTypeObject() {
        assertEquals(m_deviceId, m_tarifTypeObject.getDeviceId());
        // The PC date is compared with the current time within a tolerance of 1e3, so it must be
        // set when the object is constructed.
        assertEquals(new Date().getTime(), m_tarifTypeObject.getDatePC().getTime(), 1e3f);
        assertNull(m_tarifTypeObject.getDescription());
        assertNull(m_tarifTypeObject.getTarifType());
    }

    public void testSetTarifType() {
        // Setting the type by the enum's name fills in the description too.
        m_tarifTypeObject.setTarifType(TarifTypeEnum.Ppml.name());
        assertEquals("Ppml", m_tarifTypeObject.getDescription());
        assertEquals("Ppml", m_tarifTypeObject.getTarifType());
    }
}
