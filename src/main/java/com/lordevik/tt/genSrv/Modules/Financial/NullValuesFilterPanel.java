/*
 * A filter panel with three grouped radio buttons that choose whether rows with null values are
 * shown, hidden, or shown on their own. The choice can be read as a
 * CollectReconstructedUserProfile, as the int from getShowNullValue, or as translated summary
 * text, and setUserProfile loads a saved profile back into the buttons. Its filter data provider
 * accepts everything.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.AcceptAllFdp;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class NullValuesFilterPanel extends AbstractFilterPanel<CollectReconstructedUserProfile>
{
  private static final long serialVersionUID = -7880901313191416289L;
  private JRadioButton m_include;
  private JRadioButton m_exclude;
  private JRadioButton m_only;
  private TranslatableBundle m_translatableBundle;

  private static final String IDI18N_FILTER_NONE = "filter.none";
  private static final String IDI18N_NULL_VALUES = "filter.nullValues.nullValuesLabel";
  private static final String IDI18N_SHOW_NULL_VALUES =
      "filter.nullValues.showNullValues";
  private static final String IDI18N_SHOW_NO_NULL_VALUES =
      "filter.nullValues.showNoNullValues";
  private static final String IDI18N_SHOW_ONLY_NULL_VALUES =
      "filter.nullValues.showOnlyNullValues";

  public NullValuesFilterPanel(TranslatableBundle translatableBundle)
  {
    // The argument order that getUserProfile uses (include, exclude, only) means this default
    // selects the exclude button. The given bundle is stored only after the other constructor has
    // built the labels, so only getSummaryCategory and getSummary use it.
    this(new CollectReconstructedUserProfile(false, true, false));
    m_translatableBundle = translatableBundle;
  }

  public NullValuesFilterPanel(CollectReconstructedUserProfile up)
  {
    // The field has no initializer and nothing earlier sets it, so it is null here on every path,
    // and the border and button labels always come from a bundle made for FinancialModuleApplet.
    if (m_translatableBundle == null)
      m_translatableBundle = new TranslatableBundle(FinancialModuleApplet.class);

    setBorder(new TitledBorder(m_translatableBundle.getMessage(IDI18N_NULL_VALUES)));
    m_include =
        new JRadioButton(m_translatableBundle.getMessage(IDI18N_SHOW_NULL_VALUES),
            up.isIncluded());
    m_exclude =
        new JRadioButton(m_translatableBundle.getMessage(IDI18N_SHOW_NO_NULL_VALUES),
            up.isExcluded());
    m_only =
        new JRadioButton(m_translatableBundle.getMessage(IDI18N_SHOW_ONLY_NULL_VALUES),
            up.isOnly());
    JPanel east = new JPanel();
    east.add(m_include);
    east.add(m_exclude);
    east.add(m_only);
    // Grouping the buttons means that selecting one clears the other two.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(m_include);
    buttonGroup.add(m_exclude);
    buttonGroup.add(m_only);
    setLayout(new BorderLayout());
    add(east, BorderLayout.LINE_END);
  }
  
  public CollectReconstructedUserProfile getUserProfile()
  {
    return new CollectReconstructedUserProfile(m_include.isSelected(), m_exclude
        .isSelected(), m_only.isSelected());
  }

  
  public IFdp getFdp()
  {
    return new AcceptAllFdp();
  }
  
  // 0: exclude null values, 1: include them, 2: only null values
  public int getShowNullValue()
  {
    // The result is 0 when exclude is selected and also when no button is selected, for example
    // after setUserProfile with all three flags false.
    int res = 0;
    if (m_include.isSelected())
      res = 1;
    else if (m_only.isSelected())
      res = 2;
    return res;
  }

  
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
  }

  @Override
  public void setUserProfile(CollectReconstructedUserProfile userProfile)
  {
    m_include.setSelected(userProfile.isIncluded());
    m_exclude.setSelected(userProfile.isExcluded());
    m_only.setSelected(userProfile.isOnly());
  }

  
  @Override
  public String getSummaryCategory()
  {
    return m_translatableBundle.getMessage(IDI18N_NULL_VALUES);
  }

  
  @Override
  public Collection<String> getSummary()
  {
    
    // Because the buttons are grouped, usually at most one label is added, each with a trailing
    // space; an empty list falls back to the filter.none text.
    Collection<String> display = new ArrayList<String>();
    if (m_include.isSelected())
      display.add(m_translatableBundle.getMessage(IDI18N_SHOW_NULL_VALUES) + " ");
    if (m_exclude.isSelected())
      display.add(m_translatableBundle.getMessage(IDI18N_SHOW_NO_NULL_VALUES) + " ");
    if (m_only.isSelected())
      display.add(m_translatableBundle.getMessage(IDI18N_SHOW_ONLY_NULL_VALUES) + " ");

    if (display.isEmpty())
      display.add(m_translatableBundle.getMessage(IDI18N_FILTER_NONE));

    return display;
  }

}
