/*
 * Translates file requests from the NewArch into F7FileRequestObject instances and back. implInit
 * registers the codec for incoming APDUs whose matcher equals "FileRequest_t". toObjects casts
 * these to F7FileRequestApdu and maps the descriptor's type to a NewArchFileEnum. toAPDUs builds a
 * fresh FileDesc_t from a request object's type and name and wraps it in a new F7FileRequestApdu.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ApduMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileRequestApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileRequestObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Codec for reading/sending FileRequests from/to the NewArch
 */

public class NewArchFileRequestCodec extends AbstractCodec {

    public NewArchFileRequestCodec() {
        super();
        setName("CodecForFileRequests");
    }

    @Override
    protected void implInit(PropertyReader rdr) {
        // this codec reacts to FileRequest_t matching
        F7ApduMatcher matcher = new F7ApduMatcher("FileRequest_t", null);
        registerCodecForAPDU(matcher);
    }

    @Override
    public String toString() {
        return "NewArchFileRequestCodec";
    }

    @Override
    public Collection<? extends PkgObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception {
        FileDesc_t fileDesc = ((F7FileRequestApdu) apdu).getFileDesc();
        // Only the type drives the lookup, with an empty name, and the first enum of the result is
        // used. An empty result makes next() throw NoSuchElementException.
        NewArchFileEnum fileType = NewArchFileEnum.valueOf(fileDesc.file_type, "").iterator().next();
        F7FileRequestObject fileRequest = new F7FileRequestObject(fileType, fileDesc.file_name, fileDesc.hashCode(),
                null);
        return Collections.singleton(fileRequest);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection toAPDUs(Collection objs, IDeviceId device) {
        Collection<IAPDU> apdus = new ArrayList<>();
        // Only the first object of the collection is converted and the rest are ignored. An empty
        // collection throws NoSuchElementException, and an element of another class throws
        // ClassCastException.
        F7FileRequestObject fileRequest = (F7FileRequestObject) objs.iterator().next();
        FileDesc_t fileDesc = new FileDesc_t(fileRequest.getNewArchFileType().getFileType(), fileRequest.getName());
        apdus.add(new F7FileRequestApdu(fileDesc));
        return apdus;
    }
}
