/*
 * Holds one prepared config made of an amende amount and five per-user debit1 amounts, keyed by
 * the config's database id, and keeps it in step with the PKF_RCS_PREPCONF_DEBIT1 table. The build
 * methods each return a one-element array holding the statement text made by m_qBuild, while
 * createConfigFromDb reads the same six columns back into the fields. insertIntoConfigObject packs
 * the amounts into a byte payload on the config object's misc section. The value -1 is allowed for
 * the user amounts by the validity check and is sent as 0 in the payload; the amende has no such
 * case.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Debit1AmountsPreparedConfig extends PreparedConfig
{
   private static final long serialVersionUID = 1L;

// CONSTANTS

   public static final int    PARAM_TYPE_ID     = 114;

   /**
    * Starts at 0, and CheckValidityForSoap rejects any negative amende, so -1 is not a valid value
    * here.
    */
   private Integer            m_debit1Amende    = 0;
   /**
    * The user amounts start at -1, which CheckValidityForSoap accepts and
    * getUserDebit1AmountsAmende writes as 0.
    */
   private Integer            m_user1Debit1Amount   = -1;
   private Integer            m_user2Debit1Amount   = -1;
   private Integer            m_user3Debit1Amount   = -1;
   private Integer            m_user4Debit1Amount   = -1;
   private Integer            m_user5Debit1Amount   = -1;

   @Override
   public String[] buildInsertQueries()
   {
// DECLARATIONS

      String[] strInsert = new String[1];

// STATEMENTS

      try
      {
         // The column array and the value array are matched by position, so a column added or
         // moved in one must be moved the same way in the other. CONFIG_ID pairs with
         // getDbUniqueId().
         strInsert[0] = m_qBuild.createInsert("PKF_RCS_PREPCONF_DEBIT1", new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.CONFIG_ID,
            RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER1_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER2_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER3_VALUE_CENTS,
            RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER4_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER5_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.AMENDE_VALUE_CENTS }, new Object[] {
            getDbUniqueId(), getUser1Debit1Amount(), getUser2Debit1Amount(), getUser3Debit1Amount(), getUser4Debit1Amount(), getUser5Debit1Amount(),
            getDebit1Amende() });
      } catch (Exception e) {
         // When building fails, the exception goes to ApplicationContext and the array is still
         // returned with a null first element.
         ApplicationContext.handleException(e);
      }

      return strInsert;
   }

   @Override
   public String[] buildUpdateQueries()
   {
      String[] strUpdate = new String[1];

// STATEMENTS

      try {
         // Only the six amount columns are set, matched by position with their getters. The row is
         // picked by CONFIG_ID equal to getDbUniqueId(), so the id itself is never changed by this
         // statement.
         strUpdate[0] = m_qBuild.createUpdate("PKF_RCS_PREPCONF_DEBIT1", new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER1_VALUE_CENTS,
            RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER2_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER3_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER4_VALUE_CENTS,
            RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER5_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.AMENDE_VALUE_CENTS }, new Object[] { getUser1Debit1Amount(),
            getUser2Debit1Amount(), getUser3Debit1Amount(), getUser4Debit1Amount(), getUser5Debit1Amount(), getDebit1Amende() }, new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.CONFIG_ID }, new Object[] { getDbUniqueId() });
      } catch (Exception e) {
         ApplicationContext.handleException(e);
      }
      return strUpdate;
   }

   @Override
   public String[] buildDeleteQueries()
   {
      // DECLARATIONS
      String[] strDelete = new String[1];

      // STATEMENTS
      strDelete[0] = m_qBuild.createDelete("PKF_RCS_PREPCONF_DEBIT1", new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.CONFIG_ID }, new Object[] { getDbUniqueId() });
      // Unlike insert and update, this call is not wrapped in try, so any exception from
      // createDelete reaches the caller.
      return strDelete;
   }

   @Override
   public void createConfigFromDb() throws Exception {
      // DECLARATIONS
      Object[] fields = new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER1_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER2_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER3_VALUE_CENTS,
            RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER4_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER5_VALUE_CENTS, RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.AMENDE_VALUE_CENTS};
      Object[] tables = new Object[] { "PKF_RCS_PREPCONF_DEBIT1" };
      Object[] testFields = new Object[] { RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.CONFIG_ID };
      Object[] testValues = new Object[] { getDbUniqueId() };
      // Builds a select of the six amount columns from the one table, filtered on CONFIG_ID equal
      // to this object's database id.
      String strEquals = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
      m_dbConnection.executeQuery( strEquals, null, new ResultIterator<Object>()
      {
         @Override
         public boolean process( int iIndex, ResultSet result, Object obj ) throws SQLException
         {
            // The anonymous iterator writes straight into this object's fields, so loading changes
            // the instance in place instead of building a new one.
            m_user1Debit1Amount   = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER1_VALUE_CENTS.getAsInteger(result);
            m_user2Debit1Amount   = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER2_VALUE_CENTS.getAsInteger(result);
            m_user3Debit1Amount   = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER3_VALUE_CENTS.getAsInteger(result);
            m_user4Debit1Amount   = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER4_VALUE_CENTS.getAsInteger(result);
            m_user5Debit1Amount   = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.USER5_VALUE_CENTS.getAsInteger(result);
            m_debit1Amende        = RemoteConfigRepository.PKF_RCS_PREPCONF_DEBIT1.AMENDE_VALUE_CENTS.getAsInteger(result);
            // Every amount has already been assigned from the current row before false is
            // returned.
            return false;
         }
      });
   }

   @Override
   public PreparedConfig getCopyImpl()
   {
      // Only the six amounts are carried into the new instance; nothing here sets its database id.
      // Each intValue() call unboxes, so a null amount throws NullPointerException.
      Debit1AmountsPreparedConfig result = new Debit1AmountsPreparedConfig();
      result.setUser1Debit1Amount(getUser1Debit1Amount().intValue());
      result.setUser2Debit1Amount(getUser2Debit1Amount().intValue());
      result.setUser3Debit1Amount(getUser3Debit1Amount().intValue());
      result.setUser4Debit1Amount(getUser4Debit1Amount().intValue());
      result.setUser5Debit1Amount(getUser5Debit1Amount().intValue());
      result.setDebit1Amende(getDebit1Amende().intValue());
      return result;
   }


   @Override
   public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider configsProvider) {      
      // The packed bytes are stored under DEBIT1_BY_USER in the misc config object, which is
      // fetched or created first.
      configObject.getOrCreateMiscConfigObject().setValue(MiscConfigObject.DEBIT1_BY_USER, getUserDebit1AmountsAmende());
   }

   // Amende first, then the five user amounts (-1 sent as 0), 4 bytes each
   private byte[] getUserDebit1AmountsAmende() {
      // For example, with amende 500, user1 -1 and users 2 to 5 at 250, the buffer holds 500, 0,
      // 250, 250, 250, 250. That gives six 4-byte fields, 24 bytes in all.
      ProtocolBuffer buffer = new ProtocolBuffer("");
      try {
         ReadWrite.writeUBytesLong(buffer, getDebit1Amende(), 4);
         ReadWrite.writeUBytesLong(buffer, getUser1Debit1Amount() == -1 ? 0 : getUser1Debit1Amount(), 4);
         ReadWrite.writeUBytesLong(buffer, getUser2Debit1Amount() == -1 ? 0 : getUser2Debit1Amount(), 4);
         ReadWrite.writeUBytesLong(buffer, getUser3Debit1Amount() == -1 ? 0 : getUser3Debit1Amount(), 4);
         ReadWrite.writeUBytesLong(buffer, getUser4Debit1Amount() == -1 ? 0 : getUser4Debit1Amount(), 4);
         ReadWrite.writeUBytesLong(buffer, getUser5Debit1Amount() == -1 ? 0 : getUser5Debit1Amount(), 4);
      } catch (CodecException e) {
         // A CodecException is logged and not rethrown, so the bytes written before the failure
         // are still returned and stored.
         m_server.logEvent(e);
      }
      return buffer.getBytes();
   }
   
   public Integer getUser1Debit1Amount()
   {
      return m_user1Debit1Amount;
   }

   /**
    * Setters do no range check; the limits are applied only in CheckValidityForSoap.
    */
   public void setUser1Debit1Amount(Integer user1Debit1Amount)
   {
      m_user1Debit1Amount = user1Debit1Amount;
   }

   public Integer getUser2Debit1Amount()
   {
      return m_user2Debit1Amount;
   }

   public void setUser2Debit1Amount(Integer user2Debit1Amount)
   {
      m_user2Debit1Amount = user2Debit1Amount;
   }

   public Integer getUser3Debit1Amount()
   {
      return m_user3Debit1Amount;
   }

   public void setUser3Debit1Amount(Integer user3Debit1Amount)
   {
      m_user3Debit1Amount = user3Debit1Amount;
   }

   public Integer getUser4Debit1Amount()
   {
      return m_user4Debit1Amount;
   }

   public void setUser4Debit1Amount(Integer user4Debit1Amount)
   {
      m_user4Debit1Amount = user4Debit1Amount;
   }

   public Integer getUser5Debit1Amount()
   {
      return m_user5Debit1Amount;
   }

   public void setUser5Debit1Amount(Integer user5Debit1Amount)
   {
      m_user5Debit1Amount = user5Debit1Amount;
   }

   public Integer getDebit1Amende()
   {
      return m_debit1Amende;
   }

   public void setDebit1Amende(Integer debit1Amende)
   {
      m_debit1Amende = debit1Amende;
   }
   
   @Override
   protected void CheckValidityForSoap() throws Exception
   {
      // Each user amount passes when it is 0 or more, or exactly -1. For example, -5 is rejected
      // with a RemoteException whose message carries the value.
      if (m_user1Debit1Amount.intValue() > Integer.MAX_VALUE || (m_user1Debit1Amount.intValue() < 0 && m_user1Debit1Amount.intValue() != -1))
         throw new RemoteException("BAD VALUE " + this.m_user1Debit1Amount);

      if (m_user2Debit1Amount.intValue() > Integer.MAX_VALUE || (m_user2Debit1Amount.intValue() < 0 && m_user2Debit1Amount.intValue() != -1))
         throw new RemoteException("BAD VALUE " + this.m_user2Debit1Amount);
      
      if (m_user3Debit1Amount.intValue() > Integer.MAX_VALUE || (m_user3Debit1Amount.intValue() < 0 && m_user3Debit1Amount.intValue() != -1))
         throw new RemoteException("BAD VALUE " + this.m_user3Debit1Amount);  
      
      if (m_user4Debit1Amount.intValue() > Integer.MAX_VALUE || (m_user4Debit1Amount.intValue() < 0 && m_user4Debit1Amount.intValue() != -1))
         throw new RemoteException("BAD VALUE " + this.m_user4Debit1Amount);
      
      if (m_user5Debit1Amount.intValue() > Integer.MAX_VALUE || (m_user5Debit1Amount.intValue() < 0 && m_user5Debit1Amount.intValue() != -1))
         throw new RemoteException("BAD VALUE " + this.m_user5Debit1Amount);
      
      // The amende passes only when it is 0 or more. It has no -1 exception, so a value of -1 that
      // the user amounts would accept fails here.
      if (m_debit1Amende.intValue() > Integer.MAX_VALUE || m_debit1Amende.intValue() < 0)
         throw new RemoteException("BAD VALUE " + this.m_debit1Amende);
   }
   
}
