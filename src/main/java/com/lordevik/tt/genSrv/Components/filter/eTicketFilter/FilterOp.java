/*
 * Wraps a CompositeFdp and compares wrappers by the composite's runtime class alone.
 */
package com.lordevik.tt.genSrv.Components.filter.eTicketFilter;

import com.lordevik.tt.genSrv.Components.filters.CompositeFdp;

public class FilterOp{

  private CompositeFdp m_fdpComp;

  public FilterOp(CompositeFdp fdpComp)
  {
    this.m_fdpComp = fdpComp;
  }

  /**
   * @return Returns the m_fdpComp.
   */
  public CompositeFdp getFdpComp()
  {
    return m_fdpComp;
  }

  /**
   * @param fdpComp The m_fdpComp to set.
   */
  public void setFdpComp(CompositeFdp fdpComp)
  {
    this.m_fdpComp = fdpComp;
  }
  
  public String toString() {
    StringBuffer str = new StringBuffer();
    // m_fdpComp must be non-null, or this throws NullPointerException.
    str.append(m_fdpComp.getClass().getName()); 
    str.append("\n");
    return str.toString();
  }
  
  public boolean equals(Object o){
    if (o instanceof FilterOp){
      FilterOp filterOp = (FilterOp) o;
      boolean collFilterEqual = true;
      // collFilterEqual is always true, so two FilterOps match whenever their composites have the
      // same class, whatever those composites contain.
      return (collFilterEqual&&(m_fdpComp.getClass().equals(filterOp.getFdpComp().getClass())));
    } else return false;
  }

}
