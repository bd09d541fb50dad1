/*
 * Shows a translated label beside a path component for one TpalPath, and lets the user pick a file
 * for it with a right click. refreshMe rebuilds both children from the current path: a "..."
 * button when the path is empty, a 12-column text field when it names a missing file, and a plain
 * text field when the file exists. A right click runs a filtered open dialog. An approved choice
 * is written into the TpalPath object passed in, and the panel rebuilds. The constructor must set
 * m_path before refreshMe runs, because refreshMe reads it.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/** Panneau affichant un libelle et le chemin d'un fichier, selectionnable par clic droit.
  *
  */
public class TpalFileSelectorPanel extends JPanel {

  private static final long serialVersionUID = 836010546871943611L;

  private JComponent m_labelGui;
  private JComponent m_pathGui;
  private String [] m_fileExtensions;
  private boolean m_enabled = true;
  /**
   * Shared with the caller, so each selection updates the caller's configuration object directly.
   */
  private TpalWakeupScreenFiles.TpalPath m_path;

  /** Contructeur.
    * @param i18n message bundle 
    */  
  public TpalFileSelectorPanel(TranslatableBundle i18n, String i18nLabel, TpalWakeupScreenFiles.TpalPath path, String [] fileExtensions){
    m_path = path;
    m_fileExtensions = fileExtensions;
    m_labelGui = i18n.translate(new JLabel(i18nLabel));
	refreshMe();
  }
  
  // renvoi une JTextField permettant de gerer les clics souris
  private JComponent getRendererWhenPathExists(String path){
    JTextField ret = new JTextField (path ){
      private static final long serialVersionUID = 1L;
      protected void processMouseEvent(MouseEvent e) {
        processMouseClic(e);
        // Passing the event on keeps the text field's normal mouse handling after the right-click
        // check.
        super.processMouseEvent(e);
      }
    };
	return ret;
  }

  // renvoi une JButton si aucun chemin n'est specifié sinon une JTextField
  private JComponent getRendererWhenPathDoesNotExists(String path){
    JComponent ret = null;
    if( path == null || path.isEmpty()){
      ret = new JButton ("..."){
      private static final long serialVersionUID = 1L;
        // No super call, so only the two cases below react to mouse events on this button.
        protected void processMouseEvent(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          processMouseClic(e);
        }else if (e.getID() == MouseEvent.MOUSE_CLICKED) {
          // A click other than a right click stores "" and rebuilds, which again yields the "..."
          // button.
          m_path.setPath("");
          refreshMe();
        }  
      }};
    }else{
      ret = new JTextField (path, 12 ){
        private static final long serialVersionUID = 1L;
        protected void processMouseEvent(MouseEvent e) {
        processMouseClic(e);
        super.processMouseEvent(e);
      }};
    }
	return ret;
  }
  
  private void refreshMe(){
    // Both children are removed and re-added, so the label keeps its place before the freshly
    // built path component.
    this.removeAll();
    // An empty path makes a File that does not exist, so "" always takes this branch.
    if (!new File(m_path.getPath()).exists()) {
      m_pathGui =  getRendererWhenPathDoesNotExists(m_path.getPath());
	}else{
	  m_pathGui = getRendererWhenPathExists(m_path.getPath());
	}
    add (m_labelGui);
	add (m_pathGui);
	revalidate();
	repaint();
  }
  
  /** globally enable or disable graphic
    * @param enabled 'true' enables
    */
  public void setEnabled (boolean enabled){
    super.setEnabled (enabled);
    m_enabled= enabled;
	m_pathGui.setEnabled(enabled);
	m_labelGui.setEnabled(enabled);
  }

  protected void processMouseClic(MouseEvent e) {
    // Clicks are ignored while disabled.
    if(m_enabled && e.getID() == MouseEvent.MOUSE_CLICKED && SwingUtilities.isRightMouseButton(e)) {
      // clic droit => on affiche la fenetre de selection d'un fichier
      String newFilePath = processFileSelection(m_path.getPath());
      if( newFilePath != null ) {
        m_path.setPath(newFilePath);
        refreshMe();
      }
    }
  }

  private String processFileSelection(String currentFilePath) {
    String ret = null;
    try {
      JSingleFileChooser jfc = JSingleFileChooser.getInstance();
      jfc.resetChoosableFileFilters();
      jfc.setAcceptAllFileFilterUsed(false);
      jfc.addChoosableFileFilter(new TpalFileFilter(m_fileExtensions));
      // The dialog opens at the current path. Any exception leaves ret null, and the caller then
      // keeps the old path.
      jfc.setCurrentDirectory(new File(currentFilePath));
      jfc.setSelectedFile(new File(currentFilePath));
      int result = jfc.showOpenDialog(MainFrame.getMainFrame());
      if( result == JFileChooser.APPROVE_OPTION ) {
        File file = jfc.getSelectedFile();
         ret = file.getAbsolutePath();
      }
    } catch( Exception e ) {
      // Silent catch
    }
    return ret;
  }
}
