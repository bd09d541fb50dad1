/*
 * Converts a configuration APDU into a single ConfigObject and back, handing each configuration
 * module to a child codec. Decoding reads an 8-byte validity date, then splits the body into
 * code/size/bytes elements. It regroups those elements by module into separate buffers and gives
 * each non-empty buffer to the matching child codec's toObject. Encoding does the reverse: the
 * date, then each module present on the object as framed by its child codec, then an optional
 * config subset element and an 8-byte trailer. Subclasses supply the concrete ConfigObject, and
 * implInit must run first because it creates the child codecs used in both directions.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.PayOneRecLimObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTimeObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Transform a binary config APDU to ConfigObject and vice-versa
 */
public abstract class ConfigCodec extends PkgCodec
{
	/**
	 * One child codec per configuration module; toObjects picks among them by each codec class's
	 * static getModuleCode, and toAPDUs asks each one for its framed buffer.
	 */
	protected FreeTariffCodec m_freeTariffCodec;
	protected MiscConfigCodec m_miscConfigCodec;
	protected SurveillanceCodec m_surveillanceCodec;
	protected TariffCodec m_tariffCodec;
	protected PayOneRecLimCodec m_payOneRecLimCodec;
	protected TariffUKCodec m_tariffUKCodec;
	
	/**
	 * Identifier 2 is stamped on every APDU that toAPDUs builds.
	 */
	public		 int		getApduId()					{return 2;}
	/**
	 * Subclasses return the empty ConfigObject that toObjects fills; the device id given is the
	 * caller's IDeviceId cast to PkgDeviceId.
	 */
	public abstract ConfigObject getNewConfigObject(PkgDeviceId deviceId);
	
	/**
	 * Returns a one-element collection; a deviceId that is not a PkgDeviceId fails with
	 * ClassCastException on the first line, and exceptions from child codecs propagate unchanged.
	 */
	public Collection<ConfigObject> toObjects(IAPDU apdu, IDeviceId deviceId) throws Exception
	{
		ConfigObject configObj = getNewConfigObject((PkgDeviceId)deviceId);
		ProtocolBuffer data = apdu.getData();
		// Empty per-module accumulators; a module whose buffer stays empty is left unset on the
		// result object.
		ProtocolBuffer miscConfigBuffer 	= new ProtocolBuffer("");
		ProtocolBuffer tariffBuffer 		= new ProtocolBuffer("");
		ProtocolBuffer freeTariffBuffer 	= new ProtocolBuffer("");
		ProtocolBuffer surveillanceBuffer 	= new ProtocolBuffer("");
		ProtocolBuffer payOneRecLimBuffer 	= new ProtocolBuffer("");
		ProtocolBuffer tariffUKBuffer 		= new ProtocolBuffer("");
		
		// The first 8 bytes are the validity date and must be read before the element loop starts.
		configObj.setDateValid(ReadWrite.readUBytesTimestampJJMMAA(data, 8));
		/* Split data PDU */
		while(data.countRemaining() >= 12)
		{
			// The loop runs while at least 12 bytes remain: a 4-byte element header plus the 8
			// trailing bytes that must be left over. Example: with 15 bytes left and a header
			// declaring size 3, one element is read, 8 bytes remain, and the loop ends.
			int cod = ReadWrite.readUBytesInt(data, 2);
			int size = ReadWrite.readUBytesInt(data, 2);
			byte[] configElement = ReadWrite.readBytesByteArray(data, size);
						
			ProtocolBuffer buffer;
			// Codes that match no known module all go to the misc buffer, so MiscConfigCodec
			// receives every unrecognised element, possibly several back to back.
			if(cod == TariffCodec.getModuleCode())  
			{
				buffer = tariffBuffer;
			} 
			else if(cod == FreeTariffCodec.getModuleCode())
			{
				buffer = freeTariffBuffer;
			}
			else if(cod == SurveillanceCodec.getModuleCode())
			{
				buffer = surveillanceBuffer;
			}
			else if(cod == PayOneRecLimCodec.getModuleCode())
			{
				buffer = payOneRecLimBuffer;
			}
			else if(cod == TariffUKCodec.getModuleCode())
			{
				buffer = tariffUKBuffer;
			}
			else 
			{
				buffer = miscConfigBuffer;
			}
			
			// The code and size are written back in front of the bytes because child toObject
			// methods read that header themselves, as FreeTariffCodec does; two elements with the
			// same code end up concatenated in one buffer.
			ReadWrite.writeUBytesInt(buffer, cod, 2);
			ReadWrite.writeUBytesInt(buffer, size, 2);
			ReadWrite.writeBytesByteArray(buffer, configElement, -1);
		}
		
		// Anything other than exactly 8 bytes left is rejected; for example, 10 left means a
		// trailing fragment too short to form a header.
		if(data.countRemaining() != 8)
		{
			throw new CodecException("Data does not correspond to size");
		}
		
		// Modules are decoded in a fixed order; a child that returns null leaves its field unset
		// rather than causing a failure.
		if (miscConfigBuffer.getSize() > 0)
		{
			MiscConfigObject miscConfigObj = (MiscConfigObject)m_miscConfigCodec.toObject(miscConfigBuffer, deviceId);
			if(miscConfigObj != null)
			{
				configObj.setMiscConfigObj(miscConfigObj);
			}
		}
		if (tariffBuffer.getSize() > 0)
		{
			StandardTariffObject tariffObj = (StandardTariffObject)m_tariffCodec.toObject(tariffBuffer, deviceId);
			if(tariffObj != null)
			{
				configObj.setTariffObj(tariffObj);
			}
		}
		if (surveillanceBuffer.getSize() > 0)
		{
			SurveillanceObject surveillanceObject = (SurveillanceObject)m_surveillanceCodec.toObject(surveillanceBuffer, deviceId);
			if(surveillanceObject != null)
			{
				configObj.setSurveillanceObj(surveillanceObject);
			}
		}
		if (freeTariffBuffer.getSize() > 0)
		{
			FreeTimeObject freeTariffObj = (FreeTimeObject)m_freeTariffCodec.toObject(freeTariffBuffer, deviceId);
			if(freeTariffObj != null)
			{
				configObj.setFreeTariffObj(freeTariffObj);
			}
		}
		if (payOneRecLimBuffer.getSize() > 0)
		{
			PayOneRecLimObject payOneRecLimObj = (PayOneRecLimObject)m_payOneRecLimCodec.toObject(payOneRecLimBuffer, deviceId);
			if(payOneRecLimObj != null)
			{
				configObj.setPayOneRecLimObj(payOneRecLimObj);
			}
		}
		if (tariffUKBuffer.getSize() > 0)
		{
			TariffUKObject tariffUKObj = (TariffUKObject)m_tariffUKCodec.toObject(tariffUKBuffer, deviceId);
			if(tariffUKObj != null)
			{
				configObj.setTariffUKObj(tariffUKObj);
			}
		}

		/* Checksum */
		ReadWrite.readBytesByteArray(data, 8);
			
		// The 8 trailing bytes were read and discarded just above; their content is not used.
		return Collections.singleton(configObj);
	}

	/**
	 * Builds one APDU per object in iteration order; elements must be ConfigObject or the iterator
	 * cast throws ClassCastException, and an empty collection gives an empty list.
	 */
	public Collection<PkgAPDU> toAPDUs(Collection objs, IDeviceId deviceId) throws Exception
	{
		List<PkgAPDU> listObj = new ArrayList<PkgAPDU>();

		Iterator<ConfigObject> itObj = objs.iterator();
		while(itObj.hasNext())
		{
			ConfigObject configObject = itObj.next();
			
			PkgAPDUId id = PkgAPDUId.getInstance(getApduId());
			PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();
			ProtocolBuffer data = new ProtocolBuffer("");
			// Same 8-byte date layout that toObjects reads first. Module elements follow in the
			// order misc, tariff, free tariff, surveillance, PayOne, UK tariff, each only when its
			// isOK check passes and its child returns a non-null buffer.
			ReadWrite.writeUBytesTimestampJJMMAA(data, configObject.getDateValid(), 8);
			if (configObject.isOKMiscConfigObj())
			{
				ProtocolBuffer buffer = m_miscConfigCodec.toAPDUBuffer(configObject.getMiscConfigObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}
			if (configObject.isOKTariffObj())
			{
				ProtocolBuffer buffer = m_tariffCodec.toAPDUBuffer(configObject.getTariffObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}
			if (configObject.isOKFreeTariffObj())
			{
				ProtocolBuffer buffer = m_freeTariffCodec.toAPDUBuffer(configObject.getFreeTariffObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}
			if (configObject.isOKSurveillanceObj())
			{
				ProtocolBuffer buffer = m_surveillanceCodec.toAPDUBuffer(configObject.getSurveillanceObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}
			if (configObject.isOKPayOneRecLimObj())
			{
				ProtocolBuffer buffer = m_payOneRecLimCodec.toAPDUBuffer(configObject.getPayOneRecLimObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}
			if (configObject.isOKTariffUKObj())
			{
				ProtocolBuffer buffer = m_tariffUKCodec.toAPDUBuffer(configObject.getTariffUKObj(), deviceId);
				if(buffer != null)
				{
					data.writeTrailerFromBuffer(buffer, -1, true);
				}
			}

			// The optional subset id is framed like a module element: code 0, size 4, then the
			// 4-byte value, 8 bytes in all; toObjects routes it by code like any other element.
			if(configObject.getConfigSubsetId() != null)
			{
				ProtocolBuffer subsetIdBuf = new ProtocolBuffer("");
				ReadWrite.writeUBytesInt(subsetIdBuf, 0, 2);
				ReadWrite.writeUBytesInt(subsetIdBuf, 4, 2);
				IProtocolBufferReadWrite.RW_INT.write(subsetIdBuf, 4, configObject.getConfigSubsetId());
				data.writeTrailerFromBuffer(subsetIdBuf, -1, true);
			}

			// The trailer is the bytes of this 8-character literal, which fills the 8 bytes that
			// toObjects expects after the last element.
			ReadWrite.writeBytesByteArray(data, "CheckSum".getBytes(), 8);
			
			/* Enveloppe PkgAPDU, une nouvelle par objet */
			PkgAPDU pkgAPDU = new PkgAPDU();
			// The encoding version comes from the device id, so every APDU in the list carries the
			// target device's version.
			pkgAPDU.init(id, ver, data);
			listObj.add(pkgAPDU);
			
		}
		
		return listObj;
	}
	
	/**
	 * Calls super first, then creates the child codecs; the free tariff and PayOne codecs get
	 * readers built from rdr and a key name, while the misc codec reads rdr directly.
	 */
	protected void implInit(PropertyReader rdr) throws PropertyException
	{
		super.implInit(rdr);

		m_freeTariffCodec = new FreeTariffCodec();
		m_freeTariffCodec.implInit(this,
			new PropertyReader(rdr, "tariffEncoding"));

		m_miscConfigCodec = new MiscConfigCodec();
		m_miscConfigCodec.implInit(this,rdr);

		m_surveillanceCodec = new SurveillanceCodec();

		m_payOneRecLimCodec = new PayOneRecLimCodec();
		m_payOneRecLimCodec.implInit(this,
				new PropertyReader(rdr, "PayOne RecLimEncoding"));

		m_tariffUKCodec = new TariffUKCodec();
	}
}
