package com.lordevik.tt.genSrv.Services.StackManager;

/**
 * Checked exception carrying a text description of the stack topology problem.
 */
public class StackTopologyException extends Exception {
// Constructor -----------------------------------------------------------------

   /**
    * The CTOR.
    * @param strInfo Informative text inside exception
    */
   public StackTopologyException(String strInfo) {
      super(strInfo);
   }
}
