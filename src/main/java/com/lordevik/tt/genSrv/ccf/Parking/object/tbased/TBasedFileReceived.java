/*
 * Wraps the raw bytes of a received tbased file, the PkgDeviceId of the sender of the batch and
 * its FileDesc_t description. The Device that sent the file is attached afterwards through
 * setDeviceBatchSender. As an IReceivedAndExportable, it reports no event codes, no internal
 * alarm, no codec and no PC date.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class TBasedFileReceived extends PkgObject implements IReceivedAndExportable {

    private static final long serialVersionUID = -6464848727155019285L;
    
    private byte[] m_data;
    private PkgDeviceId m_devicePndBatchSender;
    private FileDesc_t m_desc;
    private Device m_deviceFileSender;
    
    public TBasedFileReceived(byte[] data, PkgDeviceId devicePndBatchSender, FileDesc_t file_desc) {
        m_data = data;
        m_devicePndBatchSender = devicePndBatchSender;
        m_desc = file_desc;
    }
    
    @Override
    public String getDescription() {
        return "TBasedFileReceived";
    }

    public byte[] getData() {
        return m_data;
    }

    public PkgDeviceId getDeviceId() {
        return m_devicePndBatchSender;
    }

    public FileDesc_t getDesc() {
        return m_desc;
    }
    
    public void setData(byte[] data) {
        m_data = data;
    }

    /**
     * Despite the setter's name, this is the value that getDeviceFileSender returns, not the
     * PkgDeviceId returned by getDeviceId.
     */
    public void setDeviceBatchSender(Device deviceFileSender) {
        m_deviceFileSender = deviceFileSender;
    }

    public Device getDeviceFileSender() {
        return m_deviceFileSender;
    }
    
    /**
     * Null description and null data print as "File=null" and "Size=null". A 1024-byte file prints
     * "Size=1024".
     */
    public String toString() {
        return "TBased file description : DeviceSender=" + m_deviceFileSender 
                + " DevicePndSender=" + m_devicePndBatchSender 
                + " File=" + (m_desc == null ? null : m_desc.file_name) 
                + " Size=" + (m_data == null ? null : m_data.length);
    }

    /**
     * Each call returns a new empty list, so adding to it changes nothing here.
     */
    @Override
    public List<Integer> getEventCodes() {
        return new ArrayList<Integer>();
    }

    @Override
    public boolean isGenerateInternalAlarm() {
        return false;
    }

    @Override
    public Class getCodec() {
        return null;
    }

    /**
     * The given class is ignored, and getCodec keeps returning null.
     */
    @Override
    public void setCodec(Class codecClass) {
    }

    public Timestamp getDatePC() {
        return null;
    }

}
