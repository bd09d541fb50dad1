package com.lordevik.tt.genSrv.Modules.Translation;

/**
 * Convert a string to a hexadecimal representation of its characters
 * (four hex digits per character) and back
 */
public class UnicodeConvert
{

  /**
   * @param src string to convert
   * @return four hex digits per character, or null if src is null
   */
  public static String unicode2Hexa(final String src)
  {
    if (src == null)
    {
      return null;
    }
    char[] tabc = src.toCharArray();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < tabc.length; i++)
    {
      // Each UTF-16 unit becomes four lowercase hex digits, so "A" encodes as "0041"; surrogate
      // pairs yield two groups.
      String s = Integer.toHexString(tabc[i] & 0xFFFF);
      // pad to four digits (intended fall-through)
      switch (s.length())
      {
        // Falls through to add 4 minus length zeros, e.g. "e9" gets two.
        case 1:
          sb.append('0');
        case 2:
          sb.append('0');
        case 3:
          sb.append('0');
      }
      sb.append(s);
    }
    return sb.toString();
  }

  /**
   * @param src hexadecimal string, four digits per character
   * @return the decoded string, or src unchanged if it cannot be decoded
   */
  public static String hexa2Unicode(final String src)
  {
    try
    {
      if (src == null)
      {
        return null;
      }
      int l = src.length();
      // Input whose length is not a multiple of four is treated as plain text and returned
      // unchanged.
      if (l % 4 != 0)
      {
        return src;
      }
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < l; i += 4)
      {
        // Each group of four digits becomes one char, e.g. "0041" becomes "A".
        sb.append((char) (Integer.valueOf(src.substring(i, i + 4), 16)).intValue());
      }
      return sb.toString();
    }
    catch (NumberFormatException e)
    {
      // Any non-hex group also returns the input unchanged, so this decoder never throws for bad
      // input.
      return src;
    }
  }

}
