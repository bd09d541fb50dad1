/*
 * Translates status reports between the IDL form, a CurStatSeq_t holding CurStat_t unions that
 * each carry one kind of reading, and the domain form, a single StatusObjectList with one typed
 * status object per reading. toObjects walks the union array, finds each element's branch by
 * comparing its discriminator with a scratch union set to each branch in turn, and builds the
 * matching object, widening IDL integers through TypeConversion. toIdlEntities goes the other way:
 * it probes the list for each StatusObjectType key in a fixed order, emits one union per key found
 * and narrows values back to IDL widths. The mapper keeps no state beyond one constant, so its
 * calls can come in any order.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.alarm;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Services.StatusService.StatusObjectType;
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
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObjectNbUser;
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
   * Number of bytes copied into each outgoing Bitmap and BitmapNbUser branch. Source arrays must
   * hold at least this many bytes, and any bytes past it are dropped.
   */
  private static final int SIZE_BITMAP = 4;

  /**
   * Domain type this mapper produces and consumes; toIdlEntities casts its argument to this class.
   */
  public Class<? extends PkgObject> getPkgObjectClass() {
    return StatusObjectList.class;
  }

  /**
   * Fully qualified name of the generated IDL helper for CurStatSeq_t, the type that toObjects
   * receives and toIdlEntities returns.
   */
  public String getHelperName() {
    return CurStatSeq_tHelper.class.getName();
  }

  /**
   * Builds one StatusObjectList from every element of the sequence and returns it inside a
   * one-element collection. deviceId must be a PkgDeviceId, because every branch casts it, so any
   * other type throws ClassCastException at the first recognised element. An element whose
   * discriminator matches none of the fourteen tested branches adds nothing and raises no error.
   */
  public Collection<StatusObjectList> toObjects(Object idlEntity, IDeviceId deviceId)
      throws Exception {
    // Throws ClassCastException if idlEntity is not a CurStatSeq_t.
    CurStat_t[] idlEntityTbl = ((CurStatSeq_t) idlEntity).curStat_seq;
    // "test" is switched to each union branch in turn to obtain its discriminator
    CurStat_t test = new CurStat_t();
    // One accumulator for all loop iterations; every recognised element adds its object here.
    StatusObjectList statusObjectList = new StatusObjectList();
    for (int i = 0; i < idlEntityTbl.length; i++) {
      // A null payload is enough here, because only the discriminator of test is read, never its
      // value. Each later check sets test to its own branch right before comparing.
      test.Coin(null);
      if (idlEntityTbl[i].discriminator() == test.discriminator()) {
        CoinMoneyStatusObject coinMoneyStatusObject =
            new CoinMoneyStatusObject((PkgDeviceId) deviceId);
        // The IDL count is a Java short and the amount an int. Each goes through TypeConversion
        // before it is stored, so the object holds int and long values. The Bill branch below
        // follows the same pattern.
        coinMoneyStatusObject.setNumber(TypeConversion.ushortToInt(idlEntityTbl[i].Coin().CoinTotalNb));
        coinMoneyStatusObject.setValue(TypeConversion.uintToLong(idlEntityTbl[i].Coin().CoinTotalAmount));
        coinMoneyStatusObject.setRfid(idlEntityTbl[i].Coin().CashBoxCoinTag);
        statusObjectList.add(coinMoneyStatusObject);
      } else {
        test.Bill(null);
        if (idlEntityTbl[i].discriminator() == test.discriminator()) {
          BillMoneyStatusObject billStatusObject =
              new BillMoneyStatusObject((PkgDeviceId) deviceId);
          billStatusObject.setNumber(TypeConversion.ushortToInt(idlEntityTbl[i].Bill().NoteTotalNb));
          billStatusObject.setValue(TypeConversion.uintToLong(idlEntityTbl[i].Bill().NoteTotalAmount));
          billStatusObject.setRfid(idlEntityTbl[i].Bill().CashBoxBillTag);
          statusObjectList.add(billStatusObject);
        } else {
          test.ChequeTotalNb((short) 0);
          if (idlEntityTbl[i].discriminator() == test.discriminator()) {
            CheckMoneyStatusObject checkStatusObject =
                new CheckMoneyStatusObject((PkgDeviceId) deviceId);
            // Cheques carry only a count, so no value or tag is set on this object.
            checkStatusObject.setNumber(TypeConversion.ushortToInt(idlEntityTbl[i].ChequeTotalNb()));
            statusObjectList.add(checkStatusObject);
          } else {
            test.TicketRemainNb((short) 0);
            if (idlEntityTbl[i].discriminator() == test.discriminator()) {
              PrinterStatusObject printerStatusObject =
                  new PrinterStatusObject((PkgDeviceId) deviceId);
              printerStatusObject.setTickets(TypeConversion.ushortToInt(idlEntityTbl[i].TicketRemainNb()));
              statusObjectList.add(printerStatusObject);
            } else {
              test.AccuVoltage(null);
              if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                BatteryStatusObject batteryStatusObject =
                    new BatteryStatusObject((PkgDeviceId) deviceId);
                // Both voltages are shorts in the union and are widened the same way as the coin
                // count.
                batteryStatusObject.setBatteryLoadLevel(TypeConversion.ushortToInt(
                    idlEntityTbl[i].AccuVoltage().AccuLoadVoltage));
                batteryStatusObject.setBatteryUnladenLevel(TypeConversion.ushortToInt(
                    idlEntityTbl[i].AccuVoltage().AccuUnladenVoltage));
                statusObjectList.add(batteryStatusObject);
              } else {
                test.Bitmap(null);
                if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                  BitmapObject bitmapObject = new BitmapObject((PkgDeviceId) deviceId);
                  // The received array is handed to setBitmap with no length check; only the
                  // reverse path limits it to SIZE_BITMAP bytes.
                  bitmapObject.setBitmap(idlEntityTbl[i].Bitmap());
                  statusObjectList.add(bitmapObject);
                } else {
                  test.LifeAlarmCycle((byte) 0);
                  if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                    LifeAlarmFrequencyStatusObject lifeAlarmStatusObject =
                        new LifeAlarmFrequencyStatusObject((PkgDeviceId) deviceId);
                    lifeAlarmStatusObject.setLifeAlarmFrequency(
                        (int) TypeConversion.ubyteToShort(idlEntityTbl[i].LifeAlarmCycle()));
                    statusObjectList.add(lifeAlarmStatusObject);
                  } else {
                    test.AttackSensibility((byte) 0);
                    if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                      AttackDetectionObject attackObject =
                          new AttackDetectionObject((PkgDeviceId) deviceId);
                      // The sensitivity byte is stored as received, without going through
                      // TypeConversion as the other numeric branches do.
                      attackObject.setSensibility(idlEntityTbl[i].AttackSensibility());
                      statusObjectList.add(attackObject);
                    } else {
                      test.Gsm(null);
                      if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                        GsmStatusObject gsmStatusObject =
                            new GsmStatusObject((PkgDeviceId) deviceId);
                        gsmStatusObject
                            .setCoverage((int) idlEntityTbl[i].Gsm().CoverageRate);
                        // The 32-bit date is treated as seconds and multiplied by 1000 to give the
                        // milliseconds Timestamp expects. For example, 1,600,000,000 s becomes
                        // 1,600,000,000,000 ms, and the L suffix keeps the product in long
                        // arithmetic.
                        gsmStatusObject.setMeasurementDate(new Timestamp(
                            TypeConversion.uintToLong(idlEntityTbl[i].Gsm().CoverageRateDate) * 1000L));
                        statusObjectList.add(gsmStatusObject);
                      } else {
                        test.CellVoltage((short) 0);
                        if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                          CellStatusObject cellStatusObject =
                              new CellStatusObject((PkgDeviceId) deviceId);
                          cellStatusObject.setCellLevel(
                              TypeConversion.ushortToInt(idlEntityTbl[i].CellVoltage()));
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
                              // The loop reads day indexes 0 to 6. An array shorter than seven
                              // throws ArrayIndexOutOfBoundsException, and entries past the
                              // seventh are ignored.
                              short[] sAcValues = idlEntityTbl[i].ACPresence();
                              Integer[] iAcValues = new Integer[7];
                              for (int day = 0; day < 7; day++) {
                                // Each short is widened with a plain cast and boxed; no
                                // TypeConversion call is made here.
                                iAcValues[day] = (int) sAcValues[day];
                              }
                              AcStatusObject acStatusObject =
                                  new AcStatusObject((PkgDeviceId) deviceId);
                              acStatusObject.setAcPresence(iAcValues);
                              statusObjectList.add(acStatusObject);
                            } else {
                              test.InsertionCardNb(0);
                              if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                                CardCounterStatusObject cardInsertionNumberStatusObject =
                                    new CardCounterStatusObject((PkgDeviceId) deviceId);
                                cardInsertionNumberStatusObject
                                    .setCounter(idlEntityTbl[i].InsertionCardNb());
                                statusObjectList.add(cardInsertionNumberStatusObject);
                              } else {
                                test.BitmapNbUser(null);
                                if (idlEntityTbl[i].discriminator() == test.discriminator()) {
                                  BitmapObjectNbUser bitmapObjectNbUser =
                                      new BitmapObjectNbUser((PkgDeviceId) deviceId);
                                  bitmapObjectNbUser.setBitmap(idlEntityTbl[i].BitmapNbUser());
                                  statusObjectList.add(bitmapObjectNbUser);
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
    }
    // The collection always has exactly one element, even when the input is empty or no union
    // matched.
    return Collections.singleton(statusObjectList);
  }

  /**
   * Converts one StatusObjectList back into a CurStatSeq_t. Each StatusObjectType present produces
   * exactly one union, and the output follows the fixed order of the checks below, not the order
   * in which objects were added. An empty list gives an empty sequence. The object stored under
   * each key must be the class it is cast to, or ClassCastException is thrown; a null boxed value
   * throws NullPointerException when unboxed.
   */
  public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
    StatusObjectList statusObjectList = (StatusObjectList) obj;
    List<CurStat_t> idlEntityList = new ArrayList<CurStat_t>();

    // Checking containsKey before get means a missing type is skipped instead of producing a union
    // with a null payload.
    if (statusObjectList.containsKey(StatusObjectType.COIN)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.COIN);
      CurStat_t idlEntity = new CurStat_t();
      // shortValue and intValue keep only the low 16 and 32 bits. For example, a count of 40000
      // becomes the short -25536, which has the same 16-bit pattern as 40000.
      idlEntity.Coin(new Coin_t(((CoinMoneyStatusObject)statusObject).getNumber().shortValue(),
          ((CoinMoneyStatusObject)statusObject).getValue().intValue(),
          ((CoinMoneyStatusObject)statusObject).getRfid()));
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.BILL)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.BILL);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.Bill(new Bill_t(((BillMoneyStatusObject)statusObject).getNumber().shortValue(),
          ((BillMoneyStatusObject)statusObject).getValue().intValue(),
          ((BillMoneyStatusObject)statusObject).getRfid()));
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.CHECK)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.CHECK);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.ChequeTotalNb(((CheckMoneyStatusObject)statusObject).getNumber().shortValue());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.TICKET_STOCK)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.TICKET_STOCK);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.TicketRemainNb(((PrinterStatusObject)statusObject).getTickets().shortValue());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.BATTERY)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.BATTERY);
      CurStat_t idlEntity = new CurStat_t();
      // The int levels are narrowed by a cast to short, which keeps their low 16 bits as with the
      // coin count.
      idlEntity.AccuVoltage(
          new AccuVoltage_t((short) ((BatteryStatusObject)statusObject).getBatteryLoadLevel().intValue(),
              (short) ((BatteryStatusObject)statusObject).getBatteryUnladenLevel().intValue()));
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.BITMAP)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.BITMAP);
      CurStat_t idlEntity = new CurStat_t();
      byte[] bitmap1 = ((BitmapObject)statusObject).getBitmap();
      // Copies exactly SIZE_BITMAP bytes into a fresh array. A source shorter than 4 bytes throws
      // ArrayIndexOutOfBoundsException, and a longer one is truncated.
      byte[] bitmap2 = new byte[SIZE_BITMAP];
      for (int i = 0; i < SIZE_BITMAP; i++)
        bitmap2[i] = bitmap1[i];
      idlEntity.Bitmap(bitmap2);
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.LIFE_ALARM_FREQUENCY)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.LIFE_ALARM_FREQUENCY);
      CurStat_t idlEntity = new CurStat_t();
      // byteValue keeps the low 8 bits; for example, a frequency of 200 becomes the byte -56.
      idlEntity.LifeAlarmCycle(((LifeAlarmFrequencyStatusObject)statusObject).getLifeAlarmFrequency().byteValue());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.ATTACK_DETECTION)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.ATTACK_DETECTION);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.AttackSensibility(((AttackDetectionObject)statusObject).getSensibility());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.GSM_COVERAGE)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.GSM_COVERAGE);
      CurStat_t idlEntity = new CurStat_t();
      // This undoes the scaling in toObjects. Milliseconds are divided by 1000, which drops any
      // sub-second part, and then cast to int. For example, 1,600,000,000,500 ms becomes
      // 1,600,000,000 s. A second count above Integer.MAX_VALUE keeps only its low 32 bits under
      // the cast.
      idlEntity.Gsm(new GSM_t(((GsmStatusObject)statusObject).getCoverage().shortValue(),
          (int) (((GsmStatusObject)statusObject).getMeasurementDate().getTime() / 1000L)));
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.CELL)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.CELL);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.CellVoltage((short) ((CellStatusObject)statusObject).getCellLevel().intValue());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.SUPPLY)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.SUPPLY);
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.SupplyType(((SupplyObject)statusObject).getSupplyType());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.AC)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.AC);
      Integer[] iAcValues = ((AcStatusObject)statusObject).getAcPresence();
      // Exactly seven day values are copied. Fewer entries throw ArrayIndexOutOfBoundsException,
      // and a null entry throws NullPointerException on shortValue.
      short[] sAcValues = new short[7];
      for (int day = 0; day < 7; day++) {
        sAcValues[day] = iAcValues[day].shortValue();
      }
      CurStat_t idlEntity = new CurStat_t();
      idlEntity.ACPresence(sAcValues);
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.CARD_INSERT_COUNTER)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.CARD_INSERT_COUNTER);
      CurStat_t idlEntity = new CurStat_t();
      // The counter is read through getInsertionCounter and narrowed with intValue.
      idlEntity.InsertionCardNb(((CardCounterStatusObject)statusObject).getInsertionCounter().intValue());
      idlEntityList.add(idlEntity);
    }

    if (statusObjectList.containsKey(StatusObjectType.BITMAP_10_USERS)) {
      StatusObject statusObject = statusObjectList.get(StatusObjectType.BITMAP_10_USERS);
      CurStat_t idlEntity = new CurStat_t();
      byte[] bitmap1 = ((BitmapObjectNbUser)statusObject).getBitmap();
      // This is the same fixed-size copy as the BITMAP branch, with the same length rule.
      byte[] bitmap2 = new byte[SIZE_BITMAP];
      for (int i = 0; i < SIZE_BITMAP; i++)
        bitmap2[i] = bitmap1[i];
      idlEntity.BitmapNbUser(bitmap2);
      idlEntityList.add(idlEntity);
    }

    // Passing a zero-length typed array lets toArray allocate a CurStat_t array of the right size.
    return new CurStatSeq_t(idlEntityList.toArray(new CurStat_t[0]));
  }

}
