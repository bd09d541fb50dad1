/*
 * Exposes a Spooler as a management bean. Every getter and operation forwards to the wrapped
 * spooler. The constructor gives the superclass a name numbered by a counter shared across the
 * class.
 */
package com.lordevik.tt.genSrv.Components.spool;

import com.lordevik.tt.genSrv.management.AbstractGenSrvManageableObject;

import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * <p>Title: Spooler</p>
 * <p>Managed Bean for Spooler.</p>
 */

public class SpoolerMgt extends AbstractGenSrvManageableObject
    implements SpoolerMBean {

  private static int uniqueID = 1;
  /**
   * Synchronized so beans built on different threads never get the same number. The post-increment
   * hands out 1, then 2, and so on.
   */
  private static synchronized int getUniqueID() { return uniqueID++; }
  
  private Spooler m_spooler;
  
  /**
   * Constructor
   * @throws NotCompliantMBeanException
   */
  public SpoolerMgt(Spooler spooler) throws NotCompliantMBeanException {
    // The first bean built is named Spooler-1 and the next Spooler-2, whichever spooler each one
    // wraps.
    super("Component", "Spooler-"+getUniqueID(), Spooler.class, SpoolerMBean.class);
    m_spooler = spooler;
    

  }
  

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#isStopOnError()
   */
  public boolean isStopOnError() {
    return m_spooler.isStopOnError();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#getDirectory()
   */
  public String getDirectory() {
    // Returns the directory's absolute path as text rather than the File itself.
    return m_spooler.getDirectory().getAbsolutePath();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#getItemCount()
   */
  public int getItemCount() {
    return m_spooler.getItemCount();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#getMaxItems()
   */
  public int getMaxItems() {
    return m_spooler.getMaxItems();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#getCapacity()
   */
  public int getCapacity() {
    return m_spooler.getCapacity();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#renumber()
   */
  public void renumber() {
    m_spooler.renumber();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.spool.SpoolerMBean#getNumberSpooledByKey()
   */
  public Map getNumberSpooledByKey() {
    return m_spooler.getNumberSpooledByKey();
  }


  /**
   * Empties the spool.
   */
  public void empty() {
    // The processor ignores every entry and answers true for each one. What happens to an entry
    // accepted this way is up to unspool.
    m_spooler.unspool(new SpoolProcessor() {
      /*
       * @see com.lordevik.tt.genSrv.Components.spool.SpoolProcessor#process(com.lordevik.tt.genSrv.Components.spool.SpoolEntry)
       */
      public boolean process(SpoolEntry p_entry) throws Exception {
        return true;
      }      
    });
  }


}
