/*
 * Builds module-list APDUs from F7ConfigObject instances and, in the other direction, yields a new
 * F7ConfigObject for the sending device. implInit registers no APDU matcher. It registers only the
 * object class, with a matcher that accepts any encoding version.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ObjModuleListApdu;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Codec for reading/writing list of module from device
 */
public class NewArchModuleListCodec extends AbstractCodec {
    public NewArchModuleListCodec() {
        super();
        setName("CodecForModuleList");
    }

    @Override
    protected void implInit(PropertyReader rdr) {
        registerCodecForObject(F7ConfigObject.class, new F7EncodingVersionMatcher());
    }

    @Override
    public String toString() {
        return "CodecForModuleList";
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception {
        // The APDU's content is not read. The result is a new config object built only from the
        // device id, which must be a PkgDeviceId or the cast throws.
        return Collections.singleton(new F7ConfigObject((PkgDeviceId) deviceId));
    }

    @Override
    public Collection toAPDUs(Collection objs, IDeviceId device) throws Exception {
        Collection<IAPDU> apduColl = new ArrayList<>();
        F7ConfigObject obj;
        for (Iterator iter = objs.iterator(); iter.hasNext();) {
            obj = (F7ConfigObject) iter.next();
            // Each config object gives one APDU carrying its config codes and subset id. An
            // element of another class throws ClassCastException.
            apduColl.add(new F7ObjModuleListApdu(obj.getConfigsCodes(), obj.getConfigSubsetId()));
        }
        return apduColl;
    }
}
