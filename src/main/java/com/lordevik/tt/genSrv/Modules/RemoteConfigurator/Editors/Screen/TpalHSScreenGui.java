package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JSingleFileChooser;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Skeleton.MainFrame;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/** Cette classe gere le fomulaire d'info de base de la configuration screen (image Hors Service) .
  *
  */
public class TpalHSScreenGui extends TpalScreenGui {

  private static final long serialVersionUID = 1L;
  public static final int IMAGE_HEIGHT_MAX=480;
  public static final int IMAGE_WIDTH_MAX=800;

  private TpalHSScreenFiles m_filesConfig;
  private boolean m_enabled;
  private JScrollPane m_scrollPane;
  private ActionListener m_actionListener;

  /** Contructeur.
    * @param i18n message bundle 
    */  
  public TpalHSScreenGui(TpalHSScreenFiles filesConfig, TranslatableBundle i18n, ActionListener actionListener){
    // The superclass takes the height before the width.
    super (i18n,IMAGE_HEIGHT_MAX,IMAGE_WIDTH_MAX);
    m_actionListener = actionListener;
    m_filesConfig = filesConfig;
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    JPanel panel = createJPanel(filesConfig);
    m_scrollPane = new JScrollPane(panel);
    add (m_scrollPane);
  }

  // creation du JPanel qui va contenir l'image (ou les images si incluses)
  private JPanel createJPanel(TpalHSScreenFiles filesConfig){
	JPanel pan = new JPanel();
    String filePath = filesConfig.getPath();
    // filePath must be non-null, since File rejects a null pathname.
    if (!new File(filePath).exists()) {
      pan.add(getRendererWhenPathDoesNotExists(filePath));
    }else{
      try {
        JComponent comp = null;
		// ImageIO.read returns null when no installed reader recognises the file, and that case
		// falls back to the path renderer.
		BufferedImage buffImage = ImageIO.read(new File(filePath) );
        if (buffImage != null) {
          Image image = null;
          ImageIcon icon = new ImageIcon(buffImage);
          image = icon.getImage();
          // pour être propre on est obliger de refaire un scaling de l'image 
          image = image.getScaledInstance(140, -1,Image.SCALE_DEFAULT);
          comp = new JLabel(new ImageIcon(image));
        }
        else {
          // ce n est surement pas une image
          comp = getRendererWhenPathDoesNotExists(filePath);
        }
        pan.add(comp);
        // on observe toutes les clics souris 
        pan.addMouseListener(new MouseAdapter(){
          public void mouseClicked(MouseEvent e) {
            processMouseClic(e);
          }});
	  }catch(Exception e){
          // le fichier ne contient pas une image
	      ApplicationContext.debug (Log.EXCEPTION.getMask(),"Exception in : " + this + " Unable to display the image " + filePath + " => " + e.getMessage());
		  // A new panel drops any component added before the exception.
		  pan = new JPanel();
    	  pan.add(getRendererWhenPathDoesNotExists(filePath));
       }
     }
	 return pan;
  }

  // renvoi une JButton si aucun chemin n'est specifié sinon une JTextField
  private JComponent getRendererWhenPathDoesNotExists(String filePath){
    JComponent ret = null;
    if( filePath == null || filePath.length() == 0){
      ret = new JButton ("..."){
        // super is not called, so the button gets no default mouse handling and every event goes
        // to processMouseClic.
        protected void processMouseEvent(MouseEvent e) {
        processMouseClic(e);
      }
      };
    }else{
      JTextField txtField = new JTextField (filePath ){
        protected void processMouseEvent(MouseEvent e) {
        processMouseClic(e);
      }
      };
      // on ajoute un listener pour être prevenu d'un changement
      txtField.addActionListener(m_actionListener);
      ret = txtField;
    }
	return ret;
  }

  protected void processMouseClic(MouseEvent e) {
    // Any mouse button counts here. m_enabled starts false, so clicks are ignored until
    // setEnabled(true) is called.
    if(m_enabled && e.getID() == MouseEvent.MOUSE_CLICKED ) {
      // on affiche la fenetre de selection d'un fichier
      String filePath = processFileSelection(m_filesConfig.getPath() );
	  // A rejected or cancelled selection leaves the configuration untouched.
	  if(filePath != null && isImageFormatAcceptable(filePath)){
        m_filesConfig.setPath(filePath);
        // The whole content is rebuilt, including a new scroll pane; m_scrollPane keeps referring
        // to the first one.
        this.removeAll();
        add(new JScrollPane(createJPanel(m_filesConfig)));
		// on indique qu'une image a changée
        m_actionListener.actionPerformed(null);
      }
    }
  }

  // affiche la boite de selection d'un fichier image
  private String processFileSelection(String currentFilePath ) {
    // Returns the absolute path of the approved file, or null on cancel or any exception. Filters
    // on the shared chooser are reset before the image filter is added.
    String ret = null;
    try {
      JSingleFileChooser jfc = JSingleFileChooser.getInstance();
      jfc.resetChoosableFileFilters();
      jfc.setAcceptAllFileFilterUsed(false);
      jfc.addChoosableFileFilter(new TpalFileFilter(RemoteConfigurator.getTpalExtensionFiles()));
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
  
  /** globally enable or disable graphic
    * @param enabled 'true' enables
    */
  public void setEnabled (boolean enabled){
    super.setEnabled (enabled);
    m_enabled= enabled;
  }
}
