/*
 * Lets the user choose an XML file and parses it with a SAX handler that each subclass supplies,
 * running the parse through WaitingActionController. init must be called before importConfig,
 * because it stores the host applet and the park id and tries to get the shared TarifXmlUtils
 * instance. The handler is created inside the waiting action, so errors from creating it are
 * handled the same way as parse errors. Errors there are logged at debug level 3, the action is
 * paused and a message dialog is shown. Errors raised before the action starts go to
 * ApplicationContext.handleException.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.IImportConfigManager;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.export.TarifXmlUtils;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public abstract class TarifImportManager implements IImportConfigManager
{
  private ModuleApplet m_host;
  private TarifXmlUtils m_xmlUtils;
  private Integer m_parkId;
  /**
   * Set once for each manager, so every import from this instance runs under the same action id,
   * and pause receives that id when parsing fails.
   */
  private String m_actionId = WaitingActionController.getUniqueActionId();

  @Override
  public void init(ModuleApplet host, Integer parkId)
  {
    m_host = host;
    m_parkId = parkId;
    
    try
    {
      m_xmlUtils = TarifXmlUtils.getInstance();
    }
    catch (Exception e)
    {
      m_host.logEvent( e);
      // A null value makes importConfig fall back to a default JFileChooser.
      m_xmlUtils = null;
    }
  }

  @Override
  public void importConfig() throws Exception
  {
    try
    {    
      JFileChooser jfc;
      if (m_xmlUtils != null)
      {
        jfc = m_xmlUtils.getFileChooser( "xml", "(.xml) xml file", m_host.getMessageBundle());
      }
      else
      {
        jfc = new JFileChooser();
      }
      
      int ret = jfc.showOpenDialog( m_host);
      // Only cancel returns here; the null check below ends the import when no file is selected.
      if (ret == JFileChooser.CANCEL_OPTION)
      {
        return;
      }
      
      final File xmlFile = jfc.getSelectedFile();
      if (xmlFile == null)
      {
        return;
      }
      WaitingActionController.invoke( m_actionId, new IPerformingAction() 
          {
            @Override
            public void performAction()
            {
              try
              {
                // The handler gets only the file name, not its path, and the park id as it is when
                // the action runs.
                DefaultHandler handler = createImportTarifHandler( xmlFile.getName(), m_parkId);

                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Do not resolve external entities from the imported file
                factory.setFeature( "http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser parser;
                parser = factory.newSAXParser();
                // The parser opens the file itself from this URL, used as the system id.
                InputSource in = new InputSource( xmlFile.toURL().toString());
                parser.parse( in, handler);
              }
              catch (Exception exc)
              {
                ApplicationContext.debug( 3, exc.getMessage());
                // The waiting action is paused before the modal error dialog is shown.
                WaitingActionController.pause( m_actionId);
                JOptionPane.showMessageDialog( m_host, "Problem occured during parsing of the xml file");
              }
            }
          }, "WAC_importConfig");
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ApplicationContext.handleException( e, e.getMessage());
    }
  }
  
  /**
   * Subclasses return the handler that reads the chosen file. Throwing here ends the import with
   * the parsing error dialog.
   */
  protected abstract DefaultHandler createImportTarifHandler( String xmlFileName, Integer parkId) throws Exception;

  public Integer getParkId()
  {
    return m_parkId;
  }

  /**
   * A new id takes effect on the next import, because performAction reads m_parkId when it runs.
   */
  public void setParkId( Integer id)
  {
    m_parkId = id;
  }
}
