package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV205;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.Arrays;
import java.util.Iterator;

/**
 * This is the codec class for the Transaction Identifier Binary module
 */
public class TransactionIdBinaryModuleCodec
        extends BinaryModuleCodec {

    /**
     * Constant representing the Transaction Identifier Binary Module id.
     */
    public static final int TRANSACTION_ID_ID = 113;
    /**
     * Each 18-byte block holds four 4-byte pairs (start id, count) plus 2 bytes; a partly used
     * block is padded with spaces.
     */
    public static final int MODULE_TRANSACTION_ID_LENGTH = 18;

    /**
     * Constructor
     */
    public TransactionIdBinaryModuleCodec() {
        super();
    }

    /**
     * Data decoding method.
     * Build a F6TransactionIdentifierObject with the data from the APDU.
     *
     * @param buffer       ProtocolBuffer containing the APDU data to decode
     * @param deviceId     The PkgDeviceId used for this device and protocol.
     * @return The protocol specific PkgObject instance.
     */
    public PkgObject toObject(ProtocolBuffer buffer,
                              IDeviceId deviceId)
            throws Exception {
        F6TransactionIdentifierObject transactionsObject = new F6TransactionIdentifierObject((PkgDeviceId) deviceId);

        //check if the size of the transaction module is modulo of the size of a unique "transaction identifier" info
        if(buffer.countRemaining() % MODULE_TRANSACTION_ID_LENGTH != 0){
            CodecException ce = new CodecException("Wrong number of bytes in transaction identifier module, " +
                "module Transaction size modulo transaction identifier size != 0");
            throw ce;
        }

        boolean noStop = true;

        //read the module by peer of an identifier + the number of consecutive identifier (2 bytes + 2bytes)
        while(noStop && buffer.countRemaining() > 3){
            int startRange = ReadWrite.readUBytesInt(buffer, 2);
            int nbIdentifier = ReadWrite.readUBytesInt(buffer, 2);

            //check that the two value are equal to " " (0x2020), if yes, break the loop
            final int shortTail = (' ' << 8) + ' ';
            // A pair of two space words marks the padding, and decoding stops there.
            if((startRange ^ shortTail)==0 && (nbIdentifier ^ shortTail)==0){
                noStop = false;
                continue;
            }

            // A pair whose start id is 0 is skipped.
            if(startRange != 0 ){
                transactionsObject.addTransactionIDRange(startRange, nbIdentifier);
            }
        }

        return transactionsObject;
    }

    /**
     * Data building method.
     * Used to build the data buffer for APDU.
     * The PkgObject must be a F6TransactionIdentifierObject instance.
     *
     * @param obj          the PkgObject to encode
     * @param deviceId     The PkgDeviceId used for this device and protocol.
     * @return A ProtocolBuffer representing the data to place in the APDU
     */
    public ProtocolBuffer toAPDUBuffer(PkgObject obj,
                                       IDeviceId deviceId)
            throws Exception {
        if(!(obj instanceof F6TransactionIdentifierObject)){
            throw new Exception("Wrong object type in parameter of toAPDUBuffer method of TransactionBinaryModuleCodecobject");
        }

        ProtocolBuffer buffer = new ProtocolBuffer("");

        //getting iterator for transaction
        F6TransactionIdentifierObject idObject = (F6TransactionIdentifierObject)obj;
        // The id list is expected to be sorted ascending so runs can be merged.
        Iterator<Integer> it = idObject.getIdList().iterator();

        int firstId = -1;
        int currentId = -1;
        int nextId = 0;
        int nbConsecutiveId = 0;

        //take the first id of the list, if any
        if(it.hasNext()){
            currentId = it.next();
            firstId = currentId;
            nbConsecutiveId = 1;
        }

        while(it.hasNext()){
            nextId = it.next();

            //three possibilities :
            //- the next id follows the current id (id are sorted)
            //- the next id does not follow but it is 0, which is counted in the current range
            //- the next id does not follow, we need to dump a PDU
            if((nextId - currentId) == 1 &&  currentId != 0 || nextId == 0){
               nbConsecutiveId++;
            }else{
                //dump the Pdu, it needs to be split
                ReadWrite.writeUBytesInt(buffer, firstId, 2);
                ReadWrite.writeUBytesInt(buffer, nbConsecutiveId, 2);
                firstId = nextId;
                nbConsecutiveId = 1;
            }
            currentId = nextId;
        }
        //writing last element of the list
        ReadWrite.writeUBytesInt(buffer, firstId, 2);
        ReadWrite.writeUBytesInt(buffer, nbConsecutiveId, 2);


        //check the result and complete the last (not dumped) PDU with padding
        int modulo  = 0;
        // For example, two pairs take 8 bytes, so 10 space bytes are added to reach 18, which the
        // decoder reads as the end marker.
        if((modulo = buffer.countRemaining() % MODULE_TRANSACTION_ID_LENGTH) != 0){
            byte[] padding = new byte[MODULE_TRANSACTION_ID_LENGTH - modulo];
            Arrays.fill(padding, (byte)' ');
            ReadWrite.writeBytesByteArray(buffer, padding, -1);
        }
        return buffer;
    }

}
