/*
 * Supplies the editor and GUI context for IntegerRangeFdp filters. buildInputComponent returns a
 * new IntegerRangeFdpComponent on each call, and getGUIContext builds a fresh context on every
 * call, with nothing cached.
 */
package com.lordevik.tt.genSrv.Components.filters.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.IntegerRangeFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.FdpGUIContext;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;

public class IntegerRangeFdpFactory  implements IFdpFactory{
  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory#getObjectEditionClass()
   */
  public Class getObjectEditionClass() {
    return IntegerRangeFdp.class;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory#buildInputComponent()
   */
  public InputComponent buildInputComponent() {
    return new IntegerRangeFdpComponent();
  }

  public FdpGUIContext getGUIContext() {
    return new FdpGUIContext(this){
      @Override
      public String getShortDescription(IFdp fdp) {
        if(fdp instanceof IntegerRangeFdp){
          // Uses plain string concatenation, so bounds 1 and 5 give "from 1 to 5", and an unset
          // bound reads as null, as in "from null to 10".
          return "from "+((IntegerRangeFdp)fdp).getMin() +" to "+((IntegerRangeFdp)fdp).getMax(); //$NON-NLS-1$ //$NON-NLS-2$
        }else{
          // Anything other than an IntegerRangeFdp, null included, is rejected.
          throw new IllegalArgumentException("fdp must be a IntegerRangeFdp"); //$NON-NLS-1$
        }
      }     
    };
  }

}
