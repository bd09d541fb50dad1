/*
 * Converts file-hash messages between the NewArch wire form and F7FileHashObjectList objects, in
 * both directions. implInit sends incoming APDUs whose matcher is "NewArchFileHash" to this codec.
 * toObjects splits each received FileHash_t into one F7FileHashObject per NewArchFileEnum that
 * fits its type and name, and strips the type's path prefix from the name. toAPDUs goes the other
 * way: it rebuilds the full path with getPathname and emits one F7FileHashIncomingApdu per hash.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7ApduMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileHashIncomingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileHash_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7FileHashObjectList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Codec for reading/sending FileHashes from/to the NewArch
 */

public class NewArchFileHashCodec extends AbstractCodec {

    public NewArchFileHashCodec() {
        super();
        setName("CodecForFileHashes");
    }

    @Override
    protected void implInit(PropertyReader rdr) {
        // this codec reacts to apdus matching NewArchFileHash
        F7ApduMatcher matcher = new F7ApduMatcher("NewArchFileHash", null);
        // The mapper is null, so F7ApduMatcher compares the APDU's raw matcher string directly.
        // F7FileHashIncomingApdu always reports that string as "NewArchFileHash".
        registerCodecForAPDU(matcher);

        // registers object class
        Class<F7FileHashObjectList> objClass = F7FileHashObjectList.class;
        // The no-argument version matcher holds an empty idl id, so objects of this class are
        // accepted for any encoding version.
        registerCodecForObject(objClass, new F7EncodingVersionMatcher());
    }

    @Override
    public String toString() {
        return "NewArchFileHashCodec";
    }

    @Override
    public Collection<F7FileHashObjectList> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception {
        Collection<FileHash_t> fileHashes = ((F7FileHashIncomingApdu) apdu).getFileHashes();
        Collection<F7FileHashObject> objects = new ArrayList<>();
        for (FileHash_t fileHash : fileHashes) {
            // One hash may map to several enum values and then gives several objects; an empty
            // result drops the hash.
            Collection<NewArchFileEnum> newArchFileEnums = NewArchFileEnum.valueOf(fileHash.file_desc.file_type, fileHash.file_desc.file_name);
            for (NewArchFileEnum element : newArchFileEnums) {
                // The name kept is the full path minus as many leading characters as
                // getPathname("") returns. If that prefix is 5 characters long, "/cfg/a.bin"
                // becomes "a.bin". A name shorter than the prefix makes substring throw.
                objects.add(new F7FileHashObject(element, fileHash.file_desc.file_name
                        .substring(element.getPathname("").length()), fileHash.file_hash, (PkgDeviceId) deviceId));
            }
        }
        // All objects go into one list, which is returned even when the APDU held no hashes.
        return Collections.singleton(new F7FileHashObjectList(objects));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection toAPDUs(Collection objs, IDeviceId device) {
        Collection<IAPDU> apdus = new ArrayList<>();
        for (F7FileHashObjectList list : (Collection<F7FileHashObjectList>) objs) {
            for (F7FileHashObject file : list.getFileHashObjects()) {
                String fullpath = file.getNewArchFileType().getPathname(file.getName());
                // Each hash gets its own APDU wrapping a one-element collection, because the
                // APDU's createMessage_t serializes only the first element.
                apdus.add(new F7FileHashIncomingApdu(Collections.singleton(new FileHash_t(
                        new FileDesc_t(file.getNewArchFileType().getFileType(), fullpath), file.getHash()))));
            }
        }
        return apdus;
    }
}
