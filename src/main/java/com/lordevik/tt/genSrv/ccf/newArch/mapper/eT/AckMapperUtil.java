package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.cr_ack_data_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eCreate_ack_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;

import java.util.Collection;

/**
 * Set of mappers in order to transform objects which related with eTicket into IDL entities.
 * 
 * 
 */
public class AckMapperUtil {

	/**
	 * Transform IDL entity into an objects.
	 * 
	 * @param idlEntities
	 * @param deviceId
	 * @return
	 * @throws Exception
	 */
	public static AckSOAPObject toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		final AckSOAPObject ackObject = new AckSOAPObject();
		final eCreate_ack_te ack = ((cr_ack_data_t) idlEntities).eAck;
		final eTicket_t eticket = ((cr_ack_data_t) idlEntities).eTicket;
		// ack codes: 0 Ok, 1 MissingParameter, 2 IncorrectParameter, 3 UnauthorizedAction, 4 BackOfficeNotPresent, 5 OtherError
		switch (ack.value()) {
		// A value outside 0 to 5 matches no case, so setAck is never called, yet the ticket below
		// is still converted and attached.
		case 0:
			ackObject.setAck(AckSOAPEnumeration.Ok);
			break;
		case 1:
			ackObject.setAck(AckSOAPEnumeration.MissingParameter);
			break;
		case 2:
			ackObject.setAck(AckSOAPEnumeration.IncorrectParameter);
			break;
		case 3:
			ackObject.setAck(AckSOAPEnumeration.UnauthorizedAction);
			break;
		case 4:
			ackObject.setAck(AckSOAPEnumeration.BackOfficeNotPresent);
			break;
		case 5:
			ackObject.setAck(AckSOAPEnumeration.OtherError);
			break;
		}
		final ETicketSOAPObject eticketSOAPObject = ETicketMapperUtil.toObjects(eticket, deviceId);
		ackObject.setEticket(eticketSOAPObject);
		return ackObject;
	}

	/**
	 * Transform objects into an IDL entity.
	 * 
	 * @param ackObject
	 * @param keys
	 * @param genericKeys
	 * @return
	 * @throws Exception
	 */
	public static Object toIdlEntities(AckSOAPObject ackObject, Collection<String> keys, Collection<String> genericKeys) throws Exception {
		// The ticket is converted first, with the return keys and generic keys passed through, so
		// this conversion runs even when the ack then matches no branch.
		final eTicket_t eticket = (eTicket_t) ETicketMapperUtil.toIdlEntities(ackObject.getEticket(), keys, genericKeys);
		// getAck must not be null, since equals is called on it; each branch maps one
		// AckSOAPEnumeration constant to the eCreate_ack_te constant of the same name.
		if (ackObject.getAck().equals(AckSOAPEnumeration.BackOfficeNotPresent)) {
			return new cr_ack_data_t(eCreate_ack_te.BackOfficeNotPresent, eticket);
		} else if (ackObject.getAck().equals(AckSOAPEnumeration.Ok)) {
			return new cr_ack_data_t(eCreate_ack_te.Ok, eticket);
		} else if (ackObject.getAck().equals(AckSOAPEnumeration.IncorrectParameter)) {
			return new cr_ack_data_t(eCreate_ack_te.IncorrectParameter, eticket);
		} else if (ackObject.getAck().equals(AckSOAPEnumeration.MissingParameter)) {
			return new cr_ack_data_t(eCreate_ack_te.MissingParameter, eticket);
		} else if (ackObject.getAck().equals(AckSOAPEnumeration.UnauthorizedAction)) {
			return new cr_ack_data_t(eCreate_ack_te.UnauthorizedAction, eticket);
		} else if (ackObject.getAck().equals(AckSOAPEnumeration.OtherError)) {
			return new cr_ack_data_t(eCreate_ack_te.OtherError, eticket);
		}
		// Reached only when the ack is none of the six constants above; the caller gets null and
		// the converted ticket is discarded.
		return null;
	}

}
