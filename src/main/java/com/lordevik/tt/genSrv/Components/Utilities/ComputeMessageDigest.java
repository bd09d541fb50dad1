package com.lordevik.tt.genSrv.Components.Utilities;

import java.security.MessageDigest;

/**
 * Message digest helpers.
 */
public class ComputeMessageDigest {

    /**
     * Compute digest on password
     * 
     * @param strPassword
     *            String to be hashed
     * @param strAlgorithm
     *            algorithm used
     * @return hexa digits that corresspond to the digested String
     */
    public static String compute( String strPassword, String strAlgorithm ) {

        MessageDigest msgDigest = getDigest( strAlgorithm );
        // getBytes uses the platform default charset, so non-ASCII passwords can digest
        // differently on JVMs with different defaults.
        byte[] tabResult = msgDigest.digest( strPassword.getBytes() );
        return byteArrayToHexaString( tabResult );
    }

    /**
     * Compute digest on byte array
     * 
     * @param data
     *            byte array to hash
     * @param strAlgorithm
     *            algorithm used
     * @return hexa digits that corresspond to the digested String
     */
    public static String compute( byte[] data, String strAlgorithm ) {

        MessageDigest msgDigest = getDigest( strAlgorithm );
        byte[] tabResult = msgDigest.digest( data );
        return byteArrayToHexaString( tabResult );
    }

    private static MessageDigest getDigest( String strAlgorithm ) {

        MessageDigest msgDigest = null;
        try {
            // A new MessageDigest is taken on every call, so no digest state is shared between
            // callers. An unknown algorithm surfaces as IllegalArgumentException.
            msgDigest = MessageDigest.getInstance( strAlgorithm );
        } catch ( Exception e ) {
            throw new IllegalArgumentException( "Algo " + strAlgorithm + "?" );
        }
        return msgDigest;
    }

    /**
     * Chooses if string password (clear string value) (crypted string password)
     * result of digest on String and crypted PassWord correspond to the same
     * password.
     * 
     * @param strPasswordtoDigest -
     *            String to be digested
     * @param tabPasswordDigested -
     *            digested password bytes.
     * @param strAlgorithm -
     *            algorithm used
     * @return <code>true</code> if strPasswordtoDigest corresponds to
     *         tabPasswordDigested, <code>false</code> otherwise.
     */
    public static boolean isEqual( String strPasswordtoDigest, byte[] tabPasswordDigested,
            String strAlgorithm ) {

        MessageDigest msgDigest;

        try {
            // Unlike getDigest, an unknown algorithm here is reported through ApplicationContext
            // and yields false instead of throwing.
            msgDigest = MessageDigest.getInstance( strAlgorithm );
        } catch ( Exception e ) {
            ApplicationContext.handleException( e );
            return false;
        }

        // Same default-charset encoding as compute(String, String), so both must run with the same
        // default for the digests to match.
        byte[] tabPassword = msgDigest.digest( strPasswordtoDigest.getBytes() );

        return MessageDigest.isEqual( tabPassword, tabPasswordDigested );
    }

    /**
     * Transform byte array to equivalent String where byte values are
     * represented as hexadecimal values.
     * 
     * @param tabByte
     *            byte array to transform
     * @return String as hexadecimal
     */
    public static String byteArrayToHexaString( byte[] tabByte ) {

        StringBuffer sb = new StringBuffer();
        for ( int n = 0; n < tabByte.length; n++ ) {
            String strResult;
            if ( tabByte[n] < 0 ) {
                // Adding 256 maps negative bytes into 128..255, so -1 becomes 255, printed as
                // "ff".
                strResult = Integer.toHexString( tabByte[n] + 256 );
            } else {
                strResult = Integer.toHexString( tabByte[n] );
            }

            // Pads to two lowercase digits per byte, so 0x0A gives "0a".
            if ( strResult.length() == 1 ) {
                sb.append( "0" );
            }

            sb.append( strResult );
        }

        return sb.toString();
    }

    /**
     * Transform String to <code>byte</code> array. To ensure result is
     * correct, String must be hexadecimal (digits from '0' to '9'; letter from
     * 'A' to 'F' or 'a' to 'f')
     * 
     * @param strHexa
     *            hexadecimal String a transformere
     * @return <code>byte</code>array that correspond to String.
     */
    public static byte[] hexaStringToByteArray( String strHexa ) {

        // An odd length drops the last character, so "ABC" gives {(byte)0xAB}.
        byte[] tabResult = new byte[strHexa.length() >> 1];

        for ( int n = 0; n < tabResult.length; n++ ) {
            String strHex = strHexa.substring( 2 * n, 2 * n + 2 );

            Integer value = Integer.valueOf( strHex, 16 );
            // byteValue wraps 0x80..0xFF to negative values. Non-hex characters throw
            // NumberFormatException.
            tabResult[n] = value.byteValue();
        }

        return tabResult;
    }

    /**
     * @param byte1
     * @param byte2
     * @return true if byte1 == byte2
     */
    public static boolean isEqual( byte[] byte1, byte[] byte2 ) {

        return MessageDigest.isEqual( byte1, byte2 );
    }
}
