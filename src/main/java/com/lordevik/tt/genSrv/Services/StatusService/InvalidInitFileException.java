package com.lordevik.tt.genSrv.Services.StatusService;

/**
 * Exception thrown when an invalid init file is loaded.
 *
 */
public class InvalidInitFileException extends Exception
{

   /** Default serial version uid */
   private static final long serialVersionUID = -8143815986293597936L;

   /**
    * Constructor
    * 
    * @param desc
    *           The description
    */
   public InvalidInitFileException(String desc)
   {
      // Only a message is stored; no cause is chained.
      super(desc);
   }

}
