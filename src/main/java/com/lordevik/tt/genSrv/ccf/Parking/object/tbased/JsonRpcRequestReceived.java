/*
 * Holds the raw text of a JSON-RPC request together with the sending device and the time the
 * object was built; it declares no event codes, raises no internal alarm and reports no codec.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.IReceivedAndExportable;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A JSON-RPC request received from a device, exported to a file as it came.
 */
public class JsonRpcRequestReceived extends PkgObject implements IReceivedAndExportable
{
    private static final long serialVersionUID = 1L;

    private final String m_request;

    private final PkgDeviceId m_deviceId;

    /**
     * Set once, when the object is constructed, from the server's clock, so it records when the
     * request was wrapped and not any time sent by the device.
     */
    private final Timestamp m_datePc = new Timestamp(new Date().getTime());

    public JsonRpcRequestReceived(String request, PkgDeviceId deviceId)
    {
        m_request = request;
        m_deviceId = deviceId;
    }

    public String getRequest()
    {
        return m_request;
    }

    public PkgDeviceId getDeviceId()
    {
        return m_deviceId;
    }

    public Timestamp getDatePC()
    {
        return m_datePc;
    }

    @Override
    public String getDescription()
    {
        return "JsonRpcRequestReceived";
    }

    public List<Integer> getEventCodes()
    {
        // A new empty list on each call, so a caller that adds codes changes nothing shared.
        return new ArrayList<Integer>();
    }

    public boolean isGenerateInternalAlarm()
    {
        return false;
    }

    public Class getCodec()
    {
        return null;
    }

    public void setCodec(Class codecClass)
    {
    }

    @Override
    public String toString()
    {
        return "JsonRpcRequestReceived DeviceSender=" + m_deviceId + " request=" + m_request;
    }
}
