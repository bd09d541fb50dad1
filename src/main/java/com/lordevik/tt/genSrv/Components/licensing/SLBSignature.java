/*
 * Holds a signature as an int array and converts it to and from a dash-separated text form where
 * each value is written as one uppercase letter for its tens followed by one digit for its units.
 */
package com.lordevik.tt.genSrv.Components.licensing;

import java.util.StringTokenizer;

public class SLBSignature {

    /**
     * Empty input gives an empty signature. StringTokenizer skips empty pieces, so repeated dashes
     * add no values. Any malformed token throws IllegalArgumentException.
     */
    public SLBSignature(String value) {
        StringTokenizer tkzr = new StringTokenizer(value, "-");
        int len = tkzr.countTokens();

        m_array = new int[len];
        for (int i =0; i < len ; i++) {
            String token = tkzr.nextToken();
            m_array[i] = makeByte(token);
        }
    }

    /**
     * Keeps the caller's array without copying, so later changes to that array show up in this
     * signature.
     */
    public SLBSignature(int[] value){
        m_array = value;
    }

    /**
     * Decodes a token as letter index times ten plus digit: "D7" gives 3*10+7=37. toString
     * reverses this.
     */
    private static int makeByte(String value) {
        if (value.length()!=2) {
            throw new IllegalArgumentException("Bad token " + value);
        }
        int firstDigit = value.charAt(0) - 65;
        if ( ! (firstDigit  >= 0 && firstDigit <= 25)){
            throw new IllegalArgumentException("Bad token " + value);
        }
        int secondDigit = value.charAt(1) - 48;
        if ( ! (secondDigit >= 0 && secondDigit<= 9)) {
            throw new IllegalArgumentException("Bad token " + value);
        }
        return firstDigit * 10 + secondDigit;
    }

    public int size(){
        return m_array.length;
    }

    public String toString(){
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < m_array.length ; i++) {
            int value = m_array[i];
            if (i > 0) {
                result.append('-');
            }

            result.append((char)(value / 10 + 65));
            result.append(value % 10);
        }
        return result.toString();
    }


    private int[] m_array;
}
