/*
 * Converts between byte arrays and "0x"-prefixed hexadecimal strings, and forwards hex dump
 * formatting to the inherited toAsciiHexString methods.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;


public class HexAscii extends DebugUtilities {

    /**
     * Accepts "0x" or "0X" followed by hex digits; an odd digit count gets a leading zero, so
     * "0xABC" becomes bytes 0x0A, 0xBC. A non-hex character makes Integer.decode throw
     * NumberFormatException.
     */
    public static byte[] strToHex (String str) throws Exception {


        if (!str.toUpperCase().startsWith("0X"))
            throw new Exception("String should starts with '0x' ");

        String str2=str.substring(2);

        if (str2.length()==0)
            throw new Exception("Null string ");

        if (str2.length() % 2 == 1)
            str2="0"+str2;

        byte[] result=new byte[str2.length()/2];
        for (int i=0;i<str2.length()/2;i++) {
            result[i]=(byte)(Integer.decode("0x"+str2.charAt(2*i)+str2.charAt(2*i+1)).intValue()&0x0ff);
        }


        return result;

    }

    /**
     * Writes "0x" followed by two uppercase digits per byte: {10, -1} gives "0x0AFF", while an
     * empty array gives "0x", which strToHex rejects.
     */
    public static String hexToStr (byte[] byteArray) {

        String result=new String();

        result="0x";

        String hextxt=new String();

        for (int i=0;i<byteArray.length;i++) {
            // Masking with 0x0ff maps negative bytes into 0..255, so -1 prints as FF rather than
            // FFFFFFFF.
            hextxt=Integer.toHexString((byteArray[i]&0x0ff)).toUpperCase();

            if (hextxt.length()==2)
                result+=hextxt;
            else
                result+="0"+hextxt;

        }

        return result;

    }

    public static String hexToAsciiHexStr (byte[] byteArray, int line_size) { return toAsciiHexString(byteArray, line_size); }

	public static String hexToAsciiHexStr (byte[] byteArray, int offset, int len, int line_size) { return toAsciiHexString(byteArray,offset,len, line_size); }

}
