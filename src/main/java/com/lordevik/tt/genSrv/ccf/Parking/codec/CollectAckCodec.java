/*
 * Shared conversion between CollectAckObject and a run of collect entries, each opened by a
 * one-byte type code. Periodic, coin, note and cheque entries then hold a 2-byte collect number (3
 * bytes in all); card entries hold a 1-byte cap code and a 2-byte number (4 bytes). Decoding reads
 * entries until the given byte count is used up; encoding writes every entry the object holds,
 * grouped by type.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.CollectAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Collection;
import java.util.Iterator;

public abstract class CollectAckCodec extends PkgCodec {

    /**
     * Type codes 0 to 4 are written as each entry's first byte; any other code stops decoding with
     * a CodecException.
     */
    private static final int PERIODIC_COLLECT = 0x00;

    private static final int COIN_COLLECT = 0x01;

    private static final int NOTE_COLLECT = 0x02;

    private static final int CHEQUE_COLLECT = 0x03;

    private static final int CARD_COLLECT = 0x04;

    /**
     * dataSize is the byte count of the entry area, supplied by the caller. Example: bytes 01 00
     * 05 04 07 00 02 give a coin collect 5 (7 minus 3 leaves 4), then a card collect 2 under cap
     * code 7 (4 minus 4 leaves 0), which ends the loop.
     */
    protected void collectModulesToObject(ProtocolBuffer data, int dataSize, CollectAckObject collectAckObject)
                    throws Exception {

        while (dataSize > 0) {
            int collectType = ReadWrite.readUBytesInt(data, 1);

            switch (collectType) {
            case PERIODIC_COLLECT: {
                int collectNb = ReadWrite.readUBytesInt(data, 2);
                collectAckObject.addPeriodicCollect(collectNb);
                dataSize -= 3;
                break;
            }
            case COIN_COLLECT: {
                int collectNb = ReadWrite.readUBytesInt(data, 2);
                collectAckObject.addCoinCollect(collectNb);
                dataSize -= 3;
                break;
            }
            case NOTE_COLLECT: {
                int collectNb = ReadWrite.readUBytesInt(data, 2);
                collectAckObject.addNoteCollect(collectNb);
                dataSize -= 3;
                break;
            }
            case CHEQUE_COLLECT: {
                int collectNb = ReadWrite.readUBytesInt(data, 2);
                collectAckObject.addChequeCollect(collectNb);
                dataSize -= 3;
                break;
            }
            case CARD_COLLECT: {
                byte cardCapCode = (byte) ReadWrite.readUBytesInt(data, 1);
                int collectNb = ReadWrite.readUBytesInt(data, 2);
                collectAckObject.addCardCollect(cardCapCode, collectNb);
                dataSize -= 4;
                break;
            }
            default: {
                // Entries read before the bad code have already been added to the object.
                throw new CodecException("Collect Ack codec : incorrect module code");
            }
            }
        }
    }

    /**
     * Writes periodic, coin, note, cheque and then card entries, so decoding the result yields the
     * same numbers per type, though any original interleaving of types is not kept.
     */
    @SuppressWarnings("unchecked")
    protected void collectModulesToAPDU(ProtocolBuffer data, CollectAckObject collectAckObject) throws Exception {

        Collection<Integer> collectNbs = collectAckObject.getPeriodicCollects();
        Iterator<Integer> it = collectNbs.iterator();
        while (it.hasNext()) {
            ReadWrite.writeUBytesInt(data, PERIODIC_COLLECT, 1);
            ReadWrite.writeUBytesInt(data, it.next(), 2);
        }

        collectNbs = collectAckObject.getCoinCollects();
        Iterator<Integer> it1 = collectNbs.iterator();
        while (it1.hasNext()) {
            ReadWrite.writeUBytesInt(data, COIN_COLLECT, 1);
            ReadWrite.writeUBytesInt(data, it1.next(), 2);
        }

        collectNbs = collectAckObject.getNoteCollects();
        Iterator<Integer> it2 = collectNbs.iterator();
        while (it2.hasNext()) {
            ReadWrite.writeUBytesInt(data, NOTE_COLLECT, 1);
            ReadWrite.writeUBytesInt(data, it2.next(), 2);
        }

        collectNbs = collectAckObject.getChequeCollects();
        Iterator<Integer> it3 = collectNbs.iterator();
        while (it3.hasNext()) {
            ReadWrite.writeUBytesInt(data, CHEQUE_COLLECT, 1);
            ReadWrite.writeUBytesInt(data, it3.next(), 2);
        }

        // Card entries are grouped per cap code, and each entry repeats its cap code byte.
        Collection<Byte> cardCapCodes = collectAckObject.getCardCapCodes();
        Iterator<Byte> itCapCodes = cardCapCodes.iterator();

        while (itCapCodes.hasNext()) {
            byte capCode = itCapCodes.next();
            collectNbs = collectAckObject.getCardCollects(capCode);
            Iterator<Integer> it4 = collectNbs.iterator();
            while (it4.hasNext()) {
                ReadWrite.writeUBytesInt(data, CARD_COLLECT, 1);
                ReadWrite.writeUBytesInt(data, capCode, 1);
                ReadWrite.writeUBytesInt(data, it4.next(), 2);
            }
        }

    }

}
