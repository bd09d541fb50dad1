package com.lordevik.tt.genSrv.Services.AttributeManager.history;

import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;

/**
 * Service to process the information of changes in attributes values.
 */
public interface IAttributeHistoryEventProcessor
{
  /**
   * Notify a modification in an element.
   * @param attr - new element state. 
   */
  public void attributeChanged(UserParamAttr attr);
}
