/*
 * Strips a leading base prefix, matched case-insensitively, from the number text in the buffer and
 * returns the base it denotes, leaving the rest for parsing.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

public class Radix
{
    // Constant definition section
    static private final String[] g_Prefixes=new String[]{"b", "0x", "x", "h"};
    /**
     * Matched by index with g_Prefixes, so both arrays must stay the same length and order.
     */
    static private final int[] g_Radixes=new int[]{2, 16, 16, 16};

    static public int splitRadix(StringBuffer sb)
    {
        String strValue = sb.toString();
        String strLowerValue = strValue.toLowerCase();
        
        // The first matching prefix wins, so "0x" must come before "x": "0X1F" leaves "1F" and
        // returns 16.
        for (int i=0; i<g_Prefixes.length; i++)
        {
            if(strLowerValue.startsWith(g_Prefixes[i]))
            {
                sb.setLength(0);
                int iIdx = g_Prefixes[i].length();
                try 
                {
                    sb.append(strValue.substring(iIdx));
                }
                catch(StringIndexOutOfBoundsException e){} // not possible to strip
                return g_Radixes[i];
            }
        }
        
        // With no prefix, the buffer is left as it was.
        return 10;
    }
}
