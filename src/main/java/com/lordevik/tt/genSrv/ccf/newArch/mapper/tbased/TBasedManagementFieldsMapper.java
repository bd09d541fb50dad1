/*
 * Converts TBasedManagementFields to and from an array of Management_Fields_t union entries, one
 * entry per management field. toIdlEntities reads the object's getters and builds entries in a
 * fixed order. It leaves out the error context when it is _null_ and the unique number when it is
 * null, and it includes the supplier or the duration depending on whether the supplier equals
 * TRANSACTION_ABOUTIE. toObjects walks the array, picks each value by discriminator number and
 * builds one object. Both directions can set the m_totalgaz flag on the mapper instance, and two
 * convertErrorContext overloads translate between the object's error context enum and the IDL one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tbased;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields.TBasedErrorContext;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.finance.AbstractTBFinanceMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TBasedManagementFieldsMapper extends AbstractTBFinanceMapper {

	private final static int TRANSACTION_ABOUTIE = 1;
	private final static int TRANSACTION_NON_ABOUTIE = 0;

	/**
	 * Starts false and is only ever set to true: by toIdlEntities when the supplier equals
	 * TRANSACTION_ABOUTIE, and by toObjects when a supplier entry is read. Nothing in this class
	 * resets it, so once set it stays true for every later call on the same instance.
	 */
	private Boolean  m_totalgaz = false;

	public Boolean isTotalgaz() {
		return m_totalgaz;
	}

	@Override
	public String getHelperName() {
		return Management_Fields_te.class.getName();
	}

	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return TBasedManagementFields.class;
	}

	@Override
	public Object toIdlEntities(final ITDObject obj, final IDeviceId deviceId) throws Exception {
		TBasedManagementFields objFields = (TBasedManagementFields) obj;
		List<Management_Fields_t> fieldsList = new ArrayList<Management_Fields_t>();

		Management_Fields_t fieldTransCounter = new Management_Fields_t();
		// saleId, errorStatus and valid are unboxed, so each must be non-null or this call throws
		// NullPointerException.
		fieldTransCounter.lValue(Management_Fields_te.Management_Transaction_Counter, objFields.getSaleId()
				.intValue());

		Management_Fields_t fieldTransStatus = new Management_Fields_t();
		fieldTransStatus.lValue(Management_Fields_te.Management_Transaction_Status, objFields.getErrorStatus()
				.intValue());

		Management_Fields_t fieldTransValid = new Management_Fields_t();
		fieldTransValid.lValue(Management_Fields_te.Management_Transaction_Valid, convertValid(objFields.getValid()));

		Management_Fields_t fieldTransDate = new Management_Fields_t();
		// Milliseconds are divided down to whole seconds and cast to int; for example a date of
		// 1500 ms becomes 1, dropping the fraction. The date must be non-null.
		fieldTransDate.date((int) (objFields.getDate().getTime() / 1000));

	    Management_Fields_t fieldTransErrorCtxt = null;
		// The error context is emitted only when it differs from _null_, which also keeps _null_
		// away from convertErrorContext, where it would throw.
		if (objFields.getErrorContext() != TBasedManagementFields.TBasedErrorContext._null_) {
			fieldTransErrorCtxt = new Management_Fields_t();
			fieldTransErrorCtxt.Error_Context(convertErrorContext(objFields.getErrorContext()));
		}

		Management_Fields_t fieldNumeroUnique = null;
		if (objFields.getNumUnique() != null) {
			fieldNumeroUnique = new Management_Fields_t();
			fieldNumeroUnique.szValue(objFields.getNumUnique());
		}

		Management_Fields_t fieldFournisseur = null;
		// A supplier entry is written only when the supplier is exactly TRANSACTION_ABOUTIE; any
		// other value, including TRANSACTION_NON_ABOUTIE, writes nothing for this field.
		if (objFields.getFournisseur() != null && objFields.getFournisseur() == TRANSACTION_ABOUTIE) {
			fieldFournisseur = new Management_Fields_t();
			fieldFournisseur.lValue(Management_Fields_te.Management_Transaction_Fournisseur, objFields.getFournisseur());
		}

		// A supplier equal to TRANSACTION_ABOUTIE switches this call to the mode without a
		// duration field.
		boolean totalgaz = objFields.getFournisseur() != null && objFields.getFournisseur() == TRANSACTION_ABOUTIE;
		if (totalgaz) {
			m_totalgaz = true;
		}

		Management_Fields_t fieldTransDuration = null;
		if (!totalgaz) {
			// The duration is unboxed only in this branch, so it may be null when the supplier is
			// TRANSACTION_ABOUTIE but must be non-null otherwise.
			fieldTransDuration = new Management_Fields_t();
			fieldTransDuration.lValue(Management_Fields_te.Management_Transaction_Duration, objFields.getDuration()
					.intValue());
		}

		// Entries are appended as date, status, optional error context, duration unless the
		// supplier is TRANSACTION_ABOUTIE, counter, valid, optional unique number and optional
		// supplier, and the returned array keeps this order.
		fieldsList.add(fieldTransDate);
		fieldsList.add(fieldTransStatus);
		if (fieldTransErrorCtxt != null)
			fieldsList.add(fieldTransErrorCtxt);
		if (!totalgaz)
			fieldsList.add(fieldTransDuration);
		fieldsList.add(fieldTransCounter);
		fieldsList.add(fieldTransValid);
		if (fieldNumeroUnique != null)
			fieldsList.add(fieldNumeroUnique);
		if (fieldFournisseur != null)
			fieldsList.add(fieldFournisseur);

		return fieldsList.toArray(new Management_Fields_t[fieldsList.size()]);
	}

	/**
	 * Maps true to 1 and false to 0; a null argument fails on unboxing.
	 */
	public static int convertValid(Boolean valid) {
		int ret;
		if (valid)
			ret = 1;
		else
			ret = 0;
		return ret;
	}

	public static Management_Error_Context_te convertErrorContext(TBasedErrorContext errorContext) throws Exception {
		Management_Error_Context_te ret = null;

		// Each constant with a matching IDL branch is listed explicitly. unknown, _null_ and any
		// unlisted constant throw a plain Exception with no message, which propagates out of
		// toIdlEntities.
		switch (errorContext) {
		case unknown:
			throw new Exception();
		case bankPayment:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Bank_Pay;
			break;
		case initTransaction:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Init_Trans;
			break;
		case strTransaction:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Str_Trans;
			break;
		case system:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_System;
			break;
		case transaction:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Trans;
			break;
		case validTransaction:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Valid_Trans;
			break;
		case initTotalGaz:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_TGAZ_Init;
			break;
		case abandonTotalGaz:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_TGAZ_Abandon;
			break;
		case ConsigneTotalGaz:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_TGAZ_Consigne;
			break;
		case RechargeTotalgaz:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_TGAZ_Rechargement;
			break;
		case DetectionBouteilleTotalGaz:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_TGAZ_DetectBouteille;
			break;
		case initCommunication:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Init_Comn;
			break;
		case rightsOnline:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Right_Onl;
			break;
		case wakeUp:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Wkup;
			break;
		case servicesPayment1:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Services_Pay;
			break;
		case servicesPayment2:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Services_Pay2;
			break;
		case servicesPayment3:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Services_Pay3;
			break;
		case servicesPayment4:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Services_Pay4;
			break;
		case servicesBank:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Services_Bank;
			break;
		case initPayBySpace:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Init_Pbs;
			break;
		case fine:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Fine;
			break;
		case bankToken:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Bank_Token;
			break;
		case plateTBcancelled:
			ret = Management_Error_Context_te.Management_Error_Context_Branch_Plate_Validated;
			break;
		case _null_:
			throw new Exception();
		default:
			throw new Exception();

		}
		return ret;
	}

	@Override
	public Collection<TBasedManagementFields> toObjects(final Object idlEntities, final IDeviceId deviceId) {
		// Fields absent from the array leave their local null, and the object is built with those
		// nulls; if a discriminator appears twice, the later entry overwrites the earlier one.
		Management_Fields_t[] managementFields = (Management_Fields_t[]) idlEntities;

		Integer saleId = null;
		Date date = null;
		Integer duration = null;
		TBasedManagementFields.TBasedErrorContext errorContext = null;
		Integer status = null;
		Boolean valid = null;
		String numunique = null;
		Integer fournisseur = null;

		for (Management_Fields_t field : managementFields) {
			switch (field.discriminator().value()) {
			case 0:
				// The raw int from field.date() goes through TypeConversion.uintToLong before
				// being multiplied by 1000, turning seconds back into milliseconds for the
				// Timestamp, the reverse of the division in toIdlEntities.
				date = new Timestamp(TypeConversion.uintToLong(field.date()) * 1000);
				break;
			case 1:
				status = field.lValue();
				break;
			case 2:
				errorContext = convertErrorContext(field.Error_Context());
				break;
			case 3:
				duration = field.lValue();
				break;
			case 4:
				saleId = field.lValue();
				break;
			case 5:
				// Only a value of exactly 1 gives true; 0, 2 or any other value gives false.
				if (field.lValue() == 1) {
					valid = true;
				} else {
					valid = false;
				}
				break;
			case 6:
				numunique = field.szValue();
				break;
			case 7:
				fournisseur = field.lValue();
				// Unlike toIdlEntities, this sets the flag whenever a supplier entry is present,
				// whatever its value.
				m_totalgaz = true;
				break;
			default:
				break;
			}

		}

		TBasedManagementFields mngFieldsObj = new TBasedManagementFields(saleId, date, duration, errorContext, status,
				valid, numunique, fournisseur);

		return Collections.singleton(mngFieldsObj);
	}

	/**
	 * Reverse mapping used by toObjects, keyed on the numeric value of the IDL error context.
	 * Values 0 to 22 each map to one constant, for example 5 gives bankPayment, and any other
	 * value falls through to unknown instead of throwing.
	 */
	public TBasedErrorContext convertErrorContext(Management_Error_Context_te errorContext) {
		TBasedErrorContext ret = TBasedManagementFields.TBasedErrorContext.unknown;

		switch (errorContext.value()) {
		case 0:
			ret = TBasedManagementFields.TBasedErrorContext.system;
			break;
		case 1:
			ret = TBasedManagementFields.TBasedErrorContext.initTransaction;
			break;
		case 2:
			ret = TBasedManagementFields.TBasedErrorContext.transaction;
			break;
		case 3:
			ret = TBasedManagementFields.TBasedErrorContext.strTransaction;
			break;
		case 4:
			ret = TBasedManagementFields.TBasedErrorContext.validTransaction;
			break;
		case 5:
			ret = TBasedManagementFields.TBasedErrorContext.bankPayment;
			break;
		case 6:
			ret = TBasedManagementFields.TBasedErrorContext.initTotalGaz;
			break;
		case 7:
			ret = TBasedManagementFields.TBasedErrorContext.abandonTotalGaz;
			break;
		case 8:
			ret = TBasedManagementFields.TBasedErrorContext.ConsigneTotalGaz;
			break;
		case 9:
			ret = TBasedManagementFields.TBasedErrorContext.RechargeTotalgaz;
			break;
		case 10:
			ret = TBasedManagementFields.TBasedErrorContext.DetectionBouteilleTotalGaz;
			break;
		case 11:
			ret = TBasedManagementFields.TBasedErrorContext.initCommunication;
			break;
		case 12:
			ret = TBasedManagementFields.TBasedErrorContext.rightsOnline;
			break;
		case 13:
			ret = TBasedManagementFields.TBasedErrorContext.wakeUp;
			break;
		case 14:
			ret = TBasedManagementFields.TBasedErrorContext.servicesPayment1;
			break;
		case 15:
			ret = TBasedManagementFields.TBasedErrorContext.servicesPayment2;
			break;
		case 16:
			ret = TBasedManagementFields.TBasedErrorContext.servicesPayment3;
			break;
		case 17:
			ret = TBasedManagementFields.TBasedErrorContext.servicesPayment4;
			break;
		case 18:
			ret = TBasedManagementFields.TBasedErrorContext.servicesBank;
			break;
		case 19:
			ret = TBasedManagementFields.TBasedErrorContext.initPayBySpace;
			break;
		case 20:
			ret = TBasedManagementFields.TBasedErrorContext.fine;
			break;
		case 21:
			ret = TBasedManagementFields.TBasedErrorContext.bankToken;
			break;
		case 22:
			ret = TBasedManagementFields.TBasedErrorContext.plateTBcancelled;
			break;
		default:
			break;
		}

		return ret;
	}

}
