package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpRef;
import com.lordevik.tt.genSrv.Components.identifiable.AbstractIdentComposite;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;

/**
 * Filter data storing class (FilterCategory, Filter Name, Tree of FDP)
 */
public class FsFilter extends AbstractIdentComposite implements IFsFilter, IFdpRef
{
  private String m_strCategory;
  private String m_strName;
  private IFdp m_fdp;
  /**
   * Never set in this class, so it stays 0 unless a subclass or reflection sets it.
   */
  private int _fdp_id;

  public FsFilter()
  {
    m_strCategory = "";
    m_strName = "";
  }

  public FsFilter(IFdp fdp)
  {
    this();
    if (fdp == null)
    {
      // The filter requires an FDP tree, and getFdp() dereferences it without checking for null.
      throw new IllegalArgumentException("fdp is null");
    }
    m_fdp = fdp;
  }

  public int getFdpId()
  {
    return _fdp_id;
  }

  /**
   * Gets the FDP
   */
  public IFdp getFdp()
  {
    // On en profite pour ajuster le champ DisplayName de la structure
    m_fdp.setDisplayName(m_strName);
    return m_fdp;
  }

  public IdentComposite getRef()
  {
    // Exposes the FDP as the referenced identifiable; the FDP must implement IdentComposite.
    return (IdentComposite) m_fdp;
  }

  /**
   * Sets the FDP
   * 
   * @param fdp
   *          the fdp
   */
  public void setFdp(IFdp fdp)
  {
    m_fdp = fdp;
  }

  /**
   * Gets the Name
   * 
   * @return the filter's name
   */
  public String getName()
  {
    return m_strName;
  }

  /**
   * Gets the Category
   * 
   * @return the filter's category
   */
  public String getCategory()
  {
    return m_strCategory;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer(130);
    sb.append("FsFilter");
    sb.append(":id=" + getOID());
    sb.append(",name=" + m_strName);
    sb.append(", categ=" + m_strCategory);
    sb.append(", fdp=" + m_fdp);
    return sb.toString();
  }

  /**
   * Sets the Category
   * 
   * @param strCategory
   *          the filter's category name
   */
  public void setCategory(String strCategory)
  {
    m_strCategory = strCategory;
  }

  /**
   * Sets the Name
   * 
   * @param strName
   *          the filter's name
   */
  public void setName(String strName)
  {
    m_strName = strName;
  }
}
