/*
 * Turns an F7File object into an F7FileOutgoingApdu so a requested file can be sent to the
 * NewArch. implInit registers the codec only for the F7File object class, with a version matcher
 * that accepts any encoding version. It registers no matcher for incoming APDUs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7File;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Codec for sending files to the NewArch
 */

public class NewArchFileRequestedCodec extends AbstractCodec {

    public NewArchFileRequestedCodec() {
        super();
        setName("CodecForFileRequested");
    }

    @Override
    protected void implInit(PropertyReader rdr) {
        registerCodecForObject(F7File.class, new F7EncodingVersionMatcher());
    }

    @Override
    public String toString() {
        return "NewArchFileRequestedCodec";
    }

    @Override
    public Collection<? extends PkgObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception {
        throw new Exception("To implement");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection toAPDUs(Collection objs, IDeviceId device) {
        Collection<IAPDU> apdus = new ArrayList<>();
        // Only the first element is used. Its descriptor and data go into the File_t as they are.
        // An empty collection throws NoSuchElementException.
        F7File fileObj = (F7File) objs.iterator().next();
        File_t file = new File_t(fileObj.getDesc(), fileObj.getData());
        apdus.add(new F7FileOutgoingApdu(file));
        return apdus;
    }
}
