/*
 * Stores one hexadecimal key per prepared config in the PKF_RCS_PREPCONF_CRYPTAGE_KEY table, with
 * the config's database id as the row key. The insert and delete SQL strings come from the
 * inherited query builder, and createConfigFromDb reads the key back through the inherited
 * connection. insertIntoConfigObject turns the hex text into a little-endian 64-bit value for the
 * misc section's crypt key. Every query inserts or filters on getDbUniqueId(), so that id must be
 * set before the query methods run.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CryptageKeyPreparedConfig extends PreparedConfig
{
  private static final long serialVersionUID = 8404609394689934002L;
  
  private String m_cryptageKey;

  @Override
  public String[] buildInsertQueries()
  {
    String[] strInsert = new String[1];
    
    try
    {
      // If building the insert throws, the exception goes to ApplicationContext.handleException
      // instead of the caller. The returned array still has one slot, and that slot is left null.
      strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_CRYPTAGE_KEY", 
          new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CONFIG_ID, 
                       RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CRYPTAGE_KEY}, 
          new Object[]{this.getDbUniqueId(), this.getCryptageKey()});
    }
    catch (Exception e)
    {
      ApplicationContext.handleException(e);
    }
    
    return strInsert;
  }

  @Override
  public String[] buildDeleteQueries()
  {
    String[] strDelete = new String[1];
    
    strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_CRYPTAGE_KEY",
        new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CONFIG_ID}, 
        new Object[]{this.getDbUniqueId()});
    
    return strDelete;
  }

  @Override
  public void createConfigFromDb() throws Exception
  {
    Object[] fields = new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CRYPTAGE_KEY};
    Object[] tables = new Object[]{"PKF_RCS_PREPCONF_CRYPTAGE_KEY"};
    Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CONFIG_ID};
    Object[] testValues = new Object[]{this.getDbUniqueId()};
    
    String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
    // The callback stores the key column of the row it is given into this instance through
    // CryptageKeyPreparedConfig.this and then returns false.
    m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>(){
      @Override
      public boolean process(int iIndex, ResultSet result, Object obj)
          throws SQLException
      {
        CryptageKeyPreparedConfig.this.m_cryptageKey = RemoteConfigRepository.PKF_RCS_PREPCONF_CRYPTAGE_KEY.CRYPTAGE_KEY.getAsString(result);
        return false;
      }  
    });
  }
  
  
  @Override
  public PreparedConfig getCopyImpl()
  {
    // Sharing the same key String is enough here, because Java strings are immutable.
    CryptageKeyPreparedConfig result = new CryptageKeyPreparedConfig(); 
    result.setCryptageKey(this.getCryptageKey());
    return result;
  }


  @Override
  public void insertIntoConfigObject(ConfigObject configObject,
      IConfigsProvider configsProvider)
  {
    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.CRYPT_KEY, this.getKey());
  }
  
  // Encodes the hexadecimal key as a little-endian 64-bit value
  private byte[] getKey()
  {
    ProtocolBuffer buffer = new ProtocolBuffer("");
    // Parsing uses base 16, so "1F" becomes 31. longValue keeps only the low 64 bits of the parsed
    // number. A null or non-hex key throws from the BigInteger constructor before the buffer is
    // touched.
    BigInteger bi = new BigInteger(getCryptageKey(), 16);
    // The buffer's byte order is saved here and restored after the write, so only this one value
    // is forced to little-endian.
    boolean endian = buffer.isBigEndian();
    buffer.setBigEndian(false);
    buffer.writeHeaderInt64(bi.longValue());
    buffer.setBigEndian(endian);
    return buffer.getBytes();
  }

  public String getCryptageKey()
  {
    return m_cryptageKey;
  }

  public void setCryptageKey(String cryptageKey)
  {
    this.m_cryptageKey = cryptageKey;
  }

  @Override
  protected void CheckValidityForSoap() throws Exception
  {
  }
}
