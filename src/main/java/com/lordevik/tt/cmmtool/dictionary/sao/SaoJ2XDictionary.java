/*
 * Serializes a ParkFolio to XML through a SAX-style content handler. parseData opens the document,
 * hands the folio to an XmlParkFolio that emits its elements, then closes the document. The folio
 * comes from the constructor or setData, and the result is a File stored by setResult.
 */
package com.lordevik.tt.cmmtool.dictionary.sao;

import com.lordevik.tt.cmmtool.data.sao.ParkFolio;
import com.lordevik.tt.cmmtool.dictionary.JavaToXmlDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.MyContentHandler;

import java.io.File;

import org.xml.sax.SAXException;

public class SaoJ2XDictionary extends JavaToXmlDictionary
{

    private ParkFolio _parkfolioData = null;
    private File _result = null;
 
 
    public SaoJ2XDictionary(){}
 
    public SaoJ2XDictionary(ParkFolio pffData)
    {
        _parkfolioData = pffData;
    }
 
    /**
     * A folio must be set first, through the one-argument constructor or setData. startDocument
     * and endDocument bracket everything XmlParkFolio writes.
     */
    protected void parseData() throws SAXException
    {
        MyContentHandler theContentHandler = getMyContentHandler();
 
        theContentHandler.startDocument();
 
        XmlParkFolio theXmlParkFolio = new XmlParkFolio(_parkfolioData);
        theXmlParkFolio.toXml(theContentHandler);
 
        theContentHandler.endDocument();
    }     /* end parseData */

 
    public Object getResult()
    {
        return _result;
    }

    public File getResultFile()
    {
        return _result;
    }
 
 
    public void setResult(Object data) throws InvalidDataException
    {
        if(data instanceof File)
            _result = (File) data;
        else
           throw new InvalidDataException(data + " is Not a File");
    }
 
    public void setData(Object data) throws InvalidDataException
    {
        if(data instanceof ParkFolio)
        {
            _parkfolioData = (ParkFolio) data;
            // Clears any earlier result so a stale File is not reported for the new folio.
            _result = null;
        }
        else
        {
            throw new InvalidDataException(data +
               " is Not a ParkFolio");
        }
    }
 
}
