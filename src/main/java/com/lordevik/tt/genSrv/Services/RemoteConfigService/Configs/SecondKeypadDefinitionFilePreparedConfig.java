/*
 * Prepared configuration for a file delivered as etc/wlcmnu2.txt. The file handling is inherited
 * from GenConfFilePreparedConfig, and this class supplies only the target path, the misc value
 * type and a copy.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class SecondKeypadDefinitionFilePreparedConfig extends GenConfFilePreparedConfig
{
  public static final int PARAM_TYPE_ID = 0x266;
  private static final long serialVersionUID = 1L;

  public static final String TARGET_FILE_PATH = "etc/";
  public static final String TARGET_FILE_NAME = "wlcmnu2.txt";

  public SecondKeypadDefinitionFilePreparedConfig() { }


  public SecondKeypadDefinitionFilePreparedConfig(FileCapsule TotalConfFile, String TotalConfFilename, String TotalConfDir)
  {
    super(TotalConfFile, TotalConfFilename, TotalConfDir);
  }

  @Override
  protected String getTargetFilename()
  {
    // Concatenates to "etc/wlcmnu2.txt".
    return TARGET_FILE_PATH + TARGET_FILE_NAME;
  }


@Override
public PreparedConfig getCopyImpl()
{
  // The constructor receives the same file capsule, name and directory. m_fileUrl is not a
  // constructor argument, so it is assigned separately; without that line the copy would lose it.
  SecondKeypadDefinitionFilePreparedConfig pc = new SecondKeypadDefinitionFilePreparedConfig(getFile(), getFileName(), getfileDir());
  pc.m_fileUrl = m_fileUrl;
  return (pc);
}

  @Override
  protected Integer getValueTypeId()
  {
    return(MiscConfigObject.VDP_SECOND_KEYPAD_ASSOCIATION_FILE);
  }

}
