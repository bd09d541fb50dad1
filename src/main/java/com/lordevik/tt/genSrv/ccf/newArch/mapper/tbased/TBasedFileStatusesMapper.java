/*
 * Converts per-file acknowledgement states to an IDL File_Ack_Sequence_t and back. Each direction
 * maps the four states ACK, NACK, DELETE and WAIT through its own private convertStatus overload.
 * A state outside those four, in either direction, makes the conversion throw Exception and
 * abandons the whole sequence. toObjects rebuilds one TBasedPnDFilesStatuses from every entry in
 * the sequence.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileStatus;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_Ack_Sequence_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_Ack_Sequence_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_Ack_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.File_ack_te;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractTBFinanceMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TBasedFileStatusesMapper extends AbstractTBFinanceMapper {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelperName() {
        return File_Ack_Sequence_tHelper.class.getName();
    }

    /**
     * {@inheritDoc}
     */
     @Override
     public Boolean isRegistrable() {
         return true;
     }
     
    /**
     * {@inheritDoc}
     */
    @Override
    public Class<? extends PkgObject> getPkgObjectClass() {
        return TBasedPnDFilesStatuses.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        TBasedPnDFilesStatuses fileStatuses = (TBasedPnDFilesStatuses) obj;
        final List<File_Ack_t> fileAcks = new ArrayList<File_Ack_t>();
        for (String fileName : fileStatuses.getFiles()) {
            // The status is fetched per file name, in the order getFiles returns them. A null
            // status makes the enum switch in convertStatus throw NullPointerException.
            final File_ack_te status = convertStatus(fileStatuses.getStatus(fileName));
            fileAcks.add(new File_Ack_t(fileName, status));
        }
        
        return new File_Ack_Sequence_t (fileAcks.toArray(new File_Ack_t[fileAcks.size()]));
    }

    private File_ack_te convertStatus(TBasedFileStatus status) throws Exception {
        File_ack_te ret;
        // The enum switch picks the IDL constant by name, not by ordinal, so the two enums can
        // list their values in different orders.
        switch (status) {
        case ACK: //== File Acknowledged
            ret = File_ack_te.Ack;
            break;
        case DELETE: // == File deleted
            ret = File_ack_te.Delete;
            break;
        case NACK: //== File not acknowledged
            ret = File_ack_te.Nack;
            break;
        case WAIT: //== File waiting to be acknowledged
            ret = File_ack_te.Wait;
            break;
        default:
            throw new Exception("Unable to convert file statuses in" + TBasedFileStatusesMapper.class);
        }
        return ret;
    }

   /**
 * {@inheritDoc}
 * @throws Exception in case of error
 */
@Override
    public Collection<? extends PkgObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
        TBasedPnDFilesStatuses statuses = new TBasedPnDFilesStatuses();
        File_Ack_t[] ackSeq = ((File_Ack_Sequence_t) idlEntities).File_Ack_Seq;
        for (File_Ack_t file_Ack_t : ackSeq) {
            // One setStatus call per entry, in sequence order; any unconvertible status aborts the
            // loop with Exception.
            statuses.setStatus(file_Ack_t.FileName, convertStatus(file_Ack_t.Status));
        }
        return Collections.singleton(statuses);
    }

    private TBasedFileStatus convertStatus(File_ack_te status) throws Exception {
        // Wire codes are 0 ACK, 1 NACK, 2 DELETE and 3 WAIT. Every case either assigns a value or
        // throws, so the NACK default is always overwritten.
        TBasedFileStatus ret = TBasedFileStatus.NACK;
        switch (status.value()) {
        case 0: //== File Acknowledged
            ret = TBasedFileStatus.ACK;
            break;
        case 1: //== File not acknowledged
            ret = TBasedFileStatus.NACK;
            break;
        case 2: // == File deleted
            ret = TBasedFileStatus.DELETE;
            break;
        case 3: //== File waiting to be acknowledged
            ret = TBasedFileStatus.WAIT;
            break;
        default:
            // The message includes the offending status to help trace an unknown wire code.
            throw new Exception("Unable to convert file statuses in" + TBasedFileStatusesMapper.class + " Status =" + status);
        }
        return ret;
    }

}
