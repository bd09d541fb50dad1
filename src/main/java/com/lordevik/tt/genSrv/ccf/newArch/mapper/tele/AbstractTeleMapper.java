package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.AbstractMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Tele config subset mapper abstract class.<br>
 */
public abstract class AbstractTeleMapper extends AbstractMapper
{
  /**
   * Constructor.<br>
   * Empty.
   */
  public AbstractTeleMapper()
  {}

  // ---------------------------------------------------------------------
  // Inherited methods.
  // ---------------------------------------------------------------------

  @Override
  public Boolean isRegistrable()
  {
    // Every tele mapper reports itself as registrable.
    return Boolean.TRUE;
  }

  @Override
  public Class<? extends PkgObject> getPkgObjectClass()
  {
    // All tele mappers map to and from F7ConfigObject; the accessors below cast to it unchecked.
    return F7ConfigObject.class;
  }

  @Override
  public Integer getConfigSubsetId(ITDObject obj)
  {
    return ((F7ConfigObject) obj).getConfigSubsetId();
  }

  @Override
  public Timestamp getValidDate(ITDObject obj)
  {
    return ((F7ConfigObject) obj).getDateValid();
  }

  @Override
  public Collection<Integer> getSentConfigCodes()
  {
    // Returns the live list, not a copy, so it reflects the codes added by the most recent
    // toIdlEntities call.
    return m_sentConfigCodes;
  }

  /**
   * Add the specified sent config code in the list.<br>
   * 
   * @param code the sent config code to add.
   */
  protected void addSentConfigCode(Integer code)
  {
    m_sentConfigCodes.add(code);
  }

  /**
   * Clear list of sent config code.<br>
   */
  protected void clearSentConfigCode()
  {
    // Called at the start of each toIdlEntities so the list holds only the codes of the last
    // conversion; the list is per instance and unsynchronized.
    m_sentConfigCodes.clear();
  }

  // ---------------------------------------------------------------------
  // Data members.
  // ---------------------------------------------------------------------

  /**
   * Sent config code.
   */
  private Collection<Integer> m_sentConfigCodes = new LinkedList<Integer>();
}
