package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDUId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgEncodingVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.SentTransacAckObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.TransacBatchStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/** 
 * Sent Transac Ack APDU Codec class.
 * 
 * @see IAPDUCodec
 * @see SentTransacAckObject
 */
public class SentTransacAckCodec extends PkgCodec
{

	/** (non-Javadoc) @see com.lordevik.tt.genSrv.ccf.Parking.codec.IObjectCodec#toObjects(IAPDU, IDeviceId)  */
	public Collection<SentTransacAckObject> toObjects(final IAPDU apdu, final IDeviceId deviceId) throws Exception
	{
		Collection<SentTransacAckObject> result = null;
		ProtocolBuffer data = apdu.getData();

		// Chaque APDU ayant un SentTransacAckObject spécifique --> constructeur
		SentTransacAckObject sentTransacAckObject = new SentTransacAckObject((PkgDeviceId)deviceId);

		// Chaque APDU ne contenant qu'un SentTransacBatchStatusObject
		TransacBatchStatusObject transacBatchStatus = new TransacBatchStatusObject();
		// The status is attached before its fields are read; it is filled in place, so the ack
		// already holds it.
		sentTransacAckObject.addTransacBatchStatus(transacBatchStatus);
		// set parameters of the TransacBatchStatusObject
		transacBatchStatus.setTransacBatchId(ReadWrite.readUBytesInt(data, 4));
		// Two-byte counts range from 0 to 65535.
		transacBatchStatus.setEffectiveTransacNb(ReadWrite.readUBytesInt(data, 2));
		transacBatchStatus.setRedundantTransacNb(ReadWrite.readUBytesInt(data, 2));

		// remonté l'objet dans la liste
		result = Collections.singleton(sentTransacAckObject);
		// One ack object per APDU, holding a single batch status.
		return result;
	}

	/** (non-Javadoc) @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#toAPDUs(Collection, IDeviceId)  */
	public Collection<PkgAPDU> toAPDUs(final Collection objs, final IDeviceId deviceId) throws Exception
	{
		// Get the object
		SentTransacAckObject sentTransacAckObject = (SentTransacAckObject) objs.iterator().next();

		// Create the APDU
		PkgAPDUId id = PkgAPDUId.getInstance(this.getApduId());
		// The encoding version comes from the target device, not from the object.
		PkgEncodingVersion ver = (PkgEncodingVersion) deviceId.getEncodingVersion();

		// only the first batch status is encoded
		Iterator<TransacBatchStatusObject> it = sentTransacAckObject.getTransacBatchStatuses().iterator();
		// Any batch statuses after the first are never encoded.
		if(it.hasNext())
		{
			TransacBatchStatusObject transacBatchStatus = it.next();
			ProtocolBuffer data = new ProtocolBuffer("");
			// copier de l'objet dans le buffer
			ReadWrite.writeUBytesInt(data, transacBatchStatus.getTransacBatchId(), 4);
			// Field order and widths must mirror toObjects: 4, 2, 2 bytes, 8 bytes in all.
			ReadWrite.writeUBytesInt(data, transacBatchStatus.getEffectiveTransacNb(), 2);
			ReadWrite.writeUBytesInt(data, transacBatchStatus.getRedundantTransacNb(), 2);
			// creer l'APDU
			PkgAPDU pkgAPDU = new PkgAPDU();
			pkgAPDU.init(id, ver, data);
			return Collections.singleton(pkgAPDU);
		}
		else
		{
			// No batch status means no APDU is sent at all, rather than an empty-payload APDU.
			return new ArrayList<PkgAPDU>(); //Si pas de batch, alors retourner une liste vide
		}
	}

	/** (non-Javadoc) @see com.lordevik.tt.genSrv.ccf.Parking.codec.IAPDUCodec#getApduId()  */
	public int getApduId()
	{
		// APDU identifier for the sent transaction ack.
		return 30;
	}

}
