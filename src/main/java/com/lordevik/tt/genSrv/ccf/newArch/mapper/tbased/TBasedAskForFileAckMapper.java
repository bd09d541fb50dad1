/*
 * Converts a TBasedAskForFileAck, which carries a list of file names, to and from the
 * Ask_For_File_Ack_t IDL structure. Names are copied into a String array on the way out and
 * exposed as a list on the way in. The device id is used only inbound, to build the returned
 * object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Ask_For_File_Ack_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Ask_For_File_Ack_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractFinanceMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedAskForFileAckMapper extends AbstractFinanceMapper {

    @Override
    public String getHelperName() {
        return Ask_For_File_Ack_tHelper.class.getName();
    }

    @Override
    public Boolean isRegistrable() {
        return true;
    }

    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return TBasedAskForFileAck.class;
    }

    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        TBasedAskForFileAck o = (TBasedAskForFileAck) obj;
        Ask_For_File_Ack_t e = new Ask_For_File_Ack_t();
        // Names keep the order of getFileNames, and an empty list gives a zero-length array.
        e.filenames = o.getFileNames().toArray(new String[0]);
        return e;
    }

    @Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        Ask_For_File_Ack_t askForFileAck = (Ask_For_File_Ack_t)idlEntities;
        // Arrays.asList wraps the filenames array in a fixed-size list view instead of copying it.
        List<String> fileNames = Arrays.asList(askForFileAck.filenames);
        return Collections.singleton(new TBasedAskForFileAck((PkgDeviceId)deviceId, fileNames));
    }
}
