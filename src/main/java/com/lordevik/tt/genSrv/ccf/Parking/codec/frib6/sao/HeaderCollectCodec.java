package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShiftContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Handles header codec for any cashing modules in SAO collection message
 */
public class HeaderCollectCodec extends BinaryModuleCodec
{
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toObject(com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
    {
        //decode bytes relative to money header
        CollectHeader header = new CollectHeader();
        //set the collect date
        header.setCollectDate(TimeShiftContext.readUBytesTimestampFRIB(deviceId, buffer, 3));
        //set increment number
        header.setIncNumber(ReadWrite.readUBytesInt(buffer, 2));
        //set payment id
        header.setPayMeanId(ReadWrite.readUBytesInt(buffer, 1));
        // The header takes 6 bytes: a 3-byte device-relative timestamp, a 2-byte increment number,
        // then a 1-byte payment-means id.
        return header;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toAPDUBuffer(com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId deviceId) throws Exception
    {
        //create the protocol buffer to be sent
        ProtocolBuffer buffer = new ProtocolBuffer("");
        // The timestamp conversion depends on deviceId, so the same deviceId must be passed here
        // as when decoding.
        CollectHeader header = (CollectHeader) objs;
        //write the header parameters
        TimeShiftContext.writeUBytesTimestampFRIB(deviceId, buffer, header.getCollectDate(), 3);
        ReadWrite.writeUBytesInt(buffer, header.getIncNumber(), 2);
        ReadWrite.writeUBytesInt(buffer, header.getPayMeanId(), 1);
        return buffer; //return the built buffer
    }
}
