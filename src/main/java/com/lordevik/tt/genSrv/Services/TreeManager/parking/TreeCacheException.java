/*
 * Checked exception that carries only a message and no cause.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public class TreeCacheException extends Exception
{
   private static final long serialVersionUID = 686866330822551488L;

   public TreeCacheException(String message)
   {
      super(message);
   }
}
