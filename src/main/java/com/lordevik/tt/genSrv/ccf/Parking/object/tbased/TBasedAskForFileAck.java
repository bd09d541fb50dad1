package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

import java.util.List;

/**
 * Request of a device for the statuses of the transaction based files that it sent.
 */
public class TBasedAskForFileAck extends PkgExchangedObject
{
  private static final long serialVersionUID = 1L;

  private final List<String> m_fileNames;

  public TBasedAskForFileAck(PkgDeviceId deviceId, List<String> fileNames)
  {
    super(deviceId);
    // The list is kept by reference, not copied.
    m_fileNames = fileNames;
  }

  public List<String> getFileNames()
  {
    return m_fileNames;
  }

  @Override
  public String getDescription()
  {
    // The description includes the list as printed by its toString.
    return "TBasedAskForFileAck " + m_fileNames;
  }
}
