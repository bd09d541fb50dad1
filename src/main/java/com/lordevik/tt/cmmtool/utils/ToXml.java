/*
 * Implemented by objects that emit themselves as SAX events to a MyContentHandler.
 */
package com.lordevik.tt.cmmtool.utils;

import org.xml.sax.SAXException;

public interface ToXml {
    public void toXml(MyContentHandler handler) throws SAXException;
}
