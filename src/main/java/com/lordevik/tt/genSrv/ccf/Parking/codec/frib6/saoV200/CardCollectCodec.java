package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CashCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.HeaderCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CollectHeader;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Coin note collection codec that handle the amount, currency and number of
 * collected money and the amount and number of cards reloaded
 */
public class CardCollectCodec extends BinaryModuleCodec
{
    /**
     * Card module ids run in N and N+1 pairs from 36 to 51: card k uses 34+2k for N and 35+2k for
     * N+1, so card 3 uses 40 and 41. These fields are public and not final, so other code can
     * change them.
     */
    public static int   CARD1_MODULEN_ID  = 36;
    public static int   CARD1_MODULEN1_ID = 37;
    public static int   CARD2_MODULEN_ID  = 38;
    public static int   CARD2_MODULEN1_ID = 39;
    public static int   CARD3_MODULEN_ID  = 40;
    public static int   CARD3_MODULEN1_ID = 41;
    public static int   CARD4_MODULEN_ID  = 42;
    public static int   CARD4_MODULEN1_ID = 43;
    public static int   CARD5_MODULEN_ID  = 44;
    public static int   CARD5_MODULEN1_ID = 45;
    public static int   CARD6_MODULEN_ID  = 46;
    public static int   CARD6_MODULEN1_ID = 47;
    public static int   CARD7_MODULEN_ID  = 48;
    public static int   CARD7_MODULEN1_ID = 49;
    public static int   CARD8_MODULEN_ID  = 50;
    public static int   CARD8_MODULEN1_ID = 51;
    //if header has been sent from device
    private boolean     m_IsHeaderPresent;

    /**
     *  constructor
     * @param decodeHeader whether a collect header precedes the data
     */
    public CardCollectCodec(boolean decodeHeader) {
        super();
        // This flag must agree with what the device sends. If it does not, every field that
        // follows is read at the wrong offset.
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
        // Decoding order is the optional 6-byte header, then the shared cash block, then the
        // card-specific fields. toAPDUBuffer writes the same order.
        CardCollectParams cash = new CardCollectParams((PkgDeviceId) deviceId);
        /*if header is present*/
        if (m_IsHeaderPresent)
        {
            HeaderCollectCodec headercodec = new HeaderCollectCodec();
            // Reading the header advances the shared buffer before the cash codec reads from it.
            CollectHeader header = (CollectHeader) headercodec.toObject(buffer, deviceId);
            cash.setHeader(header);
        }
        //decode coin note object
        CashCollectParams obj = (CashCollectParams) cashcodec.toObject(buffer, deviceId);
        //set same variable in cash
        cash.Copy(obj);
        //set music debiting
        cash.setDebitNbre(ReadWrite.readUBytesInt(buffer, 2));
        //set amount card reload
        cash.setAmountCardReload(ReadWrite.readUBytesInt(buffer, 4));
        //set number card reloaded
        cash.setNbreCardReloaded(ReadWrite.readUBytesInt(buffer, 2));
        //set amount RT
        long rtamount[] = new long[CashCollectParams.MAX_USERS];
        // Returned-ticket amounts: MAX_USERS values of 4 bytes each, then MAX_USERS counts of 2
        // bytes each.
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            rtamount[i] = ReadWrite.readUBytesLong(buffer, 4);
        }
        cash.setAmountRT(rtamount);
        //set number of RT
        int rtnumber[] = new int[CashCollectParams.MAX_USERS];
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            rtnumber[i] = ReadWrite.readUBytesInt(buffer, 2);
        }
        cash.setNumberRT(rtnumber);
        return cash;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toAPDUBuffer(com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId deviceId) throws Exception
    {
        CardCollectParams cash = (CardCollectParams) objs;
        // Stays null when there is no header, or when the header codec returns null. Either way
        // the null check below supplies an empty buffer.
        ProtocolBuffer buffer = null;
        //create the protocol buffer to be sent
        if (m_IsHeaderPresent)
        {
            HeaderCollectCodec headercodec = new HeaderCollectCodec();
            buffer = headercodec.toAPDUBuffer(cash.getHeader(), deviceId);
        }
        // No identity object is set here. That is enough because encoding does not write the
        // currency.
        CashCollectCodec cashcodec = new CashCollectCodec();
        if (buffer == null)
        {
            buffer = new ProtocolBuffer("");
        }
        //write the cash object to the buffer
        buffer.writeTrailerFromBuffer(cashcodec.toAPDUBuffer(cash, deviceId), -1, false); //write the coin note related bytes
        ReadWrite.writeUBytesInt(buffer, cash.getDebitNbre(), 2);//write music debit number
        // Card reload amount is 4 bytes on both sides. Decoding reads it as an int, so values
        // above Integer.MAX_VALUE would not survive the round trip.
        ReadWrite.writeUBytesLong(buffer, cash.getAmountCardReload(), 4);//write the amount of card reload
        ReadWrite.writeUBytesInt(buffer, cash.getNbreCardReloaded(), 2);//write the number of cards reloaded
        //write the amount of returned tickets
        long rtamount[] = null;
        rtamount = cash.getAmountRT();
        // A null array is written as MAX_USERS zeros so that the trailing layout keeps its fixed
        // length.
        if (rtamount != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, rtamount[i], 4);
            }
        }
        else
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, 0, 4);
            }
        }
        //write the number of returned ticket
        int rtNumber[] = null;
        rtNumber = cash.getNumberRT();
        if (rtNumber != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesInt(buffer, rtNumber[i], 2);
            }
        }
        else
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesInt(buffer, 0, 2);
            }
        }
        return buffer;
    }
}
