/*
 * Mapper used by MapperProviderTest that implements IMapper directly rather than extending
 * AbstractMapper, so it must supply its own init. It registers like DummyMapper1, naming
 * DummyHelper2 and AlarmObjectList, and returns null from every conversion and lookup method.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.newArch.objects.mapper.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.IMapper;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * Use by the MapperProviderTest
 *
 */
public class DummyMapper2 implements IMapper {

    /**
     * Reads no properties; the reader is ignored and nothing is set up.
     */
    public void init(PropertyReader rdr) throws Exception {

    }

    public Boolean isRegistrable() {
        return Boolean.TRUE;
     }

    public String getHelperName() {
        return DummyHelper2.class.getName();
    }

    public Class getPkgObjectClass() {
        return AlarmObjectList.class;
    }

    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        return null;
    }

    public Collection toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        return null;
    }

    public Timestamp getValidDate(ITDObject obj) {
        return null;
    }

    public Collection getSentConfigCodes() {
        return null;
    }

    public Integer getConfigSubsetId(ITDObject obj) {
        return null;
    }
}
