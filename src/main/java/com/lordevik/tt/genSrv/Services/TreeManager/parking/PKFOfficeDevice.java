/*
 * Represents a PKFOffice device under a park. Its external id is built from the park code, parsed
 * as an int, together with the device code. Cloning copies only code, id and label.
 */
package com.lordevik.tt.genSrv.Services.TreeManager.parking;

import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.devices.frame.PKFOfficeDeviceId;

public class PKFOfficeDevice extends OtherExternalDevice {

  /**
   * Generated serial UID
   */
  private static final long serialVersionUID = 1L;

  /**
   * <p>Standard constructor.</p>
   */
  public PKFOfficeDevice() {
    super();
  }
  public PkgDeviceId getPkgDeviceId(AttributeManagerConnection connection, ParkFinder parkFinder) throws Exception
  {
    // The park is found through parkFinder, and its code must parse as an int, or
    // NumberFormatException is thrown.
    return new PKFOfficeDeviceId(Integer.parseInt(parkFinder.getParkOfDevice(this).getCode()), this.getCode(),null);
  }
  public PkgDeviceId getPkgDeviceId(String parkCode) throws Exception
  {
    return new PKFOfficeDeviceId(Integer.parseInt(parkCode), this.getCode(),null);
  }
  public Object clone()
  {
    // Creates a new instance instead of calling super.clone(), so only code, id and label reach
    // the copy.
    OtherExternalDevice clone = new PKFOfficeDevice();
    clone.setCode(this.getCode());
    clone.setId(this.getId());
    clone.setLabel(this.getLabel());
    return clone;
  }
}
