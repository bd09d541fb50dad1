package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.Crc16Calc;
import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects.MMSSignature;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.codec.BinaryModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.F6SaoCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.SaoObjectCopyCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.ChequeCollectCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.CurrentCollectModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.saoV200.IdentityBinModuleCodec;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlphanumericCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.SaoObjectCopy;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.F6VersionObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Master SAO codec.
 *
 * Rather than decoding SAO APDUs module per module, the entire APDU is read
 * in a buffer and its header is skipped up to the first identity module.
 *
 * Next all section modules (i.e. modules data) are read, and the data of all
 * sections of the same module type is stored in a separate buffer.
 *
 * Last step is to decode each buffer with the codec of its module type.
 *
 * When the SAO holds MMS data, the MMS signature of a module is stored at the
 * end of the module data.
 */
public class MasterSaoCodec extends SaoCodec
{

    /**min and max value for the SAO object version managed*/
    private final static int MIN_VERSION = 200;
    private final static int MAX_VERSION = 299;


    public final static String MMS_STARTABLE = "MMSstartable";
    /** enable/disable MMS management */
    private boolean m_MMSenabled = false;

    private BitmapObject m_bitmapObject = null;
    private F6IdentityObject m_identityObject = null;

    private final static byte ID_MODULE = 0x10;

    public static final int ID_MMS_AUTHENTICATION = 2;
    public static final int ID_INTEGRATION_ERROR = 3;
    public static final int IDL = 1;
    public static final int BIN = 2;

    protected void implInit(PropertyReader rdr)
        throws PropertyException
    {
        super.implInit(rdr);

        if (rdr != null)
        {
            try
            {
                m_MMSenabled = rdr.getAsBoolean( MMS_STARTABLE, false );
            }
            catch(InvalidPropertyException e)
            {
                m_MMSenabled = false;
                debug("MMS Key invalid -> MMS disabled");
            }
        }

    }

    /**
     * Call by {@link #toObjects(IAPDU, IDeviceId)}. Fill a {@link Map} with an {@link Integer} key (module id)
     * and a {@link ProtocolBuffer}  which contains all data of a particular module.
     * @param apdu
     * @return a {@link Map} with an {@link Integer} key (module id)
     * and a {@link ProtocolBuffer}  which contains all data of a particular module.
     * @throws Exception
     */
    private Map<Integer, ProtocolBuffer> getbinModules(IAPDU apdu) throws Exception
    {
        HashMap<Integer, ProtocolBuffer> bufferMap = new HashMap<Integer, ProtocolBuffer>();
        // convert APDU data to a ProtocolBuffer
        ProtocolBuffer buffer = new ProtocolBuffer(apdu.getData());
        /** true when all modules have been parsed */
        boolean endOfModules = false;
        /** short equivalent of the current module id byte */
        short old_mod_type = TypeConversion.ubyteToShort(ID_MODULE);
        /** current section (module number and data)*/
        byte[] _section;

        // bypass header to get modules
        int offsetSize = getOffSetSize(apdu);
        //move buffer to the beginning of first module following header and get the section
        buffer.movePos(offsetSize);
        // Every module section is 19 bytes: one module id byte followed by 18 data bytes. Reading
        // the first section here seeds old_mod_type's comparison below.
        _section = ReadWrite.readBytesByteArray (buffer, 19 );
        /**Buffer to build current module data*/
        ByteArrayOutputStream modstream = new ByteArrayOutputStream();
        do
        {
            try
            {
                // Consecutive sections with the same id byte are concatenated into one module
                // buffer. The loop ends at the first section whose id differs.
                while ((old_mod_type == TypeConversion.ubyteToShort(_section[0]) ))
                {
                	// Only the 18 data bytes are kept; the leading id byte is dropped.
                	modstream.write(_section, 1, 18);
                	try
                	{
                		// A trailing fragment shorter than 19 bytes is ignored and ends parsing.
                		// The section still held in _section is then the last complete one.
                		if (buffer.countRemaining() >= 19)
                			_section = ReadWrite.readBytesByteArray (buffer, 19 );
                		else
                		{
                			// After this break, the module gathered so far is still stored below.
                			// The outer loop then exits because endOfModules is true.
                			endOfModules = true;
                			break;
                		}
                	}

            		catch (Exception ex)
            		{
            			debug ("file corrupted !! : " + ex.getMessage());
            			throw ex;

            		}
                }
                //At this point all data of a current module have been stored in modstream byte array

                // extract current module buffer
                ProtocolBuffer subCodecBuffer = new ProtocolBuffer("");

                // This module may be the concatenation of several 18 byte sections. For example,
                // three sections give 54 bytes.
                byte[] tab = modstream.toByteArray();
                // skip modules filled with zero except for 0x60, 0x61, 0x70, 0x72, 0x74 and 0x75
                if (!isNull (tab) ||
                    old_mod_type == 0x60 || old_mod_type == 0x70 ||
                    old_mod_type == 0x72 ||
                    old_mod_type == 0x74 || old_mod_type == 0x75 || old_mod_type == 0x61)
                {
                    // If two separate runs carry the same module id, the later run replaces the
                    // earlier one in the map.
                    subCodecBuffer.writeTrailerBytes (tab);
                    //mapping from module to protocol buffer
                    bufferMap.put((int)old_mod_type,subCodecBuffer);
                }

                // When endOfModules is set, this reads the id of the section already consumed. The
                // value is not used afterwards.
                modstream.reset();
                //get the next module id
                old_mod_type = TypeConversion.ubyteToShort(_section[0]);
            }
            catch (Exception ex)
            {
            	debug("toObject exception !!");
            	debug (ex.getMessage());
            	throw ex;

            }

        } while (!endOfModules);


        return bufferMap;
    }


    /**
     * Call By {@link #getbinModules(IAPDU)}. Tests whether the first (up to five) bytes of the module data are zero.
     * @param data to test
     * @return <code>true</code> means data is a suite of 0 : remove it.
     */

    private boolean isNull (byte[] data)
    {
    	/** result */
    	boolean res = true;
		// Only the first five bytes are checked, so a module whose first five bytes are zero
		// counts as null even if later bytes are not. An empty array also counts as null.
		for ( int i=0; i< Math.min(5, data.length) ; i++)
		{
			byte b = data[i];
			// Once a non-zero byte has cleared res, it stays false.
			res&=(b==0);
		}

       return res;

    }


    /** Thread local to keep a mapping between module id and data*/
    private ThreadLocal<Map<Integer, ProtocolBuffer>> m_threadLocalModuleMap = new ThreadLocal<Map<Integer, ProtocolBuffer>>();


    public PkgAPDU changeMMSStatus(PkgAPDU apduMMS) throws Exception
    {
        PkgAPDU res = new PkgAPDU();

        // The offset points at the id byte of the first identity section. The bitmap index below
        // is added to it directly, so the index is counted from that id byte.
        int offsetSize = getOffSetSize(apduMMS);

        byte[] dataCopy = new byte[apduMMS.getDataSize()];
        // The patch is made on a copy, so the received APDU data is left untouched.
        System.arraycopy(apduMMS.getData().getBytes(), 0, dataCopy, 0, dataCopy.length);


        ProtocolBuffer pb = new ProtocolBuffer(apduMMS.getData());
        // move after the end of the header
        pb.movePos(offsetSize + 1);

        Integer version = getSaoVersion(pb);

        IdentityBinModuleCodec idModuleCodec = (IdentityBinModuleCodec) getChildCodec((int) ID_MODULE, version );
        byte value = dataCopy[offsetSize + idModuleCodec.getMMSBipMapIndex()];
        //remove bip MMS from the bitmap,
        value &= 0xFF - 0x10; // clears bit 0x10
        dataCopy[offsetSize + idModuleCodec.getMMSBipMapIndex()] = value;

        ProtocolBuffer buffer = new ProtocolBuffer("");
        buffer.writeTrailerBytes (dataCopy);


        PkgAPDUId apduUID = (PkgAPDUId) apduMMS.getId();
        PkgEncodingVersion pkgVersion = (PkgEncodingVersion) apduMMS.getEncodingVersion();
        // The rebuilt APDU keeps the id and encoding version of the source, so only the MMS bitmap
        // bit differs.
        res.init(apduUID, pkgVersion, buffer);

        return res;
    }

    public Collection<PkgObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception
    {
        Collection<PkgObject> objectsList = new java.util.ArrayList<PkgObject>();
        PkgDeviceId devId = (PkgDeviceId)deviceId;

        boolean isArchivedLpw = false;
        ProtocolBuffer buffer = new ProtocolBuffer(apdu.getData());
        // This reads the first byte of the APDU data. A zero value marks the SAO as archived, and
        // in that case no copy object is produced below.
        if ((buffer.readByte())==0)
        {
           isArchivedLpw=true;
        }

        //link between buffer and module id
        m_threadLocalModuleMap.set(getbinModules(apdu));

        F6IdentityObject f6IdentityObject = extractIdentity(apdu, deviceId);
        String sBddversion = f6IdentityObject.getBddversion();

        //tests the version of the SAO
        int iDbbVersion = Integer.valueOf (sBddversion).intValue();
        // Only versions 200 to 299 inclusive are decoded. Any other version is logged and yields
        // an empty collection.
        if (iDbbVersion<=MAX_VERSION && iDbbVersion>=MIN_VERSION)
        {
            StatusObjectList statusObjectList = new StatusObjectList();

            BitmapObject bitmapObject = new BitmapObject(devId);
            bitmapObject.setBitmap(f6IdentityObject.getBitmap());
            bitmapObject.setResetDate(f6IdentityObject.getFullResetRamDate());
            statusObjectList.add(bitmapObject);

            statusObjectList.add(new F6VersionObject(devId, f6IdentityObject.getSoftversion()));

            // create object for COMMAND RESPONSE
            AlphanumericCodeObject alpha = new AlphanumericCodeObject(devId);
            alpha.setAlphanumericCode(f6IdentityObject.getHoroCode());

            // An SAO is exported only when its bitmap flags MMS and MMS handling is enabled by the
            // MMSstartable property.
            if (isExportable(bitmapObject))
            {
                F6SaoObject f6ExportedObject = PostponeToFile(apdu, deviceId);
                updateSaoType(f6ExportedObject);
                f6ExportedObject.setSaoVersion (sBddversion);
                updateMMSExportRaison(f6ExportedObject);
                // This must run after getbinModules has filled the thread local map for this APDU.
                // It also removes module 0x70 from that shared map.
                fillSignatures(apdu, f6ExportedObject);

                objectsList.add(f6ExportedObject);
            }
            else
            {
            	//Extracts all objects from APDU data
                com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject f6Object = extractSaoObjects(apdu, f6IdentityObject, devId);
                objectsList.add(f6Object);


                // Archived SAOs, recognised by a leading zero byte, get no copy object.
                if (!isArchivedLpw)
                {
                    //Adds a copy of the SAO data.
                    objectsList.add(CopyToFile(apdu, deviceId));
                }
            	// Add debug info of the maintenance module, if exists
            	if (f6Object.getMaintenance() != null)
	                objectsList.add(f6Object.getMaintenance().getDbgInfoObjectList());
            }
            // Status and alphanumeric objects are added after the SAO objects in both branches.
            objectsList.add(statusObjectList);

            objectsList.add(alpha);
        }
        else
        {
            debug(Log.WARNING.getMask(),
            	  "WARNING: An APDU with a bad DB version (" + f6IdentityObject.getBddversion() + ") as been received from " + f6IdentityObject.getDescription() + ". Action: ignored.");
        }

        return objectsList;
    }

    /**
     * Fill all SAO signatures
     * @param apdu
     * @param exportedObject
     * @throws Exception
     */
    private void fillSignatures(IAPDU apdu, F6SaoObject exportedObject) throws Exception
    {
        //contains all modules data
    	try
        {
            // This map is the same instance that extractSaoObjects would read, so removing an
            // entry here changes it.
            Map<Integer, ProtocolBuffer> map = m_threadLocalModuleMap.get();
            //skip module 0x70
            map.remove(Integer.valueOf(112));
            Iterator<Integer> it = map.keySet().iterator();
            //extract signature for each module
            while (it.hasNext())
            {
                Integer idMod = it.next();
                ProtocolBuffer buffer = map.get(idMod);
                exportedObject.addSignature(extractMMSSignature(buffer.getBytes(), idMod));
            }
        }
        catch(Exception e)
        {
            throw e;
        }

    }

    /**
     * Extract MMS signature from data.
     * The last 18 bytes of the module hold the data length (2 bytes)
     * followed by the signature (8 bytes).
     * @param bs data
     * @param idModule module id
     * @return MMS signature extract from data for the module idModule
     * @throws Exception
     */
    public MMSSignature extractMMSSignature(byte[] bs, Integer idModule) throws Exception
    {
        // The trailer is the last 18 bytes. Its first 2 bytes are the data length, the next 8
        // bytes are the signature, and the remaining 8 bytes are not read.
        int index = bs.length - 18;
        if (index < 0)
        {
            throw new IllegalArgumentException("MMS module " + idModule + " too short: " + bs.length + " bytes");
        }

        byte[] signature = new byte[8];
        //read signature
        System.arraycopy(bs, index + 2, signature, 0, 8);

        // extract data length
        byte[] length  = new byte[2];
        // The byte order is kept as stored, so the length is read with the first trailer byte as
        // the high byte as far as readUBytesInt orders it. For example, 0x00 0x2A gives 42.
        length[1] = bs[index + 1];
        length[0] = bs[index];

        ProtocolBuffer buffer = new ProtocolBuffer("");
        buffer.initUp(length);
        int lengthdata = ReadWrite.readUBytesInt(buffer, 2);
        // A length larger than the module would make the copy below fail, so it is rejected with
        // the module id in the message.
        if (lengthdata < 0 || lengthdata > bs.length)
        {
            throw new IllegalArgumentException("MMS module " + idModule + " data length " + lengthdata + " exceeds module size " + bs.length);
        }

        byte[] data = new byte[lengthdata];
        System.arraycopy(bs, 0, data, 0, lengthdata);

        // The CRC covers only the first lengthdata bytes, which excludes padding and the trailer.
        return new MMSSignature(Crc16Calc.xor16With64((Integer)Crc16Calc.calcCRC16(data)), signature, idModule);
    }

    /**
     * True if this SAO is to be exported.
     * @param bitmapObject bitmapObject
     * @return true if the SAO is MMS and MMS management is enabled, else false.
     */
    private boolean isExportable(BitmapObject bitmapObject)
    {
        boolean res = false;
        res = bitmapObject.isMMS() && m_MMSenabled;
        return res;

    }

    /**
     *
     * @param apdu APDU to decode
     * @param deviceId
     * @return the {@link F6SaoObject} SAO object filled with all data in the APDU
     * @throws CodecException
     */
    private F6SaoObject PostponeToFile(IAPDU apdu, IDeviceId deviceId) throws CodecException
    {
        F6SaoCodec f6codec = new F6SaoCodec();
        ProtocolBuffer f6SaveToFileBuff = new ProtocolBuffer(apdu.getData());
        PkgAPDU f6apdu = new PkgAPDU();

        f6apdu.init((PkgAPDUId)apdu.getId(), (PkgEncodingVersion)apdu.getEncodingVersion(), f6SaveToFileBuff);

        Collection<F6SaoObject> collection = (Collection<F6SaoObject>) f6codec.toObjects(f6apdu, deviceId);

        Iterator<F6SaoObject> It = collection.iterator();

        F6SaoObject f6Object = null;

        // Only the last decoded object is returned. The result is null if the codec returns an
        // empty collection.
        while (It.hasNext())
            f6Object = It.next();

        return f6Object;
    }

    /**
     *
     * @param apdu APDU to decode
     * @param deviceId
     * @return the {@link SaoObjectCopy} object decoded from the APDU
     * @throws CodecException
     */
    private SaoObjectCopy CopyToFile(IAPDU apdu, IDeviceId deviceId) throws CodecException
    {
        SaoObjectCopyCodec f6codec = new SaoObjectCopyCodec();
        ProtocolBuffer f6SaveToFileBuff = new ProtocolBuffer(apdu.getData());
        PkgAPDU f6apdu = new PkgAPDU();

        f6apdu.init((PkgAPDUId)apdu.getId(), (PkgEncodingVersion)apdu.getEncodingVersion(), f6SaveToFileBuff);
        Collection<SaoObjectCopy> collection = f6codec.toObjects(f6apdu, deviceId);

        Iterator<SaoObjectCopy> It = collection.iterator();

        SaoObjectCopy f6Object = null;

        // As in PostponeToFile, only the last object counts, and the result is null when the
        // collection is empty.
        while (It.hasNext())
            f6Object = It.next();

        return f6Object;
    }

    /**
     * Decodes the data of one module with the codec of its module type and
     * attaches the resulting child object to its parent.
     *
     * @param deviceId
     * @param modtype module type
     * @param saoObject parent object
     * @param buff module data
     * @param version SAO version
     * @return the child object, or null when no codec handles the module type
     * @throws Exception
     */
    private SaoChildObject toObject(
            IDeviceId deviceId,
            int modtype,
            ISaoHandleChild saoObject,
            ProtocolBuffer buff,
            Integer version) throws Exception
    {
        SaoChildObject childObject = null;

        // Module types with no codec for this version are skipped silently, and null is returned.
        BinaryModuleCodec binmod = getChildCodec(modtype, version);
        if (binmod != null)
        {
            // The child codec needs the identity object before decoding, so this call must precede
            // toObject.
            binmod.setIdentityObject(saoObject.getSaoIdentity()); // identity module needed by BipModule
            childObject = (SaoChildObject) binmod.toObject(buff, deviceId);
            childObject.setModtype(modtype);
            childObject.setParent(saoObject);
            childObject.addtoParent();
        }

        return childObject;

    }


    public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws Exception
	{

        PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
        // This cast assumes the device id's encoding version is a PkgEncodingVersion.
        PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();

        ArrayList<PkgAPDU> apdList = new ArrayList<PkgAPDU>();

        Iterator<com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject> saoObjectsIterator = objs.iterator();

        while (saoObjectsIterator.hasNext())
        {
            com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject saoObject = saoObjectsIterator.next();
            // A fresh buffer is created for each object, so each APDU contains only that object's data.
            ProtocolBuffer data = new ProtocolBuffer("");

            byte[] fileOriginIDModule = new byte[19];

            F6IdentityObject identityObject = saoObject.getIdentity();
            // Kept in a field so appendToBufferWithPading can hand the identity to each child
            // codec. This makes concurrent encodes on one instance interfere with each other.
            m_identityObject = saoObject.getIdentity();
            boolean ismms = false;
            if (identityObject != null)
            {
                m_bitmapObject = new BitmapObject((PkgDeviceId)deviceId);
                m_bitmapObject.setBitmap(identityObject.getBitmap());
                m_bitmapObject.setResetDate(identityObject.getFullResetRamDate());
                ismms = m_bitmapObject.isMMS();
            }


            if (identityObject != null)
            {
                getChildCodec((int) ID_MODULE, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, ID_MODULE , identityObject,  Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            F6TransactionsObject transactionObject = saoObject.getTransaction();
            if (transactionObject != null)
            {
                // Every module below reads the version from identityObject. A SAO with modules but
                // no identity fails here with a NullPointerException.
                getChildCodec(112, Integer.valueOf(identityObject.getBddversion()));
                // Transaction style modules are never given an MMS trailer, even on MMS SAOs.
                appendToBufferWithPading(deviceId, data, 112 , transactionObject,  Integer.valueOf(identityObject.getBddversion()), false);
            }

            F6TransactionsObject fineObject = saoObject.getFine();
            if (fineObject != null)
            {
                getChildCodec(115, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, 115 , fineObject,  Integer.valueOf(identityObject.getBddversion()), false);
            }

            F6TransactionsObject bolognaTrans = saoObject.getBolognaTransactions();
            if (bolognaTrans != null)
            {
                getChildCodec(117, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, 117 , bolognaTrans,  Integer.valueOf(identityObject.getBddversion()), false);
            }

            F6TransactionsObject transactionMinuteObject = saoObject.getTransactionMinute();
            if (transactionMinuteObject != null)
            {
                getChildCodec(114, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, 114 , transactionMinuteObject,  Integer.valueOf(identityObject.getBddversion()), false);
            }

            F6MaintenanceObject maintenanceObject = saoObject.getMaintenance();
            if (maintenanceObject != null)
            {
                getChildCodec(96, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, 96 , maintenanceObject,  Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            CoinNoteCollectParams coinNoteCollectParamsN = saoObject.getCoinModuleN();
            if (coinNoteCollectParamsN != null)
            {
                getChildCodec(32, Integer.valueOf(identityObject.getBddversion()));
                appendToBufferWithPading(deviceId, data, 32, coinNoteCollectParamsN, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            CoinNoteCollectParams coinNoteCollectParamsN1 = saoObject.getCoinModuleN1();
            if (coinNoteCollectParamsN1 != null)
            {
                appendToBufferWithPading(deviceId, data, 33, coinNoteCollectParamsN1, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            CoinNoteCollectParams NoteCollectParamsN = saoObject.getBillnoteModuleN();
            if (NoteCollectParamsN != null)
            {
                appendToBufferWithPading(deviceId, data, 34, NoteCollectParamsN, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            CoinNoteCollectParams NoteCollectParamsN1 = saoObject.getBillnoteModuleN1();
            if (NoteCollectParamsN1 != null)
            {
                appendToBufferWithPading(deviceId, data, 35, NoteCollectParamsN1, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            ChequeCollectParams chequeCollectParamsN = saoObject.getChequeModuleN();
            if (chequeCollectParamsN != null)
            {
                appendToBufferWithPading(deviceId, data, ChequeCollectCodec.CHEQUE_MODULEN_ID, chequeCollectParamsN, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            ChequeCollectParams chequeCollectParamsN1 = saoObject.getChequeModuleN1();
            if (chequeCollectParamsN1 != null)
            {
                appendToBufferWithPading(deviceId, data, ChequeCollectCodec.CHEQUE_MODULEN1_ID, chequeCollectParamsN1, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            CardCollectParams[] cardCollectParamsN = saoObject.getCardGroupModuleN();
            // Card group N uses even ids 36, 38 and so on up to 50, and group N1 uses odd ids 37
            // to 51. Exactly 8 entries are read, so a shorter array throws.
            int modtype=36;
            if (cardCollectParamsN != null)
            {
                for (int i=0; i <  8 ; i++)
                {
                    if (cardCollectParamsN[i]!=null)
                        appendToBufferWithPading(deviceId, data, modtype, cardCollectParamsN[i], Integer.valueOf(identityObject.getBddversion()), ismms);
                    modtype+=2;
                }
            }

            modtype=37;
            CardCollectParams[] cardCollectParamsN1 = saoObject.getCardGroupModuleN1();
            if (cardCollectParamsN1 != null)
            {
                for (int i=0; i <  8 ; i++)
                {
                    if (cardCollectParamsN1[i]!=null)
                        appendToBufferWithPading(deviceId, data, modtype, cardCollectParamsN1[i], Integer.valueOf(identityObject.getBddversion()), ismms);
                    modtype+=2;
                }
            }

            CurrentCollectParams currentCollectParams = saoObject.getCurrent();
            if (currentCollectParams != null)
            {
                appendToBufferWithPading(deviceId, data, CurrentCollectModuleCodec.CURRENT_MODULE_ID, currentCollectParams, Integer.valueOf(identityObject.getBddversion()), ismms);
            }

            PkgAPDU saoAPDU = new PkgAPDU();
            // Each APDU gets the fixed id from getApduId, with the encoding version of the device.
            saoAPDU.init(id, ver, data);

            apdList.add(saoAPDU);
        }
        return apdList;
    }

    private void appendToBufferWithPading(IDeviceId deviceId, ProtocolBuffer data, int moduleID, SaoChildObject object, Integer version, boolean ismms ) throws Exception
    {
        // A short last section is padded with spaces rather than zeros. This keeps the isNull
        // check from discarding it on decode.
        byte[] paddingBuffer = new byte[18];
        Arrays.fill( paddingBuffer, (byte) 0x20 ); // 0x20 is the space code
        BinaryModuleCodec codec = getChildCodec(moduleID, version);
        if (null != m_identityObject)
        {
            codec.setIdentityObject(m_identityObject);
        }
        ProtocolBuffer buffer = codec.toAPDUBuffer(object, deviceId);

        // The MMS trailer holds the 2 byte length of the encoded data followed by the CRC. This
        // mirrors what extractMMSSignature reads back.
        if (ismms)
        {
            // append the data length and the CRC of the module data
            byte[] crcdata = Crc16Calc.xor16With64((Integer)Crc16Calc.calcCRC16(buffer.getBytes()));

            // The size is taken before the CRC is appended, so the length covers only the module
            // data.
            ReadWrite.writeUBytesInt(buffer, buffer.getSize(), 2);

            ReadWrite.writeBytesByteArray(buffer, crcdata, crcdata.length);

        }

        int remaining = buffer.countRemaining();
        while (remaining > 0)
        {
            // Module data is cut into 18 byte chunks, each written with the module id in front.
            // For example, 40 bytes become three sections: 18, 18 and 4 bytes plus 14 bytes of
            // padding.
            int bytesToCopyNb = Math.min(remaining, 18);
            byte[] tmpModuleBuffer =  ReadWrite.readBytesByteArray(buffer,   bytesToCopyNb);

            data.writeTrailerByte ((byte)moduleID);
            ReadWrite.writeBytesByteArray(data, tmpModuleBuffer, bytesToCopyNb);

            if ( bytesToCopyNb < 18 )
            {

                ReadWrite.writeBytesByteArray(data, paddingBuffer, 18-bytesToCopyNb, false);
            }
            remaining = buffer.countRemaining();
        }
    }


    /**
     * Extract the version of the SAO from data
     * @param buffer
     * @return SAO version
     */
    private Integer getSaoVersion(ProtocolBuffer buffer)
    {

        // The first 14 bytes of the identity data come before the 4 character version.
        ReadWrite.readBytesByteArray( buffer, 14 );
        String version = ReadWrite.readBytesString( buffer, 4 );

        // A single leading zero is removed before the value is parsed. For example, "0205" becomes
        // "205".
        if (version.indexOf('0') == 0)
        {
            version =version.substring(1, version.length());
        }

        version = version.trim();

        // A non-numeric version throws NumberFormatException.
        return  Integer.valueOf (version);
    }


    /**
     * Sets the export reason of an exported MMS SAO.
     * @param exportObject
     */
    private void updateMMSExportRaison(F6SaoObject exportObject)
    {
        exportObject.setRaison(2);

    }


    /**
     * Sets the SAO type of an exported MMS SAO.
     * @param exportObject
     */
    private void updateSaoType(F6SaoObject exportObject)
    {
        exportObject.setSaoType(2);

    }


    /**
     * Called by {@link #changeMMSStatus(PkgAPDU)}, {@link #extractIdentity(IAPDU, IDeviceId)} and
     * {@link #getbinModules(IAPDU)}.
     * @param apdu APDU to parse
     * @return the size of the APDU header preceding the first identity module
     */
    public int getOffSetSize(IAPDU apdu)
    {
        int size = 0;

        ProtocolBuffer buffer = new ProtocolBuffer(apdu.getData());
        byte[] _section = ReadWrite.readBytesByteArray (buffer, 19 );
        // Whole 19 byte sections are skipped until the identity module id is found. The result is
        // always a multiple of 19, for example 38 for two header sections.
        while (_section[0] != ID_MODULE){
            size+=19;
            _section = ReadWrite.readBytesByteArray (buffer, 19 );
        }
        return size;
    }
/**
     * when MMS pattern is detected, we get identity object to add it in all
     * childs objects which extend a SaoHandleChild object
     * @param apdu
     * @param deviceId
     * @return
     * @throws Exception
     */
    public F6IdentityObject extractIdentity( IAPDU apdu, IDeviceId deviceId) throws Exception
    {
        int offsetSize = getOffSetSize(apdu);

        // move after the end of the header
        ProtocolBuffer pbData = new ProtocolBuffer("");
        ProtocolBuffer pb = new ProtocolBuffer(apdu.getData());
        pb.movePos(offsetSize);


        byte[] data = ReadWrite.readBytesByteArray (pb, 19 );

        // gather the data of all identity module sections
        while ((data.length > 0) && (data[0] == ID_MODULE) )
        {
            pbData.writeTrailerBytes( data, 1, 18 );
            data = ReadWrite.readBytesByteArray (pb, 19 );
        }


        // A fresh buffer is used to read the version, so pbData keeps its position for the full
        // identity decode.
        Integer version = getSaoVersion(new ProtocolBuffer(pbData));
        BinaryModuleCodec idModuleCodec = getChildCodec((int) ID_MODULE, version );
        return (F6IdentityObject) idModuleCodec.toObject(pbData, deviceId);

    }


    /**
     * Call by {@link #toObjects(IAPDU, IDeviceId)}. Use data stored in {@link #m_threadLocalModuleMap }
     * to decode the SAO.
     * @param apdu unused
     * @param identityObj
     * @param deviceId
     * @return a {@link F6SaoObject} which contains SAO objects decoded
     * @throws Exception
     */
    public com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject  extractSaoObjects(IAPDU apdu, F6IdentityObject identityObj, PkgDeviceId deviceId) throws Exception
    {
    	/** result */
        com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject saoObject =
            new com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject(deviceId);

        saoObject.setIdentity(identityObj);

        Iterator<Integer> it =  m_threadLocalModuleMap.get().keySet().iterator();
        while (it.hasNext()){
            Integer id = it.next();

            // The identity module is decoded separately by extractIdentity, so it is skipped here.
            // The comparison works by unboxing id against the byte constant.
            if (id != ID_MODULE)
            {
                ProtocolBuffer buff = m_threadLocalModuleMap.get().get(id);
                toObject(deviceId, id, saoObject, buff,  Integer.valueOf(identityObj.getBddversion()));
            }
        }

       return  saoObject;
    }


    public int getApduId()
    {
        return 3;
    }

}
