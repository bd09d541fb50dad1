package com.lordevik.tt.genSrv.tools.zip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decompressor of data in the Unix "compress" format (.Z files, LZW with codes growing from 9 bits
 * up to the maximum given in the header).
 */
public class StreamZZipper
{
  private static final int MAGIC_1 = 0x1f;
  private static final int MAGIC_2 = 0x9d;
  private static final int BIT_MASK = 0x1f;
  private static final int BLOCK_MODE = 0x80;
  private static final int INIT_BITS = 9;
  private static final int CLEAR = 256;
  private static final int FIRST = 257;
  private static final int HEADER_SIZE = 3;

  /**
   * Decompresses data in the compress format.
   * @param data the compressed data, header included
   * @return the decompressed data
   * @throws IOException if the data is not in the compress format or is corrupt
   */
  public byte[] zunzip(byte[] data) throws IOException
  {
    // Bytes are signed in Java, so each one is masked with 0xff before it is compared with the
    // magic values.
    if (data.length < HEADER_SIZE || (data[0] & 0xff) != MAGIC_1 || (data[1] & 0xff) != MAGIC_2)
    {
      throw new IOException("not in compress format");
    }
    // The third header byte holds the maximum code width in its low five bits and the block-mode
    // flag in bit 0x80.
    int maxBits = data[2] & BIT_MASK;
    boolean blockMode = (data[2] & BLOCK_MODE) != 0;
    if (maxBits < INIT_BITS || maxBits > 16)
    {
      throw new IOException("compressed with " + maxBits + " bits, only 9 to 16 are handled");
    }
    int maxMaxCode = 1 << maxBits;
    int[] prefix = new int[maxMaxCode];
    byte[] suffix = new byte[maxMaxCode];
    for (int i = 0; i < 256; i++)
    {
      suffix[i] = (byte) i;
    }
    byte[] stack = new byte[maxMaxCode];
    ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3);

    // Bit positions are kept as long, because data.length << 3 overflows an int for inputs over
    // 256 MiB.
    long totalBits = (long) data.length << 3;
    long posBits = HEADER_SIZE << 3;
    // codes are packed in groups of nBits bytes; a change of code size skips the rest of a group
    long groupBase = posBits;
    int nBits = INIT_BITS;
    int maxCode = (1 << nBits) - 1;
    // In block mode code 256 is reserved for CLEAR, so new table entries start at 257.
    int freeEnt = blockMode ? FIRST : 256;
    int oldCode = -1;
    int finChar = 0;

    while (true)
    {
      if (freeEnt > maxCode)
      {
        posBits = align(posBits, groupBase, nBits);
        groupBase = posBits;
        nBits++;
        // At the last width maxCode equals the table size, which freeEnt never exceeds, so the
        // width stops growing.
        maxCode = (nBits == maxBits) ? maxMaxCode : (1 << nBits) - 1;
      }
      if (posBits + nBits > totalBits)
      {
        break;
      }
      int code = readCode(data, posBits, nBits);
      posBits += nBits;

      if (oldCode == -1)
      {
        if (code >= 256)
        {
          throw new IOException("corrupt input");
        }
        oldCode = code;
        finChar = code;
        out.write(code);
        continue;
      }
      if (code == CLEAR && blockMode)
      {
        posBits = align(posBits, groupBase, nBits);
        groupBase = posBits;
        freeEnt = FIRST - 1;
        nBits = INIT_BITS;
        maxCode = (1 << nBits) - 1;
        continue;
      }
      int inCode = code;
      int sp = stack.length;
      // A code equal to freeEnt is not in the table yet. Its string is the previous string plus
      // that string's first byte.
      if (code >= freeEnt)
      {
        if (code > freeEnt)
        {
          throw new IOException("corrupt input");
        }
        // The stack is filled from its end, so walking the chain backward leaves the bytes in
        // output order.
        stack[--sp] = (byte) finChar;
        code = oldCode;
      }
      while (code >= 256)
      {
        stack[--sp] = suffix[code];
        code = prefix[code];
      }
      finChar = suffix[code] & 0xff;
      stack[--sp] = (byte) finChar;
      out.write(stack, sp, stack.length - sp);

      if (freeEnt < maxMaxCode)
      {
        prefix[freeEnt] = oldCode;
        suffix[freeEnt] = (byte) finChar;
        freeEnt++;
      }
      oldCode = inCode;
    }
    return out.toByteArray();
  }

  /**
   * @return the first bit position at or after posBits that ends a group of nBits bytes begun at
   *         groupBase
   */
  private static long align(long posBits, long groupBase, int nBits)
  {
    long groupBits = nBits << 3;
    long rel = posBits - groupBase;
    // For example, with nBits 9 a group is 72 bits. A rel of 10 gives groupBase + 72, and a rel of
    // 0 stays at groupBase.
    return groupBase + (rel - 1) + (groupBits - (rel - 1 + groupBits) % groupBits);
  }

  /**
   * Reads a code of nBits bits, least significant bit first.
   */
  private static int readCode(byte[] data, long posBits, int nBits)
  {
    int byteIndex = (int) (posBits >> 3);
    int value = 0;
    // A code of up to 16 bits that starts at a bit offset of up to 7 spans at most 3 bytes. Bytes
    // past the end of data read as zero.
    for (int i = 0; i < 3 && byteIndex + i < data.length; i++)
    {
      value |= (data[byteIndex + i] & 0xff) << (8 * i);
    }
    return (value >> (int) (posBits & 7)) & ((1 << nBits) - 1);
  }
}
