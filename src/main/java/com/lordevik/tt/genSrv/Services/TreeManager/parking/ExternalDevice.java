/*
 * Device subtype that always reports itself as an external virtual device.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

public abstract class ExternalDevice extends Device {
   private static final long serialVersionUID = -268332910171109331L;

   @Override
   public boolean isExternalVirtualDevice() {
      return true;
   }
}
