package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.IssuerCodeListObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.IssuerCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class provides tools converting issuer code list apdu, to
 * POJO objects
 */
public abstract class IssuerCodeListCodec extends PkgCodec {
  /**
   * Each issuer code takes 3 bytes and is carried as a fixed-width string.
   */
  private static final int SIZE_OF_AN_ISSUER_CODE = 3;

  /**
   * The count prefix is a 3 byte unsigned number.
   */
  private static final int SIZE_OF_NUMBER_OF_ISSUER_CODES = 3;

  private static final int MIN_NUMBER_OF_ISSUER_CODES = 1;

  private static final int MAX_NUMBER_OF_ISSUER_CODES = 499;

  /**
   * This method converts an APDU to a Collection of IssuerCodeListObject
   * objects
   * 
   * @param iApdu the input APDU
   * @param devId the device Id
   * @return a Collection of IssuerCodeListObject
   */
  @Override
  public Collection<IssuerCodeListObject> toObjects(final IAPDU iApdu, final IDeviceId devId) throws CodecException {
    // The result always holds exactly one list object, since one APDU carries a whole list.
    final List<IssuerCodeListObject> list = new ArrayList<IssuerCodeListObject>();
    final ProtocolBuffer data = iApdu.getData();
    IssuerCodeObject issuerCodeObject = null;
    IssuerCodeListObject issuerCodeListObject = null;

    final int size = data.getSize();

    // Error: no issuer codes in issuer code list
    if (size == 0) {
      throw new CodecException("ISSUER CODE LIST : No issuer codes in issuer code list");
    }

    // Reading the count consumes the first 3 bytes, so the loop below sees only the codes.
    final long numberOfIssuerCodes = ReadWrite.readUBytesLong(data, SIZE_OF_NUMBER_OF_ISSUER_CODES);
    debug("number of issuer codes in issuer code list = " + numberOfIssuerCodes);

    // Error: Wrong number of issuer codes in issue code list. 'n' issuer codes
    // should fulfill the following rule 1 <= n <= 499
    if (!((MIN_NUMBER_OF_ISSUER_CODES <= numberOfIssuerCodes) && (numberOfIssuerCodes <= MAX_NUMBER_OF_ISSUER_CODES))) {
      throw new CodecException("ISSUER CODE LIST : Wrong number of issuer codes in issuer code list ("
          + numberOfIssuerCodes + ")! Number 'n' of issuer codes should be : 1 < n < 499");
    }

    // Error: Size of number of issuer codes from APDU <> Size of number of
    // issuer codes in issuer code list + 3
    else if (size != ((SIZE_OF_AN_ISSUER_CODE * numberOfIssuerCodes) + SIZE_OF_NUMBER_OF_ISSUER_CODES)) {
      throw new CodecException("ISSUER CODE LIST : Size of number of issuer codes from APDU(" + size
          + ") <> Size of number of issuer codes in issuer code list + " + SIZE_OF_NUMBER_OF_ISSUER_CODES + " ("
          + ((SIZE_OF_AN_ISSUER_CODE * numberOfIssuerCodes) + SIZE_OF_NUMBER_OF_ISSUER_CODES) + ")");
    }

    issuerCodeListObject = new IssuerCodeListObject((PkgDeviceId) devId);

    // The size check above guarantees the remaining bytes split into whole 3 byte codes.
    while (data.countRemaining() > 0) {
      issuerCodeObject = new IssuerCodeObject();
      issuerCodeObject.setIssuerCodeNumber(ReadWrite.readBytesString(data, SIZE_OF_AN_ISSUER_CODE));

      issuerCodeListObject.addIssuerCode(issuerCodeObject);
    }

    list.add(issuerCodeListObject);

    return list;
  }

  @Override
  public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId devId) throws CodecException {
    final PkgAPDUId apduId = PkgAPDUId.getInstance(getApduId());
    final PkgEncodingVersion encodingVers = (PkgEncodingVersion) devId.getEncodingVersion();

    final List<PkgAPDU> list = new ArrayList<PkgAPDU>();

    Iterator iterIssuerCodeList = objs.iterator();
    IssuerCodeListObject issuerCodeListObject = null;
    Collection<IssuerCodeObject> colIssuerCodeList;
    Iterator<IssuerCodeObject> iterIssuerCode;
    IssuerCodeObject issuerCodeObject = null;

    // Each list in objs is written, with its own count prefix, into its own buffer and APDU, as
    // the decoder reads one list per APDU.
    while (iterIssuerCodeList.hasNext()) {
      final ProtocolBuffer data = new ProtocolBuffer("");
      issuerCodeListObject = (IssuerCodeListObject) iterIssuerCodeList.next();
      colIssuerCodeList = issuerCodeListObject.getIssuerCodeList();
      iterIssuerCode = colIssuerCodeList.iterator();

      // write number of issuer codes
      ReadWrite.writeUBytesLong(data, colIssuerCodeList.size(), SIZE_OF_NUMBER_OF_ISSUER_CODES);

      // write each issuer code
      while (iterIssuerCode.hasNext()) {
        issuerCodeObject = iterIssuerCode.next();
        ReadWrite.writeBytesString(data, issuerCodeObject.getIssuerCodeNumber(), SIZE_OF_AN_ISSUER_CODE);
      }

      // Package the list's APDU into the collection
      final PkgAPDU apdu = new PkgAPDU();
      apdu.init(apduId, encodingVers, data);

      list.add(apdu);
    }

    return list;
  }

  @Override
  public int getApduId() {
    // This APDU id (0xB) is used both to select this codec and to label the encoded APDU.
    return 0xB;
  }
}
