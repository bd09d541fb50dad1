/*
 * Turns a PPCContentOverview into SAX events that form a PpcData XML document. The document holds
 * a version string, the device and tour names, and a FileList of four Dir groups with their File
 * entries. setData must store an overview before parseData runs, because parseData only drives
 * toXml when one is present and otherwise throws. Every value is carried as a "val" attribute on
 * an empty element, using one attribute set that setValue refills each time.
 */
package com.lordevik.tt.cmmtool.dictionary.hello;

import com.lordevik.tt.cmmtool.VersionId;
import com.lordevik.tt.cmmtool.dictionary.JavaToXmlDictionary;
import com.lordevik.tt.cmmtool.pocketpc.PPCContentOverview;
import com.lordevik.tt.cmmtool.pocketpc.PocketPC;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.MyAttributesImpl;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;
import com.lordevik.tt.cmmtool.utils.ToXml;

import org.xml.sax.SAXException;

public class HelloMessageJavaToXml extends JavaToXmlDictionary
    implements ToXml {

  /**
   * Takes the version name from a new VersionId; the other constructor lets a caller supply it
   * directly.
   */
  public HelloMessageJavaToXml() {
    m_version = (new VersionId()).getName();
  }

  public HelloMessageJavaToXml(String version) {
    m_version = version;
  }

  protected void parseData()
      throws SAXException {
    if (m_ppcContent != null) {
      toXml(getMyContentHandler());
    } else {
      throw new SAXException("NO PPCContentOverview to parse");
    }
  }

  /**
   * Accepts only a PPCContentOverview; anything else is rejected with a message naming the given
   * class, and the stored overview stays as it was.
   */
  public void setData(Object data)
      throws InvalidDataException {
    if (data instanceof PPCContentOverview) {
      m_ppcContent = (PPCContentOverview) data;
    } else {
      throw new InvalidDataException(new StringBuilder()
              .append(data.getClass()).append(" is not instanceof ").append("PPCContentOverview").toString());
    }
  }

  public void toXml(MyContentHandler handler)
      throws SAXException {
    // Events must nest exactly: PpcData wraps the three single-value elements and FileList, and
    // each Dir is closed before the next one opens.
    handler.startDocument();
    handler.startElement("PpcData");
    MyAttributesImpl atts = new MyAttributesImpl();
    setValue(atts, m_version);
    handler.startElement("PpcVersion", atts);
    handler.endElement("PpcVersion");
    setValue(atts, m_ppcContent.getPpcName());
    handler.startElement("PpcName", atts);
    handler.endElement("PpcName");
    setValue(atts, m_ppcContent.getTourName());
    handler.startElement("TourName", atts);
    handler.endElement("TourName");
    handler.startElement("FileList");
    // The first Dir has an empty name and lists the working directory's files; the next three are
    // named by DOWNLOAD_DIR, UPLOAD_DIR and the literal "UNKNOWN".
    setValue(atts, "");
    handler.startElement("Dir", atts);
    String files[] = m_ppcContent.getWorkingDir();
    // A null or empty array still writes the Dir element, just with no File children.
    if (files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        setValue(atts, files[i]);
        handler.startElement("File", atts);
        handler.endElement("File");
      }

    }
    handler.endElement("Dir");
    setValue(atts, PocketPC.DOWNLOAD_DIR);
    handler.startElement("Dir", atts);
    files = m_ppcContent.getDownloadDir();
    if (files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        setValue(atts, files[i]);
        handler.startElement("File", atts);
        handler.endElement("File");
      }

    }
    handler.endElement("Dir");
    setValue(atts, PocketPC.UPLOAD_DIR);
    handler.startElement("Dir", atts);
    files = m_ppcContent.getUploadDir();
    if (files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        setValue(atts, files[i]);
        handler.startElement("File", atts);
        handler.endElement("File");
      }

    }
    handler.endElement("Dir");
    setValue(atts, "UNKNOWN");
    handler.startElement("Dir", atts);
    files = m_ppcContent.getUnknownDir();
    if (files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        setValue(atts, files[i]);
        handler.startElement("File", atts);
        handler.endElement("File");
      }

    }
    handler.endElement("Dir");
    handler.endElement("FileList");
    handler.endElement("PpcData");
    handler.endDocument();
  }

  private void setValue(MyAttributesImpl atts, String value) {
    // Clearing first lets the one attribute object be reused, so each element carries only its own
    // val; a null value becomes an empty string, so a missing name still writes val="".
    atts.clear();
    atts.addAttribute("val", (value == null ? "" : value));
  }

  private PPCContentOverview m_ppcContent;
  private String m_version;
}
