/*
 * Turns F7 configuration objects into outgoing APDUs for new architecture devices. Each named file
 * in each capsule becomes a gzipped file APDU, versioned when the configuration gives a version
 * for that file type, and each listed deletion becomes a delete APDU. All APDUs of a configuration
 * carry its config subset id and an empty integer list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.codec;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.AbstractCodec;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7EncodingVersionMatcher;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileDeleteApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7FileTimedOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7VersionFileOutgoingApdu;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Codec sending the files of the F7 configuration objects to the NewArch: one APDU for each file
 * to send (gzipped, timed at the validity date of the configuration) and one for each file to
 * delete.
 */
public class NewArchFileCodec extends AbstractCodec {

    public NewArchFileCodec() {
        super();
        setName("CodecForFiles");
    }

    @Override
    protected void implInit(PropertyReader rdr) {
        registerCodecForObject(F7ConfigObject.class, new F7EncodingVersionMatcher());
    }

    @Override
    public String toString() {
        return "NewArchFileCodec";
    }

    @Override
    public Collection<? extends PkgObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception {
        throw new Exception("To implement");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection toAPDUs(Collection objs, IDeviceId device) throws Exception {
        Collection<IAPDU> apdus = new ArrayList<>();
        // The cast is unchecked: every element must be an F7ConfigObject, or a ClassCastException
        // is thrown when that element is reached.
        for (F7ConfigObject config : (Collection<F7ConfigObject>) objs) {
            // Validity date in whole seconds since the epoch, 0 when there is none; for example
            // 1,700,000,000,999 ms gives 1,700,000,000.
            int startDate = config.getDateValid() == null ? 0 : (int) (config.getDateValid().getTime() / 1000);
            for (Integer fileType : config.getFileTypes()) {
                // A value that no NewArchFileEnum kind has gives null here, and building the file
                // then throws, so each file type must be a known value.
                NewArchFileEnum type = NewArchFileEnum.valueOf(fileType);
                String version = config.getVersion(fileType);
                for (FileCapsule fileCapsule : config.getFiles(fileType)) {
                    for (String name : fileCapsule.getFileList()) {
                        // Reads the whole content into memory and gzips it, and the path gets
                        // ".z": for example type 14 with name "a.xml" gives "pnd/tariff/a.xml.z".
                        NewArchFile file = new GZipNewArchFile(type, name, fileCapsule.getInputStream(name));
                        FileDesc_t fileDesc = new FileDesc_t(file.getFileType_e(), file.getFilename());
                        // With no version for this file type a plain timed file APDU is sent;
                        // otherwise the version travels with the file.
                        if (version == null) {
                            apdus.add(new F7FileTimedOutgoingApdu(new FileTimed_t(startDate, fileDesc, file.getData()),
                                    new ArrayList<Integer>(), config.getConfigSubsetId()));
                        } else {
                            apdus.add(new F7VersionFileOutgoingApdu(new FileVersTimed_t(startDate, fileDesc, file.getData(), version),
                                    new ArrayList<Integer>(), config.getConfigSubsetId()));
                        }
                    }
                }
            }
            // Deletions come after all files of the same configuration, use the path without the
            // ".z" suffix and send no content.
            for (Integer fileType : config.getDeleteTypes()) {
                NewArchFileEnum type = NewArchFileEnum.valueOf(fileType);
                for (String name : config.getDeleteNames(fileType)) {
                    apdus.add(new F7FileDeleteApdu(new FileDesc_t(type.getFileType(), type.getPathname(name)),
                            new ArrayList<Integer>(), config.getConfigSubsetId()));
                }
            }
        }
        return apdus;
    }
}
