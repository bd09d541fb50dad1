package com.lordevik.tt.genSrv.Components.Utilities.Conversion;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class TypeConversion 
{
	
	private static HashMap<String,String> int2Hexa = null;
	
	/**
     * convert unsigned byte to unsigned short
     * @param b byte
     * @return unsigned short
     */
	public static short ubyteToShort(byte b)
	{
		// Maps the signed range back to 0..255, e.g. -1 becomes 255.
		return b >= 0 ? (short) b : (short) (256 + b);
	}
	
	/**
     * convert unsigned short to unsigned int
     * @param b short
     * @return unsigned int
     */
	public static int ushortToInt(short b)
	{
		// Adds 65536 to negatives, e.g. -1 becomes 65535.
		return b >= 0 ? (int) b : (b+0xffff+1) ;
	}
	
	/**
     * convert unsigned int to unsigned long
     * @param b int
     * @return unsigned long
     */
	public static long uintToLong(int b)
	{
		// Adds 2^32 to negatives, e.g. -1 becomes 4294967295.
		return b >= 0 ? (long) b : (b+0xffffffffL+1) ;
		
	}
	/**
     * Convert short to byte
     * @param s values
     * @return byte
     */
	public static byte shortToByte(short s)
	{
		 return (byte) s;
	}
	
	/**
     * Convert byte to short
     * @param b values
     * @return short
     */
	public static short byteToShort(byte b)
	{
		return new Byte(b).shortValue();
	}

	/**
     * Convert short to char
     * @param shortVal values
     * @return char
     * @throws NumberFormatException 
     */
	public static char  shortToChar(short shortVal) throws NumberFormatException
	{
		// Accepts 0..35 and maps to '0'..'9' then 'A'..'Z', e.g. 10 gives 'A'.
		if( shortVal > -1 && shortVal < 10 )
			return (char) (48 + shortVal);
		else if( shortVal > 9 && shortVal < 36 )
			return (char) (shortVal + 55);
		else
			throw new NumberFormatException("shortToChar : short value bigger than 35 or negative");
	}

	/**
     * Convert char to short
     * @param charVal char
     * @return short
     * @throws NumberFormatException 
     */
	public static short charToShort(char charVal) throws NumberFormatException
	{
		// Only the low byte of the char is checked; lowercase letters are rejected.
		byte b = (byte)charVal;	
		if( b > 47 && b < 58 )
			return (short)(b - 48);
		else if( b > 64 && b < 91 )		
			return (short)(b - 55);

		throw new NumberFormatException("charToShort :char " + charVal +" can not be convert in short");	
	}
 
	/**
     * Convert a String parameterValue in the real bytes
     * @param listOfByte values
     * @return byte[]
     */
	public static byte[] stringToByteArray(String listOfByte)
	{
		// Convert the String in a char array
		char[] charVal = listOfByte.toCharArray(); 
		byte[] byteValue = new byte[charVal.length];
		
		
		for( int i = 0 ; i < charVal.length ; ++i )				
		{	// Each char is parsed as a decimal digit
			// Each char must be a decimal digit, otherwise parseByte throws; "12" gives bytes 1
			// and 2.
			byteValue[i]= Byte.parseByte(""+charVal[i]);
		}
		return byteValue;
	}
	
	/**
     * Convert a hexadecimal string, two chars per byte, in the real bytes
     * @param s value
     * @return byte[]
     */
	public static byte[] encode2Bytes(String s)
	{
		byte[] result;

		// Odd-length input returns null rather than throwing.
		if ((s.length() % 2) != 0) {

			result = null;
		}
		else {

			int i = s.length() / 2;

			result  = new byte[i];

			for (int j=0; j<s.length(); j+=2) {

				String subS = s.substring(j, j+2);

				// Values above 7f wrap to negative bytes, e.g. "ff" gives -1.
				result[j/2] = (byte) Integer.parseInt(subS, 16);
			}
		}
		return result;
	}
	
	/**
     * Convert a decimal string to byte
     * @param s value
     * @return byte
     */
	public static byte string2Byte( String s)
	{
		short value = Short.parseShort(s) ;
		return shortToByte(value); 
	}
	
	/**
     * Convert byte[] to String (ISO-8859-1).
     * @param string values
     * @return String
     */
	public static String bytes2String(byte[] string)
	{
		try {
			// Falls back to the platform charset only if ISO-8859-1 is not supported.
			return new String (string,"ISO-8859-1");
		}
		catch (Exception e) {
			return new String (string);
		}
	}
	
	/**
     * Card bin decoding
     * @param b values
     * @return decoded digits, at most 42 chars
     */
	 public static String decodeCBCard(byte[] b)
	    {
	        String res = "";
	        int hight;
	        int low;
	        for(int i=0; i< b.length; i++)
	        {
	            // Each nibble becomes one char offset from '0', so nibbles above 9 give ':'
	            // through '?'.
	            hight = ((b[i]>>4)&0x0F) + '0';
	            low = (b[i]&0x0F) + '0';
	            res += (char) hight;
	            res += (char) low;
	        }
	        // Output is cut to 42 chars, i.e. at most 21 input bytes are kept.
	        if(res.length() > 42)
	            res = res.substring(0, 42);
	        return res;
	    }
	 public static byte[] encodeCBCard(String s)
	    {
	        // Odd-length input yields an empty array rather than null.
	        if((s.length() % 2) != 0)
	            return new byte[0];

	        byte[] b = new byte[s.length()/2];
	        short val0,val1;
	        int pos = 0;
	        for(int i=0; i< b.length; i++)
	        {
	            val0 = (short) ( (((short)(s.charAt(pos))) & 0xff) - 48 );
	            pos++;
	            val1 = (short) ( (((short)(s.charAt(pos))) & 0xff) - 48 );
	            pos++;
	            // Chars are taken as offsets from '0' without range checks; "12" gives 0x12.
	            b[i] = (byte) ( (val0<<4)|(val1&0xff) );
	        }
	        return b;
	    }
	
	 public static String decode2String(byte[] b)
	 {
	     String res = "";
	     BigInteger bi;
	     
	     // The table is built lazily without synchronization.
	     if(int2Hexa == null) {
	         buildIntToHexArray();
	     }
	     
	     for(int i=0; i< b.length; i++)
	     {
	        bi = new BigInteger(""+ ubyteToShort(b[i]));
	        // Quotient and remainder by 16 are the high and low nibbles, e.g. 171 gives "AB".
	        BigInteger[] array = bi.divideAndRemainder(new BigInteger("16"));
	        res += int2Hexa.get(array[0].toString());
	        res += int2Hexa.get(array[1].toString());
	     }  

	     return res;
	 }
	 
	 private static void buildIntToHexArray()
	 {
	     int2Hexa = new HashMap<String, String>();
	     int2Hexa.put("0", "0");
	     int2Hexa.put("1", "1");
	     int2Hexa.put("2", "2");
	     int2Hexa.put("3", "3");
	     int2Hexa.put("4", "4");
	     int2Hexa.put("5", "5");
	     int2Hexa.put("6", "6");
	     int2Hexa.put("7", "7");
	     int2Hexa.put("8", "8");
	     int2Hexa.put("9", "9");
	     int2Hexa.put("10", "A");
	     int2Hexa.put("11", "B");
	     int2Hexa.put("12", "C");
	     int2Hexa.put("13", "D");
	     int2Hexa.put("14", "E");
	     int2Hexa.put("15", "F");
	 }

	/**
     * address : 4 bytes to Integer, first byte as lowest
     * @param address values in byte[]
     * @return int data
     * @throws UnknownHostException 
     */
	public static int toInt (byte[] address) throws UnknownHostException
	{	
		// Shorter arrays are not rejected here, so fewer than 4 bytes throws an index exception
		// below.
		if (address.length > 4)
			throw new UnknownHostException();
		System.out.println("Translating : "+ ubyteToShort(address[0])+"."+ubyteToShort(address[1])+"."+ubyteToShort(address[2])+"."+ubyteToShort(address[3]));
		// First byte is least significant, e.g. {1,0,0,0} gives 1.
		return ((address[3] & 0xFF) << 24) | ((address[2] & 0xFF) << 16)	| ((address[1] & 0xFF) << 8)  | (address[0] & 0xFF);
	}
	
	/**
     * Get IP address from the 4 bytes of data, which are ordered depending on byteOrder
     * @param data values
     * @param byteOrder byte order
     * @return ip address
     */
    public static String getIPfromBytes(byte[] data, ByteOrder byteOrder)
    {
        if(data.length != 4)
        {
            return null;
        }

        int value = 0;
        ByteBuffer inputBuffer, outputBuffer;
        byte[] ip =  new byte[4];
        InetAddress inetAdd;

        // Little-endian input is reordered into network order before building the address;
        // big-endian data is used as is.
        if(byteOrder == ByteOrder.LITTLE_ENDIAN)
        {
            inputBuffer = ByteBuffer.wrap(data, 0, 4);
            inputBuffer.order( ByteOrder.LITTLE_ENDIAN );
            outputBuffer = ByteBuffer.wrap(ip);
            outputBuffer.order( ByteOrder.BIG_ENDIAN );
            value = inputBuffer.getInt();
            outputBuffer.putInt(value);
        }
        else
        {
            outputBuffer = ByteBuffer.wrap(data, 0, 4);
            outputBuffer.order( ByteOrder.BIG_ENDIAN );
        }
        
       
        inetAdd = null;
        try
        {
            // array() returns the whole backing array, which is exactly 4 bytes in both branches.
            inetAdd = InetAddress.getByAddress(outputBuffer.array());
            return inetAdd.getHostAddress();
        }
        catch(Exception exp)
        {
            //catch...return Address with"".
        }

        return "";
    }
	
	/**
     * List of byte to String.
     * @param data values
     * @param separator char used to separate byte in the list.
     * @return result
     */
	public static String toBytesString(byte[] data , String separator)
	{
		String result = new String("");
		if(separator == null) separator = new String(",");
		// Empty input throws at the last element; null separator defaults to a comma.
		for (int i=0; i<(data.length-1); i++) {
			// Bytes print unsigned, e.g. -1 prints as 255.
			if(data[i]<0) result += ((256+data[i])+separator);
			else result += ((data[i])+separator);
		}
		if(data[data.length-1]<0) result += ((256+data[data.length-1]));
		else result += ((data[data.length-1]));
		return result;
	}
	
	/**
     * binary 4 bytes array to long.
     * @param additionalInfo values in byte[]
     * @return long data
     */
	public static long bArrayToLong(byte[] additionalInfo)
	{
		long tmp=0;
		// Little-endian over at most the first 4 bytes, e.g. {1,1} gives 257; shorter arrays give
		// smaller values.
		for ( int i=0 ; i < 4 && i < additionalInfo.length ; i++ )
		{
			tmp += ((long) ubyteToShort(additionalInfo[i]) << (8 * i));
			
		}
		return tmp;
	}
	

	/**
     * int array to long array
     * @param _data values
     * @return long[]
     */
	public static long[] intArrayToLongArray(int[] _data)
	{
		long[] tmp;
		int i;

		if (_data != null) {
			tmp = new long[_data.length];
			for (i=0; i<_data.length; i++) tmp[i]=new Long(_data[i]).longValue();
		}
		else tmp=null;
		return tmp;
	}
	 
	/**
     * int array to long array (unsigned)
     * @param _data values
     * @return long[]
     */
	public static long[] uintArrayToLongArray(int[] _data)
	{
		long[] tmp;
		int i;

		if (_data != null) {
			tmp = new long[_data.length];
			for (i=0; i<_data.length; i++)  tmp[i]= uintToLong(_data[i]);				
		}
		else tmp=null;
		return tmp;
	}

	/**
     * short array to int array
     * @param _data values
     * @return int[]
     */
	public static int[] shortArrayToIntArray(short[] _data)
	{
		int[] tmp;
		int i;

		if (_data != null) {
			tmp = new int[_data.length];
			for (i=0; i<_data.length; i++) tmp[i]=new Short(_data[i]).intValue();
		}
		else tmp=null;
		return tmp;
	}
	
	/**
     * short array to int array (unsigned)
     * @param _data values
     * @return int[]
     */
	public static int[] ushortArrayToIntArray(short[] _data)
	{
		int[] tmp;
		int i;

		if (_data != null) {
			tmp = new int[_data.length];
			for (i=0; i<_data.length; i++) tmp[i]= ushortToInt(_data[i]);
		}
		else tmp=null;
		return tmp;
	}

	/**
     * long array to int array
     * @param _data values
     * @return int[]
     */
	public static int[] longArrayToIntArray(long[] _data)
	{
		int[] tmp;
		int i;

		if (_data != null) {
			tmp = new int[_data.length];
			// Keeps only the low 32 bits, so large longs wrap.
			for (i=0; i<_data.length; i++) tmp[i]= new Long(_data[i]).intValue();
		}
		else tmp=null;
		return tmp;
	}

	/**
     * int array to short array
     * @param _data values
     * @return short[]
     */
	public static short[] intArrayToShortArray(int[] _data)
	{
		short[] tmp;
		int i;

		if (_data != null) {
			tmp = new short[_data.length];
			// Keeps only the low 16 bits, e.g. 65536 gives 0.
			for (i=0; i<_data.length; i++) tmp[i]= new Integer(_data[i]).shortValue();
		}
		else tmp=null;
		return tmp;
	}	
	
	
	//Convertion int in byte
	public static byte intToByte (int _data)
	{
		byte b;
		b= new Integer(_data).byteValue();
		return b;
	}//=======================================================

	//Convertion long in int
	public static int longToInt (long _data)
	{
		int i;
		i= new Long(_data).intValue();
		return i;
	}
	
	//Convertion int in short
	public static short intToShort (int _data)
	{
		short sh;
		sh= new Integer(_data).shortValue();
		return sh;
	}//=======================================================

	//Convertion byte array in short array
	public static short[] byteArrayToShortArray(byte[] _data)
	{
		short[] tmp;
		int i;

		if (_data != null) {
			tmp = new short[_data.length];
			// Sign-extended, so -1 stays -1 rather than 255.
			for (i=0; i<_data.length; i++) tmp[i]= new Byte(_data[i]).shortValue();
		}
		else tmp=null;
		return tmp;
	}//=======================================================

	//Convertion short array in byte array
	public static byte[] shortArrayToByteArray(short[] _data)
	{
		byte[] tmp;
		int i;

		if (_data != null) {
			tmp = new byte[_data.length];
			for (i=0; i<_data.length; i++) tmp[i]= new Short(_data[i]).byteValue();
		}
		else tmp=null;
		return tmp;
	}//=======================================================

	//Convertion byte array (hexadec) in integer 
	public static int hexByteArrayToInt(byte[] _data)
	{
		String s;
		int i;

		s=byteArrayToString(_data);
		// Lowercase hex from byteArrayToString is parsed; more than 8 hex digits or values over
		// 7fffffff throw.
		i=Integer.parseInt(s.trim(), 16);

		return i;
	}//=======================================================

	//Convertion integer in byte array in hexadec
	public static byte[] intToHexByteArray(int _data)
	{
		// Negative values produce a leading '-', which charToInt rejects.
		return stringtoByteArray(Integer.toString(_data, 16));
	}//=======================================================

	//Convertion String in byte array
	public static byte[] stringtoByteArray(String _data)
	{
		byte b[];
		int i, j, stringLength, high, low;

		stringLength = _data.length();

		// Odd length is padded with a leading zero, e.g. "abc" becomes 0x0a 0xbc.
		if ((stringLength & 0x1) != 0) {
			_data = "0".concat(_data);
			stringLength = _data.length();
		}
		b = new byte[stringLength / 2];

		for (i = 0, j = 0; i < stringLength; i += 2, j++) {
			high = charToInt(_data.charAt(i));
			low = charToInt(_data.charAt(i + 1));
			b[j] = (byte) ((high << 4) | low);
		}
		return b;
	}//=======================================================

	//Convertion char in integer (local use only)
	private static int charToInt(char _data)
	{
		if('0' <= _data && _data <= '9')return _data - '0';
		if('a' <= _data && _data <= 'f')return (_data - 'a') + 10;
		if('A' <= _data && _data <= 'F')return (_data - 'A') + 10;

		throw new IllegalArgumentException("Invalid hex character: " + _data);
	}//=======================================================

	//Convertion Byte array in hexadecimal string
	public  static String byteArrayToString(byte _data[])
	{
		StringBuffer sb = new StringBuffer(_data.length * 2);
		for (int i = 0; i < _data.length; i++) {
			// look up high nibble char
			sb.append(hexChar[(_data[i] & 0xf0) >>> 4]);
			sb.append(hexChar[_data[i] & 0x0f]);	// look up low nibble char
		}
		return sb.toString();
	}//=======================================================
	
	//table values used by byteArrayToString()
	static char hexChar [] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
	
	/**
     * Integer to short conversion
     * @param _integer integer
     * @return short
     */
	public static short integerToShort(Integer _integer)
	{
		short sh;
		sh = _integer.shortValue();
		return sh;
	}//=======================================================
	
	/**
     * Byte to Integer conversion
     * @param _data byte
     * @return integer
     */
	public static int byteToInt(byte _data)
	{
		return new Byte(_data).intValue();
	}//=======================================================
}
