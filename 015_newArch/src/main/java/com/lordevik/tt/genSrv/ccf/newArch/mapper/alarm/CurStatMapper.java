/*
 * Converts a device's current status in both directions between an IDL sequence of CurStat_t union
 * values (CurStatSeq_t) and a StatusObjectList of typed status objects. toObjects walks the union
 * elements, finds each one's active branch by comparing its discriminator with a scratch union set
 * to each branch in turn, and adds one status object built for the given device id. toIdlEntities
 * goes the other way: it looks up each status type key in a fixed order and emits one union
 * element per entry found. Incoming numeric fields are widened through TypeConversion or boxed
 * directly, and outgoing ones are narrowed with plain casts or Number narrowing methods.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.StatusObjectList;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AcStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BatteryStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BillMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CardCounterStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CellStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CheckMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CoinMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.GsmStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LifeAlarmFrequencyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.PrinterStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStatSeq_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStatSeq_tHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.AccuVoltage_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Bill_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.Coin_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage.GSM_t;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class CurStatMapper extends AbstractAlarmMapper {

	/**
	 * Names StatusObjectList as the package object type handled here, which matches the cast in
	 * toIdlEntities and the element type returned by toObjects.
	 */
	@Override
	public Class<? extends PkgObject> getPkgObjectClass() {
		return StatusObjectList.class;
	}

	/**
	 * Returns the fully qualified class name of the helper for CurStatSeq_t, the type that
	 * toObjects casts its input to and that toIdlEntities returns.
	 */
	public String getHelperName() {
		return CurStatSeq_tHelper.class.getName();
	}

	/**
	 * idlEntity must be a CurStatSeq_t and deviceId a PkgDeviceId, otherwise the casts throw
	 * ClassCastException. An element whose discriminator matches none of the probed branches adds
	 * nothing and is skipped without error.
	 */
	public Collection<StatusObjectList> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		CurStat_t[] idlEntityTbl = ((CurStatSeq_t) idlEntity).curStat_seq;
		// Scratch union used only as a discriminator probe. Setting a branch on it with a dummy
		// value makes its discriminator() report that branch's label, which is then compared with
		// the element's label. The dummy values (null or zero) are never read.
		CurStat_t test = new CurStat_t();
		StatusObjectList statusObjectList = new StatusObjectList();
		for (int i = 0; i < idlEntityTbl.length; i++) {
			// The probe is reset to the Coin branch at the start of every element, because the
			// previous element may have left it set to a later branch in the chain.
			test.Coin(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				CoinMoneyStatusObject coinMoneyStatusObject = new CoinMoneyStatusObject((PkgDeviceId) deviceId);
				// The count goes through TypeConversion.ushortToInt and the amount through
				// uintToLong before boxing, so the IDL short and int fields land in the object's
				// Integer and Long setters.
				coinMoneyStatusObject.setNumber(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i].Coin().CoinTotalNb)));
				coinMoneyStatusObject.setValue(new Long(TypeConversion.uintToLong(idlEntityTbl[i].Coin().CoinTotalAmount)));
				// The cash box tag is copied into the object as it stands, with no conversion.
				coinMoneyStatusObject.setRfid(idlEntityTbl[i].Coin().CashBoxCoinTag);
				statusObjectList.add(coinMoneyStatusObject);
			} else {
				test.Bill(null);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
					BillMoneyStatusObject billStatusObject = new BillMoneyStatusObject((PkgDeviceId) deviceId);
					billStatusObject.setNumber(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i].Bill().NoteTotalNb)));
					billStatusObject.setValue(new Long(TypeConversion.uintToLong(idlEntityTbl[i].Bill().NoteTotalAmount)));
					billStatusObject.setRfid(idlEntityTbl[i].Bill().CashBoxBillTag);
					statusObjectList.add(billStatusObject);
				} else {
					// Branches without a struct payload are probed with a zero of the branch's own
					// primitive type. Only the resulting discriminator matters, not the value.
					test.ChequeTotalNb((short) 0);
					if (idlEntityTbl[i].discriminator() == test.discriminator()) {
						CheckMoneyStatusObject checkStatusObject = new CheckMoneyStatusObject((PkgDeviceId) deviceId);
						checkStatusObject.setNumber(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i].ChequeTotalNb())));
						statusObjectList.add(checkStatusObject);
					} else {
						test.TicketRemainNb((short) 0);
						if (idlEntityTbl[i].discriminator() == test.discriminator()) {
							PrinterStatusObject printerStatusObject = new PrinterStatusObject((PkgDeviceId) deviceId);
							printerStatusObject.setTickets(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i].TicketRemainNb())));
							statusObjectList.add(printerStatusObject);
						} else {
							test.AccuVoltage(null);
							if (idlEntityTbl[i].discriminator() == test.discriminator()) {
								BatteryStatusObject batteryStatusObject = new BatteryStatusObject((PkgDeviceId) deviceId);
								// Both battery voltages are widened with ushortToInt: the load
								// level comes from AccuLoadVoltage and the unladen level from
								// AccuUnladenVoltage.
								batteryStatusObject.setBatteryLoadLevel(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i]
										.AccuVoltage().AccuLoadVoltage)));
								batteryStatusObject.setBatteryUnladenLevel(new Integer(
										TypeConversion.ushortToInt(idlEntityTbl[i].AccuVoltage().AccuUnladenVoltage)));
								statusObjectList.add(batteryStatusObject);
							} else {
								test.Bitmap(null);
								if (idlEntityTbl[i].discriminator() == test.discriminator()) {
									BitmapObject bitmapObject = new BitmapObject((PkgDeviceId) deviceId);
									bitmapObject.setBitmap(idlEntityTbl[i].Bitmap());
									statusObjectList.add(bitmapObject);
								} else {
									test.LifeAlarmCycle((byte) 0);
									if (idlEntityTbl[i].discriminator() == test.discriminator()) {
										LifeAlarmFrequencyStatusObject lifeAlarmStatusObject = new LifeAlarmFrequencyStatusObject(
												(PkgDeviceId) deviceId);
										// The cycle byte is widened with ubyteToShort, and the
										// resulting short is boxed into an Integer.
										lifeAlarmStatusObject.setLifeAlarmFrequency(new Integer(TypeConversion
												.ubyteToShort(idlEntityTbl[i].LifeAlarmCycle())));
										statusObjectList.add(lifeAlarmStatusObject);
									} else {
										test.AttackSensibility((byte) 0);
										if (idlEntityTbl[i].discriminator() == test.discriminator()) {
											AttackDetectionObject attackObject = new AttackDetectionObject((PkgDeviceId) deviceId);
											// The sensibility byte is handed over with no
											// TypeConversion step, unlike the numeric branches
											// above.
											attackObject.setSensibility(idlEntityTbl[i].AttackSensibility());
											statusObjectList.add(attackObject);
										} else {
											test.Gsm(null);
											if (idlEntityTbl[i].discriminator() == test.discriminator()) {
												GsmStatusObject gsmStatusObject = new GsmStatusObject((PkgDeviceId) deviceId);
												// CoverageRate is boxed directly, without a
												// TypeConversion call.
												gsmStatusObject.setCoverage(new Integer(idlEntityTbl[i].Gsm().CoverageRate));
												// CoverageRateDate is treated as seconds. It is
												// widened with uintToLong and multiplied by 1000L in
												// long arithmetic to give milliseconds, so 1,000
												// seconds becomes a Timestamp of 1,000,000 ms
												// without int overflow.
												gsmStatusObject.setMeasurementDate(new Timestamp(TypeConversion
														.uintToLong(idlEntityTbl[i].Gsm().CoverageRateDate) * 1000L));
												statusObjectList.add(gsmStatusObject);
											} else {
												test.CellVoltage((short) 0);
												if (idlEntityTbl[i].discriminator() == test.discriminator()) {
													CellStatusObject cellStatusObject = new CellStatusObject((PkgDeviceId) deviceId);
													cellStatusObject.setCellLevel(new Integer(TypeConversion.ushortToInt(idlEntityTbl[i]
															.CellVoltage())));
													statusObjectList.add(cellStatusObject);
												} else {
													test.SupplyType((byte) 0);
													if (idlEntityTbl[i].discriminator() == test.discriminator()) {
														SupplyObject supplyObject = new SupplyObject((PkgDeviceId) deviceId);
														supplyObject.setSupplyType(idlEntityTbl[i].SupplyType());
														statusObjectList.add(supplyObject);
													} else {
														test.ACPresence(null);
														if (idlEntityTbl[i].discriminator() == test.discriminator()) {
															// The array is indexed 0 to 6, one entry per day. If
															// it has fewer than 7 entries this throws
															// ArrayIndexOutOfBoundsException, and any entries
															// past index 6 are ignored. Values are boxed as they
															// are, with no unsigned conversion.
															short[] sAcValues = idlEntityTbl[i].ACPresence();
															Integer[] iAcValues = new Integer[7];
															for (int day = 0; day < 7; day++) {
																iAcValues[day] = new Integer(sAcValues[day]);
															}
															AcStatusObject acStatusObject = new AcStatusObject((PkgDeviceId) deviceId);
															acStatusObject.setAcPresence(iAcValues);
															statusObjectList.add(acStatusObject);
														} else {
															test.InsertionCardNb(0);
															if (idlEntityTbl[i].discriminator() == test.discriminator()) {
																CardCounterStatusObject cardInsertionNumberStatusObject = new CardCounterStatusObject(
																		(PkgDeviceId) deviceId);
																// InsertionCardNb is already an int, so it is boxed
																// directly.
																cardInsertionNumberStatusObject.setCounter(new Integer(idlEntityTbl[i]
																		.InsertionCardNb()));
																statusObjectList.add(cardInsertionNumberStatusObject);
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Every element's object goes into the same list, returned as an immutable one-element
		// collection. Even an empty sequence therefore yields exactly one StatusObjectList, which
		// is empty.
		return Collections.singleton(statusObjectList);
	}
	
	/**
	 * Exact number of bytes copied into the outgoing Bitmap branch. A shorter source array throws
	 * ArrayIndexOutOfBoundsException, and bytes beyond this count are dropped.
	 */
	private static final int SIZE_BITMAP = 4;

	/**
	 * obj must be a StatusObjectList. Elements are emitted in a fixed key order: coin, bill,
	 * check, ticket stock, battery, bitmap, life alarm, attack, GSM, cell, supply, AC, card
	 * counter. Types that are absent are skipped, so an empty list produces an empty sequence.
	 * Each entry is cast to the subclass that matches its key, and unboxing a null getter result
	 * throws NullPointerException.
	 */
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		StatusObjectList statusObjectList = (StatusObjectList) obj;
		List <CurStat_t> idlEntityList = new ArrayList<CurStat_t>();

		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.COIN)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.COIN);
			CurStat_t idlEntity = new CurStat_t();
			// The Integer count is narrowed with shortValue and the Long value with intValue,
			// which reverses the widening in toObjects. Values past the signed range wrap: for
			// example, a count of 40000 is sent as -25536, which has the same 16 bits.
			idlEntity.Coin(new Coin_t(((CoinMoneyStatusObject) statusObject).getNumber().shortValue(), ((CoinMoneyStatusObject) statusObject)
					.getValue().intValue(), ((CoinMoneyStatusObject) statusObject).getRfid()));
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BILL)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BILL);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.Bill(new Bill_t(((BillMoneyStatusObject) statusObject).getNumber().shortValue(),
					((BillMoneyStatusObject) statusObject).getValue().intValue(), ((BillMoneyStatusObject) statusObject).getRfid()));
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CHECK)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CHECK);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.ChequeTotalNb(((CheckMoneyStatusObject) statusObject).getNumber().shortValue());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.TICKET_STOCK)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.TICKET_STOCK);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.TicketRemainNb(((PrinterStatusObject) statusObject).getTickets().shortValue());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BATTERY)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BATTERY);
			CurStat_t idlEntity = new CurStat_t();
			// Both battery levels are unboxed to int and then cast to short, so only their low 16
			// bits are sent.
			idlEntity.AccuVoltage(new AccuVoltage_t((short) ((BatteryStatusObject) statusObject).getBatteryLoadLevel().intValue(), (short) ((BatteryStatusObject) statusObject)
					.getBatteryUnladenLevel().intValue()));
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BITMAP)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.BITMAP);
			CurStat_t idlEntity = new CurStat_t();
			byte[] bitmap1 = ((BitmapObject) statusObject).getBitmap();
			// A fresh array of exactly SIZE_BITMAP bytes is filled element by element from the
			// object's bitmap, whatever the source length.
			byte[] bitmap2 = new byte[SIZE_BITMAP];
			for (int i = 0; i < SIZE_BITMAP; i++) {
				bitmap2[i] = bitmap1[i];
			}
			idlEntity.Bitmap(bitmap2);
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.LIFE_ALARM_FREQUENCY)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.LIFE_ALARM_FREQUENCY);
			CurStat_t idlEntity = new CurStat_t();
			// byteValue keeps only the low 8 bits, so a frequency of 200 is sent as -56.
			idlEntity.LifeAlarmCycle(((LifeAlarmFrequencyStatusObject) statusObject).getLifeAlarmFrequency().byteValue());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.ATTACK_DETECTION)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.ATTACK_DETECTION);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.AttackSensibility(((AttackDetectionObject) statusObject).getSensibility());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.GSM_COVERAGE)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.GSM_COVERAGE);
			CurStat_t idlEntity = new CurStat_t();
			// Milliseconds are divided by 1000L and cast to int, truncating the sub-second part:
			// 1,500 ms becomes 1 second. This reverses the multiplication in toObjects.
			idlEntity.Gsm(new GSM_t(((GsmStatusObject) statusObject).getCoverage().shortValue(), (int) (((GsmStatusObject) statusObject).getMeasurementDate().getTime() / 1000L)));
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CELL)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CELL);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.CellVoltage((short) ((CellStatusObject) statusObject).getCellLevel().intValue());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.SUPPLY)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.SUPPLY);
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.SupplyType(((SupplyObject) statusObject).getSupplyType());
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.AC)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.AC);
			Integer[] iAcValues = ((AcStatusObject) statusObject).getAcPresence();
			// The object's array must have at least 7 non-null entries. Each entry is narrowed
			// with shortValue into the 7-slot array that the ACPresence branch carries.
			short[] sAcValues = new short[7];
			for (int day = 0; day < 7; day++) {
				sAcValues[day] = iAcValues[day].shortValue();
			}
			CurStat_t idlEntity = new CurStat_t();
			idlEntity.ACPresence(sAcValues);
			idlEntityList.add(idlEntity);
		}
		if (statusObjectList.containsKey(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CARD_INSERT_COUNTER)) {
			StatusObject statusObject = statusObjectList.get(com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType.CARD_INSERT_COUNTER);
			CurStat_t idlEntity = new CurStat_t();
			// The counter is unboxed with intValue and stored without narrowing, because
			// InsertionCardNb takes an int.
			idlEntity.InsertionCardNb(((CardCounterStatusObject) statusObject).getInsertionCounter().intValue());
			idlEntityList.add(idlEntity);
		}
		// toArray with a zero-length array returns a new array of exactly the list's size, in
		// insertion order, which becomes the sequence payload.
		return new CurStatSeq_t(idlEntityList.toArray(new CurStat_t[0])); 
	}
}
