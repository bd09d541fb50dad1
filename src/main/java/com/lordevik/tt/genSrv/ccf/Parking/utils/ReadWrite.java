/*
 * Static helpers let codecs move fixed-width fields between a ProtocolBuffer and Java values:
 * unsigned big-endian integers, raw bytes, padded strings, BCD, nybbles and 16-bit values, with
 * timestamps built on top of them. Reads consume the buffer in call order, and writes append to
 * its trailer, so callers must call them in the field order of the frame. Timestamps travel either
 * as an unsigned count of seconds converted through TimeUtil's local-time helpers, or as eight
 * "dd/mm/yy" characters. Every unsigned numeric writer funnels into writeUBytesLong, which rejects
 * values too wide for the field.
 */
package com.lordevik.tt.genSrv.ccf.Parking.utils;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.Components.Utilities.TimeUtil;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ReadWrite {
    /**
     * Very specific utils for codecs
     */
   public static long FFFFFFFE = 0xFFFFFFFEL;
   public static long FFFFFFFF = 0xFFFFFFFFL;
   public static int FE = 0xFE;
   public static int FF = 0xFF;
    /**
     * Millisecond constant that this class only hands out through getFribOrigin.
     */
    public static long FRIB_DATE_OFFSET  = 852076800000L;


   /**
    * Seconds are scaled to milliseconds before TimeUtil.makeDateFromLocal;
    * writeUBytesTimestampANSI is the matching writer, going through TimeUtil.getLocalTime.
    */
   public static Timestamp readUBytesTimestampANSI(ProtocolBuffer pb, int nbRead) {
      long nbSeconds = ReadWrite.readUBytesLong(pb, nbRead);
      Date d = TimeUtil.makeDateFromLocal(nbSeconds * 1000L);
      return new Timestamp(d.getTime());
   }

   /**
    * Consumes exactly eight characters whatever nbRead says, e.g. "05/03/21" gives 5 March 2021 at
    * midnight in the default zone; a non-digit field makes Integer.parseInt throw
    * NumberFormatException.
    */
   public static Timestamp readUBytesTimestampJJMMAA(ProtocolBuffer pb, int nbRead)
   {
    //Retrieve day, month, year
    int jj = Integer.parseInt(readBytesString(pb, 2));
    // Skips the separator character without checking it.
    readBytesString(pb,1);

    int mm = Integer.parseInt(readBytesString(pb, 2));
    readBytesString(pb,1);

    int aaaa = 2000 + Integer.parseInt(readBytesString(pb, 2));

    Calendar date = Calendar.getInstance();
    // Without clear() the result would keep the current time of day instead of midnight.
    date.clear();
    // Calendar months are zero-based.
    date.set(aaaa, mm-1, jj);
    return new Timestamp(date.getTime().getTime());
   }

   public static TimeInDay readUBytesTimeInDay(ProtocolBuffer pb, int nbRead) {
      return new TimeInDay((int)ReadWrite.readUBytesLong(pb, nbRead));
   }

   public static Duration readUBytesDuration(ProtocolBuffer pb, int nbRead) {
      return new Duration((int)ReadWrite.readUBytesLong(pb, nbRead));
   }

   public static byte [] readBytesByteArray(ProtocolBuffer pb, int nbRead) {
      return pb.readBytes(nbRead, -1, false);
   }

   public static String readBytesString(ProtocolBuffer pb, int nbRead) {
      return new String(readBytesByteArray(pb,nbRead));
   }

   /**
    * Narrowing cast, so a 4-byte value above Integer.MAX_VALUE comes back negative.
    */
   public static int readUBytesInt(ProtocolBuffer pb, int nbRead) {
      return (int) readUBytesLong(pb, nbRead);
   }

   /**
    * The first byte read is the most significant: bytes 0x01, 0x02 with nbRead 2 give 256 + 2 =
    * 258; nbRead 0 gives 0.
    */
   public static long readUBytesLong(ProtocolBuffer pb, int nbRead) {
      long val = 0;
      for (int n = nbRead; n > 0; n--) {
         val += Math.pow(2d, (8 * (n - 1))) * pb.readUByte();
      }
      return val;
   }

   /**
    * nbRead is ignored; readInt16 alone decides the width.
    */
   public static int readBytesShort(ProtocolBuffer pb, int nbRead) {
      return pb.readInt16();
   }

   public static int readBCDBytesInt(ProtocolBuffer pb, int nbRead) {
      return pb.readBCD(nbRead);
   }

   public static int readNybbleInt(ProtocolBuffer pb) {
      return pb.readNybble();
   }

   /** Writes a calendar as a number of seconds since the epoch */
   public static void writeUBytesCalendarANSI(ProtocolBuffer pb, Calendar cal, int nbWrite)
         throws CodecException {
      // Integer division drops the milliseconds; getTimeInMillis is zone-independent, so the
      // calendar's zone does not change the count.
      long val = cal.getTimeInMillis() / 1000;
      writeUBytesLong(pb, val, nbWrite);
   }


   /**
    * Adds the zone offset in force at that instant, e.g. 3600000 for a zone one hour ahead.
    */
   static long computeDeviceTime(Calendar calendar){
      TimeZone timeZone = calendar.getTimeZone();
      int offset = timeZone.getOffset(calendar.getTimeInMillis());
      return calendar.getTimeInMillis() + offset;

   }


   public static void writeUBytesTimestampANSI(ProtocolBuffer pb, Timestamp ts, int nbWrite)
         throws CodecException {
      long val = TimeUtil.getLocalTime(new Date(ts.getTime()));
      val = val / 1000;
      writeUBytesLong(pb, val, nbWrite);
   }

   public static void writeUBytesTimestampJJMMAA(ProtocolBuffer pb, Timestamp ts, int nbWrite) {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(ts.getTime());
      // Only two year digits are written, so 1999 and 2099 both give "99", and the reader maps
      // them back to 20xx.
      int aa = cal.get(Calendar.YEAR) % 100;
      int mm = cal.get(Calendar.MONTH) + 1;
      int jj = cal.get(Calendar.DAY_OF_MONTH);
      String text = (jj < 10 ? "0" : "") +   jj + "/" +
                    (mm< 10 ? "0" : "") + mm + "/" +
                    (aa< 10 ? "0" : "") + aa;
      // The text is always eight characters, so no padding is added.
      ReadWrite.writeBytesString( pb , text , 8 );
   }

   /** Writes a byte array. Performs a strict control on length */
   public static void writeBytesByteArray(ProtocolBuffer pb, byte [] val, int nbWrite)
         throws CodecException {
      writeBytesByteArray(pb, val, nbWrite, true);
   }

   /** Writes a byte array. Can perform a strict or relaxed version of control on length */
   public static void writeBytesByteArray(ProtocolBuffer pb, byte [] val, int nbWrite, boolean bStrictControl)
         throws CodecException {
      // With -1 the whole array is written and the strict check can never fail.
      if(nbWrite == -1) nbWrite = val.length;
      if((bStrictControl) && (val.length != nbWrite)) {
         throw new CodecException(
               "Taille reelle du tableau = " + val.length + " != taille theorique = " + nbWrite);
      }
      // Relaxed mode accepts a longer array and writes only its first nbWrite bytes.
      if((!bStrictControl) && (val.length < nbWrite)) {
         throw new CodecException(
         "Taille reelle du tableau = " + val.length + " < taille theorique = " + nbWrite);
      }
      pb.writeTrailerBytes(val, 0, nbWrite);
   }

   /**
    * A string longer than nbWrite is written in full; a shorter one is followed by zero bytes,
    * counted from its character length.
    */
   public static void writeBytesString(ProtocolBuffer pb, String val, int nbWrite) {
       pb.writeTrailerString(val);
       for(int i = val.length(); i < nbWrite; i++) {
           pb.writeTrailerByte((byte) 0);
       }
   }

   public static void writeTruncatableBytesString(ProtocolBuffer pb, String val, int nbWrite, byte padByte) {
       // A too-long value keeps nbWrite - 1 characters and the loop adds one pad byte, e.g.
       // "ABCDEFG" with nbWrite 5 becomes "ABCD" plus padByte.
       if (val.length() > nbWrite ) val = val.substring(0,nbWrite -1);
       pb.writeTrailerString(val);
       for(int i = val.length(); i < nbWrite; i++) {
           pb.writeTrailerByte(padByte);
       }
   }

   public static void writeUBytesLong(ProtocolBuffer pb, long val, int nbWrite)
       throws CodecException {
      // The limit is 2^(8*nbWrite) - 1, e.g. 65535 for two bytes.
      if(val > Math.pow(2d, (8 * nbWrite)) - 1) {
         throw new CodecException("Valeur = " + val + " trop grande pour " + nbWrite + " octets");
      }
      for (int n = nbWrite; n > 0; n--) {
         // Each pass emits the quotient by 256^(n-1) and keeps the remainder: 258 over two bytes
         // writes 1 then 2.
         int interm = (int) Math.floor(val / Math.pow(2d, 8 * (n - 1)));
         val = (long) (val % Math.pow(2d, 8 * (n - 1)));
         pb.writeTrailerUByte(interm);
      }
   }

   public static void writeUBytesLong(ProtocolBuffer pb, Long val, int nbWrite)
           throws CodecException {
         long longVal = val.longValue();
         writeUBytesLong( pb , longVal , nbWrite );
   }

   public static void writeUBytesInt(ProtocolBuffer pb, int val, int nbWrite)
      throws CodecException {
      writeUBytesLong( pb , val , nbWrite );
   }

   public static void writeUBytesInt(ProtocolBuffer pb, Integer val, int nbWrite)
             throws CodecException {
      int intVal = val.intValue();
      writeUBytesLong( pb , intVal , nbWrite );
  }

   public static long getFribOrigin(){
     return FRIB_DATE_OFFSET;
   }

   public static void writeBytesShort(ProtocolBuffer pb, int val, int nbWrite) {
      pb.writeTrailerInt16(val);
   }

   public static void writeBCDBytesInt(ProtocolBuffer pb, int val, int nbWrite) {
      pb.writeTrailerBCD(val, nbWrite);
   }

   /**
    * The float width is doubled and truncated before writeTrailerBCD, e.g. 2.5 gives 5.
    */
   public static void writeBCDBytesFloat(ProtocolBuffer pb, int val, float nbWrite) {
      int nbInt = (int)(nbWrite * 2);
      pb.writeTrailerBCD(val, nbInt);
   }

}
