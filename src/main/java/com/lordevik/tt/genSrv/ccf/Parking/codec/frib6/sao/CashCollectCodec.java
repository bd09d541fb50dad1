/*
 * Converts a money module's collection block between a ProtocolBuffer and a CashCollectParams, in
 * a fixed order of fields. toObject reads four per-user arrays (park amounts, ticket counts,
 * reload amounts, reload counts), then fine and refund totals, and toAPDUBuffer writes them back
 * in the same order. The currency is not part of the bytes: it comes from the identity object
 * attached to the codec. The card and cheque codecs call this codec and then read or write their
 * own fields after this block.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CashCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Coin note collection codec that handle the amount ,currency and number of
 * collected money for a money module
 */
public class CashCollectCodec extends BinaryModuleCodec
{
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toObject(com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
    {
        //decode bytes related to money
        CashCollectParams obj = new CashCollectParams((PkgDeviceId) deviceId);
        // Each per-user array has MAX_USERS entries, read one after another; this order is the
        // wire layout and must match toAPDUBuffer.
        long amtPark[] = new long[CashCollectParams.MAX_USERS];
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            // A 4-byte unsigned value is held in a long, so amounts up to 4294967295 keep their
            // sign correct.
            amtPark[i] = ReadWrite.readUBytesLong(buffer, 4);
        }
        obj.setAmountPark(amtPark);

        int tickets[] = new int[CashCollectParams.MAX_USERS];
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            // Ticket counts use 2 unsigned bytes each, giving a range of 0 to 65535.
            tickets[i] = ReadWrite.readUBytesInt(buffer, 2);
        }
        obj.setTicketNbre(tickets);

        long amountReload[] = new long[CashCollectParams.MAX_USERS];
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            amountReload[i] = ReadWrite.readUBytesLong(buffer, 4);
        }
        obj.setAmountReload(amountReload);

        int reloadNumber[] = new int[CashCollectParams.MAX_USERS];
        for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
        {
            reloadNumber[i] = ReadWrite.readUBytesInt(buffer, 2);
        }
        obj.setReloadNbre(reloadNumber);

        // Fine
        obj.setAmountFine(ReadWrite.readUBytesLong(buffer, 4));
        // The fine amount and fine count are single totals placed after all four per-user arrays.
        obj.setFineNbre(ReadWrite.readUBytesInt(buffer, 2));

        // Refuned amount
        obj.setAmountRefund(ReadWrite.readUBytesLong(buffer, 4));
        // This is the last field read from the buffer, so the block takes 12 × MAX_USERS + 12
        // bytes. The currency set next needs an identity object attached through setIdentityObject
        // before decoding.
        obj.setNumberRefund(ReadWrite.readUBytesInt(buffer, 2));
        //set the currency
        obj.setCurrency(getIdentity().getBitmapObj().getCurrency());

        return obj;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec#toAPDUBuffer(com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject, com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
     */
    @Override
    public ProtocolBuffer toAPDUBuffer(PkgObject objs, IDeviceId id) throws Exception
    {
        //create the protocol buffer to be sent
        ProtocolBuffer buffer = new ProtocolBuffer("");
        // Any other PkgObject type makes this cast throw a ClassCastException.
        CashCollectParams cash = (CashCollectParams) objs;
        //write the park amounts
        long amount[] = null;
        amount = cash.getAmountPark();
        // A null array is written as MAX_USERS zeros, so the block keeps its fixed length and the
        // decoder stays aligned.
        if (amount != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                // Only the first MAX_USERS entries are written, so a shorter array makes the loop
                // throw.
                ReadWrite.writeUBytesLong(buffer, amount[i], 4);
            }
        }
        else
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, 0, 4);
            }
        }

        // write the number of tickets
        int nbre[] = null;
        nbre = cash.getTicketNbre();
        if (nbre != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesInt(buffer, nbre[i], 2);
            }
        }
        else
        {

            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesInt(buffer, 0, 2);
            }
        }

        //write amount of reload cashed in

        amount = cash.getAmountReload();
        if (amount != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, amount[i], 4);
            }
        }
        else
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, 0, 4);
            }
        }
        // write the number of reloads
        nbre = cash.getReloadNbre();
        if (nbre != null)
        {
            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesInt(buffer, nbre[i], 2);
            }
        }
        else
        {

            for (int i = 0; i < CashCollectParams.MAX_USERS; i++)
            {
                ReadWrite.writeUBytesLong(buffer, 0, 2);
            }
        }
        // write transaction fines

        ReadWrite.writeUBytesLong(buffer, cash.getAmountFine(), 4);
        // The scalar totals follow the arrays in the same order that toObject reads them.
        ReadWrite.writeUBytesInt(buffer, cash.getFineNbre(), 2);

        // write refuned amount

        ReadWrite.writeUBytesLong(buffer, cash.getAmountRefund(), 4);
        // The currency is not written, because toObject takes it from the identity object.
        ReadWrite.writeUBytesInt(buffer, cash.getNumberRefund(), 2);
        return buffer; //return the built buffer
    }

}
