/*
 * Base class for finance mappers whose structures are also flattened into raw byte arrays. It
 * marks every subclass as not registrable and supplies two serialisers. Each serialiser fills a
 * fresh big-endian ProtocolBuffer field by field and returns its bytes, so the order of the writes
 * is the byte layout that a reader must follow.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import static com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion.*;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.PayCard_t;

public abstract class MMSAbstractMapper extends AbstractFinanceMapper {

    /**
     * Returning FALSE opts every subclass out of registration unless the subclass overrides this
     * method.
     */
    @Override
    public Boolean isRegistrable() {
        return Boolean.FALSE;
    }

    /**
     * Layout: every amtPark entry, every amtRech entry, then amtFine and amtRemb as 32-bit values,
     * followed by nbrPark, nbrRech, nbrFine and nbrRemb in the same order as 16-bit values. Array
     * lengths come from the structure and are not written into the output.
     */
    public byte[] tobytesCommonPayWay(final CommonPayWay_t _pay) {
        final ProtocolBuffer paybuffer = new ProtocolBuffer("");
        paybuffer.setBigEndian(true);

        for (int k = 0; k < _pay.amtPark.length; k++)
            paybuffer.writeTrailerUInt32(uintToLong(_pay.amtPark[k]));
        for (int k = 0; k < _pay.amtRech.length; k++)
            paybuffer.writeTrailerUInt32(uintToLong(_pay.amtRech[k]));
        paybuffer.writeTrailerUInt32(uintToLong(_pay.amtFine));
        paybuffer.writeTrailerUInt32(uintToLong(_pay.amtRemb));

        for (int k = 0; k < _pay.nbrPark.length; k++)
            paybuffer.writeTrailerUInt16(ushortToInt(_pay.nbrPark[k]));
        for (int k = 0; k < _pay.nbrRech.length; k++)
            paybuffer.writeTrailerUInt16(ushortToInt(_pay.nbrRech[k]));
        paybuffer.writeTrailerUInt16(ushortToInt(_pay.nbrFine));
        paybuffer.writeTrailerUInt16(ushortToInt(_pay.nbrRemb));

        return paybuffer.getBytes();
    }

    /**
     * Layout: amtCardRecharged as 32 bits, then nbrCardRecharged and nbrDebCard as 16 bits, then
     * all of amtStrRec followed by all of nbrStrRec. Reordering these writes changes the bytes
     * produced.
     */
    public byte[] tobytesPayCard(final PayCard_t _pay) {
        final ProtocolBuffer buffer = new ProtocolBuffer("");
        buffer.setBigEndian(true);

        buffer.writeTrailerUInt32(uintToLong(_pay.amtCardRecharged));

        buffer.writeTrailerUInt16(ushortToInt(_pay.nbrCardRecharged));
        buffer.writeTrailerUInt16(ushortToInt(_pay.nbrDebCard));

        for (int k = 0; k < _pay.amtStrRec.length; k++)
            buffer.writeTrailerUInt32(uintToLong(_pay.amtStrRec[k]));
        for (int k = 0; k < _pay.nbrStrRec.length; k++)
            buffer.writeTrailerUInt16(ushortToInt(_pay.nbrStrRec[k]));

        return buffer.getBytes();
    }
}
