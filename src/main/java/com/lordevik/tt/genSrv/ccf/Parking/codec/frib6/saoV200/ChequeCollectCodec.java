package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CashCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.HeaderCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Cheque collection codec that handles the number of cheques accepted
 */

public class ChequeCollectCodec extends BinaryModuleCodec
{
    /**
     * Cheque modules use the N and N+1 pair 52 and 53. These fields are public and not final.
     */
    public static int CHEQUE_MODULEN_ID  = 52;
    public static int CHEQUE_MODULEN1_ID = 53;

    //if header is present
    private boolean   m_IsHeaderPresent;

    /**
     * Constructor
     * @param decodeHeader whether a collect header precedes the data
     **/

    public ChequeCollectCodec(boolean decodeHeader) {
        super();

        // This flag must match the device: when it is true, a 6-byte collect header is read and
        // written before the cash block.
        m_IsHeaderPresent = decodeHeader;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toObject(com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
    {
        //decode bytes related to coin note module
        CashCollectCodec cashcodec = new CashCollectCodec();

        // set identity object to cash codec
        cashcodec.setIdentityObject(getIdentity());

        // The layout is an optional header, then the shared cash block, then a 2-byte count of
        // cheques paid.
        ChequeCollectParams cash = new ChequeCollectParams((PkgDeviceId) deviceId);

        /*if header is present*/

        if (m_IsHeaderPresent)
        {
            HeaderCollectCodec headercodec = new HeaderCollectCodec();

            // Reading the header advances the buffer, so it must come before the cash block.
            CollectHeader header = (CollectHeader) headercodec.toObject(buffer, deviceId);

            cash.setHeader(header);
        }

        //decode coin note object

        CashCollectParams obj = (CashCollectParams) cashcodec.toObject(buffer, deviceId);

        //set same variable in cash

        cash.Copy(obj);

        //set number of cheques paid

        cash.setNbrechequePaid(ReadWrite.readUBytesInt(buffer, 2));

        return cash;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toAPDUBuffer(com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId deviceId) throws Exception
    {
        CashCollectCodec cashcodec = new CashCollectCodec();

        ChequeCollectParams cash = (ChequeCollectParams) objs;

        ProtocolBuffer buffer = null;

        //create the protocol buffer to be sent
        if (m_IsHeaderPresent)
        {
            HeaderCollectCodec headercodec = new HeaderCollectCodec();

            // The header codec's buffer becomes the base, and the cash bytes are appended after
            // it.
            buffer = headercodec.toAPDUBuffer(cash.getHeader(), deviceId);
        }

        if (buffer == null)
        {
            buffer = new ProtocolBuffer("");
        }

        //write cheque object to the buffer
        buffer.writeTrailerFromBuffer(cashcodec.toAPDUBuffer(cash, deviceId), -1, false);

        //write number of cheques paid
        ReadWrite.writeUBytesInt(buffer, cash.getNbrechequePaid(), 2);

        return buffer;
    }
}
