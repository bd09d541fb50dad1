/*
 * Edits a PPML tariff configuration. The user picks an XML file; its bytes are kept in memory, and
 * the title read from its ppml tag fills the title field and the config name. implSetObject loads
 * the stored file from the config. The single button either selects a new file (mode 1) or exports
 * the held bytes to disk (any other mode). implCheckData requires a file name ending in .xml, and
 * applyChanges writes the name and bytes back into the config, so m_tariffContent is the state all
 * of these steps share.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TariffPPML;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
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

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * Configurator for TariffPPML
 *
 */
public class TariffPPMLConfigEditor extends ConfigEditor<TariffPPMLPreparedConfig> {

  private static final String I18N_SELECT_FILE = "ppmlFile.select";
  private static final String I18N_EXPORT      = "ppmlFile.export";
  private static final String I18N_PPML_TITLE  = "tariffTitle";

  // description of the attribute
  private static final String I18N_PPML_FILE      = "tariffFile";
  private static final String I18N_PPML_FILE_DESC = "ppmlFileDesc";
  // automatically filled values
  private static final String I18N_FILLED_AUTOMATICALLY = "filledAutomatically";

  // Errors
  private static final String I18N_ERR_FILE_NOT_SELECTED = "error.fileNotSelected";
  private static final String I18N_ERR_INCORRECT_FILE    = "error.incorrectFile";

  /**
   * Extension required by implCheckData, matched by the file chooser filter and appended on export
   * when the chosen path has no dot; the comparison is case-sensitive, so "rates.XML" does not
   * match.
   */
  private static final String PPML_FILE_EXT = "xml";

  private JTextField         m_jtTariffFilename;
  private JTextField         m_jtTariffTitle;
  /**
   * Raw bytes of the current tariff file: null until a file is loaded from the config or picked,
   * and the data that export writes and applyChanges stores.
   */
  private byte[]             m_tariffContent = null;
  private JButton            m_jbTariffFile;
  private JFileChooser       m_fileChooser   = null;

  @Override
  protected JComponent implInitUI() {
    // Layout
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    JPanel panel = new JPanel(gridbag);
    panel.setOpaque(false);

    // text field for the file name
    // Not editable, will be filled when the user will select a file
    m_jtTariffFilename = new JTextField(30);
    // Both fields are display-only: the file name changes only through the select button, and the
    // title only through what is parsed from the file.
    m_jtTariffFilename.setEnabled(false);
    m_jtTariffTitle = new JTextField(30);
    m_jtTariffTitle.setEnabled(false);
    m_jbTariffFile   =  getMessageBundle().translate(new JButton(I18N_SELECT_FILE));
    m_jbTariffFile.setOpaque(false);
    m_jbTariffFile.addActionListener(new com.lordevik.tt.genSrv.Skeleton.ActionHandler(getMessageBundle(), I18N_SELECT_FILE) {
      private static final long serialVersionUID = 1L;

      @Override
      public void actionPerformed(ActionEvent e) {
        // edit mode selects a new file, any other mode exports the current one
        if (getEditorMode() == 1) {
          selectPpmlTariffFile();
          // Listeners are notified after every pick, even a cancelled dialog, so validation sees
          // the current file name.
          fireInputChanges();
        } else {
          exportPpmlTariffFile();
        }

      }
    });

    // Laying out
    c.insets = new Insets(0, 0, 0, 2);
    c.fill = GridBagConstraints.HORIZONTAL;

    JLabel fileLabel = new JLabel(getMessageBundle().getMessage(I18N_PPML_FILE));
    fileLabel.setOpaque(false);
    gridbag.setConstraints(fileLabel, c);
    panel.add(fileLabel);
    gridbag.setConstraints(m_jtTariffFilename, c);
    panel.add(m_jtTariffFilename);
    c.insets = new Insets(0, 10, 0, 0);
    gridbag.setConstraints(m_jbTariffFile, c);
    panel.add(m_jbTariffFile);
    c.insets = new Insets(5, 0, 0, 2);

    // Second row holds the title label and title field; REMAINDER makes the field end the row.
    c.gridy = 1;
    JLabel titleLabel = new JLabel(getMessageBundle().getMessage(I18N_PPML_TITLE));
    titleLabel.setOpaque(false);
    gridbag.setConstraints(titleLabel, c);
    panel.add(titleLabel);
    c.insets = new Insets(5, 0, 0, 0);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(m_jtTariffTitle, c);
    panel.add(m_jtTariffTitle);

    // Panel in a scrollpane (in case interface is larger than the visible part)
    JScrollPane pane = new JScrollPane(panel);
    pane.setOpaque(false);
    return pane;
  }

  @Override
  protected void implSetEditorMode(int mode) {
    super.implSetEditorMode(2);
    // The button's text, icon and tooltip come from the select key in mode 1 and from the export
    // key in every other mode, matching what its action does.
    String message = mode == 1 ? I18N_SELECT_FILE : I18N_EXPORT;
    m_jbTariffFile.setText(getMessage(message));
    m_jbTariffFile.setIcon(getTranslatableBundle().getIcon(message));
    m_jbTariffFile.setToolTipText(getTranslatableBundle().getToolTipText(message));
  }
  
  @Override
  protected void implSetObject(TariffPPMLPreparedConfig config) {
    // Libelle
    setName(config.getLabel());
    String fileName = config.getTariffFileName();
    m_jtTariffFilename.setText(fileName != null ? fileName : ""); //$NON-NLS-1$
    // Held bytes and title are cleared first, so a config without a file, or one whose file fails
    // to load, does not keep the previous config's content.
    m_tariffContent = null;
    m_jtTariffTitle.setText(null);
    if (getName().length() == 0) {
      setName(getMessage(I18N_FILLED_AUTOMATICALLY));
    }

    // Internal object
    FileCapsule fc = config.getTariffFile();
    if (fc != null) {
      try {
        // The file inside the capsule is looked up by the stored file name; any exception is only
        // logged, so if reading fails the content stays null and the title empty.
        m_tariffContent = toByteArray(fc.getInputStream(fileName));
        m_jtTariffTitle.setText(new TariffPpmlHelper(m_tariffContent).getTitle());
      } catch (Exception e) {
        ApplicationContext.debug(1L, "In TariffPPMLConfigEditor : ImplSetObject " + fileName + " failed : " + e.getMessage());
        ApplicationContext.printStackTrace(1L, e);
      }
    }
  }
  
  @Override
  protected void implCheckData() {
    checkName();
    String filename = m_jtTariffFilename.getText().trim();
    // A blank name gives the "not selected" error; otherwise the name must end with ".xml", e.g.
    // "rates.xml" passes and "rates.ppml" gets the "incorrect file" error.
    if((filename!=null) && !filename.trim().equals("")) {
      //Check the file suffix 
      if(!filename.endsWith("." + PPML_FILE_EXT)) {
        addError(new InputError(getMessage(I18N_ERR_INCORRECT_FILE)));
      }
    } else {
      addError(new InputError(getMessage(I18N_ERR_FILE_NOT_SELECTED))); //$NON-NLS-1$
    }
  }
  
  @Override
  public void applyChanges() {
    TariffPPMLPreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());
    String filename = m_jtTariffFilename.getText();
    // A fresh capsule holds the bytes under the displayed file name.
    BasicFileCapsule fc = new BasicFileCapsule(null);
    try {
      // If no content was ever loaded, m_tariffContent is null and the stream constructor throws;
      // the exception is logged, addFile is skipped, and the capsule is still stored.
      fc.addFile(new ByteArrayInputStream(m_tariffContent), filename);
    } catch (Exception e) {
      ApplicationContext.debug(1L, "In TariffPPMLConfigEditor : Generate file failed : " + e.getMessage());
      ApplicationContext.printStackTrace(1L, e);
    }
    config.setTariffFileName(filename);
    config.setTariffFile(fc);
  }


  /**
   * Shows the open dialog; on approval it reads the whole file into memory, shows its bare name
   * rather than the path, and uses the parsed title for both the title field and the config name.
   */
  private void selectPpmlTariffFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showOpenDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      if (file != null) {
        try {
          // The read comes first: if it throws, the file name, title and name keep their previous
          // values because nothing else has been assigned yet.
          m_tariffContent = toByteArray(new FileInputStream(file));
          m_jtTariffFilename.setText(file.getName());
          String tariffTitle = new TariffPpmlHelper(m_tariffContent).getTitle();
          m_jtTariffTitle.setText(tariffTitle);
          setName(tariffTitle);
        } catch (Exception e) {
          ApplicationContext.debug(1L, "Load file failed : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

  /**
   * Buffers the whole stream in memory through StreamCopier and returns the bytes; an empty stream
   * gives an empty array.
   */
  private byte[] toByteArray(InputStream is) throws IOException, FileNotFoundException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StreamCopier.copy(is, baos);
    return baos.toByteArray();
  }

  private void exportPpmlTariffFile() {
    JFileChooser jfc = getFileChooser();
    int ret = jfc.showSaveDialog(getContentPane());
    if (ret == JFileChooser.APPROVE_OPTION) {
      File file = jfc.getSelectedFile();
      String fileName = file.getAbsolutePath();
      if (fileName != null) {
        // A dot anywhere in the absolute path blocks the suffix: "/home/u/rates" becomes
        // "/home/u/rates.xml", while "/home/u.v/rates" is written unchanged.
        if (!fileName.contains(".")) {
          fileName += "." + PPML_FILE_EXT;
          file = new File(fileName);
        }

        try {
          // Writes the held bytes exactly as loaded; an IOException is only logged.
          FileOutputStream fos = new FileOutputStream(file);
          fos.write(m_tariffContent);
          fos.close();
        } catch (IOException e) {
          ApplicationContext.debug(1L, "Pb when exporting PPML tariff file : " + e.getMessage());
          ApplicationContext.printStackTrace(1L, e);
        }
      }
    }
  }

   
  /**
   * Create the file chooser and/or return the one already created
   * @return our JFileChooser
   */
  private JFileChooser getFileChooser() {
    // Created once and reused, so a later dialog opens in the directory the previous one was left
    // in; the first one starts in the working directory ".".
    if (m_fileChooser == null) {
      m_fileChooser = new JFileChooser(".");
      m_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      m_fileChooser.setLocale(getMessageBundle().getLocale());
      // Without the accept-all filter only directories and .xml files are listed; directories stay
      // visible so the user can navigate.
      m_fileChooser.setAcceptAllFileFilterUsed(false);

      m_fileChooser.setFileFilter(new FileFilter() {
        // Accept all directories and all ppml files.
        @Override
        public boolean accept(File f) {
          if (f.isDirectory()) {
            return true;
          }
          else if (f.getName().endsWith("." + PPML_FILE_EXT)) {
            return true;
          }
          return false;
        }

        // The description of this filter
        @Override
        public String getDescription() {
          return getMessageBundle().getMessage(I18N_PPML_FILE_DESC);
        }
      });
    }
    return m_fileChooser;
  }
}
