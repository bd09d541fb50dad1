/*
 * An abstract filter panel for transaction types. The inherited active check box switches a grid
 * of type check boxes on and off, and the visible parks' financial options decide which boxes the
 * grid shows. Subclasses create the check boxes and then call commonInit, which wires the active
 * box, lays out the grid and applies the profile's active flag. forceTransacType turns on a forced
 * mode that locks parking, reload and reclaim on, saving the earlier states in m_checkBoxMemo so
 * that leaving the mode restores them.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

public abstract class OperationTypeFilterPanel<T extends AbstractUserProfile> extends
    ActiveFilterPanel<T>
{

  
  private static final String IDI18N_TRANSACTION_CATEGORY =
      "filter.transaction.category";
  private static final String IDI18N_TRANSACTION_TYPE = "filter.transaction";
  protected JCheckBox m_parkingCheckBox;
  protected JCheckBox m_fineCheckBox;
  protected JCheckBox m_reloadCheckBox;
  protected JCheckBox m_reimburseCheckBox;
  protected JCheckBox m_reclaimCheckBox;
  protected JCheckBox m_externServiceCheckBox;
  protected JPanel m_east;
  // when set, the parking, reload and reclaim transactions are forced
  protected boolean m_forced = false;
  /**
   * Saved states by index: 0 active flag, 1 parking, 2 reload, 3 fine, 4 reimburse, 5 whether the
   * active box was enabled, 6 reclaim, 7 extern service.
   */
  private boolean m_checkBoxMemo[] =
      {false, false, false, false, false, false, false, false};

  
  public OperationTypeFilterPanel(
                                  TranslatableBundle translatableBundle)
  {
    super(translatableBundle, translatableBundle.getMessage(IDI18N_TRANSACTION_TYPE));
  }

  
  public void setActive(boolean active)
  {
    // While forced, the active box stays shown as selected even when active is false; the type
    // boxes still follow the requested state.
    getActiveCheckBox().setSelected(active || m_forced);
    setSelectionActive(active);
  }

  public void setEnabled(
      boolean enabled)
  {
    // While forced, the active box stays disabled so the user cannot leave the locked selection.
    getActiveCheckBox().setEnabled(enabled && !m_forced);
    super.setEnabled(enabled);
  }

  public void forceTransacType(boolean active)
  {
    // Passing the current mode does nothing, so a repeated force call cannot overwrite the saved
    // states.
    if (m_forced != active)
    {
      m_forced = active;

      m_fineCheckBox.setEnabled(!m_forced && isActive());
      m_reimburseCheckBox.setEnabled(!m_forced && isActive());
      // These read the active box's enabled state as it was on entry, before the code below
      // disables or restores it.
      m_parkingCheckBox.setEnabled(getActiveCheckBox().isEnabled() || isActive());
      m_reloadCheckBox.setEnabled(getActiveCheckBox().isEnabled() || isActive());
      m_reclaimCheckBox.setEnabled(getActiveCheckBox().isEnabled() || isActive());
      m_externServiceCheckBox
          .setEnabled(getActiveCheckBox().isEnabled() || isActive());
      // The states are saved before the forced selection is applied. Selecting the active box
      // while m_forced is already true fires item events, and both listeners ignore them.
      if (m_forced)
      {
        m_checkBoxMemo[0] = isActive();
        m_checkBoxMemo[1] = m_parkingCheckBox.isSelected();
        m_checkBoxMemo[2] = m_reloadCheckBox.isSelected();
        m_checkBoxMemo[3] = m_fineCheckBox.isSelected();
        m_checkBoxMemo[4] = m_reimburseCheckBox.isSelected();
        m_checkBoxMemo[5] = getActiveCheckBox().isEnabled();
        m_checkBoxMemo[6] = m_reclaimCheckBox.isSelected();
        m_checkBoxMemo[7] = m_externServiceCheckBox.isSelected();

        getActiveCheckBox().setSelected(true);
        m_parkingCheckBox.setSelected(true);
        m_reclaimCheckBox.setSelected(true);
        m_reloadCheckBox.setSelected(true);
        m_fineCheckBox.setSelected(false);
        m_reimburseCheckBox.setSelected(false);
        m_externServiceCheckBox.setSelected(false);
        getActiveCheckBox().setEnabled(false);
      }
      else
      {
        // m_forced is already false here, so if this changes the active box's selection, its item
        // listener calls setActive, which updates the type boxes to match.
        getActiveCheckBox().setSelected(m_checkBoxMemo[0]);
        m_parkingCheckBox.setSelected(m_checkBoxMemo[1]);
        m_reloadCheckBox.setSelected(m_checkBoxMemo[2]);
        m_fineCheckBox.setSelected(m_checkBoxMemo[3]);
        m_reimburseCheckBox.setSelected(m_checkBoxMemo[4]);
        getActiveCheckBox().setEnabled(m_checkBoxMemo[5]);
        m_reclaimCheckBox.setSelected(m_checkBoxMemo[6]);
        m_externServiceCheckBox.setSelected(m_checkBoxMemo[7]);
      }

    }
  }

  public void rebuildTransactionList()
  {
    m_east.removeAll();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.LINE_START;
    gbc.gridx = 1;
    gbc.gridy = 1;
    m_east.add(m_parkingCheckBox, gbc);
    gbc.gridx++;
    m_east.add(m_reimburseCheckBox, gbc);
    gbc.gridx++;
    m_east.add(m_externServiceCheckBox, gbc);
    gbc.gridx = 1;
    gbc.gridy++;
    // Row 2 holds only the options that some visible park offers. For example, parks with options
    // 1 and 4 give mask 5, so reload and the STR options appear but fine does not.
    if (hasOptionReload())
    {
      m_east.add(m_reloadCheckBox, gbc);
      gbc.gridx++;
    }
    if (hasOptionFine())
    {
      m_east.add(m_fineCheckBox, gbc);
      gbc.gridx++;
    }

    if (hasOptionSTR())
    {
      implGetSpecificStrOptions(gbc);
    }
  }

  
  public String getSummaryCategory()
  {
    return getTranslatableBundle().getMessage(IDI18N_TRANSACTION_CATEGORY);
  }

  
  public abstract IFdp getFdp();

  
  public abstract Collection<String> getSummary();

  public abstract T getUserProfile();

  public abstract void setUserProfile(T userProfile);

  @Override
  protected void implSpecificActionAfterItemStateChange(ItemEvent e)
  {
    if (!m_forced)
    {
      final JCheckBox temp = (JCheckBox) e.getItemSelectable();
      setActive(temp.isSelected());
    }
  }

  protected void setSelectionActive(
      boolean active)
  {
    m_parkingCheckBox.setEnabled(active);
    m_reloadCheckBox.setEnabled(active);
    m_reclaimCheckBox.setEnabled(active);
    // Fine and reimburse stay disabled while forced, even when the panel is active.
    m_fineCheckBox.setEnabled(active && !m_forced);
    m_reimburseCheckBox.setEnabled(active && !m_forced);
    m_externServiceCheckBox.setEnabled(active);
    // Deactivating while forced selects the three forced boxes again and records an inactive,
    // disabled active box, so leaving forced mode restores that state rather than the one saved
    // when forcing began.
    if (!active && m_forced)
    {
      m_parkingCheckBox.setSelected(true);
      m_reloadCheckBox.setSelected(true);
      m_reclaimCheckBox.setSelected(true);
      m_checkBoxMemo[0] = false;
      m_checkBoxMemo[5] = false;
    }
    else if (m_forced)
    {
      m_checkBoxMemo[5] = active;
    }
  }

  /**
   * Adds the STR specific options to the panel.
   * @param gbc constraints of the next cell, advanced after each option
   */
  protected void implGetSpecificStrOptions(
                                           GridBagConstraints gbc)
  {
    // By default, reclaim is the only STR option.
    m_east.add(m_reclaimCheckBox, gbc);
    gbc.gridx++;
  }

  /**
   * Create the FilterPanel.
   */
  protected void commonInit()
  {
    // This listener is registered before setActive below, so when not forced, a selection change
    // made there calls setActive again through this listener.
    getActiveCheckBox().addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        if (!m_forced)
        {
          final JCheckBox temp = (JCheckBox) e.getItemSelectable();
          setActive(temp.isSelected());
        }
      }
    });

    m_east = new JPanel(new GridBagLayout());
    // The subclass must create every check box before this call, and getUserProfile must return a
    // non-null profile.
    rebuildTransactionList();
    setActive(getUserProfile().isActive());
    add(m_east, BorderLayout.LINE_END);
  }

  
  protected int getAccessibleFinancialOptions()
  {
    int maskValue = 0;
    try
    {
      final GlobalCache globalCache = GlobalCache.getInstance();
      List<Park> visibleParks = globalCache.getParks();
      // The options of all visible parks are ORed together, so a type is offered if any park
      // supports it; each hasOption call redoes this loop.
      for (Park p : visibleParks)
      {
        Integer uid = p.getUniqueDeviceId();
        maskValue |= globalCache.getFinancialParkOption(uid);
      }
    }
    catch (Exception ex)
    {
      // A failure is only logged, and the mask collected so far is returned, which may be 0 and
      // then hides every row-2 option.
      ApplicationContext.debug(Log.EXCEPTION.getMask(), ex.getMessage());
    }
    return maskValue;
  }

  private boolean hasOptionReload()
  {
    return (getAccessibleFinancialOptions() & 1) != 0;
  }

  private boolean hasOptionFine()
  {
    return (getAccessibleFinancialOptions() & 2) != 0;
  }

  private boolean hasOptionSTR()
  {
    return (getAccessibleFinancialOptions() & 4) != 0;
  }
}
