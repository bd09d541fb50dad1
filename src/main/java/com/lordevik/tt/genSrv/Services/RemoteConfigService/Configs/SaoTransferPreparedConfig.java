/*
 * Stores the SAO settings for one prepared configuration as a single row of
 * PKF_RCS_PREPCONF_SAO_CONF, keyed by CONFIG_ID = getDbUniqueId(), and reads that row back. The
 * row holds two objects: module and transfer flags from a SaoConfig, and transaction transfer
 * settings from a SaoConfigTransac. The insert, update and delete builders each return a
 * one-element array of SQL text made by the inherited m_qBuild. createConfigFromDb runs its query
 * through the inherited m_dbConnection and fills both objects. Booleans are written as 1 or 0 and
 * read back by comparing with 1. The insert and update builders and getCopyImpl dereference both
 * fields, so those fields must first be set, either through the setters or by createConfigFromDb.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;

import java.sql.ResultSet;
import java.sql.SQLException;

public class SaoTransferPreparedConfig extends PreparedConfig
{
  private static final long      serialVersionUID = -2025853378463850141L;

  /**
   * Source of the module flags, the immediate-modem flag, the modem transfer value and the
   * acknowledgement flag; null until set or loaded.
   */
  private SaoConfig        m_saoConfig;
  /**
   * Source of the per-communication flag, the life-alarm flag and the transfer threshold; null
   * until set or loaded.
   */
  private SaoConfigTransac m_saoConfigTransac;

  public static final int PARAM_TYPE_ID = 0x10;

  /**
   * Builds the insert for one row. The column array and the value array are matched by position,
   * so both must be kept in the same order: 13 columns, CONFIG_ID first. Each flag becomes 1 or 0,
   * so a true isModuleCollect() writes MOD_COLLECT = 1. The modem transfer and threshold values
   * are written as Integers.
   */
  @Override
  public String[] buildInsertQueries()
  {
    // Sql instructions will be stored in an array strInsert
    final String[] strInsert = new String[1];

    // We start by building the query for PKF_RCS_PREPCONF_SAO_CONF :
    strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_SAO_CONF", new Object[]
                                         {
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.CONFIG_ID,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_COLLECT,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_PERIODIC,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_CURRENT,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_MAINTENANCE,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_TRANSACTION,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_EXCEPTIONAL,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM_IMMEDIATE,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_ACKNOWLEDGEMENT,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_EACH_COMM,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_LIFE_ALARM,
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_THRESHOLD
                                         }, new Object []
                                         {
                                           getDbUniqueId(),
                                           m_saoConfig.isModuleCollect()        ? 1 : 0,
                                           m_saoConfig.isModulePeriodic()       ? 1 : 0,
                                           m_saoConfig.isModuleCurrent()        ? 1 : 0,
                                           m_saoConfig.isModuleMaintenance()    ? 1 : 0,
                                           m_saoConfig.isModuleTransaction()    ? 1 : 0,
                                           m_saoConfig.isTransferExceptional()  ? 1 : 0,
                                           m_saoConfig.isModemImmediate()       ? 1 : 0,
                                           Integer.valueOf(m_saoConfig.getModemTransfer()),
                                           m_saoConfig.isTransferAck()          ? 1 : 0,
                                           m_saoConfigTransac.isTransferEachComm()   ? 1 : 0,
                                           m_saoConfigTransac.isTransferLifeAlarm()  ? 1 : 0,
                                           Integer.valueOf(m_saoConfigTransac.getTransferThreshold())
                                         });
    // Holds one statement, because all the settings fit in a single row.
    return strInsert;
  }

  /**
   * Writes the same values as the insert, except CONFIG_ID, into the row selected by CONFIG_ID =
   * getDbUniqueId(). The two middle arrays are matched by position and must stay aligned (12
   * entries each). The last two arrays form the key condition.
   */
  @Override
  public String[] buildUpdateQueries()
  {
    // Sql instructions will be stored in an array strUpdate
    String[] strUpdate = new String[1];

    // We build the query for PKF_RCS_PREPCONF_SAO_CONF table :
    strUpdate[0] = m_qBuild.createUpdate("PKF_RCS_PREPCONF_SAO_CONF", new Object[] {
    	RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_COLLECT,
    	RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_PERIODIC,
    	RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_CURRENT,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_MAINTENANCE,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_TRANSACTION,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_EXCEPTIONAL,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM_IMMEDIATE,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_ACKNOWLEDGEMENT,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_EACH_COMM,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_LIFE_ALARM,
        RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_THRESHOLD
    }, new Object []
    {
    	m_saoConfig.isModuleCollect()       ? 1 : 0,
    	m_saoConfig.isModulePeriodic()      ? 1 : 0,
    	m_saoConfig.isModuleCurrent()       ? 1 : 0,
        m_saoConfig.isModuleMaintenance()   ? 1 : 0,
        m_saoConfig.isModuleTransaction()   ? 1 : 0,
        m_saoConfig.isTransferExceptional() ? 1 : 0,
        m_saoConfig.isModemImmediate()      ? 1 : 0,
        Integer.valueOf(m_saoConfig.getModemTransfer()),
        m_saoConfig.isTransferAck()         ? 1 : 0,
        m_saoConfigTransac.isTransferEachComm()   ? 1 : 0,
        m_saoConfigTransac.isTransferLifeAlarm()  ? 1 : 0,
        Integer.valueOf(m_saoConfigTransac.getTransferThreshold())
    },
    new Object[]
    {
      RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.CONFIG_ID
    },
    new Object[]
    {
      getDbUniqueId()
    }
    			);

    return strUpdate;
  }

  /**
   * Deletes the rows of PKF_RCS_PREPCONF_SAO_CONF whose CONFIG_ID equals getDbUniqueId().
   */
  @Override
  public String[] buildDeleteQueries()
  {
    String[] strDelete = new String[1];
    strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_SAO_CONF", new Object[]
                                         {
                                           RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.CONFIG_ID
                                         },
    new Object[]
    {
      getDbUniqueId()
    }
    );

    return strDelete;
  }

  /**
   * Replaces both objects with newly constructed ones before querying. If no row matches the
   * config id, both keep their default-constructed state rather than any earlier values. The query
   * selects the 12 setting columns from the row with this config id.
   */
  @Override
  public void createConfigFromDb() throws Exception  {

    m_saoConfig = new SaoConfig();
    m_saoConfigTransac = new SaoConfigTransac();

    final Object[] fields =
    {
    		RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_COLLECT,
    		RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_PERIODIC,
    		RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_CURRENT,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_MAINTENANCE,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_TRANSACTION,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_EXCEPTIONAL,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM_IMMEDIATE,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_ACKNOWLEDGEMENT,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_EACH_COMM,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_LIFE_ALARM,
            RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_THRESHOLD
    };

    // SAO Config
    final Object[] tables =
    {
      "PKF_RCS_PREPCONF_SAO_CONF"
    };

    final Object[] testFields =
    {
      RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.CONFIG_ID
    };

    final Object[] testValues =
    {
      getDbUniqueId()
    };

    // Builds the SELECT text from the field list, the table and the CONFIG_ID condition.
    final String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

    // The callback writes each column into the two new objects. The column lists here, in the
    // insert and in the update must be changed together when a column is added.
    m_dbConnection.executeQuery(strEquals, null, new ResultIterator<Object>() {
        public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException
        {
          // Only a stored 1 yields true. A 0, or any other value such as 2, yields false.
          m_saoConfig.setModuleCollect       ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_COLLECT.getAsInt         (result)) == 1);
          m_saoConfig.setModulePeriodic      ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_PERIODIC.getAsInt        (result)) == 1);
          m_saoConfig.setModuleCurrent       ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_CURRENT.getAsInt         (result)) == 1);
          m_saoConfig.setModuleMaintenance   ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_MAINTENANCE.getAsInt     (result)) == 1);
          m_saoConfig.setModuleTransaction   ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.MOD_TRANSACTION.getAsInt     (result)) == 1);
          m_saoConfig.setTransferExceptional ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_EXCEPTIONAL.getAsInt(result)) == 1);
          m_saoConfig.setModemImmediate      ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM_IMMEDIATE.getAsInt(result)) == 1);
          // The int is narrowed to short, so values outside the short range wrap. For example, a
          // stored 70000 becomes 4464.
          m_saoConfig.setModemTransfer       ((short)(RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_MODEM.getAsInt      (result)));
          m_saoConfig.setTransferAck         ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSFER_ACKNOWLEDGEMENT.getAsInt  (result)) == 1);

          m_saoConfigTransac.setTransferEachComm   ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_EACH_COMM.getAsInt (result)) == 1);
          m_saoConfigTransac.setTransferLifeAlarm  ((RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_LIFE_ALARM.getAsInt(result)) == 1);
          // The threshold is narrowed to short in the same way as the modem transfer value.
          m_saoConfigTransac.setTransferThreshold  ((short)(RemoteConfigRepository.PKF_RCS_PREPCONF_SAO_CONF.TRANSAC_TFR_THRESHOLD.getAsInt(result)));

          // Returns false to the ResultIterator caller after filling the objects. The special-days
          // reader returns true for each row instead.
          return false;
        }
    });
  }


  /**
   * Returns the held object itself, so changes made by the caller affect this config.
   */
  public SaoConfig getSaoConfig()
  {
    return m_saoConfig;
  }

  /**
   * Keeps the given reference as is. The build methods and getCopyImpl then read from it.
   */
  public void setSaoConfig(SaoConfig saoConfig)
  {
    this.m_saoConfig = saoConfig;
  }

  public SaoConfigTransac getSaoConfigTransac()
  {
    return m_saoConfigTransac;
  }

  /**
   * Keeps the given reference as is. It supplies the three transaction columns.
   */
  public void setSaoConfigTransac(SaoConfigTransac saoConfig)
  {
    this.m_saoConfigTransac = saoConfig;
  }


  /**
   * Adds no validity checks for this config type.
   */
  @Override
  protected void CheckValidityForSoap() throws Exception
  {
  }

  /**
   * Builds a new instance that holds getCopy() results of both objects, so later edits to the
   * copy's settings do not reach this one. If either field is null, this throws a
   * NullPointerException.
   */
  @Override
  public PreparedConfig getCopyImpl()
  {
	SaoTransferPreparedConfig result = new SaoTransferPreparedConfig();
    result.setSaoConfig(getSaoConfig().getCopy());
    result.setSaoConfigTransac(getSaoConfigTransac().getCopy());
    return(result);
  }

  /**
   * Puts both objects into the misc config object, creating it if needed, under SAO_STANDARD and
   * SAO_STANDARD_TRANSAC. The objects are shared by reference, not copied.
   */
  @Override
  public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider)
  {
    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.SAO_STANDARD, this.getSaoConfig());
    configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.SAO_STANDARD_TRANSAC, this.getSaoConfigTransac());
  }
}
