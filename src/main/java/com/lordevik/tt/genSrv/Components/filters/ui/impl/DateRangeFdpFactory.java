/*
 * Supplies the editor and GUI context for DateRangeFdp filters: buildInputComponent returns a new
 * DateRangeFdpComponent on each call, while getGUIContext builds one context on first use and
 * returns that same instance afterwards.
 */
package com.lordevik.tt.genSrv.Components.filters.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.Components.filters.ui.FdpGUIContext;
import com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory;

import java.text.ParseException;

import javax.swing.text.DateFormatter;

public class DateRangeFdpFactory implements IFdpFactory {

  /** Factory GUI context */
  private transient FdpGUIContext   m_fdpGui;  

  
  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory#getObjectEditionClass()
   */
  public Class getObjectEditionClass() {
    return DateRangeFdp.class;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.filters.ui.IFdpFactory#buildInputComponent()
   */
  public InputComponent buildInputComponent() {
    return new DateRangeFdpComponent();
  }

  public FdpGUIContext getGUIContext() {
    // The context is built on the first call and stored; the field is transient, so after
    // serialization it is null again and gets rebuilt on the next call.
    if(m_fdpGui==null){
      return m_fdpGui=buildContext();
    }else{
      return m_fdpGui;
    }
  }

  private FdpGUIContext buildContext() {
	  return new FdpGUIContext(this){
		  private DateFormatter _frmt = new DateFormatter();

		  @Override
		  public String getShortDescription(IFdp fdp) {
			  if (fdp instanceof DateRangeFdp) {
				  try {
					  // Formats both bounds with a DateFormatter created with no arguments, which
					  // uses the default date format, giving text of the form "from <min> to
					  // <max>".
					  return "from "+ _frmt.valueToString(((DateRangeFdp)fdp).getMin()) +" to "+ _frmt.valueToString(((DateRangeFdp)fdp).getMax());
				  } catch (ParseException e) {
					  // If formatting throws, falls back to each bound's own toString in the same
					  // from/to shape.
					  return "from "+((DateRangeFdp)fdp).getMin() +" to "+((DateRangeFdp)fdp).getMax();
				  }
			  } else {
				  // Only a DateRangeFdp can be described; anything else, null included, fails the
				  // instanceof test and is rejected.
				  throw new IllegalArgumentException("fdp must be a DateRangeFdp"); //$NON-NLS-1$
			  }
		  }
	  };
  }
}
