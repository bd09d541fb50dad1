/*
 * Shared base for tariff codecs. It frames an outgoing TariffObject's byte array behind module
 * code 6 and a two-byte length, and it loads payment options from properties. It also provides
 * static parsers that subclasses use to decode week lines, day tables and the flat and
 * proportional tariff tables. The parsers read fixed-width unsigned fields, using 0xFE or
 * 0xFFFFFFFE to end a day or group and 0xFF or 0xFFFFFFFF to end a table. Flat tariffs are
 * numbered from 1 and proportional tariffs from 7.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

public abstract class TariffCodec extends PkgChildCodec
{

   //property identifiers
   private static final String IDINI_USER_NB = "userNb";
   private static final String IDINI_HAS_COIN = "hasCoin";
   private static final String IDINI_HAS_BILL = "hasBill";
   private static final String IDINI_HAS_CARD = "hasCard";

   /**
    * Filled by implInit from properties, using the defaults passed there.
    */
   protected int m_userNb;
   protected boolean m_hasCoin;
   protected boolean m_hasBill;
   protected boolean m_hasCard;

   /**
    * getModuleCode is static, so this call always uses this class's code 6, even when a subclass
    * with its own static getModuleCode runs the method.
    */
   public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception{

      byte[] val = ((TariffObject)obj).getByteArray();
      ProtocolBuffer buffer = new ProtocolBuffer("");
      ReadWrite.writeUBytesInt(buffer, getModuleCode(),2);
      int size = Array.getLength(val);
      ReadWrite.writeUBytesInt(buffer, size,2);
      ReadWrite.writeBytesByteArray(buffer, val,-1);
      return buffer;

   }




   protected void implInit(PkgCodec parentCodec, PropertyReader rdr) throws PropertyException
   {
      super.implInit(parentCodec, rdr);
      // The property is read as a long and narrowed to int.
      m_userNb = (int)rdr.getAsLong(IDINI_USER_NB, 1L);
      m_hasCoin = rdr.getAsBoolean(IDINI_HAS_COIN, true);
      m_hasBill = rdr.getAsBoolean(IDINI_HAS_BILL, false);
      m_hasCard = rdr.getAsBoolean(IDINI_HAS_CARD, false);
   }

   /**
    * parse a week line from the given buffer
    *
    * @param buff the buffer to parse
    * @param line the new line parsed
    * @param tariffObj the parent object
    **/
   protected static void toWeekTableLine(ProtocolBuffer buff, WeekTableLine line, StandardTariffObject tariffObj)
   {
      // Consumes 7 to 9 bytes. The holiday and commercial-day settings on tariffObj must already
      // be set, because they decide whether the last two bytes are read.
      line.putDayIndex(WeekTableLine.MONDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.TUESDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.WEDNESDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.THURSDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.FRIDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.SATURDAY, ReadWrite.readUBytesInt(buff, 1));
      line.putDayIndex(WeekTableLine.SUNDAY, ReadWrite.readUBytesInt(buff, 1));
      if (tariffObj.hasPublicHolidays())
         line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, ReadWrite.readUBytesInt(buff, 1));
      if (tariffObj.hasCommercialDays())
         line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, ReadWrite.readUBytesInt(buff, 1));
   }

   /**
    * parse a day table from the given buffers
    *
    * @param beginEndTable time in day buffer
    * @param valuesTable values in day buffer
    * @param dayTableObj the parent DayTable object
    * @param lineTypes type of the element value
    **/
   protected static void toDayTable(ProtocolBuffer beginEndTable, ProtocolBuffer valuesTable,
                                  DayTable dayTableObj, List<Class<? extends ElementValue>> lineTypes)
   {
      // Each day takes the next element class from lineTypes. The list must have at least as many
      // entries as the table has days, or next() throws NoSuchElementException.
      Iterator<Class<? extends ElementValue>> linesIter = lineTypes.iterator();
      TimeInDay begin = TimeInDay.TIME_0H;
      TimeInDay end = ReadWrite.readUBytesTimeInDay(beginEndTable, 4);
      int value = ReadWrite.readUBytesInt(valuesTable, 1);
      int dayCount = 0;


      while (value != ReadWrite.FF)
      {

         dayCount++;
         Class<? extends ElementValue> lineType = linesIter.next();
         Day day = new Day(lineType);

         while (value != ReadWrite.FE)
         {
            try{

               // Each element class needs a public constructor taking an int, since getConstructor
               // finds only public ones. If creation fails, the error is printed and that element
               // is left out, but the time and value reads below still advance, so later elements
               // keep their positions.
               Class<?>[] argsClass = new Class[] { int.class };
               Object[] args = new Object[] { value };
               Constructor<? extends ElementValue> constructor = lineType.getConstructor(argsClass);
               ElementValue elementValue = constructor.newInstance(args);
               DayElement dayElement = new DayElement(begin,end, elementValue);
               day.addDayElement(dayElement);
            }
            catch (InstantiationException e) {System.out.println(e);}
            catch (IllegalAccessException e){System.out.println(e);}
            catch (IllegalArgumentException e){System.out.println(e);}
            catch (InvocationTargetException e) {System.out.println(e);}
            catch (NoSuchMethodException e) {System.out.println(e);}
            begin = end;
            // The time and value buffers advance together, one 4-byte time per 1-byte value,
            // including the marker bytes.
            end = ReadWrite.readUBytesTimeInDay(beginEndTable, 4);
            value = ReadWrite.readUBytesInt(valuesTable, 1);
         }

         dayTableObj.putDay(dayCount, day);
         begin = TimeInDay.TIME_0H;
         // The time that was paired with the FE marker is dropped here, and the next day starts at
         // midnight.
         end = ReadWrite.readUBytesTimeInDay(beginEndTable, 4);
         value = ReadWrite.readUBytesInt(valuesTable, 1);
      }
   }

   /**
    * parse a flat tariff from the given buffer
    *
    * @param buff the source buffer
    * @param tariffTable the TariffTable that will hold parsed tariffs
    **/
   protected static void toFlatTariff(ProtocolBuffer buff, TariffTable tariffTable)
   {
      // Tariff numbering starts at 1. Each 0xFFFFFFFE word raises it by one without reading any
      // fields.
      int tariffCount = 1;
      long over, max, min, debit, suppl, fee; 
      over = ReadWrite.readUBytesLong(buff, 4);
      while (over != ReadWrite.FFFFFFFF)
      {
         Tariff tariff;
         if (over == ReadWrite.FFFFFFFE)
         {
            tariffCount++;
         }
         else
         {
            // The fields after "over" come in the order max, min, debit, fee, suppl, which differs
            // from the declaration order.
            max = ReadWrite.readUBytesLong(buff, 4);
            min = ReadWrite.readUBytesLong(buff, 4);
            debit = ReadWrite.readUBytesLong(buff, 4);
            fee = ReadWrite.readUBytesLong(buff, 4);
            suppl = ReadWrite.readUBytesLong(buff, 4);
            // This condition holds only for tariff number 1, which becomes a FreeTariff. If any of
            // its fields is non-zero, a message is printed.
            if ((tariffCount >= 1) && (tariffCount <= 1))
            {
               if ((over != 0) || (max != 0) || (min != 0) || (debit != 0) || (fee != 0) || (suppl != 0))
                  System.out.println ("free tarif KO");
               tariff = new FreeTariff();
            }
            else if ((tariffCount >= 2) && (tariffCount <= 5))
            {
               if ((min != fee) || (suppl != 0))
                  System.out.println ("flat tariff KO");
               // Example: a stream of 0xFFFFFFFE followed by over, max, min, debit, fee, suppl,
               // and then 0xFFFFFFFF, stores FlatTariff(fee, max, over, debit) as tariff 2. A
               // message is printed if min differs from fee or if suppl is non-zero.
               tariff = new FlatTariff(fee, max, over, debit);
            }
            else 
            {
               System.out.println ("too many tariff");
               // Numbers above 5 are stored with a null tariff after the message.
               tariff = null;
            }
            tariffTable.putTariff(tariffCount, tariff);
         }
         over = ReadWrite.readUBytesLong(buff, 4);
      }
   }

   /**
    * parse a proportional tariff from the given buffer
    *
    * @param buff the source buffer
    * @param tariffTable the TariffTable that will hold parsed tariffs
    **/
   protected static void toPropTariff(ProtocolBuffer buff, TariffTable tariffTable)
   {
      // The count rises before every item, separators included. The first record is therefore 7,
      // and the sequence record, separator, record gives numbers 7 and 9.
      int tariffCount = 6; // +1 just after
      long over, max, min, debit, fee; 
      Duration time;
      over = ReadWrite.readUBytesLong(buff, 4);
      max = ReadWrite.readUBytesLong(buff, 4);
      while (over != ReadWrite.FFFFFFFF)
      {
        tariffCount++;
        if (over == ReadWrite.FFFFFFFE)
        {
           // A separator is a 0xFFFFFFFE word plus one more word, and both are consumed without
           // use.
           over = ReadWrite.readUBytesLong(buff, 4);
           max = ReadWrite.readUBytesLong(buff, 4);
        }
        else
        {
          // Only prints a message: the tariff is still parsed and stored under its number.
          if (tariffCount >= 29)
            System.out.println ("too many tariff");
          min = ReadWrite.readUBytesLong(buff, 4);
          debit = ReadWrite.readUBytesLong(buff, 4);
          ProportionalTariff tariff = new ProportionalTariff(over, max, min, debit);
          time = ReadWrite.readUBytesDuration(buff, 4);
          fee = ReadWrite.readUBytesLong(buff, 4);
          // Slopes are (duration, fee) word pairs. The list ends when a fee word is 0xFFFFFFFE,
          // and the duration word read with that marker is dropped. Example: (t1,f1), (t2,f2),
          // (x,0xFFFFFFFE) adds two slopes.
          while (fee != ReadWrite.FFFFFFFE)
          {
            tariff.addSlope(time, fee);
            time = ReadWrite.readUBytesDuration(buff, 4);
            fee = ReadWrite.readUBytesLong(buff, 4);
          }
          tariffTable.putTariff(tariffCount, tariff);
          over = ReadWrite.readUBytesLong(buff, 4);
          max = ReadWrite.readUBytesLong(buff, 4);
        }

      }
   }


   public static int getModuleCode(){
      // Written as the first two bytes of every frame this class builds.
      return 0x6;
   }
}
