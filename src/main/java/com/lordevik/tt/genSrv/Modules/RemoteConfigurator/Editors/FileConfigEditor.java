/*
 * Edits a prepared config that carries one file: it shows the file's name and keeps its bytes in
 * memory in m_content. implSetObject fills the name and bytes from the config, and selectFile
 * replaces them from a file on disk. applyChanges wraps m_content in a new BasicFileCapsule under
 * the shown name and stores it on the config. In editor mode 1 the button loads a file; in any
 * other mode it saves the held bytes to disk. One file chooser, filtered by the extension given to
 * the constructor, is built on first use and serves both dialogs.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.FilePreparedConfig;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public abstract class FileConfigEditor<T extends FilePreparedConfig> extends ConfigEditor<T>
{
  private final static String I18N_SELECT_FILE = "file.select";
  private final static String I18N_EXPORT      = "file.export";
  private final static String I18N_FILE        = "file";
  private final static String I18N_FILE_DESC   = "fileDesc";
  private final static String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
  private final static String I18N_ERR_INCORRECT_FILE = "error.incorrectFile";

  /**
   * Shows the current file name. This same text is validated and written back as the config's file
   * name.
   */
  private JTextField      m_jtFilename;
  /**
   * Bytes of the current file. They are null until read from the config or from disk, and cleared
   * on each implSetObject.
   */
  private byte[]          m_content = null;
  private JButton m_jbFile;
  private JFileChooser m_fileChooser = null;
  /**
   * Extension without its dot. implCheckData checks it as "." + extension, while the chooser
   * filter checks it as a plain suffix.
   */
  private String                  m_fileExtension;

  public FileConfigEditor(String fileExtension)
  {
    super();
    m_fileExtension = fileExtension;
  }

  // ---------------------------------------------------------------
  // Overloading of ConfigEditor
  // ---------------------------------------------------------------
  @Override
  protected JComponent implInitUI()
  {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    // -----------------------------------------------------
    // Sizes
    // -----------------------------------------------------
    final int DESC_COL = 30;
    final int C2_PAD = 0;
    JPanel panel = new JPanel(gridbag);
    panel.setOpaque(false);

    // Width in columns: 30 + 0.
    m_jtFilename = new JTextField(DESC_COL + C2_PAD);
    // Disabled, so the name only changes through selectFile or implSetObject.
    m_jtFilename.setEnabled(false);

    m_jbFile = getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
    m_jbFile.setOpaque(false);
    m_jbFile.addActionListener(new ChangeBrokerLinkListener());
    // No gridx is set, so the label, the name field and the button fall into one row from left to
    // right. The field gets 2 pixels of right padding, and the button gets 10 pixels of left
    // padding below.
    c.insets = new Insets(0, 0, 0, 2);

    c.fill = GridBagConstraints.BOTH;


    JLabel fileLabel = new JLabel(getMessageBundle().getMessage(I18N_FILE));
    fileLabel.setOpaque(false);

    gridbag.setConstraints(fileLabel, c);
    panel.add(fileLabel);

    gridbag.setConstraints(m_jtFilename, c);
    panel.add(m_jtFilename);

    c.insets = new Insets(0, 10, 0, 0);
    gridbag.setConstraints(m_jbFile, c);
    panel.add(m_jbFile);  
    
    JScrollPane pane = new JScrollPane(panel);
    pane.setOpaque(false);
    
    return pane;
  }

  @Override
  protected void implSetEditorMode(int mask)
  {
    super.implSetEditorMode(mask);

    // Mask 1 means select mode and any other mask means export. The button's text, icon and
    // tooltip all come from the same key.
    String message = (mask == 1)?I18N_SELECT_FILE:I18N_EXPORT; 
    m_jbFile.setText(getMessage(message));
    m_jbFile.setIcon(getTranslatableBundle().getIcon(message));
    m_jbFile.setToolTipText(getTranslatableBundle().getToolTipText(message));
  
    
  }


  
  @Override
  protected void implSetObject(T config)
  {
    setName(config.getLabel());

    String fileName = config.getFileName();
    // The shown name is the third "-"-separated part of the stored name, for example
    // "a-b-report.xml" → "report.xml". The stored name needs at least two '-' separators.
    m_jtFilename.setText( fileName != null ? fileName.split("-")[2] : "");

    // Cleared first, so a failed read or a config without a file leaves no bytes from the previous
    // object.
    m_content = null;
    FileCapsule fc = config.getFile();
    if (fc != null)
    {
      try
      {
        // The capsule is read with the full stored name. On failure the error is logged and
        // m_content stays null.
        m_content = toByteArray(config.getFile().getInputStream(fileName));
      }
      catch (Exception e)
      {
        ApplicationContext.debug(1L,
            getClass() + " : ImplSetObject " + fileName + " failed : " + e.getMessage());
        ApplicationContext.printStackTrace(1L, e);
      }
    }
  }

  // ---------------------------------------------------------------
  // Implementation of ConfigEditor
  // ---------------------------------------------------------------
  @Override
  protected void implCheckData()
  {
    checkName();

    String filename = m_jtFilename.getText().trim();

    if (filename == null || filename.trim().equals(""))
    {
      addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED)));
    }
    else
    {
      // The extension check is case-sensitive. With "xml", "a.xml" passes and "a.XML" adds an
      // error.
      if ( !filename.endsWith("."+m_fileExtension))
      {
        addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
      }
    }
  }

  public void applyChanges()
  {
    T config = getObject();

    config.setLabel(getName());
    config.setLabelChanged(isTextModified());

    String filename = m_jtFilename.getText();
    
    // A fresh capsule is built on each apply. If m_content is null, the ByteArrayInputStream
    // constructor throws, the exception is logged, and the config still receives the capsule and
    // name.
    BasicFileCapsule fc = new BasicFileCapsule(null);
    try
    {
      fc.addFile(new ByteArrayInputStream(m_content), filename);
    }
    catch (Exception e)
    {
      ApplicationContext.debug(1L,
          getClass() + " : Generate file failed : " + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);
    }
    config.setFileName(filename);
    config.setFile(fc);
  }

  // ---------------------------------------------------------------
  // Local implementation
  // ---------------------------------------------------------------
  
  private void selectFile()
  {
    JFileChooser jfc = getFileChooser();
    // Modal open dialog, parented to the editor's content pane.
    int ret = jfc.showOpenDialog(getContentPane());

    if (ret == JFileChooser.APPROVE_OPTION)
    {
      File file = jfc.getSelectedFile();
      if (file != null)
      {
        try
        {
          // The bytes are read before the name is changed, so a read failure leaves both the name
          // and the content as they were.
          m_content = toByteArray(new FileInputStream (file));
          m_jtFilename.setText(file.getName());
        }
        catch (Exception e)
        {
          ApplicationContext.debug(1L,
              "Load file failed : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }
  
 

  private void addErrors(List<InputError> list)
  {
    for (InputError imputError : list)
    {
      addError(imputError);
    }
  }


  /**
   * Copies the whole stream into memory and returns the collected bytes.
   */
  private byte[] toByteArray(InputStream is) throws IOException, FileNotFoundException
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamCopier.copy(is, baos);
    return baos.toByteArray();
  }

  // ---------------------------------------------------------------
  // Listeners
  // ---------------------------------------------------------------

  private class ChangeBrokerLinkListener extends ActionHandler
  {
    private static final long serialVersionUID = 1L;


    private ChangeBrokerLinkListener()
    {
      super(FileConfigEditor.this.getMessageBundle(), I18N_SELECT_FILE);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Mode 1 loads a file and reports an input change. Other modes only export, which does not
      // change the config.
      if ( FileConfigEditor.this.getEditorMode() == 1 )
      {
        FileConfigEditor.this.selectFile();
        FileConfigEditor.this.fireInputChanges();
      }
      else
      {
        FileConfigEditor.this.exportFile();
      }
    }
    
    
  }

  // ---------------------------------------------------------------
  // File export implementation
  // ---------------------------------------------------------------
  private void exportFile()
  {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showSaveDialog(getContentPane());

    if (ret == JFileChooser.APPROVE_OPTION)
    {
      File file = jfc.getSelectedFile();
      String fileName = file.getAbsolutePath();
      if (fileName != null )
      {
        try
        {
          // Overwrites the chosen file with the bytes currently held. Only an IOException is
          // caught and logged.
          FileOutputStream fos = new FileOutputStream (file);
          fos.write(m_content);
          fos.close();
        }
        catch (IOException e)
        {
          ApplicationContext.debug(1L,
              "Pb when exporting file : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  private JFileChooser getFileChooser()
  {
    if (m_fileChooser == null)
    {
      // Starts in the process's working directory. Keeping one chooser lets later dialogs open in
      // the last directory used.
      m_fileChooser = new JFileChooser(".");
      m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      m_fileChooser.setLocale(getMessageBundle().getLocale());
      m_fileChooser.setAcceptAllFileFilterUsed(false);
      
      m_fileChooser.setFileFilter(new FileFilter()
        {
          @Override
        public boolean accept(File f)
          {
            // Directories are always accepted so the user can browse into them. Because the
            // all-files filter is turned off, files must match the extension.
            if (f.isDirectory())
            {
              return true;
            }
            if (f.getName().endsWith(m_fileExtension))
            {
              return true;
            }
  
            return false;
          }
  
          @Override
        public String getDescription()
          {
            return getMessageBundle().getMessage(I18N_FILE_DESC);
          }
        });
    }
    return m_fileChooser;
  }
}
