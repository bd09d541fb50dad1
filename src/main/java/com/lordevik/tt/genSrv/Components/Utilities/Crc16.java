package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * Running CRC over the bytes fed to digestCrc or to the byte array constructor.
 */
public class Crc16
{

   // CRC Table as for CCITT, processed one nibble at a time
   int[] crctbl =
      {
         0x0000, 0x1081, 0x2102, 0x3183,
         0x4204, 0x5285, 0x6306, 0x7387,
         0x8408, 0x9489, 0xA50A, 0xB58B,
         0xC60C, 0xD68D, 0xE70E, 0xF78F
      };

   int crcvalue = 0;

   public Crc16()
   {

   }


   /**
    * Constructor digesting every byte of the given data.
    */
   public Crc16(byte[] data)
   {
      for (int ii = 0; ii < data.length; ii++)
         digestCrc(data[ii]);
   }


   /**
    * getCrc
    *
    * @return the current crc value
    */
   public int getCrc()
   {
      return crcvalue;
   }


   /**
    * This method digests a single byte data packet, not more!
    */
   public void digestCrc(int c)
   {
      // Low nibble first, then high. The masks mean only the low 8 bits of c count, so a
      // sign-extended negative byte gives the same result.
      crcvalue = (crcvalue >> 4) ^ (crctbl[(c ^ crcvalue)&0x0F]);
      crcvalue = (crcvalue >> 4) ^ (crctbl[((c >> 4) ^ crcvalue)&0x0F]);
   }

}
