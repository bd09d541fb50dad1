package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Organizes the tool bar of the channels components, including the "manual dispatch" check box and the
 * "add channel" button and the channel panel to encode the banknotes and coins collect.
 */
public class Channels extends JPanel
{
  /**
   * Class version identifier
   */
  private static final long     serialVersionUID            = 1L;

  /**
   * Standard color for all the panels.
   */
  private static final Color    m_fieldsColor               = new Color(163, 199, 238);

  /**
   * Shown only when the parent screen is not T-based; stays null for T-based screens because
   * getManualDispatch never creates it there.
   */
  private JCheckBox             m_manualDispatch            = null;

  private JLabel                m_addButtonLabel            = null;

  private JButton               m_addChannel                = null;

  private ChannelPanel          m_channelPanels             = null;

  /**
   * Queried throughout for isTBased, translations and the model, so it must be set before
   * initialize runs.
   */
  private CreationScreen        m_parent                    = null;

  /**
   * Shared with the channel panel and the add button; lockAll forces it to false and unlockAll
   * back to true.
   */
  private boolean               m_isNumberOfChannelChangeable = true;

  /**
   * Describes the fields as locked because of an already existing saved collect
   */
  private boolean               isAllLocked                 = false;

  /**
   * Constructor
   * 
   * @param parentScreen
   *          is the collect creation screen of reference
   */
  public Channels(CreationScreen parentScreen)
  {
    // affects the parent
    m_parent = parentScreen;

    // init
    initialize();
  }

  /**
   * Builds the stacked layout: dispatch bar, scrolling channel panel, add-channel bar, then an
   * empty filler panel.
   */
  private void initialize()
  {
    BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
    setLayout(layout);
    m_addButtonLabel = new JLabel(translate("addChannel"));
    m_addButtonLabel.setHorizontalTextPosition(JLabel.LEADING);
    JPanel tmpPanelDispatch = new JPanel();
    BoxLayout l = new BoxLayout(tmpPanelDispatch, BoxLayout.X_AXIS);
    tmpPanelDispatch.setLayout(l);
    // T-based screens get no manual dispatch box, because every channel is always available to
    // them.
    if (!m_parent.isTBased())
    {
      tmpPanelDispatch.add(getManualDispatch());
    }
    tmpPanelDispatch.add(Box.createGlue());
    JPanel tmpAddChannel = new JPanel();
    BoxLayout l2 = new BoxLayout(tmpAddChannel, BoxLayout.X_AXIS);
    tmpAddChannel.setLayout(l2);
    tmpAddChannel.add(Box.createHorizontalStrut(10));
    tmpAddChannel.add(getAddChannel());
    tmpAddChannel.add(Box.createHorizontalStrut(3));
    tmpAddChannel.add(m_addButtonLabel);
    tmpAddChannel.add(Box.createGlue());
    // This call creates the channel panel. setDispatchAvailable below relies on the add button
    // already existing, since getAddChannel was called just above.
    JScrollPane jsp = new PKFScrollPane(true, Channels.getFieldsColor(), getChannelPanels());
    add(tmpPanelDispatch);
    add(jsp);
    add(tmpAddChannel);
    add(new JPanel(new BorderLayout()));
    // for TBA, all channels are available by definition (no manual
    // dispatch is possible)
    if (m_parent.isTBased())
    {
      // Has to run after getAddChannel has built the button, because setDispatchAvailable enables
      // m_addChannel directly.
      setDispatchAvailable(true);
    }
  }

  /**
   * Returns the "manual dispatch" checkbox
   * 
   * @return the "manual dispatch" checkbox
   */
  public JCheckBox getManualDispatch()
  {
    // Returns null on T-based screens, so callers must check isTBased or handle null.
    if (!m_parent.isTBased() && m_manualDispatch == null)
    {
      m_manualDispatch = new JCheckBox(translate("manualDispatch"));
      m_manualDispatch.setBorderPaintedFlat(true);
      // control the state of the channels panel component when the checkbox is
      // clicked. For Parking & Reloading (not TBased)
      m_manualDispatch.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // update the channel panel component
          setDispatchAvailable(m_manualDispatch.isSelected());

          // if the manual dispatch is now unchecked, update the channels
          // from the parking ticket
          if (!m_manualDispatch.isSelected())
          {
            // Unchecking hands the channels back to the parking ticket values, unless
            // updateChannel decides nothing needs changing.
            updateChannel();
          }

        }
      });
      // Calling setSelected does not fire ActionListeners, so the channel panel is left untouched
      // here.
      m_manualDispatch.setSelected(false);
    }
    return m_manualDispatch;
  }

  /**
   * The setting of availability of the channels. Updates the model, the components and enable/disable the
   * modification
   * 
   * @param b
   */
  protected void setDispatchAvailable(boolean b)
  {
    // Needs getAddChannel to have run already; otherwise m_addChannel is null and the call below
    // throws.
    getChannelPanels().setAvailable(b);
    getChannelPanels().getModele().setChannelManuallyAdded(b);
    m_addChannel.setEnabled(b);
  }

  /**
   * Returns true iff the manual dispatch" is activate.
   * 
   * @return true iff the manual dispatch" is activate.
   */
  public boolean isManualDispatchActivate()
  {
    // T-based screens always count as manually dispatched, whether or not the checkbox exists.
    return m_parent.isTBased() || getManualDispatch().isSelected();
  }

  /**
   * Returns the "add channel" button.
   * 
   * @return the "add channel" button.
   */
  public JButton getAddChannel()
  {
    if (m_addChannel == null)
    {
      // The string is a button name that translate turns into its tooltip, not literal text.
      m_addChannel = translate(new JButton("addChannel.button"));
      m_addChannel.setBorder(BorderFactory.createEmptyBorder());
      m_addChannel.setPreferredSize(new Dimension(15, 15));
      m_addChannel.setMinimumSize(new Dimension(15, 15));
      m_addChannel.setMaximumSize(new Dimension(15, 15));
      m_addChannel.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          // Passes the current flag so the panel can refuse the addition once channels are fixed.
          getChannelPanels().addChannel(m_isNumberOfChannelChangeable);

          // update the parent
          getCreationScreen().fireInputChanges();
        }
      });
    }
    return m_addChannel;
  }

  /**
   * Returns the panel of channels.
   * 
   * @return the panel of channels.
   */
  public ChannelPanel getChannelPanels()
  {
    // Created lazily, but the lock and changeable state is applied again on every call.
    if (m_channelPanels == null)
    {
      m_channelPanels = new ChannelPanel(this, m_isNumberOfChannelChangeable, isAllLocked);
    }

    if (isAllLocked)
    {
      m_channelPanels.lockAll();
    }
    else
    {
      m_channelPanels.setNumberOfChannnelChangeable(m_isNumberOfChannelChangeable);
    }
    return m_channelPanels;
  }

  /**
   * Return the collect creation screen.
   * 
   * @return the collect creation screen.
   */
  public CreationScreen getCreationScreen()
  {
    return m_parent;
  }

  /**
   * Returns the model used by the collect creation screen.
   * 
   * @return the model used by the collect creation screen.
   */
  public CollectModel getModele()
  {
    return getCreationScreen().getModele();
  }

  /**
   * When the manual dispatch is unchecked or the channel panels just contain default value, update the
   * channel from the parking ticket.
   */
  public void updateChannel()
  {
    // if there is an item, this item is not the default currency
    // and the manual dispatch is selected, nothing to update
    if (getChannelPanels().getNumberOfChannel() >= 1
        && !getChannelPanels().getChannelAt(0).getCurrency().getSelectedItem().equals(PKFCurrency.getDefaultInstance())
        && (getManualDispatch() == null || getManualDispatch().isSelected()))
    {
      // Leave the channels alone when the first one has a non-default currency and manual dispatch
      // is on or unavailable.
      return;
    }
    else
      getChannelPanels().updateChannel();
  }

  /**
   * Returns the translation of the key
   * 
   * @param key
   *          is the key
   * @return the translation of the key
   */
  public String translate(String key)
  {
    return getCreationScreen().translate(key);
  }

  /**
   * Translates a button by setting the tooltiptext based on the button name
   * 
   * @param button
   *          : button to set the text
   * @return The input JButton with the text set
   */
  public JButton translate(JButton button)
  {
    return getCreationScreen().translate(button);
  }

  /**
   * Returns the standard fields panels color.
   * 
   * @return the standard fields panels color.
   */
  private static Color getFieldsColor()
  {
    return m_fieldsColor;
  }

  /**
   * Defines if it's possible to add some channels.
   * 
   * @param isNumberOfChannelChangeable
   */
  protected void setNumberOfChannelChangeable(boolean isNumberOfChannelChangeable)
  {
    m_isNumberOfChannelChangeable = isNumberOfChannelChangeable;
    // Expects getChannelPanels to have run already (the constructor does this); otherwise
    // m_channelPanels is null.
    m_channelPanels.setNumberOfChannnelChangeable(isNumberOfChannelChangeable);
    if (!m_parent.isTBased())
    {
      getManualDispatch().setVisible(isNumberOfChannelChangeable);
    }
    getAddChannel().setVisible(isNumberOfChannelChangeable);
    m_addButtonLabel.setVisible(isNumberOfChannelChangeable);
  }

  /**
   * Described the collect as marked of "all fields locked". Updates of the screen components states.
   */
  public void lockAll()
  {
    // Updates the flags before the components, so any later getChannelPanels call re-applies the
    // lock.
    m_isNumberOfChannelChangeable = false;
    isAllLocked = true;
    m_channelPanels.lockAll();
    if (!m_parent.isTBased())
    {
      getManualDispatch().setVisible(m_isNumberOfChannelChangeable);
    }
    getAddChannel().setVisible(m_isNumberOfChannelChangeable);
    m_addButtonLabel.setVisible(m_isNumberOfChannelChangeable);
  }

  /**
   * Described the collect as marked of "no locks". Updates of the screen components states.
   */
  public void unlockAll()
  {
    m_isNumberOfChannelChangeable = true;
    isAllLocked = false;
    // Clears the lock and restores the ability to add channels.
    m_channelPanels.unlockAll();
    if (!m_parent.isTBased())
    {
      getManualDispatch().setVisible(m_isNumberOfChannelChangeable);
    }
    getAddChannel().setVisible(m_isNumberOfChannelChangeable);
    m_addButtonLabel.setVisible(m_isNumberOfChannelChangeable);
  }
}
