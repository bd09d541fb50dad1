package com.lordevik.tt.cmmtool.utils;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;

import java.io.File;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity resolver to acces the DTD in a file directory instead of internet.
 * 
 * The directory is read from the "pc.path.confTool.dtdDir" property.
 * 
 * Example of use :
 * reader.setEntityResolver(new DtdEntityResolver());
 */

public class DtdEntityResolver implements EntityResolver
{

	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException
	{
		// Only DTD system ids are redirected; any other entity returns null so the parser resolves
		// it itself.
		if (systemId.endsWith(".dtd"))
		{
			String file;
			try
			{
				// Only the last path segment after "/" or File.separator is kept, so URL-style ids
				// and local paths both reduce to the DTD file name.
				file = Common.getAsString("pc.path.confTool.dtdDir") + File.separator
					+ systemId.substring(Math.max(systemId.lastIndexOf('/'), systemId.lastIndexOf(File.separator)) + 1);
			} catch (MissingPropertyException mpe)
			{
				// A missing property is wrapped so it fits the SAX method signature.
				throw new SAXException(mpe);
			}
			// an absolute URI, so that the parser does not resolve the path against the document's folder
			return new InputSource(new File(file).toURI().toString());
		} else
		{
			return null; // use default resolver
		}
	}

}
