/*
 * Mapper subclass used by MapperProviderTest that reports itself registrable, names DummyHelper1
 * as its helper and AlarmObjectList as its package object class. Every conversion and lookup
 * method returns null, so only its registration data is exercised. With DummyMapper2 it adds a
 * second and third codec for AlarmObjectList.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Use by the MapperProviderTest
 *
 */
public class DummyMapper1 extends AbstractMapper {

    public Boolean isRegistrable() {
        return Boolean.TRUE;
     }

    public String getHelperName() {
        return DummyHelper1.class.getName();
    }

    public Class getPkgObjectClass() {
        return AlarmObjectList.class;
    }

    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        return null;
    }

    public Collection toObjects(Object idlEntities, IDeviceId deviceId) throws Exception{
        return null;
    }

    public Timestamp getValidDate(ITDObject obj) {
        return null;
    }

    public Collection<Integer> getSentConfigCodes() {
        return null;
    }

    public Integer getConfigSubsetId(ITDObject obj) {
        return null;
    }
}
