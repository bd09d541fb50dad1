/*
 * Accepts IExtStatus and StatusCategory objects whose category id matches any category in the
 * parameters set by init. It scans the whole collection in a linear search, and returns true at
 * the first match. Every other object type is rejected. No SQL restriction is produced.
 */
package com.lordevik.tt.genSrv.Components.filter;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdpResolver;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.StatusService.IStatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.StatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus;

import java.util.Collection;

public class StatusCategoryFilter implements IFilter {

   private StatusCategoryFDP m_fdp;     
   
   public void init(IFdp fdp, IFdpResolver fields) throws Exception {
      m_fdp = (StatusCategoryFDP) fdp;
   }
   
   public boolean accept(Object obj) {
      // Read on every call, so changes made to the parameters after init are used at once.
      Collection<IStatusCategory> filteredStatusCategories = m_fdp.getFilteredStatusCategories();
      if (obj instanceof IExtStatus) {
         IExtStatus status = (IExtStatus)obj; 
         // Example: filtered categories with ids 3 and 7 and a status with category id 7 gives
         // true; an empty collection always gives false.
         for (IStatusCategory filteredCategory : filteredStatusCategories) {
            if (filteredCategory.getCategoryId() == status.getStatusCategoryId()) {
               return true;
            }
         }
         // nothing found
         return false;
      }
      // Checked as the concrete StatusCategory class, so other IStatusCategory implementations
      // reach the final false.
      if (obj instanceof StatusCategory) {
         StatusCategory statusCategory = (StatusCategory)obj; 
         for (IStatusCategory filteredCategory : filteredStatusCategories) {
            if (filteredCategory.getCategoryId() == statusCategory.getCategoryId()) {
               return true;
            }
         }
         // nothing found
         return false;
      }
      return false;
   }                   

   public String getWhereClause() {
      //we do nothing with the SQL Where clause ...
      return null;
   }   
   
   
}
