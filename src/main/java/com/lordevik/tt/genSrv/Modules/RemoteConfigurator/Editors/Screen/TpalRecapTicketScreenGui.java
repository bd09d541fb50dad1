package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;

/** Cette classe gere le fomulaire de la configuration screen (images Reprise de ticket).
  *
  */
public class TpalRecapTicketScreenGui extends TpalScreenGui {

  private static final long serialVersionUID = 1L;
  /**
   * Pixel limits for the RECAP TICKET image. Resizing is allowed, so smaller images pass and only
   * larger ones are refused.
   */
  public static final int IMAGE_WIDTH_MAX=484;
  public static final int IMAGE_HEIGHT_MAX=106;

  /**
   * Built with one user per language, so it shows a single file column and no users spinner.
   */
  private TpalTableScreenGui m_filesLangPanel;

  /** Contructeur.
    * @param i18n message bundle
    */
  public TpalRecapTicketScreenGui(TpalRecapTicketScreenFiles filesConfig, TranslatableBundle i18n, ActionListener actionListener){
    // The superclass takes the height before the width.
    super (i18n, IMAGE_HEIGHT_MAX, IMAGE_WIDTH_MAX);
    // The table receives its own limits, 480 and 800, not the constants of this class; the
    // listener is passed on so edits in the table reach the editor.
    m_filesLangPanel = new TpalTableScreenGui(filesConfig.getLangFilesConfig(), i18n, 1, actionListener, 480, 800);
    this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // A 15 pixel gap is placed above the table.
    add(Box.createVerticalStrut(15));
    // The table sits below this panel's own content in one vertical column.
    add(m_filesLangPanel);
  }

  /** globally enable or disable graphic
    * @param enabled 'true' enables
    */
  public void setEnabled (boolean enabled){
    super.setEnabled (enabled);
	// The table is disabled as well, since the superclass call alone does not reach it.
	m_filesLangPanel.setEnabled(enabled);
  }

}
