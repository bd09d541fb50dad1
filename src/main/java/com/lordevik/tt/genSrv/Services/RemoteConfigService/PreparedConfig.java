package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * <div class='fr_general'> Abstract implementation of the
 * prepared config interface <div>
 * 
 */
public abstract class PreparedConfig extends AbstractConfig implements
    Serializable
{

  /** default serial version uid */ 
  private static final long serialVersionUID = 7156416285783570284L;

  /**
   * <div class='fr_general'> Default constructor for a PreparedConfig <div>
   */
  public PreparedConfig()
  {
    super();
  } // PreparedConfig()

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#implInsert
   * (com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
   */
  @Override
  public void implInsert(Transaction transaction) throws SQLException
  {
    // All statements run in the caller's transaction, in array order, so a failure can be rolled
    // back as a whole.
    String[] inserts = buildInsertQueries();
    for (int i = 0; i < inserts.length; i++)
    {
      transaction.doUpdate(inserts[i]);
    }
  } // implInsert()

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#implDelete
   * (com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
   */
  @Override
  public void implDelete(Transaction transaction) throws SQLException
  {
    // Runs in the given transaction, in the order returned by buildDeleteQueries.
    String[] deletes = buildDeleteQueries();
    for (int i = 0; i < deletes.length; i++)
    {
      transaction.doUpdate(deletes[i]);
    }
  } // implDelete()

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#implUpdate
   * (com.lordevik.tt.genSrv.Components.DbUtilities.Transaction)
   */
  @Override
  public void implUpdate(Transaction transaction) throws SQLException
  {
    // An update is run as the deletes followed by the inserts, built by buildUpdateQueries.
    String[] updates = buildUpdateQueries();
    for (int i = 0; i < updates.length; i++)
    {
      transaction.doUpdate(updates[i]);
    }
  } // implUpdate()

  /**
   * <div class='fr_general'> Method which retrieves the insert queries
   * necessary to save that prepared configuration <div>
   * 
   * @return An array of strings containing the each of the insert queries to be
   *         executed
   */
  public abstract String[] buildInsertQueries();

  /**
   * <div class='fr_general'> Method which retrieves the delete queries which will
   * allow the removal of that prepared configuration <div>
   * 
   * @return An array of strings containing the queries necessary to
   *         delete that prepared configuration
   */
  public abstract String[] buildDeleteQueries();

  /**
   * <div class='fr_general'> Method which retrieves the delete queries followed
   * by the insert queries, allowing the replacement of that prepared configuration <div>
   * 
   * @return An array of strings containing the each of the queries to be
   *         executed
   */
  public String[] buildUpdateQueries()
  {
    // build delete query
    String[] deleteQueries = buildDeleteQueries();
    // build insert query
    String[] insertQueries = buildInsertQueries();
    // build array of queries
    int size = deleteQueries == null ? 0 : deleteQueries.length;
    // A null array counts as zero statements, so either part may be missing; with both null the
    // result is an empty array.
    size += insertQueries == null ? 0 : insertQueries.length;
    String[] result = new String[size];
    int index = 0;
    // create the array
    if (deleteQueries != null)
    {
      // Deletes come first so that the inserts do not collide with the rows being replaced.
      System.arraycopy(deleteQueries, 0, result, 0, deleteQueries.length);
      index += deleteQueries.length;
    } // if delete not null
    if (insertQueries != null)
    {
      // Inserts start right after the last delete, e.g. 2 deletes and 3 inserts give positions 0
      // to 1 and 2 to 4.
      System.arraycopy(insertQueries, 0, result, index, insertQueries.length);
    } // if insert not null
    // return the result
    return result;
  } // buildUpdateQueries()

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#implCreateFromDb
   * ()
   */
  public void implCreateFromDb() throws Exception
  {
    createConfigFromDb();
  } // implCreateFromDb()

  /**
   * <div class='fr_general'> Create the config from the information retrieved
   * from the DB <div>
   * 
   * @throws Exception
   */
  public abstract void createConfigFromDb() throws Exception;

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#getInitialCopyImpl
   * ()
   */
  protected AbstractConfig getInitialCopyImpl()
  {
    // The initial copy is the bare copy: only id, type and similar fields, no values.
    return getCopyImpl();
  } // getInitialCopyImpl()

  /**
   * <div class='fr_general'> Return a copy of the prepared implementation
   * without any value but its id, its type,... <div>
   * 
   * @return copy of the prepared implementation.
   */
  public abstract PreparedConfig getCopyImpl();

  /**
   * <div class='fr_general'> Translate a boolean into the correponding
   * byte value <div>
   * 
   * @param b
   *          Boolean value
   * @param pos
   *          position within the byte so that the value will be (2^pos)
   * @return Byte value corresponding
   */
  protected byte getByteFromBit(boolean b, int pos)
  {
    // pos is expected to be in 0 to 7; for example pos 3 gives 8. At pos 7 the cast of 128 yields
    // the byte -128, and larger positions do not fit in a byte.
    if (b)
      return (byte) Math.pow(2, pos);
    else
      return 0;
  } // getByteFromBit()

  /*
   * (non-Javadoc)
   * 
   * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig#
   * getGuiDescription()
   */
  public String getGuiDescription()
  {
    // The GUI shows the label of a prepared config.
    return getLabel();
  }

  /*
   * (non-Javadoc)
   * 
   * 
   * @see
   * com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig#afterAckOk
   * (com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId)
   */
  public void afterAckOk(IDeviceId deviceId) 
  {
    // Empty by default
  } // afterAckOk()

} // Class PreparedConfig()
