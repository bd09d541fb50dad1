/*
 * Computes a 16-bit table-driven CRC over bytes or chars, four bits per lookup, and spreads a
 * 16-bit value over a fixed 64-bit pattern that is returned as 8 bytes.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public class Crc16Calc
{
   private static int[] CRCTBL =
   { 0x0000, 0x1081, 0x2102, 0x3183, 0x4204, 0x5285, 0x6306, 0x7387,
      0x8408, 0x9489, 0xA50A, 0xB58B, 0xC60C, 0xD68D, 0xE70E, 0xF78F };


   /**
    * Starts at 0 and folds in each byte low nibble first, then high nibble: the single byte 0x01
    * gives 0x1081 after its low nibble and 0x1189 after its high nibble, and an empty array gives
    * 0, boxed as an Integer.
    */
   public static Object calcCRC16(final byte[] p_iPDU) throws Exception
   {
      int crc = 0; // initialize the crc.

      int iNb = p_iPDU.length;

      for (int i = 0; i < iNb; i++)
      {
         crc = (crc >> 4 ^ CRCTBL[ (p_iPDU[i] ^ crc) & 0x0F]);
         crc = (crc >> 4 ^ CRCTBL[ ( (p_iPDU[i] >> 4) ^ crc) & 0x0F]);
      }
      return crc;
   }


   public static Object calcCRC16(final char[] p_iPDU) throws Exception
   {
      int crc = 0; // initialize the crc.

      int iNb = p_iPDU.length;

      for (int i = 0; i < iNb; i++)
      {
         // Only bits 0 to 7 of a char reach the table index, so the high byte of every char is
         // ignored.
         crc = (crc >> 4 ^ CRCTBL[ (p_iPDU[i] ^ crc) & 0x0F]);
         crc = (crc >> 4 ^ CRCTBL[ ( (p_iPDU[i] >> 4) ^ crc) & 0x0F]);
      }
      return crc;
   }


   public static byte[] xor16With64(final int value) throws Exception
   {
      long table = 0x5AA55AA55AA55AA5L;
      long valueBit = 0;
      long tableBit = 0;
      long tableBits = 0;
      int i;
      byte[] tab = new byte[8];
      long result = 0;

      // each bit of value is xored into the low bit of a nibble of the table
      for (i = 0;i < 16; i++)
      {
         // Nibble i keeps the pattern's top three bits, and its low bit is XORed with bit i of
         // value, so only the low 16 bits of value matter.
         valueBit = (1L & value >> i);
         tableBit = (1L & table >> (i * 4));
         tableBits = (0xEL & table >> (i * 4));
         result =
            result | (valueBit ^ tableBit) << (i * 4) | tableBits << (i * 4);
      }

      // The most significant byte of result goes to tab[0].
      for (i = 0; i < 8; i++)
         tab[7-i] = (byte)((0xFFL & result >> (8 * i)));

      return tab;
   }

}
