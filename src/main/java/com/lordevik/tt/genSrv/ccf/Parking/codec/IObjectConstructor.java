/*
 * Maps each kind of device status object to a factory that builds a fresh instance of it for a
 * given device id. Each nested class implements IObjectConstr by calling one status type's
 * constructor, and each is exposed through a constant holding a single shared instance. A caller
 * that has picked a constant calls createInstance with a PkgDeviceId and gets back a new PkgObject
 * tied to that device. The factories hold no fields, so one instance per constant can serve every
 * caller.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BatteryStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BillMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CheckMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CoinMoneyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CrcOnlyServerModifStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.CrcServerAndDeviceModifStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.GsmStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LastCommStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.LifeAlarmFrequencyStatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.PrinterStatusObject;

/**
 * Fields declared in an interface are implicitly public static final, and nested classes are
 * implicitly public static, so each constant is built once when this interface is initialised.
 */
public interface IObjectConstructor {

  class BatteryStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      // A new object is created on every call, so two calls with the same id never return the same
      // instance; the id is passed straight to the constructor with no null check here.
      return new BatteryStatusObject(id);
    }
  }
  /**
   * Callers refer to these constants rather than creating factory instances, since the factory
   * classes carry no per-instance data.
   */
  IObjectConstr BATTERY_STATUS_OBJECT_CONSTR = new BatteryStatusObjectConstr();
  
  class BillMoneyStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new BillMoneyStatusObject(id);
    }
  }
  IObjectConstr BILL_MONEY_STATUS_OBJECT_CONSTR = new BillMoneyStatusObjectConstr();
  
  class BitmapObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new BitmapObject(id);
    }
  }
  IObjectConstr BITMAP_OBJECT_CONSTR = new BitmapObjectConstr();
  
  class CoinMoneyStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new CoinMoneyStatusObject(id);
    }
  }
  IObjectConstr COIN_MONEY_STATUS_OBJECT_CONSTR = new CoinMoneyStatusObjectConstr();
  
  class CheckMoneyStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new CheckMoneyStatusObject(id);
    }
  }
  IObjectConstr CHECK_MONEY_STATUS_OBJECT_CONSTR = new CheckMoneyStatusObjectConstr();
  
  class LastCommStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new LastCommStatusObject(id);
    }
  }
  IObjectConstr LAST_COMM_STATUS_OBJECT_CONSTR = new LastCommStatusObjectConstr();
  
  class GsmStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new GsmStatusObject(id);
    }
  }
  IObjectConstr GSM_STATUS_OBJECT_CONSTR = new GsmStatusObjectConstr();
  
  class PrinterStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new PrinterStatusObject(id);
    }
  }
  IObjectConstr PRINTER_STATUS_OBJECT_CONSTR = new PrinterStatusObjectConstr();
  
  class ComCountersStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new ComCountersStatusObject(id);
    }
  }
  /**
   * This constant's name uses COMM_COUNTERS rather than the class's ComCounters spelling, so
   * search by the built type ComCountersStatusObject when tracing usages.
   */
  IObjectConstr COMM_COUNTERS_OBJECT_CONSTR = new ComCountersStatusObjectConstr();
  
  class Crc4DStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new CrcServerAndDeviceModifStatusObject(id);
    }
  }
  /**
   * Despite the Crc4D class name, this factory builds a CrcServerAndDeviceModifStatusObject.
   */
  IObjectConstr CRC16_4D_OBJECT_CONSTR = new Crc4DStatusObjectConstr();
  
  class Crc4EStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new CrcOnlyServerModifStatusObject(id);
    }
  }
  /**
   * Despite the Crc4E class name, this factory builds a CrcOnlyServerModifStatusObject, not the
   * type built by the Crc4D factory above.
   */
  IObjectConstr CRC16_4E_OBJECT_CONSTR = new Crc4EStatusObjectConstr();
  
  class LifeAlarmFrequencyStatusObjectConstr implements IObjectConstr
  {
    @Override
    public PkgObject createInstance(final PkgDeviceId id)
    {
      return new LifeAlarmFrequencyStatusObject(id);
    }
  }
  IObjectConstr LIFE_ALARM_FREQUENCY_STATUS_OBJECT_CONSTR = new LifeAlarmFrequencyStatusObjectConstr();
  
  /**
   * The factory contract is declared after the classes that implement it; member types of an
   * interface can be referenced regardless of declaration order.
   */
  interface IObjectConstr {
    PkgObject createInstance(PkgDeviceId deviceId);
  }

}
