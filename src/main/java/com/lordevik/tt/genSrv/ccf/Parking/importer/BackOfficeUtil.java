/*
 * Converts e-ticket data both ways between the back-office service types (ETicket, Ack,
 * GenericField, FilterOp) and the Parking SOAP object types, using static methods with no shared
 * state. Collection and array methods loop over their input and pass each element to a
 * single-object converter. That converter copies fields one by one, turns Calendar values into
 * Date or back, and turns reference numbers between String and Long or Integer. Generic fields are
 * converted one at a time, with date-typed values switched between Calendar and Date. Filter
 * conversion walks a component filter tree: a collection of operations becomes one AND node, each
 * operation becomes an AND or OR node, and each leaf action is produced by reflection on its
 * filter class.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterAction;
import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.OrFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.Ack;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.AckEnumeration;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.ETicket;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.GenericField;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.GenericTypeEnumeration;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.AndFdp;
import com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterOp;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.AckSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * static functions to transform a SOAP object in an Ibas EticketManager
 * object or to transform an EticketManager Ibas object in a SOAP object.
 **/

public class BackOfficeUtil
{

	public BackOfficeUtil()
	{
	}

	/**
	 * Wraps a Date in a Calendar from Calendar.getInstance, so the result uses the JVM default
	 * time zone and locale. A null date makes setTime throw a NullPointerException, which is why
	 * toETicket tests each Date before calling here.
	 */
	public static Calendar toCalendar(Date date)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		return calendar;
	}

	/**
	 * Null-safe reverse of toCalendar: returns the Calendar's instant as a Date, or null for a
	 * null Calendar, so optional back-office dates can be copied without checks.
	 */
	private static Date toDate(Calendar calendar)
	{
		if (null != calendar) {
			return calendar.getTime();
		}
		return null;
	}

	/**
	 * Transform the array of Ack in a collection of AckSOAPObject
	 */
	public static Collection<AckSOAPObject> toAckSOAPObjectCollection(Ack[] ackTab)
	{
		// Keeps the array order and produces one entry per element; a null Ack becomes a null
		// entry, and a null array makes the length check throw.
		ArrayList<AckSOAPObject> ackCollection = new ArrayList<AckSOAPObject>();
		for (int i = 0; i < ackTab.length; i++) {
			ackCollection.add(toAckSOAPObject(ackTab[i]));
		}
		return ackCollection;
	}

	/**
	 * Returns null for a null Ack; otherwise it maps the status and copies the ticket only on
	 * success.
	 */
	private static AckSOAPObject toAckSOAPObject(Ack ack)
	{
		if (null != ack) {
			AckSOAPObject ackSOAPObject = new AckSOAPObject();
			ackSOAPObject.setAck(toAckSOAPEnumeration(ack.getAck()));
			// Compares against a freshly built AckEnumeration with value Ok, relying on
			// AckEnumeration.equals; for any other status the ticket is left null, even if the Ack
			// carries one.
			if (new AckEnumeration("Ok").equals(ack.getAck())) {
				ackSOAPObject.setEticket(toETicketSOAPObject(ack.getEticket()));
			}
			else {
				ackSOAPObject.setEticket(null);
			}

			return ackSOAPObject;
		}

		return null;
	}

	/**
	 * Maps the status by its string value; any value not matched below, such as an unknown code,
	 * falls through to OtherError. The argument must be non-null, since getValue is called on it.
	 */
	private static AckSOAPEnumeration toAckSOAPEnumeration(AckEnumeration ackEnumeration)
	{
		if ("BackOfficeNotPresent".equals(ackEnumeration.getValue())) {
			return AckSOAPEnumeration.BackOfficeNotPresent;
		}
		if ("IncorrectParameter".equals(ackEnumeration.getValue())) {
			return AckSOAPEnumeration.IncorrectParameter;
		}
		if ("MissingParameter".equals(ackEnumeration.getValue())) {
			return AckSOAPEnumeration.MissingParameter;
		}
		if ("Ok".equals(ackEnumeration.getValue())) {
			return AckSOAPEnumeration.Ok;
		}
		if ("UnauthorizedAction".equals(ackEnumeration.getValue())) {
			return AckSOAPEnumeration.UnauthorizedAction;
		}
		return AckSOAPEnumeration.OtherError;
	}

	/**
	 * Transform the collection of ticketSOAPobject in ETicket IDL array
	 */
	public static ETicket[] toETickets(Collection<ETicketSOAPObject> eticketSOAPObjects)
	{
		// Each element must be non-null because toETicket dereferences its argument; the order is
		// that of the collection's iterator.
		Iterator<ETicketSOAPObject> ite = eticketSOAPObjects.iterator();
		ArrayList<ETicket> etickets = new ArrayList<ETicket>();

		while (ite.hasNext()) {
			etickets.add(BackOfficeUtil.toETicket(ite.next()));
		}
		// Passing an empty typed array to toArray lets ArrayList allocate a new ETicket array of
		// the exact size, e.g. 3 elements give a length-3 array.
		ETicket[] ticketsTab = new ETicket[] {};
		ticketsTab = etickets.toArray(ticketsTab);
		return ticketsTab;
	}

	/**
	 * Transform the table of ETickets in a collection of SOAPObjects
	 */
	public static Collection<ETicketSOAPObject> toEticketSOAPObjects(ETicket[] etickets)
	{
		// Null array entries become null entries, since toETicketSOAPObject returns null for them.
		ArrayList<ETicketSOAPObject> eticketsColl = new ArrayList<ETicketSOAPObject>();
		for (int i = 0; i < etickets.length; i++) {
			eticketsColl.add(toETicketSOAPObject(etickets[i]));
		}

		return eticketsColl;
	}

	/**
	 * Transform an ETicket object in an ETicketSOAPObject object
	 */

	public static ETicketSOAPObject toETicketSOAPObject(ETicket eticket)
	{
		if (null != eticket) {
			ETicketSOAPObject eticketSOAPObject = new ETicketSOAPObject();
			eticketSOAPObject.setEndUserPlateNumber(eticket.getEndUserPlateNumber());
			eticketSOAPObject.setEndUserType(eticket.getEndUserType());
			// Back-office references are strings and are parsed with Long.valueOf, so a
			// non-numeric value such as "A12" throws NumberFormatException; null stays null.
			eticketSOAPObject.setEtLinkedEticket(eticket.getEtLinkedEt() == null ? null : Long.valueOf(eticket.getEtLinkedEt()));
			eticketSOAPObject.setEtReference(eticket.getEtReference() == null ? null : Long.valueOf(eticket.getEtReference()));
			eticketSOAPObject.setEtStatus(eticket.getEtStatus());
			eticketSOAPObject.setLocalisationCity(eticket.getLocalisationCity());
			eticketSOAPObject.setLocalisationSubArea(eticket.getLocalisationSubArea());
			eticketSOAPObject.setLocalisationPlaceNumber(eticket.getLocalisationPlaceNumber());
			eticketSOAPObject.setLocalisationPND(eticket.getLocalisationPND());
			eticketSOAPObject.setLocalisationArea(eticket.getLocalisationArea());
			eticketSOAPObject.setPaymentCurrency(eticket.getPaymentCurrency());
			eticketSOAPObject.setPaymentDetail(eticket.getPaymentDetail());
			eticketSOAPObject.setPaymentMeans(eticket.getPaymentMeans());
			eticketSOAPObject.setPaymentReference(eticket.getPaymentReference());
			// Dates go through toDate, so an unset Calendar on the ticket gives a null Date
			// instead of an exception.
			eticketSOAPObject.setProductDateEnd(toDate(eticket.getProductDateEnd()));
			eticketSOAPObject.setProductDateStart(toDate(eticket.getProductDateStart()));
			eticketSOAPObject.setProductFreeDuration(eticket.getProductFreeDuration());
			eticketSOAPObject.setProductPayedAmount(eticket.getProductPayedAmount());
			eticketSOAPObject.setProductPayedDuration(eticket.getProductPayedDuration());
			eticketSOAPObject.setProductReloadAmount(eticket.getProductReloadAmount());
			eticketSOAPObject.setProductReloadedCardRef(eticket.getProductReloadedCardRef());
			eticketSOAPObject.setProductReloadedCardType(eticket.getProductReloadedCardType());
			eticketSOAPObject.setProductReloadedKey(eticket.getProductReloadedKey());
			eticketSOAPObject.setProductType(eticket.getProductType());
			eticketSOAPObject.setSaleDate(toDate(eticket.getSaleDate()));
			eticketSOAPObject.setSaleVendor(eticket.getSaleVendor());
			eticketSOAPObject.setDate1(toDate(eticket.getDate1()));
			eticketSOAPObject.setDate10(toDate(eticket.getDate10()));
			eticketSOAPObject.setDate2(toDate(eticket.getDate2()));
			eticketSOAPObject.setDate3(toDate(eticket.getDate3()));
			eticketSOAPObject.setDate4(toDate(eticket.getDate4()));
			eticketSOAPObject.setDate5(toDate(eticket.getDate5()));
			eticketSOAPObject.setDate6(toDate(eticket.getDate6()));
			eticketSOAPObject.setDate7(toDate(eticket.getDate7()));
			eticketSOAPObject.setDate8(toDate(eticket.getDate8()));
			eticketSOAPObject.setDate9(toDate(eticket.getDate9()));
			eticketSOAPObject.setEtCreationDate(toDate(eticket.getEtCreationDate()));
			eticketSOAPObject.setEtLastUpdateDate(toDate(eticket.getEtLastUpdateDate()));
			eticketSOAPObject.setEtCreationLogin(eticket.getEtCreationLogin());
			eticketSOAPObject.setEtLastUpdateLogin(eticket.getEtLastUpdateLogin());
			eticketSOAPObject.setInteger1(eticket.getInteger1());
			eticketSOAPObject.setInteger10(eticket.getInteger10());
			eticketSOAPObject.setInteger2(eticket.getInteger2());
			eticketSOAPObject.setInteger3(eticket.getInteger3());
			eticketSOAPObject.setInteger4(eticket.getInteger4());
			eticketSOAPObject.setInteger5(eticket.getInteger5());
			eticketSOAPObject.setInteger6(eticket.getInteger6());
			eticketSOAPObject.setInteger7(eticket.getInteger7());
			eticketSOAPObject.setInteger8(eticket.getInteger8());
			eticketSOAPObject.setInteger9(eticket.getInteger9());
			eticketSOAPObject.setLocalisationEndArea(eticket.getLocalisationEndArea());
			eticketSOAPObject.setLocalisationEndCity(eticket.getLocalisationEndCity());
			eticketSOAPObject.setLocalisationEndPND(eticket.getLocalisationEndPND());
			eticketSOAPObject.setLocalisationEndSubArea(eticket.getLocalisationEndSubArea());
			// The guarantee is parsed as an Integer, with the same null and NumberFormatException
			// behaviour as the references above.
			eticketSOAPObject.setPaymentGuarantee(eticket.getPaymentGuarantee() == null ? null : Integer.valueOf(eticket.getPaymentGuarantee()));
			eticketSOAPObject.setPaymentPanHached(eticket.getPaymentPanHached());
			eticketSOAPObject.setProductMaxDate(toDate(eticket.getProductMaxDate()));
			eticketSOAPObject.setString1(eticket.getString1());
			eticketSOAPObject.setString10(eticket.getString10());
			eticketSOAPObject.setString2(eticket.getString2());
			eticketSOAPObject.setString3(eticket.getString3());
			eticketSOAPObject.setString4(eticket.getString4());
			eticketSOAPObject.setString5(eticket.getString5());
			eticketSOAPObject.setString6(eticket.getString6());
			eticketSOAPObject.setString7(eticket.getString7());
			eticketSOAPObject.setString8(eticket.getString8());
			eticketSOAPObject.setString9(eticket.getString9());
			// Fields are set only when the ticket has generic fields; otherwise the SOAP object's
			// field collection is left as constructed. Each element goes through toFieldSOAPObject
			// in array order.
			if (eticket.getGenericFields() != null) {
				ArrayList<FieldSOAPObject> fields = new ArrayList<FieldSOAPObject>();
				GenericField[] genericFields = eticket.getGenericFields();
				for (int i = 0; i < genericFields.length; i++) {
					fields.add(BackOfficeUtil.toFieldSOAPObject(genericFields[i]));
				}
				eticketSOAPObject.setFields(fields);
			}

			return eticketSOAPObject;
		}
		// Return null when the eticket object is null
		return null;
	}

	/**
	 * Transform an ETicketSOAPObject object in an ETicket object
	 */
	public static ETicket toETicket(ETicketSOAPObject eticketSOAPObject)
	{
		// There is no null check here: a null argument throws NullPointerException at the first
		// getter.
		ETicket eticket = new ETicket();

		eticket.setEndUserPlateNumber(eticketSOAPObject.getEndUserPlateNumber());
		eticket.setEndUserType(eticketSOAPObject.getEndUserType());
		// Numeric SOAP references are turned back into strings with toString, e.g. Long 42 becomes
		// "42"; null stays null.
		eticket.setEtLinkedEt(eticketSOAPObject.getEtLinkedEticket() == null ? null : eticketSOAPObject.getEtLinkedEticket().toString());
		eticket.setEtReference(eticketSOAPObject.getEtReference() == null ? null : eticketSOAPObject.getEtReference().toString());
		eticket.setEtStatus(eticketSOAPObject.getEtStatus());
		eticket.setLocalisationCity(eticketSOAPObject.getLocalisationCity());
		eticket.setLocalisationPlaceNumber(eticketSOAPObject.getLocalisationPlaceNumber());
		eticket.setLocalisationPND(eticketSOAPObject.getLocalisationPND());
		eticket.setLocalisationArea(eticketSOAPObject.getLocalisationArea());
		eticket.setPaymentDetail(eticketSOAPObject.getPaymentDetail());
		eticket.setPaymentMeans(eticketSOAPObject.getPaymentMeans());
		eticket.setPaymentReference(eticketSOAPObject.getPaymentReference());
		eticket.setPaymentCurrency(eticketSOAPObject.getPaymentCurrency());

		// Each date is converted only when present, because toCalendar cannot take null; a missing
		// date leaves that ETicket property at its own default.
		if (eticketSOAPObject.getProductDateEnd() != null) {
			eticket.setProductDateEnd(BackOfficeUtil.toCalendar(eticketSOAPObject.getProductDateEnd()));
		}
		if (eticketSOAPObject.getProductDateStart() != null) {
			eticket.setProductDateStart(BackOfficeUtil.toCalendar(eticketSOAPObject.getProductDateStart()));
		}

		eticket.setProductFreeDuration(eticketSOAPObject.getProductFreeDuration());
		eticket.setProductPayedAmount(eticketSOAPObject.getProductPayedAmount());
		eticket.setProductPayedDuration(eticketSOAPObject.getProductPayedDuration());
		eticket.setProductReloadAmount(eticketSOAPObject.getProductReloadAmount());
		eticket.setProductReloadedCardRef(eticketSOAPObject.getProductReloadedCardRef());
		eticket.setProductReloadedCardType(eticketSOAPObject.getProductReloadedCardType());
		eticket.setProductType(eticketSOAPObject.getProductType());

		if (eticketSOAPObject.getSaleDate() != null) {
			eticket.setSaleDate(BackOfficeUtil.toCalendar(eticketSOAPObject.getSaleDate()));
		}
		eticket.setSaleVendor(eticketSOAPObject.getSaleVendor());
		eticket.setLocalisationSubArea(eticketSOAPObject.getLocalisationSubArea());
		eticket.setProductReloadedKey(eticketSOAPObject.getProductReloadedKey());

		if (eticketSOAPObject.getDate1() != null) {
			eticket.setDate1(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate1()));
		}
		if (eticketSOAPObject.getDate9() != null) {
			eticket.setDate9(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate9()));
		}
		if (eticketSOAPObject.getDate10() != null) {
			eticket.setDate10(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate10()));
		}
		if (eticketSOAPObject.getDate2() != null) {
			eticket.setDate2(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate2()));
		}
		if (eticketSOAPObject.getDate3() != null) {
			eticket.setDate3(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate3()));
		}
		if (eticketSOAPObject.getDate4() != null) {
			eticket.setDate4(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate4()));
		}
		if (eticketSOAPObject.getDate5() != null) {
			eticket.setDate5(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate5()));
		}
		if (eticketSOAPObject.getDate6() != null) {
			eticket.setDate6(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate6()));
		}
		if (eticketSOAPObject.getDate7() != null) {
			eticket.setDate7(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate7()));
		}
		if (eticketSOAPObject.getDate8() != null) {
			eticket.setDate8(BackOfficeUtil.toCalendar(eticketSOAPObject.getDate8()));
		}

		eticket.setInteger1(eticketSOAPObject.getInteger1());
		eticket.setInteger10(eticketSOAPObject.getInteger10());
		eticket.setInteger2(eticketSOAPObject.getInteger2());
		eticket.setInteger3(eticketSOAPObject.getInteger3());
		eticket.setInteger4(eticketSOAPObject.getInteger4());
		eticket.setInteger5(eticketSOAPObject.getInteger5());
		eticket.setInteger6(eticketSOAPObject.getInteger6());
		eticket.setInteger7(eticketSOAPObject.getInteger7());
		eticket.setInteger8(eticketSOAPObject.getInteger8());
		eticket.setInteger9(eticketSOAPObject.getInteger9());
		eticket.setLocalisationEndArea(eticketSOAPObject.getLocalisationEndArea());
		eticket.setLocalisationEndCity(eticketSOAPObject.getLocalisationEndCity());
		eticket.setLocalisationEndPND(eticketSOAPObject.getLocalisationEndPND());
		eticket.setLocalisationEndSubArea(eticketSOAPObject.getLocalisationEndSubArea());
		eticket.setPaymentGuarantee(eticketSOAPObject.getPaymentGuarantee() == null ? null : eticketSOAPObject.getPaymentGuarantee().toString());
		eticket.setPaymentPanHached(eticketSOAPObject.getPaymentPanHached());

		if (eticketSOAPObject.getProductMaxDate() != null) {
			eticket.setProductMaxDate(BackOfficeUtil.toCalendar(eticketSOAPObject.getProductMaxDate()));
		}
		eticket.setString1(eticketSOAPObject.getString1());
		eticket.setString10(eticketSOAPObject.getString10());
		eticket.setString2(eticketSOAPObject.getString2());
		eticket.setString3(eticketSOAPObject.getString3());
		eticket.setString4(eticketSOAPObject.getString4());
		eticket.setString5(eticketSOAPObject.getString5());
		eticket.setString6(eticketSOAPObject.getString6());
		eticket.setString7(eticketSOAPObject.getString7());
		eticket.setString8(eticketSOAPObject.getString8());
		eticket.setString9(eticketSOAPObject.getString9());
		// Generic fields are copied only when the SOAP object has a field collection; a null
		// collection leaves the ETicket's generic fields unset.
		Collection<FieldSOAPObject> fields = eticketSOAPObject.getFields();
		if (fields != null) {
			System.out.println("toETicket : nb de champs generiques=" + fields.size());
			Iterator<FieldSOAPObject> fieldsIte = eticketSOAPObject.getFields().iterator();
			// The array is sized from the collection and filled in iterator order, with i tracking
			// the next free slot.
			GenericField genericFields[] = new GenericField[fields.size()];
			int i = 0;
			while (fieldsIte.hasNext()) {
				genericFields[i] = BackOfficeUtil.toGenericField(fieldsIte.next());
				i++;
			}
			eticket.setGenericFields(genericFields);
		}

		return eticket;
	}

	/**
	 * Transform the iBAS generic field in a SOAP field
	 */
	public static FieldSOAPObject toFieldSOAPObject(GenericField genericField)
	{
		// The key is copied as is, and the type is matched by its string value through fromValue,
		// so both enumerations must share the same value strings.
		FieldSOAPObject fieldSOAPObject = new FieldSOAPObject();
		fieldSOAPObject.setKey(genericField.getKeyValue());
		fieldSOAPObject.setType(GenericTypeSOAPEnumeration.fromValue(genericField.getType().getValue()));
		// Date-typed values are held as Calendar on the back-office side, so the value is cast and
		// converted to Date; a null value stays null through toDate. Any other type is passed
		// through unchanged.
		if (GenericTypeEnumeration.Date.equals(genericField.getType())) {
			fieldSOAPObject.setValue(toDate((Calendar) genericField.getValue()));
		}
		else {
			fieldSOAPObject.setValue(genericField.getValue());
		}
		return fieldSOAPObject;
	}

	/**
	 * Transform the soap generic field in an Ibas field
	 */

	public static GenericField toGenericField(FieldSOAPObject fieldSOAPObject)
	{
		// Mirror of toFieldSOAPObject: maps the type by its string value and converts only
		// GenericDate values.
		GenericField genericField = new GenericField();
		genericField.setKeyValue(fieldSOAPObject.getKey());
		genericField.setType(GenericTypeEnumeration.fromValue(fieldSOAPObject.getType().getValue()));
		// A GenericDate value must be a non-null Date, since it is cast and passed to toCalendar.
		if (GenericTypeSOAPEnumeration.GenericDate.equals(fieldSOAPObject.getType())) {
			genericField.setValue(toCalendar((Date) fieldSOAPObject.getValue()));
		}
		else {
			genericField.setValue(fieldSOAPObject.getValue());
		}
		return genericField;
	}

	/**
	 * Returns null for a null or empty collection. Otherwise it wraps all operations under one AND
	 * node, each converted by the private overload; e.g. two operations A and B give a FilterOp
	 * whose AndFdp holds the converted A and B in that order.
	 */
	public static FilterOp toFilterOp(Collection<com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp> filterColl) throws Exception
	{
		if (null != filterColl && 0 != filterColl.size()) {
			// First level : it is an AndFdp by default
			FilterOp filterOp = new FilterOp();
			AndFdp andFdp = new AndFdp();
			// The array is sized to the collection and filled in iteration order.
			FilterOp[] filterOpTab = new FilterOp[filterColl.size()];
			Iterator<com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp> ite = filterColl.iterator();
			int i = 0;
			while (ite.hasNext()) {
				filterOpTab[i] = toFilterOp(ite.next());
				i++;
			}
			andFdp.setFilterOps(filterOpTab);
			filterOp.setAndFdp(andFdp);
			return filterOp;
		}
		else {
			return null;
		}
	}

	/**
	 * Converts one operation whose composite is an AND or OR component into the matching
	 * back-office node, with each member action becoming a child FilterOp. A composite of neither
	 * type gives a FilterOp with no node set.
	 */
	private static FilterOp toFilterOp(com.lordevik.tt.genSrv.Components.filter.eTicketFilter.FilterOp filterOpIdl) throws Exception
	{
		FilterOp filterOp = new FilterOp();
		// The composite must be non-null; its member actions are what become the children below.
		CompositeFdp fdp = filterOpIdl.getFdpComp();
		Collection<FilterAction> filterActionColl = fdp.getMembers();
		Iterator<FilterAction> ite = filterActionColl.iterator();
		// The component AndFdp is written in full here because the imported AndFdp is the
		// back-office class being built.
		if (fdp instanceof com.lordevik.tt.genSrv.Components.filters.AndFdp) {
			AndFdp andFdp = new AndFdp();
			FilterOp[] tab = new FilterOp[filterActionColl.size()];
			int i = 0;
			while (ite.hasNext()) {
				tab[i] = toFilterOp(ite.next());
				i++;
			}
			andFdp.setFilterOps(tab);
			filterOp.setAndFdp(andFdp);
		}
		// OrFdp here is the component class; the back-office OrFdp is written in full.
		if (fdp instanceof OrFdp) {
			com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.OrFdp orFdp = new com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.OrFdp();
			FilterOp[] tab = new FilterOp[filterActionColl.size()];
			int i = 0;
			while (ite.hasNext()) {
				tab[i] = toFilterOp(ite.next());
				i++;
			}
			orFdp.setFilterOps(tab);
			filterOp.setOrFdp(orFdp);
		}
		return filterOp;
	}

	/**
	 * Builds a leaf by looking up a public method getFilterAction(FilterAction) on the runtime
	 * class of the action's IFdp and invoking it with the action itself, so each IFdp
	 * implementation decides how its back-office filter action is built. If the method is missing,
	 * getMethod throws NoSuchMethodException, and exceptions from the call arrive wrapped in
	 * InvocationTargetException; both leave through throws Exception.
	 */
	private static FilterOp toFilterOp(FilterAction filterActionIdl) throws Exception
	{
		Method getFilterAction;
		FilterOp filterOp = new FilterOp();

		IFdp fdp = filterActionIdl.getFdp();
		Class<?> fdpClass = fdp.getClass();

		if (null != fdpClass) { // Call the getFilterAction function on the
			// class of the IFdp object
			getFilterAction = fdpClass.getMethod("getFilterAction", FilterAction.class);
			// The returned object is cast to the back-office FilterAction; any other return type
			// gives ClassCastException.
			filterOp.setFilterAction((com.lordevik.tt.genSrv.Services.eTicketBackOffice.filters.FilterAction)
					getFilterAction.invoke(fdp, filterActionIdl));
		}

		return filterOp;
	}

}
