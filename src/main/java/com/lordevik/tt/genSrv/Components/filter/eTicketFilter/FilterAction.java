/*
 * Pairs a filter description with an e-ticket key and a generic key. Only setEticketKey trims its
 * argument, and the constructor stores keys as given. toString and equals use all three values,
 * and EticketFdp.getFilterAction reads the two keys when it builds the services-layer form.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;

public class FilterAction implements IFdp
{

  private static final long serialVersionUID = -6889727009332517508L;

  private IFdp m_fdp;
  
  private String m_eticketKey;

  private String m_genericKey;
  
  public FilterAction(IFdp fdp, String eticketKey, String genericKey)
  {
    this.m_eticketKey = eticketKey;
    this.m_fdp = fdp;
    this.m_genericKey = genericKey;
  }

  /**
   * @return Returns the m_eticketKey.
   */
  public String getEticketKey()
  {
    return m_eticketKey;
  }

  /**
   * @param ticketKey The m_eticketKey to set.
   */
  public void setEticketKey(String ticketKey)
  {
  	if (ticketKey != null){
  		// Surrounding whitespace is removed, so " K1 " is stored as "K1"; null is stored
  		// unchanged.
  		this.m_eticketKey = ticketKey.trim();
  	}else{
  		this.m_eticketKey = ticketKey;
  	}
    
  }

  /**
   * @return Returns the m_genericKey.
   */
  public String getGenericKey()
  {
    return m_genericKey;
  }

  /**
   * @param genericKey The m_genericKey to set.
   */
  public void setGenericKey(String genericKey)
  {
    m_genericKey = genericKey;
  }

  /**
   * @return Returns the m_fdp.
   */
  public IFdp getFdp()
  {
    return m_fdp;
  }

  /**
   * @param fdp The m_fdp to set.
   */
  public void setFdp(IFdp fdp)
  {
    this.m_fdp = fdp;
  }
  
  public String toString() {
    StringBuffer str = new StringBuffer();
    // With no fdp the class name is skipped and the text starts with " - ", as in " - K1 - G1";
    // null keys print as "null".
    if (m_fdp != null) str.append(m_fdp.getClass().getName()); 
    str.append(" - ");
    str.append(this.m_eticketKey);
    str.append(" - ");
    str.append(this.m_genericKey);
    return str.toString();
  }
  
  public boolean equals(Object o){
    if (o instanceof FilterAction) {
      FilterAction filterAction = (FilterAction) o;
      // The keys and fdp of this instance must be non-null, or this throws NullPointerException;
      // the fdp comparison uses that fdp's own equals.
      return ((this.m_genericKey.equals(filterAction.getGenericKey()))
          &&(this.m_eticketKey.equals(filterAction.getEticketKey()))
          &&(this.m_fdp.equals(filterAction.getFdp())));
    } else return false;
  }

  public void setDisplayName(String s) {
    
  }

  public String getDisplayName() {
    return null;
  }

  public Class<?> getDefaultImplementation() {
    return null;
  }
  
}
