/*
 * Converts e-ticket data between two forms: the IDL eTicket_t, which holds a sequence of field_t
 * entries each tagged by an eTicketKey_te discriminator, and the ETicketSOAPObject bean. The
 * reading side (toObjects, toObject) first seeds two location properties from the device, then
 * walks one or two field sequences and sends each field to a setter chosen by its numeric key. The
 * writing side (toIdlEntities) emits a field for every non-null property, or, through toField_t,
 * only for the keys the caller asks for. Key 26 carries generic fields, which pass through
 * FieldMapperUtil in both directions. References travel as 8-byte big-endian arrays via toLong and
 * toByte, and dates travel as whole seconds against the bean's millisecond java.util.Date values;
 * the class keeps no state, so its calls can come in any order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Only static methods and no fields, so concurrent callers share nothing here; all per-call state
 * lives in locals and in the objects passed in or returned.
 */
public class ETicketMapperUtil {
	/**
	 * Builds a bean from one eTicket_t; idlEntities must really be an eTicket_t and deviceId a
	 * PkgDeviceId, otherwise the casts throw ClassCastException before any field is read. When the
	 * sequence holds the same key twice, the later field wins for scalar properties, while every
	 * key-26 field is kept in the generic list in sequence order.
	 */
	public static ETicketSOAPObject toObjects(Object idlEntities, IDeviceId deviceId) throws Exception {
		// The device supplies the default location, so it is cast before the bean is filled in.
		PkgDeviceId device = (PkgDeviceId) deviceId;
		ETicketSOAPObject eticketObject = new ETicketSOAPObject();

		// Concatenating with an empty string turns the park code into text whatever its type, so
		// the city is never null after this line; a key-11 field later in the sequence replaces
		// it.
		eticketObject.setLocalisationCity("" + device.getParkCode());
		// This is only a default: a key-14 field in the sequence overwrites it, because the loop
		// runs after this assignment.
		eticketObject.setLocalisationPND(device.getPDCode());

		// part_seq is read directly, so a null sequence fails at fieldTbl.length with a
		// NullPointerException, while an empty one leaves the bean with only the two
		// device-derived values.
		field_t[] fieldTbl = ((eTicket_t) idlEntities).part_seq;
		// Collects the key-26 generic fields; it is attached to the bean only after the loop, once
		// it is known whether any were seen.
		ArrayList<FieldSOAPObject> listeGeneric = new ArrayList<FieldSOAPObject>();

		for (int i = 0; i < fieldTbl.length; i++) {
			field_t field = fieldTbl[i];
			// numeric value of the field's eTicketKey_te discriminator
			int fieldKey = field.discriminator().value();
			// Each case reads the union accessor that matches how the writing side stores that key
			// (abValue for references, szValue for text, lValue for integers, date for
			// timestamps), so the accessor here must stay aligned with the setter used in
			// toIdlEntities and toField_t.
			switch (fieldKey) {
			case 0:
				// The reference arrives as a byte array and is decoded as a big-endian long; fewer
				// than 8 bytes make toLong throw EOFException, which aborts the whole mapping.
				eticketObject.setEtReference(toLong(field.abValue()));
				break;
			case 1:
				eticketObject.setEtLinkedEticket(toLong(field.abValue()));
				break;
			case 2:
				// Text keys pass the string through unchanged, with no trimming or null check.
				eticketObject.setEtStatus(field.szValue());
				break;
			case 3:
				eticketObject.setSaleVendor(field.szValue());
				break;
			case 4:
				// The IDL date is a count of seconds; it is widened to long before the multiply,
				// so 1,600,000,000 seconds becomes 1,600,000,000,000 ms, whereas an int multiply
				// would wrap past the int range.
				eticketObject.setSaleDate(new Date((long) field.date() * 1000L));
				break;
			case 5:
				eticketObject.setEndUserPlateNumber(field.szValue());
				break;
			case 6:
				eticketObject.setEndUserType(field.szValue());
				break;
			case 7:
				eticketObject.setPaymentReference(field.szValue());
				break;
			case 8:
				eticketObject.setPaymentMeans(field.szValue());
				break;
			case 9:
				eticketObject.setPaymentDetail(field.szValue());
				break;
			case 10:
				// The currency is read through its own accessor, szCurrency, rather than szValue;
				// toIdlEntities writes it through the matching setter.
				eticketObject.setPaymentCurrency(field.szCurrency());
				break;
			case 11:
				// Overrides the park-code default set before the loop.
				eticketObject.setLocalisationCity(field.szValue());
				break;
			case 12:
				eticketObject.setLocalisationArea(field.szValue());
				break;
			case 13:
				eticketObject.setLocalisationSubArea(field.szValue());
				break;
			case 14:
				// Overrides the PD-code default set before the loop.
				eticketObject.setLocalisationPND(field.szValue());
				break;
			case 15:
				eticketObject.setLocalisationPlaceNumber(field.szValue());
				break;
			case 16:
				eticketObject.setProductType(field.szValue());
				break;
			case 17:
				eticketObject.setProductDateStart(new Date((long) field.date() * 1000L));
				break;
			case 18:
				eticketObject.setProductDateEnd(new Date((long) field.date() * 1000L));
				break;
			case 19:
				// Integer keys pass lValue straight to the setter; toIdlEntities narrows back with
				// intValue(), so the two directions exchange the same int payload.
				eticketObject.setProductPayedAmount(field.lValue());
				break;
			case 20:
				eticketObject.setProductPayedDuration(field.lValue());
				break;
			case 21:
				eticketObject.setProductFreeDuration(field.lValue());
				break;
			case 22:
				eticketObject.setProductReloadAmount(field.lValue());
				break;
			case 23:
				eticketObject.setProductReloadedCardType(field.szValue());
				break;
			case 24:
				eticketObject.setProductReloadedCardRef(field.szValue());
				break;
			case 25:
				eticketObject.setProductReloadedKey(field.szValue());
				break;
			case 26:
				// Generic fields are not stored one by one on the bean; each is converted by
				// FieldMapperUtil and appended, so two generic fields with the same key both
				// survive.
				listeGeneric.add(FieldMapperUtil.toObjects(field));
				break;
			case 27:
				eticketObject.setLocalisationEndPND(field.szValue());
				break;
			case 28:
				eticketObject.setLocalisationEndCity(field.szValue());
				break;
			case 29:
				eticketObject.setLocalisationEndArea(field.szValue());
				break;
			case 30:
				eticketObject.setLocalisationEndSubArea(field.szValue());
				break;
			case 31:
				eticketObject.setProductMaxDate(new Date((long) field.date() * 1000L));
				break;
			case 32:
				eticketObject.setEtCreationDate(new Date((long) field.date() * 1000L));
				break;
			case 33:
				eticketObject.setEtCreationLogin(field.szValue());
				break;
			case 34:
				eticketObject.setEtLastUpdateDate(new Date((long) field.date() * 1000L));
				break;
			case 35:
				eticketObject.setEtLastUpdateLogin(field.szValue());
				break;
			case 36:
				eticketObject.setPaymentPanHached(field.szValue());
				break;
			case 37:
				eticketObject.setPaymentGuarantee(field.lValue());
				break;
			case 38:
				eticketObject.setString1(field.szValue());
				break;
			case 39:
				eticketObject.setString2(field.szValue());
				break;
			case 40:
				eticketObject.setString3(field.szValue());
				break;
			case 41:
				eticketObject.setString4(field.szValue());
				break;
			case 42:
				eticketObject.setString5(field.szValue());
				break;
			case 43:
				eticketObject.setString6(field.szValue());
				break;
			case 44:
				eticketObject.setString7(field.szValue());
				break;
			case 45:
				eticketObject.setString8(field.szValue());
				break;
			case 46:
				eticketObject.setString9(field.szValue());
				break;
			case 47:
				eticketObject.setString10(field.szValue());
				break;
			case 48:
				eticketObject.setInteger1(field.lValue());
				break;
			case 49:
				eticketObject.setInteger2(field.lValue());
				break;
			case 50:
				eticketObject.setInteger3(field.lValue());
				break;
			case 51:
				eticketObject.setInteger4(field.lValue());
				break;
			case 52:
				eticketObject.setInteger5(field.lValue());
				break;
			case 53:
				eticketObject.setInteger6(field.lValue());
				break;
			case 54:
				eticketObject.setInteger7(field.lValue());
				break;
			case 55:
				eticketObject.setInteger8(field.lValue());
				break;
			case 56:
				eticketObject.setInteger9(field.lValue());
				break;
			case 57:
				eticketObject.setInteger10(field.lValue());
				break;
			case 58:
				eticketObject.setDate1(new Date((long) field.date() * 1000L));
				break;
			case 59:
				eticketObject.setDate2(new Date((long) field.date() * 1000L));
				break;
			case 60:
				eticketObject.setDate3(new Date((long) field.date() * 1000L));
				break;
			case 61:
				eticketObject.setDate4(new Date((long) field.date() * 1000L));
				break;
			case 62:
				eticketObject.setDate5(new Date((long) field.date() * 1000L));
				break;
			case 63:
				eticketObject.setDate6(new Date((long) field.date() * 1000L));
				break;
			case 64:
				eticketObject.setDate7(new Date((long) field.date() * 1000L));
				break;
			case 65:
				eticketObject.setDate8(new Date((long) field.date() * 1000L));
				break;
			case 66:
				eticketObject.setDate9(new Date((long) field.date() * 1000L));
				break;
			case 67:
				eticketObject.setDate10(new Date((long) field.date() * 1000L));
				break;
			// Discriminator values outside the handled cases are skipped without error, so a newer
			// sender's extra keys do not break this reader.
			default:
				break;
			}
		}
		// An empty generic list is turned into null, so callers of getFields() see null rather
		// than an empty collection when no key-26 field was present; toIdlEntities checks for that
		// null.
		if (listeGeneric.isEmpty()) {
			eticketObject.setFields(null);
		} else {
			eticketObject.setFields(listeGeneric);
		}

		return eticketObject;
	}

	/**
	 * Merges two eTicket_t values into one bean using the same key dispatch as toObjects, run over
	 * idlEntity1 first and then idlEntity2. Because the second pass runs later, any scalar key
	 * present in both sequences ends with idlEntity2's value, and the device defaults for city and
	 * PND survive only if neither sequence has key 11 or 14. Both arguments must be eTicket_t and
	 * the device a PkgDeviceId, or the casts throw.
	 */
	public static ETicketSOAPObject toObject(Object idlEntity1, Object idlEntity2, IDeviceId deviceId) throws Exception {
		ETicketSOAPObject eticketObject = new ETicketSOAPObject();
		PkgDeviceId device = (PkgDeviceId) deviceId;

		eticketObject.setLocalisationCity("" + device.getParkCode());
		eticketObject.setLocalisationPND(device.getPDCode());

		// Both sequences are extracted before either loop runs, so a bad cast on the second entity
		// fails before the bean is filled.
		field_t[] fieldTbl1 = ((eTicket_t) idlEntity1).part_seq;
		field_t[] fieldTbl2 = ((eTicket_t) idlEntity2).part_seq;
		// One shared generic list gathers key-26 fields from both sequences, so generics are
		// concatenated rather than overridden.
		ArrayList<FieldSOAPObject> listeGeneric = new ArrayList<FieldSOAPObject>();
		int fieldKey;
		field_t field;

		// The first pass fills the bean from idlEntity1; its values are provisional wherever
		// idlEntity2 repeats the key.
		for (int i = 0; i < fieldTbl1.length; i++) {
			field = fieldTbl1[i];
			fieldKey = field.discriminator().value();
			switch (fieldKey) {
			case 0:
				eticketObject.setEtReference(toLong(field.abValue()));
				break;
			case 1:
				eticketObject.setEtLinkedEticket(toLong(field.abValue()));
				break;
			case 2:
				eticketObject.setEtStatus(field.szValue());
				break;
			case 3:
				eticketObject.setSaleVendor(field.szValue());
				break;
			case 4:
				eticketObject.setSaleDate(new Date((long) field.date() * 1000L));
				break;
			case 5:
				eticketObject.setEndUserPlateNumber(field.szValue());
				break;
			case 6:
				eticketObject.setEndUserType(field.szValue());
				break;
			case 7:
				eticketObject.setPaymentReference(field.szValue());
				break;
			case 8:
				eticketObject.setPaymentMeans(field.szValue());
				break;
			case 9:
				eticketObject.setPaymentDetail(field.szValue());
				break;
			case 10:
				eticketObject.setPaymentCurrency(field.szCurrency());
				break;
			case 11:
				eticketObject.setLocalisationCity(field.szValue());
				break;
			case 12:
				eticketObject.setLocalisationArea(field.szValue());
				break;
			case 13:
				eticketObject.setLocalisationSubArea(field.szValue());
				break;
			case 14:
				eticketObject.setLocalisationPND(field.szValue());
				break;
			case 15:
				eticketObject.setLocalisationPlaceNumber(field.szValue());
				break;
			case 16:
				eticketObject.setProductType(field.szValue());
				break;
			case 17:
				eticketObject.setProductDateStart(new Date((long) field.date() * 1000L));
				break;
			case 18:
				eticketObject.setProductDateEnd(new Date((long) field.date() * 1000L));
				break;
			case 19:
				eticketObject.setProductPayedAmount(field.lValue());
				break;
			case 20:
				eticketObject.setProductPayedDuration(field.lValue());
				break;
			case 21:
				eticketObject.setProductFreeDuration(field.lValue());
				break;
			case 22:
				eticketObject.setProductReloadAmount(field.lValue());
				break;
			case 23:
				eticketObject.setProductReloadedCardType(field.szValue());
				break;
			case 24:
				eticketObject.setProductReloadedCardRef(field.szValue());
				break;
			case 25:
				eticketObject.setProductReloadedKey(field.szValue());
				break;
			case 26:
				listeGeneric.add(FieldMapperUtil.toObjects(field));
				break;
			case 27:
				eticketObject.setLocalisationEndPND(field.szValue());
				break;
			case 28:
				eticketObject.setLocalisationEndCity(field.szValue());
				break;
			case 29:
				eticketObject.setLocalisationEndArea(field.szValue());
				break;
			case 30:
				eticketObject.setLocalisationEndSubArea(field.szValue());
				break;
			case 31:
				eticketObject.setProductMaxDate(new Date((long) field.date() * 1000L));
				break;
			case 32:
				eticketObject.setEtCreationDate(new Date((long) field.date() * 1000L));
				break;
			case 33:
				eticketObject.setEtCreationLogin(field.szValue());
				break;
			case 34:
				eticketObject.setEtLastUpdateDate(new Date((long) field.date() * 1000L));
				break;
			case 35:
				eticketObject.setEtLastUpdateLogin(field.szValue());
				break;
			case 36:
				eticketObject.setPaymentPanHached(field.szValue());
				break;
			case 37:
				eticketObject.setPaymentGuarantee(field.lValue());
				break;
			case 38:
				eticketObject.setString1(field.szValue());
				break;
			case 39:
				eticketObject.setString2(field.szValue());
				break;
			case 40:
				eticketObject.setString3(field.szValue());
				break;
			case 41:
				eticketObject.setString4(field.szValue());
				break;
			case 42:
				eticketObject.setString5(field.szValue());
				break;
			case 43:
				eticketObject.setString6(field.szValue());
				break;
			case 44:
				eticketObject.setString7(field.szValue());
				break;
			case 45:
				eticketObject.setString8(field.szValue());
				break;
			case 46:
				eticketObject.setString9(field.szValue());
				break;
			case 47:
				eticketObject.setString10(field.szValue());
				break;
			case 48:
				eticketObject.setInteger1(field.lValue());
				break;
			case 49:
				eticketObject.setInteger2(field.lValue());
				break;
			case 50:
				eticketObject.setInteger3(field.lValue());
				break;
			case 51:
				eticketObject.setInteger4(field.lValue());
				break;
			case 52:
				eticketObject.setInteger5(field.lValue());
				break;
			case 53:
				eticketObject.setInteger6(field.lValue());
				break;
			case 54:
				eticketObject.setInteger7(field.lValue());
				break;
			case 55:
				eticketObject.setInteger8(field.lValue());
				break;
			case 56:
				eticketObject.setInteger9(field.lValue());
				break;
			case 57:
				eticketObject.setInteger10(field.lValue());
				break;
			case 58:
				eticketObject.setDate1(new Date((long) field.date() * 1000L));
				break;
			case 59:
				eticketObject.setDate2(new Date((long) field.date() * 1000L));
				break;
			case 60:
				eticketObject.setDate3(new Date((long) field.date() * 1000L));
				break;
			case 61:
				eticketObject.setDate4(new Date((long) field.date() * 1000L));
				break;
			case 62:
				eticketObject.setDate5(new Date((long) field.date() * 1000L));
				break;
			case 63:
				eticketObject.setDate6(new Date((long) field.date() * 1000L));
				break;
			case 64:
				eticketObject.setDate7(new Date((long) field.date() * 1000L));
				break;
			case 65:
				eticketObject.setDate8(new Date((long) field.date() * 1000L));
				break;
			case 66:
				eticketObject.setDate9(new Date((long) field.date() * 1000L));
				break;
			case 67:
				eticketObject.setDate10(new Date((long) field.date() * 1000L));
				break;
			default:
				break;
			}
		}

		// The second pass repeats the dispatch on idlEntity2; for example, if the first status
		// field is "A" and the second is "B", the bean ends with "B".
		for (int j = 0; j < fieldTbl2.length; j++) {
			field = fieldTbl2[j];
			fieldKey = field.discriminator().value();
			switch (fieldKey) {
			case 0:
				eticketObject.setEtReference(toLong(field.abValue()));
				break;
			case 1:
				eticketObject.setEtLinkedEticket(toLong(field.abValue()));
				break;
			case 2:
				eticketObject.setEtStatus(field.szValue());
				break;
			case 3:
				eticketObject.setSaleVendor(field.szValue());
				break;
			case 4:
				eticketObject.setSaleDate(new Date((long) field.date() * 1000L));
				break;
			case 5:
				eticketObject.setEndUserPlateNumber(field.szValue());
				break;
			case 6:
				eticketObject.setEndUserType(field.szValue());
				break;
			case 7:
				eticketObject.setPaymentReference(field.szValue());
				break;
			case 8:
				eticketObject.setPaymentMeans(field.szValue());
				break;
			case 9:
				eticketObject.setPaymentDetail(field.szValue());
				break;
			case 10:
				eticketObject.setPaymentCurrency(field.szCurrency());
				break;
			case 11:
				eticketObject.setLocalisationCity(field.szValue());
				break;
			case 12:
				eticketObject.setLocalisationArea(field.szValue());
				break;
			case 13:
				eticketObject.setLocalisationSubArea(field.szValue());
				break;
			case 14:
				eticketObject.setLocalisationPND(field.szValue());
				break;
			case 15:
				eticketObject.setLocalisationPlaceNumber(field.szValue());
				break;
			case 16:
				eticketObject.setProductType(field.szValue());
				break;
			case 17:
				eticketObject.setProductDateStart(new Date((long) field.date() * 1000L));
				break;
			case 18:
				eticketObject.setProductDateEnd(new Date((long) field.date() * 1000L));
				break;
			case 19:
				eticketObject.setProductPayedAmount(field.lValue());
				break;
			case 20:
				eticketObject.setProductPayedDuration(field.lValue());
				break;
			case 21:
				eticketObject.setProductFreeDuration(field.lValue());
				break;
			case 22:
				eticketObject.setProductReloadAmount(field.lValue());
				break;
			case 23:
				eticketObject.setProductReloadedCardType(field.szValue());
				break;
			case 24:
				eticketObject.setProductReloadedCardRef(field.szValue());
				break;
			case 25:
				eticketObject.setProductReloadedKey(field.szValue());
				break;
			case 26:
				// Appends after the first sequence's generics, so a generic key present in both
				// entities appears twice in the result, first entity's entry first.
				listeGeneric.add(FieldMapperUtil.toObjects(field));
				break;
			case 27:
				eticketObject.setLocalisationEndPND(field.szValue());
				break;
			case 28:
				eticketObject.setLocalisationEndCity(field.szValue());
				break;
			case 29:
				eticketObject.setLocalisationEndArea(field.szValue());
				break;
			case 30:
				eticketObject.setLocalisationEndSubArea(field.szValue());
				break;
			case 31:
				eticketObject.setProductMaxDate(new Date((long) field.date() * 1000L));
				break;
			case 32:
				eticketObject.setEtCreationDate(new Date((long) field.date() * 1000L));
				break;
			case 33:
				eticketObject.setEtCreationLogin(field.szValue());
				break;
			case 34:
				eticketObject.setEtLastUpdateDate(new Date((long) field.date() * 1000L));
				break;
			case 35:
				eticketObject.setEtLastUpdateLogin(field.szValue());
				break;
			case 36:
				eticketObject.setPaymentPanHached(field.szValue());
				break;
			case 37:
				eticketObject.setPaymentGuarantee(field.lValue());
				break;
			case 38:
				eticketObject.setString1(field.szValue());
				break;
			case 39:
				eticketObject.setString2(field.szValue());
				break;
			case 40:
				eticketObject.setString3(field.szValue());
				break;
			case 41:
				eticketObject.setString4(field.szValue());
				break;
			case 42:
				eticketObject.setString5(field.szValue());
				break;
			case 43:
				eticketObject.setString6(field.szValue());
				break;
			case 44:
				eticketObject.setString7(field.szValue());
				break;
			case 45:
				eticketObject.setString8(field.szValue());
				break;
			case 46:
				eticketObject.setString9(field.szValue());
				break;
			case 47:
				eticketObject.setString10(field.szValue());
				break;
			case 48:
				eticketObject.setInteger1(field.lValue());
				break;
			case 49:
				eticketObject.setInteger2(field.lValue());
				break;
			case 50:
				eticketObject.setInteger3(field.lValue());
				break;
			case 51:
				eticketObject.setInteger4(field.lValue());
				break;
			case 52:
				eticketObject.setInteger5(field.lValue());
				break;
			case 53:
				eticketObject.setInteger6(field.lValue());
				break;
			case 54:
				eticketObject.setInteger7(field.lValue());
				break;
			case 55:
				eticketObject.setInteger8(field.lValue());
				break;
			case 56:
				eticketObject.setInteger9(field.lValue());
				break;
			case 57:
				eticketObject.setInteger10(field.lValue());
				break;
			case 58:
				eticketObject.setDate1(new Date((long) field.date() * 1000L));
				break;
			case 59:
				eticketObject.setDate2(new Date((long) field.date() * 1000L));
				break;
			case 60:
				eticketObject.setDate3(new Date((long) field.date() * 1000L));
				break;
			case 61:
				eticketObject.setDate4(new Date((long) field.date() * 1000L));
				break;
			case 62:
				eticketObject.setDate5(new Date((long) field.date() * 1000L));
				break;
			case 63:
				eticketObject.setDate6(new Date((long) field.date() * 1000L));
				break;
			case 64:
				eticketObject.setDate7(new Date((long) field.date() * 1000L));
				break;
			case 65:
				eticketObject.setDate8(new Date((long) field.date() * 1000L));
				break;
			case 66:
				eticketObject.setDate9(new Date((long) field.date() * 1000L));
				break;
			case 67:
				eticketObject.setDate10(new Date((long) field.date() * 1000L));
				break;
			// Unhandled keys are skipped here too, mirroring toObjects.
			default:
				break;
			}
		}

		// Same rule as toObjects: with no generic field in either sequence the bean's fields
		// property is null rather than empty.
		if (listeGeneric.isEmpty()) {
			eticketObject.setFields(null);
		} else {
			eticketObject.setFields(listeGeneric);
		}

		return eticketObject;
	}

	/**
	 * Builds an eTicket_t holding one field for each non-null bean property, followed by one field
	 * per generic entry. The output order follows the statements below, not key numbers, so a
	 * receiver must look up fields by discriminator rather than by position. A bean produced by
	 * toObjects always has a non-null city, so it always yields a Localisation_City field here.
	 */
	public static Object toIdlEntities(ETicketSOAPObject eticketObject) throws Exception {
		field_t field;
		ArrayList<field_t> fieldLst = new ArrayList<field_t>();
		// The zero-length array only supplies the runtime type to toArray at the end.
		field_t[] fieldTbl = new field_t[0];

		if (eticketObject.getEtReference() != null) {
			field = new field_t();
			// The Long reference is unboxed and encoded as 8 big-endian bytes, which toLong
			// decodes on the reading side.
			field.abValue(eTicketKey_te.Et_Reference, toByte(eticketObject.getEtReference()));
			fieldLst.add(field);
		}
		if (eticketObject.getEtLinkedEticket() != null) {
			field = new field_t();
			field.abValue(eTicketKey_te.Et_LinkedEt, toByte(eticketObject.getEtLinkedEticket()));
			fieldLst.add(field);
		}
		if (eticketObject.getEtStatus() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Et_Status, eticketObject.getEtStatus());
			fieldLst.add(field);
		}
		if (eticketObject.getSaleVendor() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Sale_Vendor, eticketObject.getSaleVendor());
			fieldLst.add(field);
		}
		if (eticketObject.getSaleDate() != null) {
			field = new field_t();
			// Milliseconds are divided by 1000, which drops the sub-second part (1,600,000,000,999
			// ms gives 1,600,000,000 s) and truncates toward zero for negatives (-1,500 ms gives
			// -1 s); the cast to int then keeps only the low 32 bits, so a value outside the int
			// range does not come back unchanged.
			field.date(eTicketKey_te.Sale_Date, (int) (eticketObject.getSaleDate().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getEndUserPlateNumber() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.EndUser_PlateNumber, eticketObject.getEndUserPlateNumber());
			fieldLst.add(field);
		}
		if (eticketObject.getEndUserType() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.EndUser_Type, eticketObject.getEndUserType());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentReference() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Payement_Reference, eticketObject.getPaymentReference());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentMeans() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Payement_Means, eticketObject.getPaymentMeans());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentDetail() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Payement_Detail, eticketObject.getPaymentDetail());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentCurrency() != null) {
			field = new field_t();
			// Unlike the other setters, szCurrency takes no eTicketKey_te argument, matching the
			// reader's use of field.szCurrency().
			field.szCurrency(eticketObject.getPaymentCurrency());
			fieldLst.add(field);
		}
		// Values such as the city are not compared with device data here; whatever the bean holds
		// is sent.
		if (eticketObject.getLocalisationCity() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_City, eticketObject.getLocalisationCity());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationArea() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_Area, eticketObject.getLocalisationArea());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationSubArea() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_SubArea, eticketObject.getLocalisationSubArea());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationPND() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_PnD, eticketObject.getLocalisationPND());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationPlaceNumber() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_PlaceNumber, eticketObject.getLocalisationPlaceNumber());
			fieldLst.add(field);
		}
		if (eticketObject.getProductType() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Product_Type, eticketObject.getProductType());
			fieldLst.add(field);
		}
		if (eticketObject.getProductDateStart() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Product_Date_Start, (int) (eticketObject.getProductDateStart().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getProductDateEnd() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Product_Date_End, (int) (eticketObject.getProductDateEnd().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getProductPayedAmount() != null) {
			field = new field_t();
			// The wrapper is unboxed with intValue(), so the field carries an int payload, read
			// back by toObjects with lValue().
			field.lValue(eTicketKey_te.Product_Payed_Amount, eticketObject.getProductPayedAmount().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getProductPayedDuration() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Product_Payed_Duration, eticketObject.getProductPayedDuration().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getProductFreeDuration() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Product_FreeDuration, eticketObject.getProductFreeDuration().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getProductReloadAmount() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Product_ReloadAmount, eticketObject.getProductReloadAmount().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getProductReloadedCardType() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Product_ReloadedCardType, eticketObject.getProductReloadedCardType());
			fieldLst.add(field);
		}
		if (eticketObject.getProductReloadedCardRef() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Product_ReloadedCardRef, eticketObject.getProductReloadedCardRef());
			fieldLst.add(field);
		}
		if (eticketObject.getProductReloadedKey() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Product_ReloadedKey, eticketObject.getProductReloadedKey());
			fieldLst.add(field);
		}
		// Date10 is emitted right after Date1, before Date2, so the slot order in the output is
		// not numeric.
		if (eticketObject.getDate1() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date1, (int) (eticketObject.getDate1().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate10() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date10, (int) (eticketObject.getDate10().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate2() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date2, (int) (eticketObject.getDate2().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate3() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date3, (int) (eticketObject.getDate3().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate4() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date4, (int) (eticketObject.getDate4().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate5() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date5, (int) (eticketObject.getDate5().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate6() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date6, (int) (eticketObject.getDate6().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate7() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date7, (int) (eticketObject.getDate7().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate8() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date8, (int) (eticketObject.getDate8().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getDate9() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Date9, (int) (eticketObject.getDate9().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getEtCreationDate() != null) {
			field = new field_t();
			field.date(eTicketKey_te.ET_CreationDate, (int) (eticketObject.getEtCreationDate().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getEtCreationLogin() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.ET_CreationLogin, eticketObject.getEtCreationLogin());
			fieldLst.add(field);
		}
		if (eticketObject.getEtLastUpdateDate() != null) {
			field = new field_t();
			field.date(eTicketKey_te.ET_LastUpdateDate, (int) (eticketObject.getEtLastUpdateDate().getTime() / 1000L));
			fieldLst.add(field);
		}
		if (eticketObject.getEtLastUpdateLogin() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.ET_LastUpdateLogin, eticketObject.getEtLastUpdateLogin());
			fieldLst.add(field);
		}
		// Integer1 is followed by Integer10 and then Integer2 to Integer9, the same order quirk as
		// the dates.
		if (eticketObject.getInteger1() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer1, eticketObject.getInteger1().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger10() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer10, eticketObject.getInteger10().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger2() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer2, eticketObject.getInteger2().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger3() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer3, eticketObject.getInteger3().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger4() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer4, eticketObject.getInteger4().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger5() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer5, eticketObject.getInteger5().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger6() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer6, eticketObject.getInteger6().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger7() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer7, eticketObject.getInteger7().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger8() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer8, eticketObject.getInteger8().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getInteger9() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Integer9, eticketObject.getInteger9().intValue());
			fieldLst.add(field);
		}
		// The end-location keys are emitted in area, city, PND, sub-area order, again unrelated to
		// their key numbers 27 to 30.
		if (eticketObject.getLocalisationEndArea() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_EndArea, eticketObject.getLocalisationEndArea());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationEndCity() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_EndCity, eticketObject.getLocalisationEndCity());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationEndPND() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_EndPND, eticketObject.getLocalisationEndPND());
			fieldLst.add(field);
		}
		if (eticketObject.getLocalisationEndSubArea() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Localisation_EndSubArea, eticketObject.getLocalisationEndSubArea());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentGuarantee() != null) {
			field = new field_t();
			field.lValue(eTicketKey_te.Payment_Guarantee, eticketObject.getPaymentGuarantee().intValue());
			fieldLst.add(field);
		}
		if (eticketObject.getPaymentPanHached() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.Payment_PanHached, eticketObject.getPaymentPanHached());
			fieldLst.add(field);
		}
		if (eticketObject.getProductMaxDate() != null) {
			field = new field_t();
			field.date(eTicketKey_te.Product_MaxDate, (int) (eticketObject.getProductMaxDate().getTime() / 1000L));
			fieldLst.add(field);
		}
		// The string slots follow the same pattern: String1, String10, then String2 to String9.
		if (eticketObject.getString1() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String1, eticketObject.getString1());
			fieldLst.add(field);
		}
		if (eticketObject.getString10() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String10, eticketObject.getString10());
			fieldLst.add(field);
		}
		if (eticketObject.getString2() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String2, eticketObject.getString2());
			fieldLst.add(field);
		}
		if (eticketObject.getString3() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String3, eticketObject.getString3());
			fieldLst.add(field);
		}
		if (eticketObject.getString4() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String4, eticketObject.getString4());
			fieldLst.add(field);
		}
		if (eticketObject.getString5() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String5, eticketObject.getString5());
			fieldLst.add(field);
		}
		if (eticketObject.getString6() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String6, eticketObject.getString6());
			fieldLst.add(field);
		}
		if (eticketObject.getString7() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String7, eticketObject.getString7());
			fieldLst.add(field);
		}
		if (eticketObject.getString8() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String8, eticketObject.getString8());
			fieldLst.add(field);
		}
		if (eticketObject.getString9() != null) {
			field = new field_t();
			field.szValue(eTicketKey_te.String9, eticketObject.getString9());
			fieldLst.add(field);
		}
		// Generic fields are appended last, in the collection's iteration order; a null collection
		// adds nothing, while an empty one simply loops zero times.
		if (eticketObject.getFields() != null) {
			Collection<FieldSOAPObject> fieldGeneric = eticketObject.getFields();
			Iterator<FieldSOAPObject> ite = fieldGeneric.iterator();
			FieldSOAPObject fieldObject;
			while (ite.hasNext()) {
				fieldObject = ite.next();
				// FieldMapperUtil returns Object, so the result is cast; anything other than a
				// field_t would throw ClassCastException here.
				fieldLst.add((field_t) FieldMapperUtil.toIdlEntities(fieldObject));
			}
		}

		// toArray allocates a new field_t array of the list's size, because the supplied one has
		// length 0.
		fieldTbl = fieldLst.toArray(fieldTbl);
		return new eTicket_t(fieldTbl);
	}

	/**
	 * Builds an eTicket_t holding only the fields the caller names: keys lists standard key names,
	 * mapped through ETicketKeyMapperUtil, and genericKeys lists FieldSOAPObject keys. Named keys
	 * come first, in their collection's order, then the generic matches. Keys whose bean value is
	 * null are dropped, so the result can be shorter than the request, and a key listed twice
	 * yields two identical fields.
	 */
	public static Object toIdlEntities(ETicketSOAPObject eticketObject, Collection<String> keys, Collection<String> genericKeys) throws Exception {
		// A null bean gives an empty sequence rather than null, so callers can always build a
		// message from the result.
		if (eticketObject == null) {
			field_t[] fieldTbl = new field_t[0];
			return new eTicket_t(fieldTbl);
		}

		// without any requested key, only the reference is sent
		if ((keys == null || keys.isEmpty()) && (genericKeys == null || genericKeys.isEmpty())) {
			// The reference-only reply always holds exactly one field.
			field_t[] fieldTbl = new field_t[1];
			field_t field = new field_t();

			if (eticketObject.getEtReference() != null) {
				field.abValue(eTicketKey_te.Et_Reference, toByte(eticketObject.getEtReference()));
			} else {
				// A missing reference is still sent as the encoding of 0L, so this branch never
				// returns an empty sequence.
				field.abValue(eTicketKey_te.Et_Reference, toByte(0L));
			}

			fieldTbl[0] = field;
			return new eTicket_t(fieldTbl);
		}

		// Reached when at least one of the two collections is non-empty; if only genericKeys is
		// given and the bean has no generic fields, the result is an empty sequence with no
		// reference.
		ArrayList<field_t> fieldLst = new ArrayList<field_t>();
		field_t field;
		field_t[] fieldTbl = new field_t[0];

		if (keys != null) {
			Iterator<String> keysIte = keys.iterator();
			String key;
			eTicketKey_te eticketKey;

			while (keysIte.hasNext()) {
				key = keysIte.next();
				// Each string key is turned into the IDL enum by ETicketKeyMapperUtil and cast;
				// whatever that mapper does with an unknown name decides what reaches toField_t.
				eticketKey = (eTicketKey_te) ETicketKeyMapperUtil.toIdlEntities(key);
				// toField_t returns null when the property is unset, and a field with no value
				// when the key has no case there.
				field = toField_t(eticketObject, eticketKey);
				// Only null results are skipped, so an unset field for an unmatched key is still
				// added.
				if (field != null) {
					fieldLst.add(field);
				}
			}
		}

		// Generic keys are ignored when the bean has no generic list, even if the caller asked for
		// some.
		if (genericKeys != null && eticketObject.getFields() != null) {
			Iterator<String> genericKeysIte = genericKeys.iterator();
			String genericKey;
			Iterator<FieldSOAPObject> genericFieldsIte;
			FieldSOAPObject fieldObject;
			field_t genericField;
			boolean notFound;

			while (genericKeysIte.hasNext()) {
				genericKey = genericKeysIte.next();
				// A fresh iterator per requested key makes the lookup a linear scan, so cost grows
				// as requested keys times stored generic fields.
				genericFieldsIte = eticketObject.getFields().iterator();
				notFound = true;
				// The scan stops at the first match, so when several generic fields share a key
				// only the earliest in the collection is sent.
				while (genericFieldsIte.hasNext() && notFound) {
					fieldObject = genericFieldsIte.next();
					// equals is called on the requested key, so a stored field whose key is null
					// never matches and causes no exception.
					if (genericKey.equals(fieldObject.getKey())) {
						genericField = (field_t) FieldMapperUtil.toIdlEntities(fieldObject);
						// A null conversion result is skipped, but the key still counts as found
						// and the scan ends.
						if (genericField != null) {
							fieldLst.add(genericField);
						}
						notFound = false;
					}
				}
			}
		}

		// Same typed-array conversion as in the one-argument overload.
		fieldTbl = fieldLst.toArray(fieldTbl);
		return new eTicket_t(fieldTbl);
	}

	/**
	 * Decodes the first 8 bytes of tab as a big-endian long, so bytes 00 00 00 00 00 00 01 00 give
	 * 256. Extra bytes are ignored, and fewer than 8 make readLong throw EOFException.
	 */
	public static long toLong(byte[] tab) throws IOException {
		long l = 0;
		ByteArrayInputStream bin = new ByteArrayInputStream(tab);
		DataInputStream din = new DataInputStream(bin);
		// Nothing needs closing: the streams wrap an in-memory array and hold no external
		// resource.
		l = din.readLong();
		return l;
	}

	/**
	 * Encodes l as exactly 8 big-endian bytes, the inverse of toLong, so 256 becomes 00 00 00 00
	 * 00 00 01 00 and toLong(toByte(x)) returns x for every long.
	 */
	public static byte[] toByte(long l) throws IOException {
		byte[] b = new byte[0];
		// The initial capacity of 8 matches the size of one long, so the buffer never has to grow.
		ByteArrayOutputStream bin = new ByteArrayOutputStream(8);
		DataOutputStream din = new DataOutputStream(bin);
		din.writeLong(l);
		// toByteArray returns a new array with the written bytes; the empty array from the
		// declaration is simply replaced.
		b = bin.toByteArray();
		return b;
	}

	/**
	 * Builds a single field for one requested key from the bean, encoding the value the same way
	 * toIdlEntities does, so a filtered message and a full message carry identical payloads per
	 * key. It is used only by the filtering overload, which drops the null results.
	 */
	private static field_t toField_t(ETicketSOAPObject eticket, eTicketKey_te eticketKey) throws Exception {
		// The field is created before the switch so each case only needs to set its value; it is
		// left untouched when no case matches.
		field_t field = new field_t();

		// unknown keys yield an empty field, absent values yield null
		switch (eticketKey.value()) {
		case 0:
			if (eticket.getEtReference() != null) {
				// The enum passed in is reused as the discriminator, so the field's tag is exactly
				// the key that was requested.
				field.abValue(eticketKey, toByte(eticket.getEtReference()));
			} else {
				return null;
			}
			break;
		case 1:
			if (eticket.getEtLinkedEticket() != null) {
				field.abValue(eticketKey, toByte(eticket.getEtLinkedEticket()));
			} else {
				return null;
			}
			break;
		case 2:
			if (eticket.getEtStatus() != null) {
				field.szValue(eticketKey, eticket.getEtStatus());
			} else {
				return null;
			}
			break;
		case 3:
			if (eticket.getSaleVendor() != null) {
				field.szValue(eticketKey, eticket.getSaleVendor());
			} else {
				return null;
			}
			break;
		case 4:
			if (eticket.getSaleDate() != null) {
				// Same seconds conversion as the full mapper: milliseconds are divided by 1000 and
				// narrowed to int.
				field.date(eticketKey, (int) (eticket.getSaleDate().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 5:
			if (eticket.getEndUserPlateNumber() != null) {
				field.szValue(eticketKey, eticket.getEndUserPlateNumber());
			} else {
				return null;
			}
			break;
		case 6:
			if (eticket.getEndUserType() != null) {
				field.szValue(eticketKey, eticket.getEndUserType());
			} else {
				return null;
			}
			break;
		case 7:
			if (eticket.getPaymentReference() != null) {
				field.szValue(eticketKey, eticket.getPaymentReference());
			} else {
				return null;
			}
			break;
		case 8:
			if (eticket.getPaymentMeans() != null) {
				field.szValue(eticketKey, eticket.getPaymentMeans());
			} else {
				return null;
			}
			break;
		case 9:
			if (eticket.getPaymentDetail() != null) {
				field.szValue(eticketKey, eticket.getPaymentDetail());
			} else {
				return null;
			}
			break;
		case 10:
			if (eticket.getPaymentCurrency() != null) {
				// As elsewhere, the currency is set without passing the key.
				field.szCurrency(eticket.getPaymentCurrency());
			} else {
				return null;
			}
			break;
		case 11:
			if (eticket.getLocalisationCity() != null) {
				field.szValue(eticketKey, eticket.getLocalisationCity());
			} else {
				return null;
			}
			break;
		case 12:
			if (eticket.getLocalisationArea() != null) {
				field.szValue(eticketKey, eticket.getLocalisationArea());
			} else {
				return null;
			}
			break;
		case 13:
			if (eticket.getLocalisationSubArea() != null) {
				field.szValue(eticketKey, eticket.getLocalisationSubArea());
			} else {
				return null;
			}
			break;
		case 14:
			if (eticket.getLocalisationPND() != null) {
				field.szValue(eticketKey, eticket.getLocalisationPND());
			} else {
				return null;
			}
			break;
		case 15:
			if (eticket.getLocalisationPlaceNumber() != null) {
				field.szValue(eticketKey, eticket.getLocalisationPlaceNumber());
			} else {
				return null;
			}
			break;
		case 16:
			if (eticket.getProductType() != null) {
				field.szValue(eticketKey, eticket.getProductType());
			} else {
				return null;
			}
			break;
		case 17:
			if (eticket.getProductDateStart() != null) {
				field.date(eticketKey, (int) (eticket.getProductDateStart().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 18:
			if (eticket.getProductDateEnd() != null) {
				field.date(eticketKey, (int) (eticket.getProductDateEnd().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 19:
			if (eticket.getProductPayedAmount() != null) {
				// Unboxed with intValue(), the same as in the full mapper.
				field.lValue(eticketKey, eticket.getProductPayedAmount().intValue());
			} else {
				return null;
			}
			break;
		case 20:
			if (eticket.getProductPayedDuration() != null) {
				field.lValue(eticketKey, eticket.getProductPayedDuration().intValue());
			} else {
				return null;
			}
			break;
		case 21:
			if (eticket.getProductFreeDuration() != null) {
				field.lValue(eticketKey, eticket.getProductFreeDuration().intValue());
			} else {
				return null;
			}
			break;
		case 22:
			if (eticket.getProductReloadAmount() != null) {
				field.lValue(eticketKey, eticket.getProductReloadAmount().intValue());
			} else {
				return null;
			}
			break;
		case 23:
			if (eticket.getProductReloadedCardType() != null) {
				field.szValue(eticketKey, eticket.getProductReloadedCardType());
			} else {
				return null;
			}
			break;
		case 24:
			if (eticket.getProductReloadedCardRef() != null) {
				field.szValue(eticketKey, eticket.getProductReloadedCardRef());
			} else {
				return null;
			}
			break;
		case 25:
			if (eticket.getProductReloadedKey() != null) {
				field.szValue(eticketKey, eticket.getProductReloadedKey());
			} else {
				return null;
			}
			break;
		// There is no case for key 26, so requesting it here falls through to the value-less
		// field; generic values are reached only through genericKeys in the caller.
		case 27:
			if (eticket.getLocalisationEndPND() != null) {
				field.szValue(eticketKey, eticket.getLocalisationEndPND());
			} else {
				return null;
			}
			break;
		case 28:
			if (eticket.getLocalisationEndCity() != null) {
				field.szValue(eticketKey, eticket.getLocalisationEndCity());
			} else {
				return null;
			}
			break;
		case 29:
			if (eticket.getLocalisationEndArea() != null) {
				field.szValue(eticketKey, eticket.getLocalisationEndArea());
			} else {
				return null;
			}
			break;
		case 30:
			if (eticket.getLocalisationEndSubArea() != null) {
				field.szValue(eticketKey, eticket.getLocalisationEndSubArea());
			} else {
				return null;
			}
			break;
		case 31:
			if (eticket.getProductMaxDate() != null) {
				field.date(eticketKey, (int) (eticket.getProductMaxDate().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 32:
			if (eticket.getEtCreationDate() != null) {
				field.date(eticketKey, (int) (eticket.getEtCreationDate().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 33:
			if (eticket.getEtCreationLogin() != null) {
				field.szValue(eticketKey, eticket.getEtCreationLogin());
			} else {
				return null;
			}
			break;
		case 34:
			if (eticket.getEtLastUpdateDate() != null) {
				field.date(eticketKey, (int) (eticket.getEtLastUpdateDate().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 35:
			if (eticket.getEtLastUpdateLogin() != null) {
				field.szValue(eticketKey, eticket.getEtLastUpdateLogin());
			} else {
				return null;
			}
			break;
		case 36:
			if (eticket.getPaymentPanHached() != null) {
				field.szValue(eticketKey, eticket.getPaymentPanHached());
			} else {
				return null;
			}
			break;
		case 37:
			if (eticket.getPaymentGuarantee() != null) {
				field.lValue(eticketKey, eticket.getPaymentGuarantee().intValue());
			} else {
				return null;
			}
			break;
		case 38:
			if (eticket.getString1() != null) {
				field.szValue(eticketKey, eticket.getString1());
			} else {
				return null;
			}
			break;
		case 39:
			if (eticket.getString2() != null) {
				field.szValue(eticketKey, eticket.getString2());
			} else {
				return null;
			}
			break;
		case 40:
			if (eticket.getString3() != null) {
				field.szValue(eticketKey, eticket.getString3());
			} else {
				return null;
			}
			break;
		case 41:
			if (eticket.getString4() != null) {
				field.szValue(eticketKey, eticket.getString4());
			} else {
				return null;
			}
			break;
		case 42:
			if (eticket.getString5() != null) {
				field.szValue(eticketKey, eticket.getString5());
			} else {
				return null;
			}
			break;
		case 43:
			if (eticket.getString6() != null) {
				field.szValue(eticketKey, eticket.getString6());
			} else {
				return null;
			}
			break;
		case 44:
			if (eticket.getString7() != null) {
				field.szValue(eticketKey, eticket.getString7());
			} else {
				return null;
			}
			break;
		case 45:
			if (eticket.getString8() != null) {
				field.szValue(eticketKey, eticket.getString8());
			} else {
				return null;
			}
			break;
		case 46:
			if (eticket.getString9() != null) {
				field.szValue(eticketKey, eticket.getString9());
			} else {
				return null;
			}
			break;
		case 47:
			if (eticket.getString10() != null) {
				field.szValue(eticketKey, eticket.getString10());
			} else {
				return null;
			}
			break;
		case 48:
			if (eticket.getInteger1() != null) {
				field.lValue(eticketKey, eticket.getInteger1().intValue());
			} else {
				return null;
			}
			break;
		case 49:
			if (eticket.getInteger2() != null) {
				field.lValue(eticketKey, eticket.getInteger2().intValue());
			} else {
				return null;
			}
			break;
		case 50:
			if (eticket.getInteger3() != null) {
				field.lValue(eticketKey, eticket.getInteger3().intValue());
			} else {
				return null;
			}
			break;
		case 51:
			if (eticket.getInteger4() != null) {
				field.lValue(eticketKey, eticket.getInteger4().intValue());
			} else {
				return null;
			}
			break;
		case 52:
			if (eticket.getInteger5() != null) {
				field.lValue(eticketKey, eticket.getInteger5().intValue());
			} else {
				return null;
			}
			break;
		case 53:
			if (eticket.getInteger6() != null) {
				field.lValue(eticketKey, eticket.getInteger6().intValue());
			} else {
				return null;
			}
			break;
		case 54:
			if (eticket.getInteger7() != null) {
				field.lValue(eticketKey, eticket.getInteger7().intValue());
			} else {
				return null;
			}
			break;
		case 55:
			if (eticket.getInteger8() != null) {
				field.lValue(eticketKey, eticket.getInteger8().intValue());
			} else {
				return null;
			}
			break;
		case 56:
			if (eticket.getInteger9() != null) {
				field.lValue(eticketKey, eticket.getInteger9().intValue());
			} else {
				return null;
			}
			break;
		case 57:
			if (eticket.getInteger10() != null) {
				field.lValue(eticketKey, eticket.getInteger10().intValue());
			} else {
				return null;
			}
			break;
		case 58:
			if (eticket.getDate1() != null) {
				field.date(eticketKey, (int) (eticket.getDate1().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 59:
			if (eticket.getDate2() != null) {
				field.date(eticketKey, (int) (eticket.getDate2().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 60:
			if (eticket.getDate3() != null) {
				field.date(eticketKey, (int) (eticket.getDate3().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 61:
			if (eticket.getDate4() != null) {
				field.date(eticketKey, (int) (eticket.getDate4().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 62:
			if (eticket.getDate5() != null) {
				field.date(eticketKey, (int) (eticket.getDate5().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 63:
			if (eticket.getDate6() != null) {
				field.date(eticketKey, (int) (eticket.getDate6().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 64:
			if (eticket.getDate7() != null) {
				field.date(eticketKey, (int) (eticket.getDate7().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 65:
			if (eticket.getDate8() != null) {
				field.date(eticketKey, (int) (eticket.getDate8().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 66:
			if (eticket.getDate9() != null) {
				field.date(eticketKey, (int) (eticket.getDate9().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		case 67:
			if (eticket.getDate10() != null) {
				field.date(eticketKey, (int) (eticket.getDate10().getTime() / 1000L));
			} else {
				return null;
			}
			break;
		}
		// Reached for matched keys whose value was set, and for keys with no case, in which case
		// the field carries no value.
		return field;
	}
}
