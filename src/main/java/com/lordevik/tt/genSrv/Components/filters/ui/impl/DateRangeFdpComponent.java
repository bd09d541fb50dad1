/*
 * Edits a DateRangeFdp through a Period date picker shown inside a titled border. implSetObject
 * copies the object's min and max dates into the picker, and every date change in the picker
 * raises fireInputChanges. implCheckData adds an errDate error when the picker reports invalid
 * dates. applyChanges writes the picker's from and to dates back into the object.
 */
package com.lordevik.tt.genSrv.Components.filters.ui.impl;

import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.period.Period;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;

import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.BorderFactory;

/**
 * this component allows a date range edition.
 *
 */
public class DateRangeFdpComponent extends AbstractInputComponent {
  /**
   * description of the component.
   */
  private static final String I18N_DESCRIPTION = "Description"; //$NON-NLS-1$
  /**
   * period label
   */
  private static final String I18N_PARIOD = "Period"; //$NON-NLS-1$
  /**
   * period error
   */
  private static final String I18N_ERR_DATE = "errDate"; //$NON-NLS-1$
  
  /**
   * Source of every displayed text; getMessage hands the I18N_ keys declared above to it.
   */
  private TranslatableBundle m_bundle = new TranslatableBundle(this);
  private Period             m_period;
  private DateRangeFdp       m_fdp;

  /**
   * Create an instance of a DateRangeFdpComponent.
   */
  public DateRangeFdpComponent() {
    initUI();
  }

  private String getMessage(String str) {
    return m_bundle.getMessage(str);
  }

  /**
   * initialisation of the user interface.
   */
  private void initUI() {
    // The picker has to exist before the listener, border and layout calls below use it; initUI
    // runs from the constructor, so m_period is set before any other method can run.
    m_period = new Period(true);
    // Forwards each picker change as fireInputChanges, so listeners of this input component hear
    // about edits as they happen rather than only on apply.
    m_period.addDateListener(new DateListener() {

      @Override
      public void dateChanged() {
        fireInputChanges();
      }

    });
    m_period.setBorder(BorderFactory.createTitledBorder(getMessage(I18N_PARIOD)));
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(m_period);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implCheckData()
   */
  @Override
  protected void implCheckData() {
    // Validity is left entirely to the Period; when it reports invalid dates, a single errDate
    // message is added and nothing else is checked.
    if (!m_period.areDatesValid()) {
      addError(new InputError(getMessage(I18N_ERR_DATE)));
    }
  }
  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent#getDescription()
   */
  @Override
  public String getDescription() {
    return getMessage(I18N_DESCRIPTION);
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent#implSetObject(java.lang.Object)
   */
  @Override
  protected void implSetObject(Object obj) {
    // The cast throws ClassCastException for any object other than a DateRangeFdp, while null is
    // accepted and leaves the picker as it was.
    m_fdp = (DateRangeFdp)obj;
    if (m_fdp == null) {
      return;
    }
    //init value
    Date dateMin = (Date)(m_fdp.getMin());
    Date dateMax = (Date)(m_fdp.getMax());
    // A null bound is skipped rather than cleared, so the picker keeps whatever date it already
    // showed on that side, for example one left over from an earlier object.
    if (dateMin != null) {
      m_period.setDateFrom(dateMin);
    }
    if (dateMax != null) {
      m_period.setDateTo(dateMax);
    }
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.lordevik.tt.genSrv.Components.UIUtilities.input.InputComponent#applyChanges()
   */
  @Override
  public void applyChanges() {
    // Reads the target through getObject rather than the m_fdp field; with no object set, nothing
    // is written.
    DateRangeFdp fdp = (DateRangeFdp)getObject();
    if (fdp == null) {
      return;
    }
    // Both bounds are overwritten with the picker's current values, whatever implCheckData found.
    fdp.setMin(m_period.getDateFrom());
    fdp.setMax(m_period.getDateTo());
  }
  
}
