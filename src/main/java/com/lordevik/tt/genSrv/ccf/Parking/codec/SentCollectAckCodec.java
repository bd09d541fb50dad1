package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentCollectAckObject;

import java.util.Collection;
import java.util.Collections;

/*** 
 * Sent Module(s) Collect Ack APDU Codec class.
 * 
 * @see IAPDUCodec
 * @see CollectAck
 * @see SentCollectAckObject
 */
public class SentCollectAckCodec extends CollectAckCodec
{
	/** (non-Javadoc) @see IObjectCodec#toObjects(IAPDU, IDeviceId) */
	public Collection<SentCollectAckObject> toObjects(final IAPDU apdu, final IDeviceId deviceId) throws Exception
	{
		Collection<SentCollectAckObject> result = null;
		// The whole remaining payload is handed to collectModulesToObject, so the APDU carries
		// nothing but module status entries.
		ProtocolBuffer data = apdu.getData();
		
		// Create the object
		SentCollectAckObject sentCollectAckObject = new SentCollectAckObject((PkgDeviceId)deviceId);
		
		//Extract module(s) status for Collect Ack
		collectModulesToObject(data, data.getSize(), sentCollectAckObject);
								
		// Each APDU yields exactly one ack object, wrapped as a one-element collection.
		result = Collections.singleton(sentCollectAckObject);
		return result;
	}

	/** 
	 * (non-Javadoc)
	 * 
	 * @see com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec#toAPDUs(Collection, IDeviceId)
	 */
	public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws Exception
	{
		// Get the object
		SentCollectAckObject sentCollectAckObject = (SentCollectAckObject) objs.iterator().next();

		// Create the APDU
		PkgAPDUId id = PkgAPDUId.getInstance(this.getApduId());
		PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();

		// buffer allocation
		ProtocolBuffer data = new ProtocolBuffer("");
		
		//Build APDU for Collect Ack
		collectModulesToAPDU(data, sentCollectAckObject);

		// Only the first element of objs is encoded; an empty collection makes iterator().next()
		// throw before this point.
		PkgAPDU pkgAPDU = new PkgAPDU();
		pkgAPDU.init(id, ver, data);
				
		return Collections.singleton(pkgAPDU);
	}
	
	/**
	 * APDU identifier used both to build the outgoing header and to route this codec.
	 */
	public int getApduId()
	{
		return 27;
	}
}
