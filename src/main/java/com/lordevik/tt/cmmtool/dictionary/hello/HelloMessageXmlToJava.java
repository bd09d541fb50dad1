/*
 * Rebuilds a HelloMessage from the SAX events of a PpcData document, the same layout the hello
 * writer emits. Each element name maps to an int code through ELEMENTS. startElement fills the
 * message's single-value fields from the "val" attribute and collects Dir names and File values in
 * temporary lists. endElement turns each finished Dir into a HelloMessage.Dir and, when PpcData
 * closes, stores them all as an array. m_currentElt tracks the parse position, so every end tag
 * must match the state the handler expects. The built message survives endDocument and is cleared
 * at the next startDocument.
 */
package com.lordevik.tt.cmmtool.dictionary.hello;

import com.lordevik.tt.cmmtool.dictionary.XmlToJavaDictionary;
import com.lordevik.tt.cmmtool.pocketpc.HelloMessage;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HelloMessageXmlToJava extends XmlToJavaDictionary {

  public HelloMessageXmlToJava() {
    m_currentElt = DOC_ROOT;
  }

  /**
   * Names absent from ELEMENTS, including any namespace-prefixed qName, map to UNKNOWN instead of
   * failing.
   */
  private int getElementIndex(String name) {
    int res = UNKNOWN;
    Object obj = ELEMENTS.get(name);
    if (obj != null) {
      res = ((Integer) obj).intValue();
    }
    return res;
  }

  /**
   * Clears all parse state so one handler instance can be reused for another document.
   */
  public void startDocument()
      throws SAXException {
    super.startDocument();
    m_currentElt = DOC_ROOT;
    m_message = null;
    m_tmpFileList = null;
    m_tmpDirList = null;
    m_currentDir = null;
  }

  public void startElement(String namespaceURI, String localName, String qName,
      Attributes atts)
      throws SAXException {
    super.startElement(namespaceURI, localName, qName, atts);
    try {
      m_currentElt = getElementIndex(qName);
      switch (m_currentElt) {
        // PpcData must come first, since it creates the message and the directory list that later
        // elements write into; a PpcVersion or Dir before it hits a null reference, which the
        // catch turns into a SAXException.
        case PPC_DATA:
          m_tmpDirList = new LinkedList();
          m_tmpFileList = null;
          m_currentDir = null;
          m_message = new HelloMessage();
          break;

        case PPC_VERSION:
          m_message.ppcVersion = atts.getValue("val");
          break;

        case PPC_NAME:
          m_message.ppcName = atts.getValue("val");
          break;

        case TOUR_NAME:
          m_message.tourName = atts.getValue("val");
          break;

        case ARCHIVE_FILE:
          m_message.archiveFile = atts.getValue("val");
          break;

        // Each Dir starts a new file list; a File outside any Dir finds a null list and fails the
        // same way.
        case DIR:
          m_currentDir = atts.getValue("val");
          m_tmpFileList = new LinkedList();
          break;

        case FILE:
          m_tmpFileList.add(atts.getValue("val"));
          break;

        case UNKNOWN:
          // Unmapped elements are only logged; their end tag leaves the state at UNKNOWN.
          LOG.fine(new StringBuilder().append("Unknown startElement ").append(qName).toString());
          break;

        default:
          LOG.fine(new StringBuilder().append("ignored startElement ").append(qName).toString());
          break;
      }
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  public void endElement(String namespaceURI, String localName, String qName)
      throws SAXException {
    super.endElement(namespaceURI, localName, qName);
    int element = getElementIndex(qName);
    // The end tag must equal the state left by the previous event. Example: Dir sets 7, File sets
    // 8, and File's end tag sets it back to 7, so the closing Dir matches; any other nesting
    // raises a SAXException here.
    if (m_currentElt != element) {
      throw new SAXException(new StringBuilder()
              .append("Last startElt was ")
              .append(m_currentElt).append(" current is ").append(element).append("(qName)").toString());
    }
    try {
      switch (element) {
        case PPC_DATA:
          // Directories keep document order because each one was appended when its Dir closed.
          m_message.directories = (HelloMessage.Dir[]) m_tmpDirList
              .toArray(new HelloMessage.Dir[m_tmpDirList.size()]);
          m_currentElt = DOC_ROOT;
          m_tmpDirList = null;
          m_tmpFileList = null;
          m_currentDir = null;
          break;

        case DIR:
          HelloMessage.Dir dir = new HelloMessage.Dir();
          dir.dirName = m_currentDir;
          dir.files = (String[]) m_tmpFileList
              .toArray(new String[m_tmpFileList.size()]);
          m_tmpFileList = null;
          m_tmpDirList.add(dir);
          // Leaving a Dir returns the state to FileList, ready for the next Dir or the FileList
          // end tag.
          m_currentElt = FILE_LIST;
          break;

        case PPC_VERSION:
        case PPC_NAME:
        case TOUR_NAME:
        case ARCHIVE_FILE:
        case FILE_LIST:
          // These children of PpcData hand the state back to PpcData so that its own end tag
          // matches.
          m_currentElt = PPC_DATA;
          break;

        case FILE:
          m_currentElt = DIR;
          break;

        case UNKNOWN:
          LOG.fine(new StringBuilder().append("Unknown EndElement ").append(qName).toString());
          break;

        default:
          LOG.fine(new StringBuilder().append("Ignored endElement ").append(qName).toString());
          break;
      }
    } catch (Exception e) {
      throw new SAXException(e);
    }
  }

  public void endDocument()
      throws SAXException {
    super.endDocument();
    m_currentElt = DOC_ROOT;
    m_tmpFileList = null;
    m_tmpDirList = null;
    m_currentDir = null;
  }

  /**
   * Null before any PpcData element has started; otherwise the message being filled or the last
   * one built.
   */
  public Object getResult() {
    return m_message;
  }

  public void setResult(Object data)
      throws InvalidDataException {
  }

  public void setData(Object data)
      throws InvalidDataException {
  }

  public void init() {
  }

  private static final Logger LOG;
  public static final String PPC_DATA_S = "PpcData";
  public static final String PPC_VERSION_S = "PpcVersion";
  public static final String PPC_NAME_S = "PpcName";
  public static final String TOUR_NAME_S = "TourName";
  public static final String ARCHIVE_FILE_S = "ArchiveFile";
  public static final String FILE_LIST_S = "FileList";
  public static final String DIR_S = "Dir";
  public static final String FILE_S = "File";
  private static final int DOC_ROOT = 0;
  private static final int PPC_DATA = 1;
  private static final int PPC_VERSION = 2;
  private static final int PPC_NAME = 3;
  private static final int TOUR_NAME = 4;
  private static final int ARCHIVE_FILE = 5;
  private static final int FILE_LIST = 6;
  private static final int DIR = 7;
  private static final int FILE = 8;
  private static final int UNKNOWN = 9;
  public static final String VAL_ATTRIBUTE = "val";
  /**
   * Maps element names to the int codes above; DOC_ROOT has no entry because it marks the state
   * outside PpcData.
   */
  private static final HashMap ELEMENTS = new HashMap(10);
  /**
   * Current position of the state machine, one of the int codes above.
   */
  private int m_currentElt;
  private HelloMessage m_message;
  /**
   * Files of the Dir being read; null outside a Dir.
   */
  private LinkedList m_tmpFileList;
  private LinkedList m_tmpDirList;
  private String m_currentDir;

  static {
    // Fills the name-to-code table once, when the class loads.
    LOG = Logger.getLogger(HelloMessageXmlToJava.class.getName());
    ELEMENTS.put("PpcData", new Integer(PPC_DATA));
    ELEMENTS.put("PpcVersion", new Integer(PPC_VERSION));
    ELEMENTS.put("PpcName", new Integer(PPC_NAME));
    ELEMENTS.put("TourName", new Integer(TOUR_NAME));
    ELEMENTS.put("ArchiveFile", new Integer(ARCHIVE_FILE));
    ELEMENTS.put("FileList", new Integer(FILE_LIST));
    ELEMENTS.put("File", new Integer(FILE));
    ELEMENTS.put("Dir", new Integer(DIR));
  }
}
