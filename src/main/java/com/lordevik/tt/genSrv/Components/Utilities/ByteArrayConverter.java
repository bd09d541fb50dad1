package com.lordevik.tt.genSrv.Components.Utilities;

import java.text.StringCharacterIterator;
import java.util.Vector;

/**
 * Static helpers for byte array, BCD and hexa conversions
 * 
 */
public class ByteArrayConverter {

    /**
     * @param data
     * @return byte to character cast of data
     */
    public static String byteArrayToString( byte[] data ) {

        // data must not be null.
        return byteArrayToString( data, data.length );
    }

    /**
     * 
     * @param data
     *            data array
     * @param length
     *            array length
     * 
     * @return byte to character cast of data
     */
    public static String byteArrayToString( byte[] data, int length ) {

        StringBuffer sb = new StringBuffer();
        for ( int j = 0; j < length; j++ ) {
            if ( j < data.length ) {
                sb.append( ( char ) data[j] );
            } else {
                sb.append( ' ' );
            }
        }

        return sb.toString();
    }

    /**
     * @param s
     *            string
     * @return byte cast of the string
     */
    public static byte[] stringToByteArray( String s ) {

        byte[] abyte0 = new byte[s.length()];

        for ( int i = 0; i < s.length(); i++ )
            abyte0[i] = ( byte ) s.charAt( i );

        return abyte0;
    }

    /**
     * @param v
     *            vector containing byte values as string
     * @return a byte array
     */
    public static byte[] vectorToByteArray( Vector v ) {

        byte[] abyte0 = new byte[v.size()];

        for ( int i = 0; i < v.size(); i++ ) {
            // Elements must be Strings holding decimal values from -128 to 127. "200" throws
            // NumberFormatException, and a non-String element throws ClassCastException.
            abyte0[i] = Byte.parseByte( ( String ) v.elementAt( i ) );
        }

        return abyte0;
    }

    /**
     * print bytes values in HEXA format
     * @param buffer
     *            data
     * @return bytes in hexa format
     */
    public static String printBytes( byte[] buffer ) {

        StringBuffer value = new StringBuffer();
        value.append( "[ " );

        for ( int i = 0; i < buffer.length; i++ ) {

            // Masking each nibble avoids sign extension. (byte)0xA5 prints as "a5", in lowercase
            // with a trailing space.
            value.append( Integer.toHexString( ( buffer[i] >> 4 ) & 0xF ) );
            value.append( Integer.toHexString( buffer[i] & 0xF ) );
            value.append( " " );
        }

        value.append( "]" );

        return value.toString();
    }

    /**
     * Converts BCD byte array into String
     * @param data -
     *            data to be converted
     * @param check -
     *            <code>true</code> if the resulting String has to be checked
     *            to contain only digits.
     * 
     * @return a <code>String</code> representing data.
     * @throws IllegalArgumentException
     */
    public static String bcdByteArrayToString( byte[] data, boolean check ) throws IllegalArgumentException {

        byte[] buffer = new byte[data.length * 2];

        // converts the byte array into BCD number
        for ( int i = 0; i < data.length; i++ ) {

            // Each nibble is added to 48 ('0'). 0x12 0x34 gives "1234", but a nibble above 9 gives
            // a character after '9', e.g. 0x1A gives "1:", which only the check rejects.
            buffer[2 * i] = ( byte ) ( ( ( ( data[i] >> 4 ) & 0xF ) + 48 ) );
            buffer[2 * i + 1] = ( byte ) ( ( ( data[i] & 0xF ) + 48 ) );
        }

        String value = new String( buffer );

        if ( check )
            checkBcdValue( value );

        return value;
    }

    /**
     * Check value contains only digit's and create its <code>byte</code>
     * correspondant.
     * 
     * @param data -
     *            data to be converted
     * @param check -
     *            <code>true</code> if data has to be checked. Otherwise, data will
     *            not be verified by this method, and checked String will be
     *            converted into <code>byte</code> array. Resulting byte array
     *            will only get the N first <code>byte</code> digits from data
     *            field, without special attention.
     * @return a <code>byte</code> array representing data.
     * @throws IllegalArgumentException 
     */
    public static byte[] stringToBcdByteArray( String data, boolean check ) throws IllegalArgumentException {

        // Two digits per byte, so odd lengths are rejected before the digit check. "123" must be
        // padded by the caller.
        if ( data.length() % 2 != 0 )
            throw new IllegalArgumentException( "(" + data + ") must have an even length" );

        if ( check )
            checkBcdValue( data );

        byte[] buffer = data.getBytes();
        byte[] array = new byte[buffer.length / 2];

        // converts the BCD number into a byte array
        for ( int i = 0; i < array.length; i++ ) {

            // "4" and "2" give 0x42. Without the check, non-digit characters produce arbitrary
            // nibbles, and the high one is truncated to 8 bits by the cast.
            array[i] = ( byte ) ( ( buffer[2 * i] - 48 ) << 4 );
            array[i] |= ( byte ) ( buffer[2 * i + 1] - 48 );
        }

        return array;
    }

    /**
     * Checks that a string contains only characters considered as digit acording
     * to the <code>Character.isDigit(char ch)</code> method
     * 
     * @param value -
     *            string value to be checked.
     * @throws IllegalArgumentException -
     *             If value isn't corresponding to a <code>byte</code> value
     */
    public static void checkBcdValue( String value ) throws IllegalArgumentException {

        // checks the mandatory string value
        StringCharacterIterator iter = new StringCharacterIterator( value );
        for ( char c = iter.first(); c != StringCharacterIterator.DONE; c = iter.next() ) {

            // Character.isDigit also accepts Unicode digits outside '0'..'9'.
            if ( !Character.isDigit( c ) ) {
                throw new IllegalArgumentException( "invalid BCD value (" + value + ")" );
            }
        }
    }

    /**
     * Renders a <code>byte</code> array to its <code>int</code>
     * representation. If the size of the <code>byte</code> array data is
     * greater than 4, an <code>IllegalArgumentException</code> is thrown.
     * 
     * @param data -
     *            the array of <code>byte</code> to be converted.
     * @throws IllegalArgumentException
     */
    public static int byteArrayToInteger( byte[] data ) throws IllegalArgumentException {

        int intValue = 0;
        int size = data.length;

        // At most 4 bytes fit in an int. An empty array returns 0.
        if ( size > 4 )
            throw new IllegalArgumentException( "(" + hexaByteArrayToString( data ) + ") size too long: can not fit in an Integer" );

        for ( int i = 0; i < size; i++ ) {
            // Big-endian, masked to avoid sign extension. {0x01, 0x02} gives 258, and 4 bytes with
            // the top bit set give a negative int.
            intValue |= ( data[size - 1 - i] & 0xFF ) << ( 8 * i );
        }

        return intValue;
    }

    /**
     * Renders an <code>int</code> to a <code>byte</code> array of the size
     * specified. size must no be greater than 4.
     * 
     * @param intValue -
     *            the <code>int</code> value to be converted.
     * @param size -
     *            size of the array. size must be in the interval [1..4].
     * @throws IllegalArgumentException
     */
    public static byte[] integerToByteArray( int intValue, int size ) throws IllegalArgumentException {
        // Size 0 returns an empty array, and a negative size fails in the array allocation.
        if ( size > 4 )
            throw new IllegalArgumentException( "size (" + size + ") must not exceed 4" );

        byte[] buffer = new byte[size];

        for ( int i = 0; i < size; i++ ) {
            // Big-endian, keeping only the low-order bytes. 258 with size 2 gives {0x01, 0x02},
            // and with size 1 gives {0x02}.
            buffer[size - 1 - i] = ( byte ) ( ( intValue >> ( 8 * i ) & 0xFF ) );
        }

        return buffer;
    }

    /**
     * Converts an array of bytes into a String object. String representiation
     * will be done in hexa format.
     * 
     * @param data Byte array to be converted
     * @return String representation of the data field
     * @see #stringToHexaByteArray
     */
    public static String hexaByteArrayToString( byte[] data ) {

        StringBuffer value = new StringBuffer();

        for ( int i = 0; i < data.length; i++ ) {

            // Two uppercase digits per byte with no separator. {0x0A, (byte)0xFF} gives "0AFF".
            value.append( Long.toString( ( ( ( data[i] >> 4 ) & 0xF ) ), 16 ).toUpperCase() );
            value.append( Long.toString( ( ( data[i] & 0xF ) ), 16 ).toUpperCase() );
        }

        return value.toString();
    }

    /**
     * Converts a string representing hexa base into an array of byte. As a
     * matter of fact, this method takes two characters from the inupt string
     * data field to form the first character of the returned array.
     * 
     * @param data String from which to create the array from
     * @return <code>byte</code> array
     * 
     * @see #hexaByteArrayToString
     */
    public static byte[] stringToHexaByteArray( String data ) {

        String dataStr = new String( data );
        if ( dataStr.length() % 2 != 0 ) {
            // An odd length is left-padded, so "ABC" becomes "0ABC", giving {0x0A, (byte)0xBC}.
            dataStr = "0" + dataStr;
        }
        int length = dataStr.length() / 2;
        byte[] array = new byte[length];

        for ( int i = 0; i < length; i++ ) {
            // Values up to 255 wrap in the cast, so "FF" gives -1. Non-hex characters throw
            // NumberFormatException.
            array[i] = ( byte ) Integer.parseInt( dataStr.substring( i * 2, ( i * 2 + 2 ) ), 16 );
        }

        return array;
    }
}
