/*
 * Turns one tariff element and its list of slopes into SQL strings, and rebuilds them from the
 * database. The element becomes one row in PKF_RCS_TARIF_USER_ELEMENT keyed by getDbUniqueId(),
 * and each slope becomes a row in PKF_RCS_TARIF_USER_SLOPE whose ELEMENT_ID is that same id.
 * Building the insert or update queries takes and locks a new SLOPE_ID from a sequence for each
 * slope. afterInsert and afterUpdate release that lock, so the queries must be built before those
 * hooks run.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif;

import static com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_TARIF_USER_ELEMENT;
import static com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository.PKF_RCS_TARIF_USER_SLOPE;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.NonQueueable;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.ConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TarifElementPreparedConfig extends PreparedConfig implements NonQueueable
{
  private static final long serialVersionUID = -8894796589785550684L;
  
  /**
   * Sequence that supplies SLOPE_ID values. It stays null until the first slope id is requested,
   * and is then created once and reused by this instance.
   */
  private SequenceNumber m_slopeSeqNb;
  
  public static final Integer FREE_TARIF_ELEMENT_ID = 0;
  
  /**
   * Starts as an empty element, so a new instance has something to fill or read before
   * createConfigFromDb or setTarifElement runs.
   */
  private TarifElement m_element = new TarifElement(); 
 
  /**
   * The copy receives only a copy of the element, not m_slopeSeqNb, so it opens its own sequence
   * when it first needs slope ids.
   */
  public PreparedConfig getCopyImpl()
  {
    TarifElementPreparedConfig result= new TarifElementPreparedConfig();
    result.setTarifElement(getTarifElement().getCopy());
    return result;
  }
  
  /**
   * Create the query to insert in the DB
   */
  public String[] buildInsertQueries()
  {
    // The element insert goes first and the slope inserts follow in list order; the returned array
    // keeps that order.
    List<String> inserts = new ArrayList<String>();
    
    inserts.add(m_qBuild.createInsert(
                     "PKF_RCS_TARIF_USER_ELEMENT",
                     new Object[] {PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID, PKF_RCS_TARIF_USER_ELEMENT.MIN_X100, PKF_RCS_TARIF_USER_ELEMENT.MAX_X100, PKF_RCS_TARIF_USER_ELEMENT.OVER_PAYMENT_X100, PKF_RCS_TARIF_USER_ELEMENT.DEBIT_X100,  PKF_RCS_TARIF_USER_ELEMENT.TARIF_VALUE_X100, PKF_RCS_TARIF_USER_ELEMENT.TYPE},
                     new Object[] {getDbUniqueId(), Long.valueOf(m_element.getMinPayment()), Long.valueOf(m_element.getMaxPayment()), Long.valueOf(m_element.getOverPayment()), Long.valueOf(m_element.getDebitBadge()),  Long.valueOf(m_element.getFlatRateValue()), Long.valueOf(m_element.getTarifType())}));
    
    // Each slope takes a fresh locked SLOPE_ID. Two slopes give three queries, while an empty
    // slope list gives only the element insert and takes no lock.
    List<Slope> slopes = m_element.getSlopes();
    
    Iterator<Slope> iter = slopes.iterator(); 
    
    while(iter.hasNext())
    {
      Slope slope = iter.next();
      
      inserts.add(m_qBuild.createInsert(
                       "PKF_RCS_TARIF_USER_SLOPE",
                       new Object[] {PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID, PKF_RCS_TARIF_USER_SLOPE.SLOPE_ID, PKF_RCS_TARIF_USER_SLOPE.DURATION, PKF_RCS_TARIF_USER_SLOPE.PRICE_X100},
                       new Object[] {getDbUniqueId(), getConfigSubsetUniqueIdAndLock() ,Long.valueOf(slope.getDuration().getSeconds()), Long.valueOf(slope.getRate())}));
     
    }
    
    // Copies the list into the String[] that the base class contract returns.
    String result[] = new String[inserts.size()];
    
    for (int i = 0; i < inserts.size(); i++) 
    {
      result[i] = inserts.get(i); 
    }
    
    return result;
  }
  
  /**
   * Create the query to delete from the DB
   */
  public String[] buildDeleteQueries()
  {
    List<String> deletes = new ArrayList<String>();
    
    // Both deletes select rows by this config's id alone, so they remove the element row and every
    // slope row under it, and no sequence id is needed.
    deletes.add(m_qBuild.createDelete(
        "PKF_RCS_TARIF_USER_ELEMENT",
                     new Object[] {PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID},
                     new Object[] {getDbUniqueId()}));
    
    deletes.add(m_qBuild.createDelete(
        "PKF_RCS_TARIF_USER_SLOPE",
                     new Object[] {PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID},
                     new Object[] {getDbUniqueId()}));
    
    String result[] = new String[deletes.size()];
    
    for (int i = 0; i < deletes.size(); i++) 
    {
      result[i] = deletes.get(i); 
    }
    
    return result;
    
  }
  
  /**
   * Create the current object from the DB 
   */
  public void createConfigFromDb() throws Exception
  {
    // Replacing the element first means slopes from an earlier load are not kept when the rows
    // below are added.
    m_element = new TarifElement();
    
    Object[] fields             =  {PKF_RCS_TARIF_USER_ELEMENT.MIN_X100, PKF_RCS_TARIF_USER_ELEMENT.MAX_X100, PKF_RCS_TARIF_USER_ELEMENT.OVER_PAYMENT_X100, PKF_RCS_TARIF_USER_ELEMENT.DEBIT_X100,  PKF_RCS_TARIF_USER_ELEMENT.TARIF_VALUE_X100, PKF_RCS_TARIF_USER_ELEMENT.TYPE};
    Object[] tables             =  {"PKF_RCS_TARIF_USER_ELEMENT"};
    Object[] testFields         =  {PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID};
    Object[] testValues         =  {getDbUniqueId()};
    
    String sqlElement = m_qBuild.createEquals(fields, tables, testFields, testValues, false);
    
    // Each row passed to process overwrites the fields set so far. If no row matches, the fresh
    // element keeps its initial values.
    m_dbConnection.executeQuery(sqlElement, null, new ResultIterator<Object>() 
    {
      @Override
      public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException
      {
        m_element.setMinPayment(PKF_RCS_TARIF_USER_ELEMENT.MIN_X100.getAsLong(result));
        m_element.setMaxPayment(PKF_RCS_TARIF_USER_ELEMENT.MAX_X100.getAsLong(result));
        m_element.setOverPayment(PKF_RCS_TARIF_USER_ELEMENT.OVER_PAYMENT_X100.getAsLong(result));
        m_element.setDebitBadge(PKF_RCS_TARIF_USER_ELEMENT.DEBIT_X100.getAsLong(result));
        m_element.setFlatRateValue(PKF_RCS_TARIF_USER_ELEMENT.TARIF_VALUE_X100.getAsLong(result));
        m_element.setTarifType(PKF_RCS_TARIF_USER_ELEMENT.TYPE.getAsInt(result));
        return true;
      }
    });
    
    fields             =  new Object[] {PKF_RCS_TARIF_USER_SLOPE.DURATION, PKF_RCS_TARIF_USER_SLOPE.PRICE_X100};
    tables             =  new Object[] {"PKF_RCS_TARIF_USER_SLOPE"};
    testFields         =  new Object[] {PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID};
    // Ordering by SLOPE_ID sets the order in which addSlope rebuilds the slope list.
    Object[] orderBy   =  new Object[] {PKF_RCS_TARIF_USER_SLOPE.SLOPE_ID};
    testValues         =  new Object[] {getDbUniqueId()};
    
    String sqlSlope = m_qBuild.createEquals(fields, tables, testFields, testValues, false, orderBy);
    
    m_dbConnection.executeQuery(sqlSlope, null, new ResultIterator<Object>() 
    {
      @Override
      public boolean process(final int iIndex, final ResultSet result, final Object obj) throws SQLException
      {
        // Duration is stored as whole seconds and turned back into a Duration; the price keeps the
        // stored long value of the _X100 column.
        int secs = PKF_RCS_TARIF_USER_SLOPE.DURATION.getAsInt(result);
        long price = PKF_RCS_TARIF_USER_SLOPE.PRICE_X100.getAsLong(result);
        
        Slope slope = new Slope(new Duration(secs), price);
        
        m_element.addSlope(slope);
        
        return true;
      }
    });
    
  }
  
  /**
   * Create the query to update the DB 
   */
  public String[] buildUpdateQueries()
  {
    // Slopes are replaced rather than diffed: every stored slope row for this element is deleted,
    // then the current list is reinserted. The delete must come before the inserts, or it would
    // also remove the rows just inserted.
    List<String> updates = new ArrayList<String>();
    
    updates.add(m_qBuild.createDelete(
        "PKF_RCS_TARIF_USER_SLOPE",
        new Object[] {PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID},
        new Object[] {getDbUniqueId()}));
    
    List<Slope> slopes = m_element.getSlopes();
    
    Iterator<Slope> iter = slopes.iterator(); 
    
    while(iter.hasNext())
    {
      Slope slope = iter.next();
      
      // New slope ids here also lock the sequence; afterUpdate unlocks it.
      updates.add(m_qBuild.createInsert(
                       "PKF_RCS_TARIF_USER_SLOPE",
                       new Object[] {PKF_RCS_TARIF_USER_SLOPE.ELEMENT_ID, PKF_RCS_TARIF_USER_SLOPE.SLOPE_ID, PKF_RCS_TARIF_USER_SLOPE.DURATION, PKF_RCS_TARIF_USER_SLOPE.PRICE_X100},
                       new Object[] {getDbUniqueId(), getConfigSubsetUniqueIdAndLock(), Long.valueOf(slope.getDuration().getSeconds()), Long.valueOf(slope.getRate())}));
     
    }
    
    // The element row is updated in place under the same CONFIG_ID; only its six value columns
    // change.
    updates.add(m_qBuild.createUpdate (
        "PKF_RCS_TARIF_USER_ELEMENT",
        new Object[] { PKF_RCS_TARIF_USER_ELEMENT.MIN_X100, PKF_RCS_TARIF_USER_ELEMENT.MAX_X100, PKF_RCS_TARIF_USER_ELEMENT.OVER_PAYMENT_X100, PKF_RCS_TARIF_USER_ELEMENT.DEBIT_X100,  PKF_RCS_TARIF_USER_ELEMENT.TARIF_VALUE_X100, PKF_RCS_TARIF_USER_ELEMENT.TYPE },
        new Object[] { Long.valueOf(m_element.getMinPayment()), Long.valueOf(m_element.getMaxPayment()), Long.valueOf(m_element.getOverPayment()), Long.valueOf(m_element.getDebitBadge()), Long.valueOf(m_element.getFlatRateValue()), Long.valueOf(m_element.getTarifType()) },
        new Object[] { PKF_RCS_TARIF_USER_ELEMENT.CONFIG_ID },
        new Object[] { getDbUniqueId() }));
                     
    String result[] = new String[updates.size()];
    
    for (int i = 0; i < updates.size(); i++) 
    {
      result[i] = updates.get(i); 
    }
    
    return result;
  }
  
  /**
   * Adds no check of its own.
   */
  @Override
  protected void CheckValidityForSoap() throws Exception { }

  public void insertIntoConfigObject(ConfigObject configObject, IConfigsProvider provider) 
  {

  }
  
  public TarifElement getTarifElement()
  {
    return m_element;
  }
  
  public void setTarifElement(TarifElement element)
  {
    m_element = element;
  }
  
  public String toString()
  {
    return m_element.toString();
  }
  
  /**
   * Creates and initialises the sequence on first use. Any failure in init is logged and not
   * rethrown, and the method then goes on to request a number.
   */
  private Integer getConfigSubsetUniqueIdAndLock()
  {
    if(m_slopeSeqNb == null)
    {
      m_slopeSeqNb = new SequenceNumber("PKF_RCS_TARIF_USER_SLOPE", PKF_RCS_TARIF_USER_SLOPE.SLOPE_ID, getServer());
      try
      {
        m_slopeSeqNb.init(m_dbConnection);
      }
      catch(Exception e)
      {
        getServer().debug("Exception during configSubsetUniqueId definition", Log.EXCEPTION, this);
        getServer().logEvent(e);
      }
    }
    // Every call takes and locks a fresh SLOPE_ID, so each slope row gets its own id; the lock is
    // held until afterInsert or afterUpdate unlocks it.
    int id = m_slopeSeqNb.getNumberAndLock();
    return id;
  }
  
  /**
   * Unlocks only when the sequence exists and the element has slopes, which matches the case where
   * building the queries locked an id.
   */
  private void unlockConfigSubsetUniqueId()
  {
    if(m_slopeSeqNb != null && m_element.getSlopes().size() > 0)
    {
      m_slopeSeqNb.unlock();
    }
  }
  
  /**
   * After Insert
   */
  protected void afterInsert() throws SQLException
  {
    // Runs the base hook first, then releases the slope sequence lock taken while building the
    // inserts.
    super.afterInsert();
    unlockConfigSubsetUniqueId();
  }

  /**
   * After Update
   */
  protected void afterUpdate() throws SQLException
  {
    super.afterUpdate();
    // Releases the sequence lock taken while building the slope inserts of the update.
    unlockConfigSubsetUniqueId();
  }

}
