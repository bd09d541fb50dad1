/*
 * Translates between the integer codes of the IDL eticket key enumeration and the lower-camel-case
 * field names used on the object side, in both directions. toObjects switches on the code and
 * returns a name, while toIdlEntities walks an equals chain from a name back to an enumeration
 * constant. The two tables are kept in step by hand, so a name present in one direction and absent
 * from the other will not come back as the same key. Codes with no name and names with no constant
 * each have their own fallback, described at each method.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;

/**
 * Mapper Util class for eticket keys
 * 
 */
public class ETicketKeyMapperUtil
{
	/**
	 * Maps a key code to its object-side field name. It returns null both for the generic case and
	 * for any code outside 0 to 67, because no default branch assigns objectName.
	 * FilterActionMapperUtil takes a null result to mean that the generic key string is used
	 * instead.
	 */
	public static String toObjects(Object idlEntities) throws Exception 
	{
		String objectName = null;
		// Anything other than an eTicketKey_te throws ClassCastException here, and a null argument
		// throws NullPointerException at the value() call below.
		eTicketKey_te idlKey = (eTicketKey_te)idlEntities;

		// The switch is on the plain int from value(), so for example code 19 lands on
		// productPayedAmount and code 40 on string3.
		switch(idlKey.value())
		{
			// Codes 0 to 2 name the eticket itself; in the groups that follow, each returned name
			// starts with its group's prefix (sale, endUser, payement, localisation, product).
			case 0:
				objectName="etReference";
				break;
			case 1:
				objectName="etLinkedEticket";
				break;
			case 2:
				objectName="etStatus";
				break;

				// Sale_
			case 3:
				objectName="saleVendor";
				break;
			case 4:
				objectName="saleDate";
				break;

				// EndUser_
			case 5:
				objectName="endUserPlateNumber";
				break;
			case 6:
				objectName="endUserType";
				break;

				// Payement_
			case 7:
				objectName="payementReference";
				break;
			case 8:
				objectName="payementMeans";
				break;
			case 9:
				objectName="payementDetail";
				break;
			case 10:
				objectName="payementCurrency";
				break;

				// Localisation_
			case 11:
				objectName="localisationCity";
				break;
			case 12:
				objectName="localisationArea";
				break;
			case 13:
				objectName="localisationSubArea";
				break;
			case 14:
				objectName="localisationPND";
				break;	
			case 15:
				objectName="localisationPlaceNumber";
				break;

				// Product_
			case 16:
				objectName="productType";
				break;
			case 17:
				objectName="productDateStart";
				break;
			case 18:
				objectName="productDateEnd";
				break;
			case 19:
				objectName="productPayedAmount";
				break;
			case 20:
				objectName="productPayedDuration";
				break;
			case 21:
				objectName="productFreeDuration";
				break;
			case 22:
				objectName="productReloadAmount";
				break;
			case 23:
				objectName="productReloadedCardType";
				break;
			case 24:
				objectName="productReloadedCardRef";
				break;
			case 25:
				objectName="productReloadedKey";
				break;
				// generic value: no object name, the generic key is used instead
			case 26:
				objectName=null;
				break;

			// Codes 27 to 37 follow the generic code and add more localisation, product, eticket
			// audit and payment names. These payment names are spelled "payment" while codes 7 to
			// 10 use "payement", and toIdlEntities matches each spelling exactly as written.
			case 27:
				objectName="localisationEndPND";
				break;
			case 28:
				objectName="localisationEndCity";
				break;
			case 29:
				objectName="localisationEndArea";
				break;
			case 30:
				objectName="localisationEndSubArea";
				break;
			case 31:
				objectName="productMaxDate";
				break;
			case 32:
				objectName="etCreationDate";
				break;
			case 33:
				objectName="etCreationLogin";
				break;
			case 34:
				objectName="etLastUpdateDate";
				break;
			case 35:
				objectName="etLastUpdateLogin";
				break;
			case 36:
				objectName="paymentPanHached";
				break;
			case 37:
				objectName="paymentGuarantee";
				break;
			case 38:
				// Codes 38 to 47 map to string1 to string10 in order, so code c gives "string"
				// followed by c minus 37; for example 47 gives string10.
				objectName="string1";
				break;
			case 39:
				objectName="string2";
				break;
			case 40:
				objectName="string3";
				break;
			case 41:
				objectName="string4";
				break;
			case 42:
				objectName="string5";
				break;
			case 43:
				objectName="string6";
				break;
			case 44:
				objectName="string7";
				break;
			case 45:
				objectName="string8";
				break;
			case 46:
				objectName="string9";
				break;
			case 47:
				objectName="string10";
				break;
			case 48:
				// Codes 48 to 57 map to integer1 to integer10, with code c giving "integer"
				// followed by c minus 47.
				objectName="integer1";
				break;
			case 49:
				objectName="integer2";
				break;
			case 50:
				objectName="integer3";
				break;
			case 51:
				objectName="integer4";
				break;
			case 52:
				objectName="integer5";
				break;
			case 53:
				objectName="integer6";
				break;
			case 54:
				objectName="integer7";
				break;
			case 55:
				objectName="integer8";
				break;
			case 56:
				objectName="integer9";
				break;
			case 57:
				objectName="integer10";
				break;
			case 58:
				// Codes 58 to 67 map to date1 to date10, with code c giving "date" followed by c
				// minus 57; 67 is the highest code this switch handles.
				objectName="date1";
				break;
			case 59:
				objectName="date2";
				break;
			case 60:
				objectName="date3";
				break;
			case 61:
				objectName="date4";
				break;
			case 62:
				objectName="date5";
				break;
			case 63:
				objectName="date6";
				break;
			case 64:
				objectName="date7";
				break;
			case 65:
				objectName="date8";
				break;
			case 66:
				objectName="date9";
				break;
			case 67:
				objectName="date10";
				break;
		}

		// objectName is still null here when the code was 26 or matched no case.
		return objectName;
	}

	/**
	 * Inverse lookup that compares the name against each known field name in turn and returns the
	 * matching eTicketKey_te constant as an Object. Matching is exact and case-sensitive, so
	 * "EtStatus" or "etStatus " with a trailing space falls through to the generic key. The name
	 * must not be null, because the first equals call is made on it.
	 */
	public static Object toIdlEntities(String name) throws Exception
	{
		// Exactly one branch of the chain below assigns this, so it is never null when returned.
		eTicketKey_te key = null;

		// Branch order carries no meaning because each test is a full equals; "date1" is checked
		// before "date10" but can never match it.
		if(name.equals("endUserPlateNumber"))
			key=eTicketKey_te.EndUser_PlateNumber;

		else if(name.equals("endUserType"))
			key=eTicketKey_te.EndUser_Type;

		else if(name.equals("etLinkedEticket"))
			key=eTicketKey_te.Et_LinkedEt;

		else if(name.equals("etReference"))
			key=eTicketKey_te.Et_Reference;

		else if(name.equals("etStatus"))
			key=eTicketKey_te.Et_Status;

		else if(name.equals("localisationCity"))
			key=eTicketKey_te.Localisation_City;

		else if(name.equals("localisationPlaceNumber"))
			key=eTicketKey_te.Localisation_PlaceNumber;

		else if(name.equals("localisationPND"))
			key=eTicketKey_te.Localisation_PnD;

		else if(name.equals("localisationArea"))
			key=eTicketKey_te.Localisation_Area;

		else if(name.equals("localisationSubArea"))
			key=eTicketKey_te.Localisation_SubArea;

		else if(name.equals("payementCurrency"))
			key=eTicketKey_te.Payement_Currency;

		else if(name.equals("payementDetail"))
			key=eTicketKey_te.Payement_Detail;

		else if(name.equals("payementMeans"))
			key=eTicketKey_te.Payement_Means;

		else if(name.equals("payementReference"))
			key=eTicketKey_te.Payement_Reference;

		else if(name.equals("productDateEnd"))
			key=eTicketKey_te.Product_Date_End;

		else if(name.equals("productDateStart"))
			key=eTicketKey_te.Product_Date_Start;

		else if(name.equals("productFreeDuration"))
			key=eTicketKey_te.Product_FreeDuration;

		else if(name.equals("productPayedAmount"))
			key=eTicketKey_te.Product_Payed_Amount;

		else if(name.equals("productPayedDuration"))
			key=eTicketKey_te.Product_Payed_Duration;

		else if(name.equals("productReloadAmount"))
			key=eTicketKey_te.Product_ReloadAmount;

		else if(name.equals("productReloadedCardRef"))
			key=eTicketKey_te.Product_ReloadedCardRef;

		else if(name.equals("productReloadedCardType"))
			key=eTicketKey_te.Product_ReloadedCardType;

		else if(name.equals("productReloadedKey"))
			key=eTicketKey_te.Product_ReloadedKey;

		else if(name.equals("productType"))
			key=eTicketKey_te.Product_Type;

		else if(name.equals("saleDate"))
			key=eTicketKey_te.Sale_Date;

		else if(name.equals("saleVendor"))
			key=eTicketKey_te.Sale_Vendor;

		else if(name.equals("date1"))
			key=eTicketKey_te.Date1;

		else if(name.equals("date10"))
			key=eTicketKey_te.Date10;

		else if(name.equals("date2"))
			key=eTicketKey_te.Date2;

		else if(name.equals("date3"))
			key=eTicketKey_te.Date3;

		else if(name.equals("date4"))
			key=eTicketKey_te.Date4;

		else if(name.equals("date5"))
			key=eTicketKey_te.Date5;

		else if(name.equals("date6"))
			key=eTicketKey_te.Date6;

		else if(name.equals("date7"))
			key=eTicketKey_te.Date7;

		else if(name.equals("date8"))
			key=eTicketKey_te.Date8;

		else if(name.equals("date9"))
			key=eTicketKey_te.Date9;

		else if(name.equals("etCreationDate"))
			key=eTicketKey_te.ET_CreationDate;

		else if(name.equals("etCreationLogin"))
			key=eTicketKey_te.ET_CreationLogin;

		else if(name.equals("etLastUpdateDate"))
			key=eTicketKey_te.ET_LastUpdateDate;

		else if(name.equals("etLastUpdateLogin"))
			key=eTicketKey_te.ET_LastUpdateLogin;

		else if(name.equals("integer1"))
			key=eTicketKey_te.Integer1;

		else if(name.equals("integer10"))
			key=eTicketKey_te.Integer10;

		else if(name.equals("integer2"))
			key=eTicketKey_te.Integer2;

		else if(name.equals("integer3"))
			key=eTicketKey_te.Integer3;

		else if(name.equals("integer4"))
			key=eTicketKey_te.Integer4;

		else if(name.equals("integer5"))
			key=eTicketKey_te.Integer5;

		else if(name.equals("integer6"))
			key=eTicketKey_te.Integer6;

		else if(name.equals("integer7"))
			key=eTicketKey_te.Integer7;

		else if(name.equals("integer8"))
			key=eTicketKey_te.Integer8;

		else if(name.equals("integer9"))
			key=eTicketKey_te.Integer9;

		else if(name.equals("localisationEndArea"))
			key=eTicketKey_te.Localisation_EndArea;

		else if(name.equals("localisationEndCity"))
			key=eTicketKey_te.Localisation_EndCity;

		else if(name.equals("localisationEndPND"))
			key=eTicketKey_te.Localisation_EndPND;

		else if(name.equals("localisationEndSubArea"))
			key=eTicketKey_te.Localisation_EndSubArea;

		else if(name.equals("paymentGuarantee"))
			key=eTicketKey_te.Payment_Guarantee;

		else if(name.equals("paymentPanHached"))
			key=eTicketKey_te.Payment_PanHached;

		else if(name.equals("productMaxDate"))
			key=eTicketKey_te.Product_MaxDate;

		else if(name.equals("string1"))
			key=eTicketKey_te.String1;

		else if(name.equals("string10"))
			key=eTicketKey_te.String10;

		else if(name.equals("string2"))
			key=eTicketKey_te.String2;

		else if(name.equals("string3"))
			key=eTicketKey_te.String3;

		else if(name.equals("string4"))
			key=eTicketKey_te.String4;

		else if(name.equals("string5"))
			key=eTicketKey_te.String5;

		else if(name.equals("string6"))
			key=eTicketKey_te.String6;

		else if(name.equals("string7"))
			key=eTicketKey_te.String7;

		else if(name.equals("string8"))
			key=eTicketKey_te.String8;

		else if(name.equals("string9"))
			key=eTicketKey_te.String9;

		// unknown names are treated as generic keys
		else
			key=eTicketKey_te.GenericValue;
		// A name that matched nothing leaves here as GenericValue, and the name itself is not
		// carried in the result.
		return (key);
	}
}
