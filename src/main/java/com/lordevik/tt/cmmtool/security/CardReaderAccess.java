/*
 * Wraps native smart-card calls behind Java methods that turn native failure codes into
 * exceptions. The two libraries are loaded once from the dll directory before any call. The
 * instance methods always pass port 1 to the native side. reset records its start time in a shared
 * static field that getLastResetTime reads. The main method is an interactive console that reads
 * comma-separated commands, calls the native methods directly with a typed port and prints their
 * raw results.
 */
package com.lordevik.tt.cmmtool.security;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 *
 * This Class is a JNI access class to the native API that allows to use the SmartCard Dongle
 *
 *
 */

class CardReaderAccess
{
	
/**
 * Starts at 1 until the first reset. reset overwrites it with the wall-clock time even when that
 * reset fails.
 */
protected static long _lastResetTime = 1;
	
	static
	{

		 // Loaded once, when the class is first initialised, and in this order, from the dll
		 // directory of the working directory; if either library is missing, the class fails to
		 // initialise and no native method can be called.
		 System.load(new File("dll", System.mapLibraryName("CryptPC")).getAbsolutePath());
		 System.load(new File("dll", System.mapLibraryName("JavaCrypto")).getAbsolutePath());
	}
	
	
	/**
	 * dll functions.
	 */
	 private native int sign (byte[] data, int port);
	 private native int reset (String reader, int port);
	 private native int getMappingVersion (int port);
	 private native int verifyPIN (int port, String pin);
	 private native String getSerialNumber (int port);
	 /**
	  * Package-private with no wrapper, so callers get the native string unchecked.
	  */
	 native String getReaders ();
	 private native int readCard (int lPort, String reader,
								  byte[] pbSamType,  
								  String[] pSerialNumber);
    
  
	


	/**
	 * Value for cardtype when unknown.
	 */	
	 public static final int VIRGIN 								= 12;
	 public static final int UNKNOWN 								= 13;

	 protected static final int DEFAULT_PORT 						= 1;
     

	 public static final int PROFILE0                               = 0;
	 public static final int PROFILE1								= 1;
	 public static final int PROFILE2_NONACTIVATED					= 9;
	 public static final int PROFILE2_ACTIVATED                     = 2;
	 public static final int PROFILE34_NONACTIVATED                 = 10;
	 public static final int PROFILE34_ACTIVATED					= 3;
	 public static final int PROFILE5                               = 5;
	 public static final int PROFILE6								= 6;
	 public static final int PROFILESAMC_NONACTIVATED				= 11;
	 public static final int PROFILESAMC_ACTIVATED                  = 7;
	 public static final int PROFILESAMHORO_NONACTIVATED			= 8;
    
	 public static final int PROFILE0_VIRGIN						= 14;
	 public static final int PROFILE1_VIRGIN							= 15;
	 public static final int PROFILE2_VIRGIN                        = 16;
	 public static final int PROFILE34_VIRGIN 						= 17;
	 public static final int PROFILE5_VIRGIN                        = 18;
	 public static final int PROFILE6_VIRGIN 						= 19;
	 public static final int PROFILESAMC_VIRGIN                     = 20;
	 public static final int PROFILESAMHORO_VIRGIN					= 21;
    
	
	 public static final int TEST_MODE								= 3;
	 public static final int EXPLOITATION_MODE						= 2;
	 public static final int NOINIT_MODE							= 0;

	
     
	 /**
	  * Native results are compared against these codes. verifyPIN treats 1 and 2 apart from every
	  * other nonzero code.
	  */
	 public static final int OK										= 0;     
	 public static final int CMD_FAIL								= -1;
	 public static final int PINCODE_INVALID						= 1;
	 public static final int PINCODE_BLOCKED                        = 2;
	 public static final int KEYAUT_INVALID                         = 3;
	 public static final int KEYAUT_BLOCKED							= 4;
	 public static final int DELMAP_PB								= 5;
	 public static final int KEYUPDATE_PB							= 12;
	 public static final int AUTH_FAIL								= 13;
	 public static final int BADPARAMCMD							= 14;
	 public static final int READER_PB                              = 15;
	 public static final int BADCARD								= 16;
	 public static final int NOCARD									= 17;
	 public static final int BADMAP									= 18;
	 public static final int NON_ACTIVATED                          = 19;
	 public static final int WRITEFILE_PB							 = 20;
     public static final int BAD_SERIALCLIENTCODE					 = 21;





    
	

    
    
	 /**
	  * Any nonzero native result throws, so this only ever returns 0.
	  */
	 int crypt (byte[] signat)throws InvalidCardException
	 {
		 int result = sign (signat, 1 );
	
		 if (result != 0)
		 {
			 throw new InvalidCardException("Error crypting with card:"+SAMManager.getInstance().getSamCard());
		 }


		 return result;
	 }
    
	 /**
	  * readCard runs only if the native reset returns 0, because && short-circuits. The card type
	  * comes back in byteRet[0], and the serial number written to serialNumber is discarded.
	  */
	 synchronized int reset(String reader) throws CardAccessException
	 {

		 _lastResetTime = System.currentTimeMillis();
		
		 String[] serialNumber 		= new String[1];
		 byte[] 	byteRet		 		= new byte[2];		

		 if (reset (reader, 1)==0 && readCard(1,reader,byteRet,serialNumber) == 0 )
		 {

			 // intValue sign-extends the byte, so a raw 0xF0 returns -16, while a value such as
			 // 0x0F returns 15.
			 int retType = (new Byte(byteRet[0])).intValue();

			 return retType;
		 }
		 else
		 {
			 throw new CardAccessException("Error reseting card on reader:"+reader);
		 }

	 }
    
     
	 /**
	  * Only negative values mean failure, so 0 is returned as a valid version.
	  */
	 int getMappingVersion () throws CardAccessException
	 {

		 int version =getMappingVersion(1);

		 if (version <0)
		 {
			 throw new CardAccessException("Error accessing card:"+SAMManager.getInstance().getSamCard());
		 }
		 
		 return version;
	 }
    
	 /**
	  * A result of 1 or 2 becomes an InvalidPinException carrying that code. Any other nonzero
	  * result becomes an InvalidCardException, so 0 is the only return value.
	  */
	 int verifyPIN (String pin)throws InvalidPinException,InvalidCardException
	 {
    	
		 int result=0;
    	
		 result = verifyPIN (1, pin);

		 if (result==PINCODE_INVALID || result == PINCODE_BLOCKED )
		 {
			 InvalidPinException ivpe = new InvalidPinException("Error verifying PIN on card:"+SAMManager.getInstance().getSamCard(),result);

			 throw ivpe;
    		 
		 }

		 if (result!=OK)
		 {
			 throw new InvalidCardException("Error verifying PIN on card:"+SAMManager.getInstance().getSamCard());
		 }
    	
		 return result;
	 }
    
    
	 /**
	  * readerName is used only in the exception message, because the native call always reads port
	  * 1. A null or empty serial throws.
	  */
	 String getSerialNumber (String readerName) throws CardAccessException
	 {
		 String res ="";
    	
		 res =getSerialNumber(1);
		 if (res ==null || res.equals(""))
		 {
			 throw new CardAccessException("Error getting SerialNumber on reader:"+readerName);
		 }
    	
		 return res;
    	
	 }

	 static synchronized long getLastResetTime()
	 {
		 return _lastResetTime;
	 }
     
    
     
	 /**
	  * Test method
	  * 
	  * @param args
	  */
	 public static void main(String[] args) 
	 {
		 // Console for the native methods. Each command calls the raw native method with the typed
		 // port, bypassing the exception-throwing wrappers.
		 CardReaderAccess jniacces = new CardReaderAccess ();
      
      
		 BufferedReader br = new BufferedReader(
		 new InputStreamReader(System.in));
		 String cmdRead="";

		 showHelp();
		 System.out.println(" Type your command");
		  
		 try
		 {
			 cmdRead = br.readLine();
		 } 
		 catch (IOException e) 
		 {
			 e.printStackTrace();
		 }
		  
		 // Ends on "exit" in any case, or on end of input, where readLine returns null.
		 while ( cmdRead!=null&&!cmdRead.equalsIgnoreCase("exit") )
		 {
    	     	  
			 // The command line replaces the program's own arguments.
			 args = getArgs ( cmdRead );
			
			 if ( args!=null && args.length>0 )
			 {
				 showInput (args);
    	    	  
				 String cmd = args [0];

				 System.out.println (cmd + " returned : ");
    	    	  
				 if (cmd.equalsIgnoreCase("reset"))
				 {
					 if (hasEnoughArg (args,3) )
					 {
						 System.out.println( jniacces.reset(args[1],
								 Integer.parseInt(args[2])));
					 }
					 else
					 {
						 showHelp();
					 }
				 }
				 else if (cmd.equalsIgnoreCase("verifyPIN"))
				 {
					 if (hasEnoughArg (args,3) )
					 {
						 // StringTokenizer drops empty tokens, so "verifyPIN,1," yields only two
						 // arguments. "*" is how an empty PIN is typed: "verifyPIN,1,*" sends "".
						 if (args[2].equals("*"))
						 {
							 args[2]="";
						 }
						 System.out.println(jniacces.verifyPIN (Integer.parseInt(args[1]),
								 args [2] ));

					 }
					 else
					 {
						 showHelp();
					 }
				 }
				 else if (cmd.equalsIgnoreCase("getMappingVersion"))
				 {
					 if (hasEnoughArg (args,2) )
					 {

						 System.out.println(jniacces.getMappingVersion (Integer.parseInt(args[1])) );

					 }
					 else
					 {
						 showHelp();
					 }
				 }
				 else if (cmd.equalsIgnoreCase("getSerialNumber"))
				 {
					 if (hasEnoughArg (args,2) )
					 {
						 System.out.println(jniacces.getSerialNumber (Integer.parseInt(args[1])) );

					 }
					 else
					 {
						 showHelp();
					 }
				 }
				 else if (cmd.equalsIgnoreCase("getReaders"))
				 {
					 System.out.println(jniacces.getReaders());
				 }
				 else if (cmd.equalsIgnoreCase("sign"))
				 {
					 if (hasEnoughArg (args,2) )
					 {
						 // Eight 0x5F bytes. The array is printed again after the native call.
						 byte[] ar = {0x5F,0x5F,0x5F,0x5F,0x5F,0x5F,0x5F,0x5F};
					 
						 System.out.println(jniacces.sign (ar,Integer.parseInt(args[1])));
						 System.out.println(" Result is "+read(ar));
					 }
					 else
					 {
						 showHelp();
					 }
				 }
				 else
				 {
					 showHelp();
				 }

			 }
			 else
			 {
				 showHelp();
			 }

			 try 
			 {
				 cmdRead = br.readLine();
			 } 
			 catch (IOException e) 
			 {
				 e.printStackTrace();
			 }
		 }
	 }

	 /**
	  * Splits on commas and trims each piece, so "reset , R1 , 1" gives ["reset","R1","1"]. A
	  * blank line gives an empty array, and main then shows the help.
	  */
	 private static String[] getArgs( String command )
	 {
		 StringTokenizer stz = new StringTokenizer (command, ",");

		 LinkedList lis = new LinkedList ();

		 while (stz.hasMoreTokens() )
		 {
			 lis.add(stz.nextToken().trim());
		 }

		 return  (String[]) lis.toArray(new String[lis.size()]);
	 }

	 private static void showInput (String[] args)
	 {
		 System.out.println(" You typed ");

		 for (int i=0; i<args.length;i++)
		 {
			 System.out.println("      ["+args[i]+"] ");
		 }
	 }
    
	 private static void showHelp()
	 {
		 System.out.println("CardReaderAccess [CMD] , [ARG1] , [ARG2] \r\n" +
				 " reset , [ReaderName] , [PORT] \r\n getReaders \r\n" +
				 " verifyPIN , [PORT] , [PIN] \r\n getSerialNumber , [PORT] \r\n" +
				 " getMappingVersion , [PORT] \r\n sign , [PORT]  (signs default value [5F,5F,5F,5F,5F,5F,5F,5F,5F])  \r\n exit,   to stop");
	 }

	 /**
	  * Prints each byte in hex with no padding, so {0x5F, 0x0A} gives "[5f,a]". Negative bytes are
	  * sign-extended, so -1 prints as ffffffff.
	  */
	 private static String read (byte[] bytes)
	 {
		 StringBuffer buf = new StringBuffer(0);

		 buf.append("[");
		 for (int i=0; i<bytes.length; i++)
		 {
			 buf.append(Integer.toHexString(bytes[i]));
			 buf.append(",");
		 }

		 // Removes the trailing comma left by the loop.
		 buf.deleteCharAt(buf.length()-1);
		 buf.append("]");

		 return buf.toString();
	 }
    
	 /**
	  * nb counts the command itself, so "getSerialNumber,1" meets nb=2. args[0] is safe here
	  * because callers check that the length is above 0.
	  */
	 private static boolean hasEnoughArg (String[] args,int nb)
	 {
		 boolean ok = true;

		 if (args.length<nb)
		 {
			 System.out.println("missing argument for " + args[0]);
			 ok= false;
		 }

		 return ok;
	 }
    
}
