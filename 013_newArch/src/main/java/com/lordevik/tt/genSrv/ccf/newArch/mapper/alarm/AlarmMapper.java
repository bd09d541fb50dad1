/*
 * Converts alarm records in both directions between the AlarmSeq_t IDL form and an
 * AlarmObjectList. toObjects reads each Alarm_t's union branch by its discriminator and stores
 * that branch's value as extra data, then sets the event id, agent code and device date.
 * toIdlEntities reverses the same code-to-branch table, so a code added or moved in one switch
 * must be mirrored in the other. Most extras travel as Long, but a fixed set of codes travel as
 * text, and both directions must agree on which codes those are.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.AttackCfg_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage.TG_StockProduct_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.Alarm_t;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AlarmMapper extends AbstractAlarmMapper {
	/**
	 * For this event id, the device date is taken from the PC-side date instead of the alarm's own
	 * timestamp; the check runs on the final code, after any simple-alarm replacement.
	 */
	private final static int EVENT_CLOCK_FAILURE_CODE = 0x4006;

	public Class<? extends PkgObject> getPkgObjectClass() {
		return AlarmObjectList.class;
	}

	public String getHelperName() {
		return AlarmSeq_tHelper.class.getName();
	}

	/**
	 * idlEntity must be an AlarmSeq_t and deviceId a PkgDeviceId, or the casts throw
	 * ClassCastException. Returns an unmodifiable one-element collection holding a single list,
	 * which is empty when the sequence is.
	 */
	public Collection<AlarmObjectList> toObjects(Object idlEntity, IDeviceId deviceId)
			throws Exception {
		Alarm_t[] idlAlarmTbl = ((AlarmSeq_t) idlEntity).alarm_seq;

		AlarmObject alarmObject;
		AlarmObjectList alarmObjectList = new AlarmObjectList();

		for (int i = 0; i < idlAlarmTbl.length; i++) {
			alarmObject = new AlarmObject((PkgDeviceId) deviceId);

			// The discriminator tells which union branch holds data; each case reads only the
			// branch matching its code.
			short alarmCod = idlAlarmTbl[i].Data.discriminator();

			switch (alarmCod) {
			case 8193:
			case 8230:
			case 8231:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.AgentCode())));
				alarmObject.setAgentCode(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.AgentCode()));
				break;
			case 8194:
			case 8196:
			case 8197:
			case 8198:
			case 8199:
			case 8215:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.CollectNum())));
				break;
			case 8200:
			case 8201:
				alarmObject.setMoreData(new Long(TypeConversion
						.ubyteToShort(idlAlarmTbl[i].Data.NbSpacePayed())));
				break;
			case 8203:
			case 8204:
			case 8206:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.NbValidTicket())));
				break;
			case 8207:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.TarifId())));
				break;
			case 8211:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.FreeTimeId())));
				break;
			case 8212:
				// Sensibility goes in the high byte and Action in the low byte, so Sensibility 3
				// and Action 5 give 3 * 256 + 5 = 773; toIdlEntities splits this back apart.
				AttackCfg_t attackCfg = idlAlarmTbl[i].Data.AttackCfg();
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt((short) ((TypeConversion
								.ubyteToShort(attackCfg.Sensibility) << 8) + TypeConversion
								.ubyteToShort(attackCfg.Action)))));
				break;
			case 8213:
				alarmObject.setMoreData(new Long(TypeConversion
						.ubyteToShort(idlAlarmTbl[i].Data.Sensibility())));
				break;
			case 8214:
			case 8235:
				alarmObject.setMoreData(new Long(TypeConversion
						.ushortToInt(idlAlarmTbl[i].Data.CardNumber())));
				break;
			case 8232:
			case 8233:
			case 8234:
				alarmObject
						.setMoreData(idlAlarmTbl[i].Data.KeySerialNumber());

				break;
			case 8236:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.WrongTariffId());
				break;
			case 8237:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.version_TOS());
				break;
			case 8448:
				TG_StockProduct_t stockProduit = idlAlarmTbl[i].Data
						.TG_StockProduct();
				// Product and stock are joined as the text "product;stock", such as "4;12";
				// toIdlEntities splits on the semicolon, so both sides must keep this format.
				String moredata = new Long(TypeConversion
						.byteToInt(stockProduit.Product)).toString();
				moredata += (";");
				moredata += (stockProduit.Stock);
				alarmObject.setMoreData(moredata);
				break;
			case 8449:
			case 8450:
			case 23043:
			case 23171:
				alarmObject
						.setMoreData(new Long(TypeConversion
								.ushortToInt(idlAlarmTbl[i].Data.NumCasier())));
				break;
			case 8451:
			case 8452:
			case 23044:
			case 23172:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.Detendeur());

				break;
			case 23040:
			case 23168:
				alarmObject
						.setMoreData(new Long(TypeConversion
								.byteToInt(idlAlarmTbl[i].Data.Product())));
				break;
			case 23041:
			case 23042:
			case 23169:
			case 23170:
				alarmObject
						.setMoreData(new Long(TypeConversion
								.ushortToInt(idlAlarmTbl[i].Data.NumIdentif())));
				break;
			default:
				// For unlisted codes, the event id becomes the simple alarm's own value rather
				// than the discriminator.
				alarmCod = idlAlarmTbl[i].Data.SimpleAlarm();
			}
			alarmObject.setEventId(TypeConversion.ushortToInt(alarmCod));

			// agent code is carried as two unsigned 16-bit halves
			int lsb = TypeConversion.ushortToInt(idlAlarmTbl[i].LsbCode);
			int msb = TypeConversion.ushortToInt(idlAlarmTbl[i].MsbCode);
			// This runs after the switch, so it replaces any agent code set in the first case
			// group; MsbCode 1 and LsbCode 2 give (1 << 16) + 2 = 65538.
			alarmObject.setAgentCode((msb << 16) + lsb);

			// Alarm dates are whole seconds, scaled by 1000 into the milliseconds Timestamp takes;
			// a Date of 1000 becomes 1,000,000 ms.
			if (alarmCod == EVENT_CLOCK_FAILURE_CODE)
				alarmObject.setDateTD(alarmObject.getDatePC());
			else
				alarmObject.setDateTD(new Timestamp(
						TypeConversion.uintToLong(idlAlarmTbl[i].Date) * 1000));

			alarmObjectList.add(alarmObject);
		}

		return Collections.singleton(alarmObjectList);
	}

	/**
	 * obj must be an AlarmObjectList. Builds one Alarm_t per AlarmObject in list order and wraps
	 * them in a new AlarmSeq_t.
	 */
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId)
			throws Exception {
		AlarmObjectList alaObjList = (AlarmObjectList) obj;
		Iterator it;
		List<Alarm_t> idlEntityList = new ArrayList<Alarm_t>();

		for (it = alaObjList.getAlarmObjectList().iterator(); it.hasNext();) {

			AlarmObject alarmObject = (AlarmObject) it.next();

			// Narrowing to 16 bits makes ids above 32767 negative, so they match no listed code
			// and are written as simple alarms.
			short alarmCod = (short) alarmObject.getEventId();
			AlarmData_t alarmData = new AlarmData_t();

			if (alarmObject.hasMoreData()) {
				Long moreData = new Long(0);
				String smoreData = "";
				// these alarms carry their extra data as text
				if (alarmCod == 8448
						|| alarmCod == 23044
						|| alarmCod == 23172
						|| alarmCod == 8451
						|| alarmCod == 8452
						|| alarmCod == 8232
						|| alarmCod == 8233
						|| alarmCod == 8234
						|| alarmCod == 8236
						|| alarmCod == 8237)
					smoreData = alarmObject.getMoreData().toString();

				else
					moreData = (Long) alarmObject.getMoreData();

				switch (alarmCod) {
				case 8193:
				case 8230:
				case 8231:
					alarmData.AgentCode(alarmCod, moreData.shortValue());
					break;
				case 8194:
				case 8196:
				case 8197:
				case 8198:
				case 8199:
				case 8215:
					alarmData.CollectNum(alarmCod, moreData.shortValue());
					break;
				case 8200:
				case 8201:
					alarmData.NbSpacePayed(alarmCod, moreData.byteValue());
					break;
				case 8203:
				case 8204:
				case 8206:
					alarmData.NbValidTicket(alarmCod, moreData.shortValue());
					break;
				case 8207:
					alarmData.TarifId(moreData.shortValue());
					break;
				case 8211:
					alarmData.FreeTimeId(moreData.shortValue());
					break;
				case 8212:
					// Undoes the packing from toObjects: shifting right by 8 yields Sensibility
					// and the low byte yields Action, so 773 gives 3 and 5.
					AttackCfg_t attackCfg = new AttackCfg_t(
							((byte) (moreData.shortValue() >> 8)), moreData
									.byteValue());
					alarmData.AttackCfg(attackCfg);
					break;
				case 8213:

					alarmData.Sensibility(moreData.byteValue());
					break;
				case 8214:
				case 8235:
					alarmData.CardNumber(alarmCod, moreData.shortValue());
					break;

				case 8232:

				case 8233:
				case 8234:
					alarmData.KeySerialNumber(alarmCod, smoreData);
					break;
				case 8236:
					alarmData.WrongTariffId(smoreData);
					break;
				case 8237:
					alarmData.version_TOS(smoreData);
					break;
				case 8448:
					// Text without a semicolon makes substring throw, and non-numeric parts make
					// the Integer parse throw NumberFormatException.
					byte product = new Integer(smoreData.substring(0, smoreData
							.indexOf(";"))).byteValue();
					short stock = new Integer(smoreData.substring(smoreData
							.indexOf(";") + 1)).shortValue();
					TG_StockProduct_t stockProduit = new TG_StockProduct_t(
							product, stock);
					alarmData.TG_StockProduct(stockProduit);
					break;
				case 8449:
				case 8450:
				case 23043:
				case 23171:
					alarmData.NumCasier(alarmCod, moreData.shortValue());
					break;
				case 8451:
				case 8452:
				case 23044:

				case 23172:
					alarmData.Detendeur(alarmCod, smoreData);
					break;
				case 23040:
				case 23168:
					alarmData.Product(alarmCod, moreData.byteValue());
					break;
				case 23041:
				case 23042:
				case 23169:
				case 23170:
					alarmData.NumIdentif(alarmCod, moreData.shortValue());
					break;
				default:
					alarmData.SimpleAlarm(alarmCod);
					break;
				}
			} else
				alarmData.SimpleAlarm(alarmCod);

			Alarm_t alarmIdl;

			// Splits the agent code back into 16-bit halves; 65538 gives lsb 2 and msb 1.
			short lsb = (short) (alarmObject.getAgentCode() & 0xffff);
			short msb = (short) (alarmObject.getAgentCode() >> 16);

			// Dividing milliseconds by 1000 returns whole seconds and drops any sub-second part
			// before the int narrowing.
			alarmIdl = new Alarm_t((int) (alarmObject.getDateTD().getTime() / 1000),
					alarmData, lsb, msb);
			idlEntityList.add(alarmIdl);

		}
		return new AlarmSeq_t((Alarm_t[]) idlEntityList.toArray(new Alarm_t[0]));

	}

}
