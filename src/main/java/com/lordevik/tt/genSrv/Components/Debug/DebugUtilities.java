/*
 * Renders bytes as a hex dump: each line shows up to perLine bytes as two-digit hex, padded to
 * full width, followed by the same bytes as characters.
 */
package com.lordevik.tt.genSrv.Components.Debug;

public class DebugUtilities
{
  public static String toAsciiHexString(byte[] buf, int perLine)
  {
    return toAsciiHexString(buf, 0, buf.length, perLine);
  }

  public static String toAsciiHexString(byte[] buf, int start, int length, int perLine)
  {
    // Example: length 20 and perLine 8 give iLines 2, and the loop produces lines of 8, 8 and 4
    // bytes. An exact multiple adds a final padded empty line, and a perLine of 0 throws
    // ArithmeticException.
    int iLines =  length / perLine;
    StringBuffer sb = new StringBuffer();
    for (int iLine = 0; iLine <= iLines; iLine++)
    {
      int iThisLine =(iLine < iLines) ? perLine : length % perLine;
      // mode 0: hex column, mode 1: printable ASCII column
      for (int iMode = 0; iMode < 2; iMode++)
      {
        int idxByte = start + iLine * perLine;
        for (int iOff = 0; iOff < perLine; iOff++)
        {
          switch(iMode)
          {
            case 0:
              if (iOff < iThisLine)
              {
                int iVal = buf[idxByte + iOff] & 255;
                if (iVal < 16)
                  sb.append("0");
                sb.append(Integer.toHexString(iVal));
                sb.append(" ");
              } else {
                sb.append("   ");
              }
              break;
            case 1:
              if (iOff < iThisLine)
              {
                int iVal = buf[idxByte + iOff] & 255;
                // Bytes 32 through 127 print as characters and all others as '.'.
                if (iVal >= 32 && iVal <= 127)
                  sb.append((char)iVal);
                else
                  sb.append('.');
              }
              break;
          }
        }
      }
      sb.append("\n");
    }
    return sb.toString();
  }
}
