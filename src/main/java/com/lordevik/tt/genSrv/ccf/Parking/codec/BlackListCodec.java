/*
 * Converts between a BlackListObject and its byte form: a 10-byte account count followed by one
 * 10-byte account number per account, under APDU id 10. Decoding checks the count range and the
 * total length before reading the accounts into a single object. Encoding writes every object's
 * count and accounts into one buffer and sends it as a single APDU.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.BankAccountObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.BlackListObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class BlackListCodec extends PkgCodec {

    /**
     * Width of each account number field, read and written as a string.
     */
    private static final int SIZE_OF_A_BANK_ACCOUNT = 10;
    /**
     * Width of the leading count field.
     */
    private static final int SIZE_OF_NUMBER_OF_BANK_ACCOUNTS = 10;
    /**
     * Inclusive bounds on the decoded count.
     */
    private static final int MIN_NUMBER_OF_BANK_ACCOUNTS = 1 ;
    private static final int MAX_NUMBER_OF_BANK_ACCOUNTS = 999 ;

    
    @Override
    public Collection<BlackListObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws CodecException {
        List<BlackListObject> list = new ArrayList<BlackListObject>();
        
        ProtocolBuffer data = apdu.getData();
        // Total payload length, used below to check the declared count.
        int size = data.getSize();
        // no data means there are no bank accounts at all
        if (size == 0) 
            throw new CodecException("BLACK LIST : No bank accouts in black list");

        // Reading the count consumes the first 10 bytes, leaving only the account area.
        long numberOfBankAccounts = ReadWrite.readUBytesLong(data, SIZE_OF_NUMBER_OF_BANK_ACCOUNTS);
        debug("number of bank accounts in black list = " + numberOfBankAccounts);
        if( (MIN_NUMBER_OF_BANK_ACCOUNTS<= numberOfBankAccounts) && (numberOfBankAccounts <=MAX_NUMBER_OF_BANK_ACCOUNTS)) {
            // Example: a count of 3 needs 3 * 10 + 10 = 40 bytes; any other length is rejected,
            // which also guarantees the loop below reads exactly 3 accounts.
            if (size != (SIZE_OF_A_BANK_ACCOUNT * numberOfBankAccounts) + SIZE_OF_NUMBER_OF_BANK_ACCOUNTS)
                throw new CodecException("BLACK LIST : Size of number of bank accounts from APDU("  + size + ") <> " + 
                                         "Size of number of bank accounts in black list + "+SIZE_OF_NUMBER_OF_BANK_ACCOUNTS+" (" + 
                                         (SIZE_OF_A_BANK_ACCOUNT * numberOfBankAccounts + SIZE_OF_NUMBER_OF_BANK_ACCOUNTS) + ")");
            
            // We can create the BlackListObject
            BankAccountObject bankAccountObject;
            BlackListObject blackListObject = new BlackListObject((PkgDeviceId)deviceId);
           
            // Loops on the remaining bytes rather than on the count; the length check makes the
            // two agree.
            while (data.countRemaining() > 0) {
                bankAccountObject = new BankAccountObject();
                bankAccountObject.setBankAccountNumber(ReadWrite.readBytesString(data, SIZE_OF_A_BANK_ACCOUNT));
                blackListObject.addBankAccount(bankAccountObject);
            }
            list.add(blackListObject);
            return list;
        }
        else{
            // Counts of 0 or above 999 end up here.
            throw new CodecException("BLACK LIST : Wrong number of bank accounts in black list (" + numberOfBankAccounts 
                                     +  ")! Number 'n' of bank accounts should be : " + MIN_NUMBER_OF_BANK_ACCOUNTS + " < n < " + MAX_NUMBER_OF_BANK_ACCOUNTS);
        }
    }

    @Override
    public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws CodecException {
        // The id comes from getApduId, so 10.
        PkgAPDUId pkgAPDUId = PkgAPDUId.getInstance(getApduId());
        PkgEncodingVersion ver = (PkgEncodingVersion)deviceId.getEncodingVersion();
        BankAccountObject bankAccountObject;
        // One buffer is shared by every object in objs.
        ProtocolBuffer data = new ProtocolBuffer("");

        Iterator<BlackListObject> iterBlackList = objs.iterator();
        Collection<BankAccountObject> colBlackList;
        BlackListObject blackListObject  = null;
        while (iterBlackList.hasNext()) {
            blackListObject = iterBlackList.next();
            colBlackList = blackListObject.getBankAccountList();
            Iterator<BankAccountObject> iterBankAccount = colBlackList.iterator();
            bankAccountObject = null;
            // first, we have to write the number of bank accounts in the black list
            ReadWrite.writeUBytesLong(data, colBlackList.size(), SIZE_OF_NUMBER_OF_BANK_ACCOUNTS);
            // The count written just above precedes the accounts, matching the decode layout;
            // several objects give several count-plus-accounts blocks back to back in one APDU.
            while (iterBankAccount.hasNext()) {
                bankAccountObject = iterBankAccount.next();
                ReadWrite.writeBytesString(data, bankAccountObject.getBankAccountNumber(), SIZE_OF_A_BANK_ACCOUNT);
            }
        }
        List<PkgAPDU> list = new ArrayList<PkgAPDU>();
        // Exactly one APDU is produced; an empty objs gives an APDU whose buffer has nothing
        // written to it.
        PkgAPDU pkgAPDU = new PkgAPDU();
        pkgAPDU.init(pkgAPDUId, ver, data);
        list.add(pkgAPDU);
        return list;
    }

    @Override
    public int getApduId() {
        return 10;
    }

}
