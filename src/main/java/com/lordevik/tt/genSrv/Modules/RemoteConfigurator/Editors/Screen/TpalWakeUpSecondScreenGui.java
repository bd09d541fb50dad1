/*
 * Builds the Swing panel for the second wake-up screen. It reuses TpalWakeupScreenGui's maximum
 * image size of 480 high by 800 wide and stacks a 15-pixel gap above one table of per-language
 * images with a single image per language. Enabling or disabling the panel is passed on to that
 * table.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class TpalWakeUpSecondScreenGui extends TpalScreenGui {

  private static final long serialVersionUID = 336874566826303852L;

  //
  // Attributes
  private TpalTableScreenGui m_filesLangPanel;

  /**
   * Create the panel
   */
  public TpalWakeUpSecondScreenGui(TpalWakeUpSecondScreenFiles filesConfig,
                                   TranslatableBundle i18n,
                                   ActionListener actionListener) {
    // Same size limits as the first wake-up panel, passed to the base panel and then to the table.
    super(i18n, TpalWakeupScreenGui.IMAGE_HEIGHT_MAX, TpalWakeupScreenGui.IMAGE_WIDTH_MAX);

    // 1 is the per-language user count, so each language row holds one image.
    m_filesLangPanel = new TpalTableScreenGui(filesConfig.getLangFilesConfig(),
                                              i18n,
                                              1,
                                              actionListener,
                                              TpalWakeupScreenGui.IMAGE_HEIGHT_MAX,
                                              TpalWakeupScreenGui.IMAGE_WIDTH_MAX);

    // Vertical stacking keeps the gap above the table.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(Box.createVerticalStrut(15));
    add(m_filesLangPanel);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Passed on explicitly so the nested table follows this panel's enabled state.
    m_filesLangPanel.setEnabled(enabled);
  }

}
