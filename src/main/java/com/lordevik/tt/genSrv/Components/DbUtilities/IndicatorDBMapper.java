package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkRepository;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base mapper for indicators. Every mapped indicator is kept without filtering, and an extra where
 * joins the indicator table with the element table on the device id, keeping only non-deleted elements.
 */
public abstract class IndicatorDBMapper extends PkfAbstractDBMapper
{
  /**
   * List of indicators already processed
   */
  private Collection<IIntIndicator> m_filteredIndicators;

  /**
   * The list is recreated on every init, so indicators from a previous run are dropped.
   */
  @Override
  public void init(int maxResults, QueryBuilder queryBuilder) 
  {
    super.init(maxResults, queryBuilder);
    m_filteredIndicators = new ArrayList<>();
  }

  /**
   * Every mapped row is kept; nothing is actually filtered despite the field name.
   */
  @Override
  public void implProcess(Object obj) 
  {
    // The cast throws ClassCastException if a subclass map returns something that is not an
    // IIntIndicator.
    m_filteredIndicators.add((IIntIndicator) obj);
  }

  /**
   * Provides access to all the indicators processed by this database mapper.
   * @return the list of processed indicators
   */
  public Collection<IIntIndicator> getFilteredStatus() 
  {
    return m_filteredIndicators;
  }

  /**
   * Gives the field in the database carrying the id of the parking device
   * @return the corresponding field
   */
  protected abstract DbField getDeviceIdField();

  /**
   * Never returns null; subclasses add to it with " and ".
   */
  @Override
  public String getSQLExtraWhere() 
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getDeviceIdField().getIdentifier());
    sb.append(" = ");
    sb.append(ParkRepository.PkfTMElement.ELEMENT_ID.getIdentifier());
    sb.append(" and ");
    sb.append(ParkRepository.PkfTMElement.DELETED.getIdentifier());
    // The trailing space lets callers append further conditions directly.
    sb.append(" = 0 ");
    return sb.toString();
  }
}
