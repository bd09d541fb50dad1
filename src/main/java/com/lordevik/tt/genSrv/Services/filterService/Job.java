package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpRef;
import com.lordevik.tt.genSrv.Components.identifiable.AbstractIdentComposite;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;

/**
 * Job persistent data class
 */
public class Job extends AbstractIdentComposite implements IFdpRef
{
  private IFdp m_fdp;
  /**
   * Not copied by cloneJob() and never set here, so it reads 0 unless set elsewhere.
   */
  private int _fdp_id ; //fdp id column from JOB table
  private int m_nNbRetryMax;
  /**
   * Expressed in seconds; toString() prints it with an "s" suffix.
   */
  private int m_nTimeout; // seconde
  private String m_strName;
  private String m_strRecipientAddrId;
  private String m_strRecipientName;
  private int m_nActivate;

  /**
   * Construct an empty Job.
   */
  public Job()
  {
    // The defaults are 3 retries and a 180 s timeout, and a new job starts active (1).
    m_nNbRetryMax = 3;
    m_nTimeout = 180;
    m_strName = "";
    m_strRecipientAddrId = "";
    m_strRecipientName = "";
    m_nActivate = 1;
  }

  public int getFdpId()
  {
    return _fdp_id;
  }
  /**
   * Gets the Name.
   * 
   * @return the job's name
   */
  public String getName()
  {
    return m_strName;
  }

  public IFdp getFdp()
  {
    return m_fdp;
  }

  public IdentComposite getRef()
  {
    return (IdentComposite) m_fdp;
  }
  
  /**
   * Gets the RecipientName.
   * 
   * @return the recipient name
   */
  public String getRecipientName()
  {
    return m_strRecipientName;
  }

  /**
   * Gets the RecipientAddrId.
   * 
   * @return the id of the address
   */
  public String getRecipientAddrId()
  {
    return m_strRecipientAddrId;
  }

  /**
   * Gets the NbRetryMax, the max number of allowed retries after a failed sending.
   * 
   * @return the number of retries
   */
  public int getNbRetryMax()
  {
    return m_nNbRetryMax;
  }

  /**
   * Gets the ExpirTimeout.
   * 
   * @return the timeout
   */
  public int getExpirTimeout()
  {
    return m_nTimeout;
  }

  public int getActivate()
  {
    return m_nActivate;
  }

  public void setFdp(IFdp fdp)
  {
    m_fdp = fdp;
  }

  public void setNbRetryMax(int nNbRetryMax)
  {
    m_nNbRetryMax = nNbRetryMax;
  }

  public void setExpirTimeout(int nTimeout)
  {
    m_nTimeout = nTimeout;
  }

  /**
   * Sets the Name.
   * 
   * @param strName
   *          the job's name
   */
  public void setName(String strName)
  {
    m_strName = strName;
  }

  /**
   * Sets the RecipientAddrId.
   * 
   * @param strRecipientAddrId
   *          the id of the address of the recipient
   */
  public void setRecipientAddrId(String strRecipientAddrId)
  {
    m_strRecipientAddrId = strRecipientAddrId;
  }

  /**
   * Sets the RecipientName.
   * 
   * @param strRecipientName
   *          the recipient
   */
  public void setRecipientName(String strRecipientName)
  {
    m_strRecipientName = strRecipientName;
  }
  
  public void setActivate(int isActivate)
  {
    // Normalized to 0 or 1: only 1 counts as active, and any other value, such as 2 or -1, becomes
    // 0.
    m_nActivate = isActivate==1?1:0;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(130);
    sb.append("Job");
    sb.append(":id=" + getOID());
    sb.append("," + m_strName);
    sb.append(", fdp:" + m_fdp);
    sb.append(", recipient:" + m_strRecipientName + "@" + m_strRecipientAddrId);
    sb.append(", retry:" + m_nNbRetryMax);
    sb.append(", " + m_nTimeout + "s");
    return sb.toString();
  }

  Job cloneJob()
  {
    // A shallow copy. It shares the same FDP instance, keeps the default OID, and leaves _fdp_id
    // at 0, so the copy holds no persisted identity.
    Job j=new Job();
    j.m_fdp = m_fdp;
    j.m_nActivate = m_nActivate;
    j.m_nNbRetryMax = m_nNbRetryMax;
    j.m_nTimeout = m_nTimeout;
    j.m_strName = m_strName;
    j.m_strRecipientAddrId = m_strRecipientAddrId;
    j.m_strRecipientName = m_strRecipientName;
    return j;
  }
}
