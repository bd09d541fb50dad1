/*
 * Converts alarm records between the IDL sequence form and the package form, in both directions.
 * toObjects walks each Alarm_t and picks the union member to read by its discriminator code. It
 * stores that member as extra data, rebuilds the 32-bit agent code from two 16-bit halves and sets
 * the device date from seconds, collecting every alarm into one list. toIdlEntities reverses this,
 * choosing the union setter by event code and splitting the agent code back. The code groups in
 * both switches and the string-code test must stay in step, since each code's extra data is either
 * a number or a string.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmObject;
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

/**
 * Mapper for AlarmSeq_t.
 *
 */
public class AlarmMapper extends AbstractAlarmMapper {

	/** Code of the CLOCK_FAILURE event. */
	private static final int EVENT_CLOCK_FAILURE_CODE = 16390;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		// Matches toObjects, which puts every alarm of one sequence into a single AlarmObjectList.
		return AlarmObjectList.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getHelperName() {
		return AlarmSeq_tHelper.class.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Collection<AlarmObjectList> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// Initialise bloc data
		Alarm_t[] idlAlarmTbl = ((AlarmSeq_t)idlEntity).alarm_seq;

		// One list receives every alarm; an empty sequence still yields this list, left empty.
		AlarmObjectList alarmObjectList = new AlarmObjectList();
		// Alarm loop
		for (int i = 0; i < idlAlarmTbl.length; i++) {
			// deviceId must be a PkgDeviceId, otherwise the cast throws ClassCastException.
			AlarmObject alarmObject = new AlarmObject((PkgDeviceId) deviceId);

			// Retrieve event code common for all events
			short alarmCod = idlAlarmTbl[i].Data.discriminator();

			// The discriminator tells which union member is filled, so each case reads only the
			// member that belongs to its codes.
			switch (alarmCod) {
			case 8193:
			case 8230:
			case 8231:
				// ushortToInt reads the short as unsigned, so -1 becomes 65535; the agent code set
				// next is replaced further down by the value built from MsbCode and LsbCode.
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.AgentCode()));
				alarmObject.setAgentCode(TypeConversion.ushortToInt(idlAlarmTbl[i].Data.AgentCode()));
				break;
			case 8194:
			case 8196:
			case 8197:
			case 8198:
			case 8199:
			case 8215:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.CollectNum()));
				break;
			case 8200:
			case 8201:
				// ubyteToShort reads the byte as unsigned, so -1 becomes 255.
				alarmObject.setMoreData((long) TypeConversion.ubyteToShort(idlAlarmTbl[i].Data.NbSpacePayed()));
				break;
			case 8203:
			case 8204:
			case 8206:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.NbValidTicket()));
				break;
			case 8207:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.TarifId()));
				break;
			case 8211:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.FreeTimeId()));
				break;
			case 8212: {
				// Worked example: Sensibility 128 and Action 1 give 32769, which the short cast
				// turns into -32767 and ushortToInt restores to 32769.
				AttackCfg_t attackCfg = idlAlarmTbl[i].Data.AttackCfg();
				// Sensibility in the high byte, action in the low byte
				alarmObject.setMoreData((long) (TypeConversion.ushortToInt((short) ((TypeConversion.ubyteToShort(attackCfg.Sensibility) << 8)
						+ TypeConversion.ubyteToShort(attackCfg.Action)))));
			}
				break;
			case 8213:
				alarmObject.setMoreData((long) TypeConversion.ubyteToShort(idlAlarmTbl[i].Data.Sensibility()));
				break;
			case 8214:
			case 8235:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.CardNumber()));
				break;
			case 8232:
			case 8233:
			case 8234:
				// String members are stored as they are; toIdlEntities reads them back through
				// toString.
				alarmObject.setMoreData(idlAlarmTbl[i].Data.KeySerialNumber());
				break;

			case 8236:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.WrongTariffId());
				break;

			case 8237:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.version_TOS());
				break;

			case 8238:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.RfId_CashBox_Coin_Begin());
				break;

			case 8239:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.RfId_CashBox_Bna_Begin());
				break;

			case 8240:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.RfId_CashBox_Coin_End());
				break;

			case 8241:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.RfId_CashBox_Bna_End());
				break;

			case 8448:
				TG_StockProduct_t stockProduit = idlAlarmTbl[i].Data.TG_StockProduct();
				// Extra data becomes "product;stock", for example "7;12", which toIdlEntities
				// splits on the first ';'.
				String moredata = new Long(TypeConversion.byteToInt(stockProduit.Product)).toString();
				moredata += ";";
				moredata += stockProduit.Stock;
				alarmObject.setMoreData(moredata);
				break;
			case 8449:
			case 8450:
			case 23043:
			case 23171:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.NumCasier()));
				break;
			case 8451:
			case 8452:
			case 23044:
			case 23172:
				alarmObject.setMoreData(idlAlarmTbl[i].Data.Detendeur());
				break;
			case 23040:
			case 23168:
				alarmObject.setMoreData((long) TypeConversion.byteToInt(idlAlarmTbl[i].Data.Product()));
				break;
			case 23041:
			case 23042:
			case 23169:
			case 23170:
				alarmObject.setMoreData((long) TypeConversion.ushortToInt(idlAlarmTbl[i].Data.NumIdentif()));
				break;
			default:
				// Codes not listed take their event id from the SimpleAlarm member instead of the
				// discriminator, so the clock-failure code 16390 arrives through this branch.
				alarmCod = idlAlarmTbl[i].Data.SimpleAlarm();
				break;

			}

			// Initialize common alarm object data
			alarmObject.setEventId(TypeConversion.ushortToInt(alarmCod));

			// Agent code is built from its MSB and LSB parts
			int lsb = TypeConversion.ushortToInt(idlAlarmTbl[i].LsbCode);
			// Example: msb 1 and lsb 2 give 65538; an msb above 32767 shifts into the sign bit and
			// gives a negative int.
			int msb = TypeConversion.ushortToInt(idlAlarmTbl[i].MsbCode);
			alarmObject.setAgentCode((msb << 16) + lsb);

			// Do not use the TD time in case the event is "CLOCK_FAILURE" code
			if (alarmCod == EVENT_CLOCK_FAILURE_CODE) {
				// For a clock failure the device time is not used and the PC date of the object is
				// copied in its place.
				alarmObject.setDateTD(alarmObject.getDatePC());
			} else {

				// Compute date
				alarmObject.setDateTD(new java.sql.Timestamp((TypeConversion.uintToLong(idlAlarmTbl[i].Date) * 1000)));

			}

			// Add alarm object to list
			alarmObjectList.add(alarmObject);
		}

		// Return alarm list
		return Collections.singleton(alarmObjectList);
	}

	@Override
	public Object toIdlEntities(ITDObject pkgObject, IDeviceId deviceId) throws Exception {
		// pkgObject must be an AlarmObjectList, otherwise the cast throws ClassCastException.
		AlarmObjectList alaObjList = (AlarmObjectList) pkgObject;

		AlarmObject alarmObject;

		short alarmCod;
		List<Alarm_t> idlEntityList = new ArrayList<Alarm_t>();

		for (Iterator<IAlarmObject> it = alaObjList.getAlarmObjectList().iterator(); it.hasNext();) {
			alarmObject = (AlarmObject) it.next();
			// The event id is narrowed to short, which holds every code named in the switch.
			alarmCod = (short) alarmObject.getEventId();

			AlarmData_t alarmData = new AlarmData_t();

			if (alarmObject.hasMoreData()) {
				// Both forms start filled so that the switch can run whichever one this code uses.
				Long moreData = 0L;
				String smoreData = "";
				// These codes carry their extra data as a string
				if ((alarmCod != 8448)
						&& (alarmCod != 23044) && (alarmCod != 23172)
						&& (alarmCod != 8451) && (alarmCod != 8452) && 
						(alarmCod != 8232) && (alarmCod != 8233) && (alarmCod != 8234) &&
						(alarmCod != 8236) && (alarmCod != 8237) &&
						(alarmCod != 8238) && (alarmCod != 8239) &&
						(alarmCod != 8240) && (alarmCod != 8241)
						) {
					// A numeric code whose extra data is not a Long fails the cast; moreData then
					// stays 0, so the numeric setter below writes 0 and the text form is kept but
					// not used.
					try {
						moreData = (Long) alarmObject.getMoreData();
					} catch (Exception e) {
						moreData = 0L;
						smoreData = alarmObject.getMoreData().toString();
					}
				} else {
					smoreData = alarmObject.getMoreData().toString();
				}

				switch (alarmCod) {
				case 8193:
				case 8230:
				case 8231:
					// shortValue keeps the low 16 bits, so 65535 goes back to -1, undoing
					// ushortToInt.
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
				case 8212: {
					// Reverses the 8212 packing: 773 gives Sensibility 3 from the high byte and
					// Action 5 from the low byte.
					AttackCfg_t attackCfg = new AttackCfg_t((byte) (moreData.shortValue() >> 8), moreData.byteValue());
					alarmData.AttackCfg(attackCfg);
				}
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

				case 8238:
					alarmData.RfId_CashBox_Coin_Begin(smoreData);
					break;

				case 8239:
					alarmData.RfId_CashBox_Bna_Begin(smoreData);
					break;

				case 8240:
					alarmData.RfId_CashBox_Coin_End(smoreData);
					break;

				case 8241:
					alarmData.RfId_CashBox_Bna_End(smoreData);
					break;

				case 8448:
					// "7;12" gives product 7 and stock 12; without a ';' substring throws, and
					// non-numeric parts throw NumberFormatException.
					byte product = Integer.valueOf(smoreData.substring(0, smoreData.indexOf(";"))).byteValue();
					short stock = Integer.valueOf(smoreData.substring(smoreData.indexOf(";") + 1)).shortValue();
					TG_StockProduct_t stockProduit = new TG_StockProduct_t(product, stock);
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
			} else {
				// Without extra data every code, whatever its value, is written as a simple alarm.
				alarmData.SimpleAlarm(alarmCod);
			}

			// Split the agent code into its 16-bit LSB and MSB parts
			short lsb = (short) (alarmObject.getAgentCode() & (long) 0xFFFF);
			short msb = (short) (alarmObject.getAgentCode() >> 16);

			// The date goes back to whole seconds, dropping milliseconds, and is narrowed to int.
			idlEntityList.add(new Alarm_t(
					(int) (alarmObject.getDateTD().getTime() / 1000L),
					alarmData,
					lsb,
					msb));

		}

		// An empty package list produces an AlarmSeq_t holding an empty array.
		return new AlarmSeq_t(idlEntityList.toArray(new Alarm_t[0]));

	}
}
