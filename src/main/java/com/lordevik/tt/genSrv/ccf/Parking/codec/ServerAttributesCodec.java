package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlphanumericCodeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/*** 
 * 
 * Server Attributes APDU Codec class.
 * 	
 * @see IAPDUCodec
 * @see ServerAttributes
 * @see PkgExchangedObject
 * @see AlphanumericCodeObject
 * @see TarifTypeObject
 * 
 */
public class ServerAttributesCodec extends PkgCodec
{
	/** (non-Javadoc)* @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#getApduId() */
	public int getApduId()
	{
		return 24;
	}
	
	/** (non-Javadoc)* @see com.lordevik.tt.genSrv.ccf.Parking.codec.IObjectCodec#toObjects(IAPDU, IDeviceId) */
	public Collection<PkgExchangedObject> toObjects(final IAPDU _apdu, final IDeviceId deviceId) throws Exception
	{
		int code; 
		Collection<PkgExchangedObject> result = new ArrayList<PkgExchangedObject>();
		ProtocolBuffer data = _apdu.getData(); 
		while(data.countRemaining() >= 3)
		{
			code = ReadWrite.readUBytesInt(data,1);
			// length field, used to skip unknown attributes
			int length = ReadWrite.readUBytesInt(data,2);
			if(code == 0x01)
			{
				AlphanumericCodeObject object = new AlphanumericCodeObject((PkgDeviceId)deviceId);
				String alphaCode = ReadWrite.readBytesString(data, 9);
				debug("Alphanumeric code received '" + alphaCode + "' for device: "+ deviceId);
				// 9 Characters are received, only 8 required
				alphaCode = alphaCode.substring(0, 8); 
				// The 9th char is usually an 0x00 char, it is replaced by an empty string
				alphaCode = alphaCode.replaceAll("\\u0000","");
				object.setAlphanumericCode(alphaCode);
				result.add(object);
			}
			else if(code == 0x02)
			{
				TarifTypeObject object = new TarifTypeObject((PkgDeviceId)deviceId);
				int tarifTypeCode = ReadWrite.readUBytesInt(data, 1);
				debug("Tarif Type received '" + tarifTypeCode + "' for device: "+ deviceId);
				String tarifType = TarifTypeEnum.Standard.toString();
                TarifTypeEnum tarifTypeEnum = TarifTypeEnum.fromTarifType((byte)tarifTypeCode);
                if(tarifTypeEnum != null){
                	tarifType = tarifTypeEnum.toString(); 
                }
			    
			    object.setTarifType(tarifType);
				result.add(object);
			}
			else
			{
				debug("Unknown Server Attributes (0x18) code: " + code);
				ReadWrite.readBytesString(data, length);
			}
		}
		return result; 
	}

	/** (non-Javadoc) @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#toAPDUs(Collection, IDeviceId) */
	public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws Exception
	{
		List<PkgAPDU> result = new ArrayList<PkgAPDU>();
		Iterator<PkgExchangedObject> apdus = objs.iterator();
		while(apdus.hasNext()){
			ProtocolBuffer data = new ProtocolBuffer("");
			PkgExchangedObject pkgExchangedObject = apdus.next();
			if(pkgExchangedObject instanceof AlphanumericCodeObject){
				AlphanumericCodeObject alphanumericCodeObject = (AlphanumericCodeObject)pkgExchangedObject;
				PkgAPDUId id=PkgAPDUId.getInstance(this.getApduId());
				debug("Create APDU with PkgApduId="+id);
				PkgEncodingVersion ver=(PkgEncodingVersion)deviceId.getEncodingVersion();
				ReadWrite.writeUBytesInt(data, 1, 1);
				ReadWrite.writeUBytesInt(data, 9, 2);
				ReadWrite.writeBytesString(data, alphanumericCodeObject.getAlphanumericCode(), 9);
				PkgAPDU pkgAPDU = new PkgAPDU();
				pkgAPDU.init(id, ver, data);
				result.add(pkgAPDU);
			}
			else if(pkgExchangedObject instanceof TarifTypeObject)
			{
				TarifTypeObject tarifTypeObject = (TarifTypeObject) pkgExchangedObject; 
				PkgAPDUId id=PkgAPDUId.getInstance(this.getApduId());
				debug("Create APDU with PkgApduId="+id);
				PkgEncodingVersion ver=(PkgEncodingVersion)deviceId.getEncodingVersion();
				ReadWrite.writeUBytesInt(data, 2, 1);
				ReadWrite.writeUBytesInt(data, 2, 2);
				int code = TarifTypeEnum.Standard.getTarifType();
				TarifTypeEnum tarifTypeEnum = TarifTypeEnum.fromTarifType(tarifTypeObject.getTarifType());
				if(tarifTypeEnum != null)
					code = tarifTypeEnum.getTarifType(); 
				ReadWrite.writeUBytesInt(data, code , 1);
				PkgAPDU pkgAPDU = new PkgAPDU();
				pkgAPDU.init(id, ver, data);
				result.add(pkgAPDU);
			}
			else
				debug("Unknown Server Attributes Object.");
		}
		return result; 
	}
	
	
}
