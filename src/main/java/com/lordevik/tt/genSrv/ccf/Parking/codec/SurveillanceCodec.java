/*
 * Converts surveillance configuration between a SurveillanceObject and the device's byte frames,
 * tagged with module code 11. Encoding puts a two-byte code and a two-byte length in front of the
 * object's prebuilt byte array. Decoding reads a fixed header of flags, identifiers, holiday
 * positions and section offsets, and builds the object from it. Then, for each enabled part (Sous,
 * Taux, Non), it cuts the part's week-table and interval sections into separate buffers, sized by
 * the gaps between offsets, and parses them with the week-table and day-table helpers. The holiday
 * and commercial-day settings must be set on the object before any week line is parsed, because
 * the line reader checks them.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.lang.reflect.Array;

public class SurveillanceCodec extends PkgChildCodec
{

   public static int getModuleCode()
   {
      // Written as the first two bytes of every frame built by toAPDUBuffer. toObject reads past
      // those bytes without checking them.
      return 11;
   }

   @Override
   public ProtocolBuffer toAPDUBuffer(PkgObject obj, IDeviceId deviceId) throws Exception
   {

      // The object supplies its own encoded payload, and this method only adds the framing around
      // it.
      byte[] val = ((SurveillanceObject)obj).getByteArray();
      ProtocolBuffer buffer = new ProtocolBuffer("");
      ReadWrite.writeUBytesInt(buffer, getModuleCode(),2);
      int size = Array.getLength(val);
      // The length counts only the payload. For example, a 30-byte array gives a length field of
      // 30 and a 34-byte frame.
      ReadWrite.writeUBytesInt(buffer, size,2);
      ReadWrite.writeBytesByteArray(buffer, val,-1);
      return buffer;

   }



   @Override
   public PkgObject toObject(ProtocolBuffer buffer, IDeviceId deviceId) throws Exception
   {
      //skip codec code AND length
      ReadWrite.readUBytesInt(buffer, 2);
      ReadWrite.readUBytesInt(buffer, 2);

      // A flag is true only when its byte is exactly 1, so a byte of 2 reads as false.
      boolean flagSous = ReadWrite.readUBytesInt(buffer, 1) == 1;
      boolean flagNon = ReadWrite.readUBytesInt(buffer, 1) == 1;
      boolean flagTaux = ReadWrite.readUBytesInt(buffer, 1) == 1;
      int idSous = ReadWrite.readUBytesInt(buffer, 1);
      int idNon = ReadWrite.readUBytesInt(buffer, 1);
      int idTaux = ReadWrite.readUBytesInt(buffer, 1);
      int posHols = ReadWrite.readUBytesInt(buffer, 1);
      int posComm = ReadWrite.readUBytesInt(buffer, 1);
      int surDelay = ReadWrite.readUBytesInt(buffer, 2);
      int surDelta = ReadWrite.readUBytesInt(buffer, 1);
      // Only the differences between these offsets are used: each section's size is the next
      // section's offset minus its own.
      int indexWeekSous = ReadWrite.readUBytesInt(buffer, 2);
      int indexIntervalSous = ReadWrite.readUBytesInt(buffer, 2);
      int indexIntervalValuesSous = ReadWrite.readUBytesInt(buffer, 2);
      int minLevel = ReadWrite.readUBytesInt(buffer, 1);
      int deltaLevel = ReadWrite.readUBytesInt(buffer, 1);
      int indexWeekTaux = ReadWrite.readUBytesInt(buffer, 2);
      int indexIntervalTaux = ReadWrite.readUBytesInt(buffer, 2);
      int indexWeekNon = ReadWrite.readUBytesInt(buffer, 2);
      int indexIntervalNon = ReadWrite.readUBytesInt(buffer, 2);
      int indexIntervalValuesNon = ReadWrite.readUBytesInt(buffer, 2);
      int indexMiscInfo = ReadWrite.readUBytesInt(buffer, 2);
      // Two more header bytes are read and dropped, so that the next bytes are the first section.
      ReadWrite.readUBytesInt(buffer, 2);

      // The constructor takes the flags in the order Non, Sous, Taux, not in the order they were
      // read.
      SurveillanceObject survObj = new SurveillanceObject(flagNon, flagSous, flagTaux, idSous, idNon, idTaux, surDelay, surDelta,
                                       minLevel, deltaLevel, (PkgDeviceId)deviceId);
      // Example: posHols 7 with posComm 8 enables both extra days, so week lines are 9 bytes.
      // posHols 0 with posComm 7 enables only commercial days (8 bytes). posHols 7 with any other
      // posComm enables only holidays (8 bytes). Any other pair enables neither (7 bytes).
      boolean hasPublicHolidays = (posHols == 7);
      boolean hasCommercialDays = ((posComm == 8) && (posHols == 7)) || ((posComm == 7) && (posHols == 0));
      // These setters must run before toWeekTable, because getWeekTableLine reads these settings
      // to decide how many day bytes to take.
      survObj.setPublicHolidays(hasPublicHolidays);
      survObj.setCommercialDays(hasCommercialDays);

      if (flagSous)
      {
         SurveillanceWeekTable weekTableSous = survObj.getWeekTableSous();
         ProtocolBuffer weekTableBuffer = new ProtocolBuffer("");
         // Example: indexWeekSous 40 and indexIntervalSous 49 give a 9-byte week section, which is
         // seven day indexes plus the FE and FF markers when neither extra day is enabled.
         weekTableBuffer.writeTrailerFromBuffer(buffer, indexIntervalSous-indexWeekSous, false);
         toWeekTable(weekTableBuffer, weekTableSous, survObj);
         ProtocolBuffer timeIntervalBuffer = new ProtocolBuffer("");
         ProtocolBuffer valueBuffer = new ProtocolBuffer("");
         timeIntervalBuffer.writeTrailerFromBuffer(buffer, indexIntervalValuesSous-indexIntervalSous, false);
         // The Sous value section runs up to indexWeekTaux, the start offset of the next part.
         valueBuffer.writeTrailerFromBuffer(buffer, indexWeekTaux-indexIntervalValuesSous, false);
         DayTable timeIntervalTableSous = survObj.getIntervalTableSous();
         toDayTable(timeIntervalBuffer, valueBuffer, timeIntervalTableSous);

      }

      if (flagTaux)
      {
         SurveillanceWeekTable weekTableTaux = survObj.getWeekTableTaux();
         ProtocolBuffer weekTableBuffer = new ProtocolBuffer("");
         weekTableBuffer.writeTrailerFromBuffer(buffer, indexIntervalTaux - indexWeekTaux, false);
         toWeekTable(weekTableBuffer, weekTableTaux, survObj);
         ProtocolBuffer timeIntervalBuffer = new ProtocolBuffer("");
         // Taux has no value section. Its interval section runs up to indexWeekNon, and every
         // element gets the header's minLevel.
         timeIntervalBuffer.writeTrailerFromBuffer(buffer, indexWeekNon - indexIntervalTaux, false);
         DayTable timeIntervalTableTaux = survObj.getIntervalTableTaux();
         toDayTable(timeIntervalBuffer, minLevel, timeIntervalTableTaux);
      }

      if (flagNon)
      {
         SurveillanceWeekTable weekTableNon = survObj.getWeekTableNon();
         ProtocolBuffer weekTableBuffer = new ProtocolBuffer("");
         weekTableBuffer.writeTrailerFromBuffer(buffer, indexIntervalNon - indexWeekNon, false);
         toWeekTable(weekTableBuffer, weekTableNon, survObj);
         ProtocolBuffer timeIntervalBuffer = new ProtocolBuffer("");
         ProtocolBuffer valueBuffer = new ProtocolBuffer("");
         timeIntervalBuffer.writeTrailerFromBuffer(buffer, indexIntervalValuesNon - indexIntervalNon, false);
         // The Non value section ends at indexMiscInfo, and the bytes from that offset on are not
         // parsed here.
         valueBuffer.writeTrailerFromBuffer(buffer, indexMiscInfo - indexIntervalValuesNon, false);
         DayTable timeIntervalTableNon = survObj.getIntervalTableNon();
         toDayTable(timeIntervalBuffer, valueBuffer, timeIntervalTableNon);
      }

      return survObj;
   }


   /**
    * The two buffers advance in lockstep: each 1-byte value is paired with a 4-byte end time, and
    * this also holds for the FE and FF marker bytes. Example: values 3, 5, FE, FF with times
    * 08:00, 18:00, x, y give day 1 = [0h–8h level 3, 8h–18h level 5]. The times x and y are read
    * but never used.
    */
   private void toDayTable(ProtocolBuffer timeIntervalBuffer, ProtocolBuffer valueBuffer, DayTable timeIntervalTable) {

       TimeInDay startTime = new TimeInDay(0,0,0);
       TimeInDay endTime = ReadWrite.readUBytesTimeInDay(timeIntervalBuffer, 4);
       int value = ReadWrite.readUBytesInt(valueBuffer, 1);
       int dayCount = 0;

       // A value of FF ends the table and FE ends the current day. Days are numbered from 1 in the
       // order they appear.
       while (value != ReadWrite.FF)
        {
            dayCount ++;
            Day day = new Day(EnforcementElement.class);

            while (value != ReadWrite.FE)
            {
                EnforcementElement enforceValue = new EnforcementElement(value);
                DayElement dayElement = new DayElement(startTime, endTime, enforceValue);
                day.addDayElement(dayElement);
                // Each element starts where the previous one ended, so the elements of a day
                // follow on from midnight with no gaps.
                startTime = endTime;
                endTime = ReadWrite.readUBytesTimeInDay(timeIntervalBuffer, 4);
                value = ReadWrite.readUBytesInt(valueBuffer, 1);
            }

            timeIntervalTable.putDay(dayCount, day);
            startTime = TimeInDay.TIME_0H;
            // The end time read together with the FE marker is replaced here without being used,
            // and each new day starts again at midnight.
            endTime = ReadWrite.readUBytesTimeInDay(timeIntervalBuffer, 4);
            value = ReadWrite.readUBytesInt(valueBuffer, 1);
        }
    }



    /**
     * This variant has no value buffer. The markers are whole 4-byte words (0xFFFFFFFE ends a day,
     * 0xFFFFFFFF ends the table), and every element of every day shares one EnforcementElement
     * built from the given value.
     */
    private void toDayTable(ProtocolBuffer timeIntervalBuffer, int value, DayTable timeIntervalTable) {
        TimeInDay startTime = TimeInDay.TIME_0H;
        long readValue = ReadWrite.readUBytesLong(timeIntervalBuffer, 4);
        EnforcementElement enforceValue = new EnforcementElement(value);

        int counter = 0;

        while (readValue != 0xFFFFFFFFL) {
            counter ++;
            Day day = new Day(EnforcementElement.class);

            while (readValue  != 0xFFFFFFFEL) {
                // The raw 4-byte word is passed as the third TimeInDay constructor argument, and
                // the hour and minute arguments are zero.
                TimeInDay endTime = new TimeInDay(0,0,(int)readValue);
                DayElement dayElement = new DayElement(startTime, endTime, enforceValue);
                day.addDayElement(dayElement);
                startTime = endTime;

                readValue = ReadWrite.readUBytesLong(timeIntervalBuffer, 4);
            }
            timeIntervalTable.putDay(counter, day);
            startTime = TimeInDay.TIME_0H;
            readValue = ReadWrite.readUBytesLong(timeIntervalBuffer,4);
        }
    }



    /**
     * Reads Monday to Sunday, then the holiday index and the commercial-day index only when the
     * object has those enabled, so it consumes 7, 8 or 9 bytes.
     */
    protected static WeekTableLine getWeekTableLine(ProtocolBuffer incomingAPDU, SurveillanceObject surveillanceObj)
   {
      WeekTableLine blankLine = new WeekTableLine(surveillanceObj);
      blankLine.putDayIndex(WeekTableLine.MONDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.TUESDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.WEDNESDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.THURSDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.FRIDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.SATURDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      blankLine.putDayIndex(WeekTableLine.SUNDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      if (surveillanceObj.hasPublicHolidays())
         blankLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      if (surveillanceObj.hasCommercialDays())
         blankLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, ReadWrite.readUBytesInt(incomingAPDU, 1));
      return blankLine;
   }

   /**
    * A surveillance week table holds exactly one line, stored under SURVEILLANCE_LEVEL. That line
    * must be followed directly by FE and then FF, or a CodecException is thrown.
    */
   protected static void toWeekTable(ProtocolBuffer buff, SurveillanceWeekTable weekTable,
                                    SurveillanceObject surveillanceObj) throws CodecException
   {
      WeekTableLine line = getWeekTableLine(buff, surveillanceObj);
      weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, line);

      int separator = ReadWrite.readUBytesInt(buff, 1);
      if (separator != ReadWrite.FE)
         throw new CodecException("Expecting 0xFE after value in WeekTable");

      separator = ReadWrite.readUBytesInt(buff, 1);
      if (separator != ReadWrite.FF)
         throw new CodecException("Expecting 0xFF after value in WeekTable");
   }

   @Override
   protected void implInit(PkgCodec parentCodec, PropertyReader rdr) throws PropertyException
   {
      // This codec reads no properties of its own beyond the parent's.
      super.implInit(parentCodec, rdr);

   }

}
