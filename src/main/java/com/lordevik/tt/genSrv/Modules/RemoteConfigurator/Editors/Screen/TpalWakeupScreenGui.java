/*
 * Builds the Swing panel for the wake-up screen: a 15-pixel gap above one table of per-language
 * images with a single image per language. Both the base panel and the table are limited to 480
 * high by 800 wide. Enabling or disabling the panel is passed on to the table.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class TpalWakeupScreenGui extends TpalScreenGui {
  /**
   * Maximum image size, also used by TpalWakeUpSecondScreenGui.
   */
  public static final int IMAGE_HEIGHT_MAX = 480;
  public static final int IMAGE_WIDTH_MAX = 800;

  private static final long serialVersionUID = 336874566826303852L;

  //
  // Attributes
  private TpalTableScreenGui m_filesLangPanel;

  /**
   * Create the panel
   */
  public TpalWakeupScreenGui(TpalWakeupScreenFiles filesConfig,
                             TranslatableBundle i18n,
                             ActionListener actionListener) {
    super(i18n, IMAGE_HEIGHT_MAX, IMAGE_WIDTH_MAX);

    // 1 is the per-language user count, where the tariff editor passes its limit of 5.
    m_filesLangPanel = new TpalTableScreenGui(filesConfig.getLangFilesConfig(),
                                              i18n,
                                              1,
                                              actionListener,
                                              IMAGE_HEIGHT_MAX,
                                              IMAGE_WIDTH_MAX);

    // Stacks the gap and the table vertically.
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

    // Keeps the nested table's enabled state in step with this panel's.
    m_filesLangPanel.setEnabled(enabled);
  }

}
