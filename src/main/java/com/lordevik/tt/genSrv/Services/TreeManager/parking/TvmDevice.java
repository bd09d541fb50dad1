/*
 * Device type whose package identifier is a TvmDeviceId built from the numeric park code and the
 * device code, with a null third argument. Cloning copies code, id and label.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.TvmDeviceId;

public class TvmDevice extends OtherExternalDevice
{
   private static final long serialVersionUID = 1L;

   @Override
   public PkgDeviceId getPkgDeviceId(AttributeManagerConnection attMgrCnx, ParkFinder parkFinder) throws Exception
   {
      // The park is found through parkFinder, and its code must parse as an int or parseInt throws
      // NumberFormatException.
      return new TvmDeviceId(Integer.parseInt(parkFinder.getParkOfDevice(this).getCode()), getCode(), null);
   }

   @Override
   public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception
   {
      return new TvmDeviceId(Integer.parseInt(parkCode), getCode(), null);
   }
   
   /**
    * Creates a new TvmDevice with the code, id and label of this one.
    */
   @Override
   public Object clone()
   {
      // super.clone is not used, so any other fields keep a new TvmDevice's defaults.
      OtherExternalDevice clone = new TvmDevice();
      clone.setCode(this.getCode());
      clone.setId(this.getId());
      clone.setLabel(this.getLabel());
      return clone;
   }

}
