/*
 * Base mapper for collect table lines that adds a helper for reading a numeric column that may be
 * null.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class CollectTableLineDBMapper extends TableLineDBMapper<CollectTableLineContainer>
{
  public CollectTableLineDBMapper(boolean isSummarised)
  {
    super(isSummarised);
  }
  
  protected Long getLongOrNull(ResultSet rs, DbField field) throws SQLException
  {
    Object obj = field.getAsObject(rs);
    Long res = null;
    if (obj != null)
    {
      // A non-null value must be a BigDecimal or the cast throws ClassCastException, and longValue
      // drops any fraction, so 12.7 becomes 12.
      res = Long.valueOf(((BigDecimal) obj).longValue());
    }
    return res;
  }
}
