/*
 * Signs and verifies XML configuration files by storing two attributes on the root element: an
 * encoded public key and a value computed from the rest of the document. Signing parses the file
 * with DTD validation and strips both attributes. It serializes the document with the shared
 * output format, takes the MD5 digest of those bytes, generates a DSA public key, writes both as
 * dot-separated signed byte lists and rewrites the file. Verification parses the file, decodes
 * both attributes, builds the DSA key and a verifier, strips the attributes, reserializes and
 * compares the digest. main runs either a Swing dialog loop or a batch mode that signs a directory
 * of files.
 */
package com.lordevik.tt.cmmtool.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Title: ConfSignatureTool<br>
 * Description:Configuration signature and signature checking for PC 
 * This filse are stored in a XML format, and contains signature and a 
 * DSA public key which is used to verify the files signature.<br>
 */
public class ConfSignatureTool{
  /**
   * Shared with the nested error handler and entity resolver, which log through it.
   */
  private static Logger LOG = Logger.getLogger(ConfSignatureTool.class.getName());
  protected static final String CONF_ROOT_ELEMENT="configuration";
  /**
   * Root-element attribute holding the dot-separated digest bytes; it is removed before every
   * digest, so the digest covers the document without it.
   */
  protected static final String CONF_SIGNATURE="signature";
  protected static final String CONF_KEY="key";
  
  /**
   * Used by both getXmlBytes and saveDocument, so the bytes digested at verification are
   * serialized the same way as at signing; changing these settings changes the bytes of files
   * already signed.
   */
  private OutputFormat m_outputFormat;
  
  /**
   * Pairs the X.509-encoded public key bytes with the digest bytes, as read from or written to the
   * two attributes.
   */
  private static class KeySignature
  {
    public KeySignature()
    {      
    }
    
    public byte key[];
    public byte sig[];
    
    public String toString()
    {
      // Arrays concatenated into a string print as their type and identity hash, not their bytes.
      return "KeySignature=[key:"+key+",signature:"+sig+"]";
    }
    
    public boolean equals(Object o)
    {
      if (o instanceof KeySignature)
      {
        KeySignature ks=(KeySignature)o;
        // The comparison is skipped only when both arrays are null; Arrays.equals treats null
        // against non-null as unequal.
        if (ks.key != null || key != null)
        {
          if (!Arrays.equals(ks.key, this.key))
            return false;
        }
        if (ks.sig != null || sig != null)
        {
          if (!Arrays.equals(ks.sig, this.sig))
            return false;
        }
        
      }
      else
      {
        return false;
      }
      return true;
    }
  }
  
  /**
   * Records whether a validation error occurred and logs every callback; errors and fatal errors
   * are rethrown, so DocumentBuilder.parse aborts with the exception instead of returning a
   * document, while warnings are only logged.
   */
  private static class DataDtdError implements ErrorHandler
  {
    private boolean m_error = false;
    public DataDtdError()
    {
    }

    public boolean isOnError() {
      return m_error;
    }

    public void warning(SAXParseException ex) {
      LOG.log(Level.WARNING, "Warning during the parse at : " +getLocationString(ex) ,ex);
    }

    public void error(SAXParseException ex) throws SAXException {
      if (!m_error)
        m_error = true;

      LOG.log(Level.SEVERE, "Error during the parse at : "+getLocationString(ex), ex);
      throw ex;
    }

    public void fatalError(SAXParseException ex) throws SAXException {
      if (!m_error)
        m_error = true;

      LOG.log(Level.SEVERE, "Fatal Error during the parse at : "+getLocationString(ex), ex);
      throw ex;
    }

    private String getLocationString (SAXParseException ex) {
      StringBuffer str = new StringBuffer();

      String systemId = ex.getSystemId();
      if (systemId != null) {
        int index = systemId.lastIndexOf('/');
        if (index != -1)
          systemId = systemId.substring(index + 1);
        str.append(systemId);
      }
      str.append(':');
      str.append(ex.getLineNumber());
      str.append(':');
      str.append(ex.getColumnNumber());
      return str.toString();
    }
  }
  
  /*
  * This internal class load the external Entities
  */
  public class DataEntityResolver implements EntityResolver {
    /**
     * Directory prepended to the DTD file name; getXmlDocument passes the relative path "dtd",
     * which resolves against the working directory.
     */
    private String m_DTD_path;

    public DataEntityResolver(String dtdPath) {
      m_DTD_path = dtdPath;
    }

    /**
     * Only system ids ending in .dtd are redirected: the last path segment is opened under
     * m_DTD_path, so a/b/conf.dtd becomes dtd/conf.dtd. Returning null, for other ids or when the
     * file can't be opened, lets the parser fall back to its default resolution.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
      InputSource res = null;
      if (systemId.endsWith(".dtd")) {
        int pos = systemId.lastIndexOf("/");
        String file = m_DTD_path + "/" + systemId.substring(pos + 1);
        LOG.fine("Open dtd file[" + file + "]");
        try{
          res = new InputSource(new FileReader(file));
        }catch(Exception e){
          LOG.log(Level.WARNING, "Unable to load the DTD file [" + file + "]", e);
        }
      }
      return res;
    }
  }
  
  
  
  
  
  
  public ConfSignatureTool()
  {
    // Indented UTF-8 XML; a line width of 0 turns off line wrapping in the serializer.
    m_outputFormat=new OutputFormat("XML","UTF-8",true);
    m_outputFormat.setLineWidth(0);
  }
  /**
   * Check the signature of a xml file,
   * @param xmlFile the xml file to be tested
   * @return return true if the file is corrected, false otherwise
   */
  public boolean verifySignature(File xmlFile)
  {
    LOG.info("Verifying signature of " + xmlFile);
    boolean ok=false;
    Document xmlDoc=null;
    try
    {
      // A parse or validation failure is logged and leaves xmlDoc null, so the method returns
      // false.
      xmlDoc=getXmlDocument(xmlFile);
    }
    catch(Exception e){ LOG.log(Level.SEVERE, "Can't read xml file " + xmlFile, e); }

    if(xmlDoc!=null)
    {
      try
      {
        String signature=xmlDoc.getDocumentElement().getAttribute(CONF_SIGNATURE);
        String key=xmlDoc.getDocumentElement().getAttribute(CONF_KEY);

        // Missing attributes read as empty strings; this is only logged, and the empty strings
        // then fail in stringToByteA, ending in the generic catch with a false result.
        if (key.equals("") || signature.equals(""))
          LOG.warning("The key or the signature can't be read for " + xmlFile);

        KeySignature xmlDocSig=new KeySignature();
        xmlDocSig.key=stringToByteA(key);
        xmlDocSig.sig=stringToByteA(signature);

				if (LOG.isLoggable(Level.FINE))
        {
					LOG.fine("The key of the xmlFile file is [" + key + "]");
					LOG.fine("The signature of the xmlFile file is [" + signature + "]");
        }

        // Malformed key bytes make key decoding or initVerify throw, which is caught below and
        // gives false; the verifier is never given data, so the result rests on the digest
        // comparison.
        X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(xmlDocSig.key);
        KeyFactory keyFactory = KeyFactory.getInstance("DSA", "SUN");
        PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);

        Signature dsa = Signature.getInstance("SHA1withDSA", "SUN");

        /* initialize the signature */
        dsa.initVerify(pubKey);

        /* We remove the attribute value to check the md5 checksum */
        xmlDoc.getDocumentElement().removeAttribute(CONF_SIGNATURE);
        // Both attributes must be gone so the reserialized bytes match those that signConfFile
        // digested after removing the same attributes.
        xmlDoc.getDocumentElement().removeAttribute(CONF_KEY);

        // Constant-time comparison of the recomputed MD5 digest with the decoded stored bytes.
        if(MessageDigest.isEqual(getSunMD5Digest(getXmlBytes(xmlDoc)),xmlDocSig.sig))
        {
          LOG.info("The file is complient to its signature");
          ok=true;
        }
        else
        {
          LOG.warning("The file " + xmlFile + " is corrupted, the signature is not complient");
        }
      }
      catch(InvalidKeyException e){LOG.log(Level.SEVERE, "InvalidKey during the check signature operation", e); }
      catch(Exception e){LOG.log(Level.SEVERE, "An exception has append during the check signature operation", e); }
    }
    return ok;
  }
  /**
   * Add a signature to a xml file
   * @param xmlFile the file to be signed, the new XML file (ie with signarture and key)
   * is overwritten
   */
  public void signConfFile(File xmlFile) throws SAXException, IOException, ParserConfigurationException
  {
    // Parse and I/O errors propagate to the caller; removing any existing attributes first lets an
    // already signed file be signed again.
    LOG.info("adding key and signature to " + xmlFile);

    Document xmlDoc=getXmlDocument(xmlFile);

    // we remove the signature attribut
    xmlDoc.getDocumentElement().removeAttribute(CONF_SIGNATURE);
    // we remove the signature key attribut
    xmlDoc.getDocumentElement().removeAttribute(CONF_KEY);

    // If key generation fails, getKeySignature returns null and the following line throws
    // NullPointerException before the file is written.
    KeySignature newSign=getKeySignature(getXmlBytes(xmlDoc));

    String key=byteAToString(newSign.key);
    String signature=byteAToString(newSign.sig);

    xmlDoc.getDocumentElement().setAttribute(CONF_SIGNATURE,signature);
    xmlDoc.getDocumentElement().setAttribute(CONF_KEY,key);

		if (LOG.isLoggable(Level.FINE))
    {
				LOG.fine("The key of the xmlFile file is [" + key + "]");
				LOG.fine("The signature of the xmlFile file is [" + signature + "]");
    }

    // Overwrites the original file, using the same output format that produced the digested bytes.
    this.saveDocument(xmlDoc,xmlFile);
  }

  /**
   * Generate the key and the signature of the serialized document
   * @param xmlBytes the serialized document
   */
  private KeySignature getKeySignature(byte[] xmlBytes)
  {
    // A new 1024-bit DSA key pair comes from a SHA1PRNG seeded with a fixed value. Only the
    // encoded public key is kept, and sig is the MD5 digest of xmlBytes, not a value computed with
    // the private key. Any failure is logged and null is returned.
    PublicKey publicKey = null;
    KeyPairGenerator keyGen = null;
    KeySignature keySigRes=new KeySignature();
    try
    {
      keyGen = KeyPairGenerator.getInstance("DSA", "SUN");

      SecureRandom random = SecureRandom.getInstance("SHA1PRNG", "SUN");
      random.setSeed(1999);
      keyGen.initialize(1024, random);
      KeyPair pair = keyGen.generateKeyPair();

      publicKey = pair.getPublic();
      keySigRes.key=publicKey.getEncoded();
      keySigRes.sig=getSunMD5Digest(xmlBytes);
    }
    catch(Exception e)
    {
      LOG.log(Level.SEVERE, "An exception has append during the generate signature operation", e);
      keySigRes=null;
    }
    return keySigRes;
  }


  /**
   * Compute the MD5 digest of the given bytes with the SUN provider
   * @param data the bytes to digest
   * @return the MD5 digest
   * @throws java.security.NoSuchAlgorithmException
   * @throws java.security.NoSuchProviderException
   */
  private byte[] getSunMD5Digest(byte[] data)  throws NoSuchAlgorithmException,NoSuchProviderException
  {
    MessageDigest message =MessageDigest.getInstance("MD5","SUN");
    return message.digest(data);
  }

  private byte[] getXmlBytes(Document xmlDoc) throws IOException
  {
    // Serializes in memory with the shared format, so the digest input matches what saveDocument
    // would write.
    ByteArrayOutputStream byteStream=new ByteArrayOutputStream();
    XMLSerializer serializer = new XMLSerializer(byteStream,m_outputFormat);
    serializer.serialize(xmlDoc);
    return byteStream.toByteArray();
  }

  /**
   * Validating parse: DataDtdError rethrows every validation error, so an invalid file raises
   * SAXException. The existence check reports a missing file as FileNotFoundException with its
   * absolute path before parsing.
   */
  private Document getXmlDocument(File xmlFile) throws SAXException, IOException, ParserConfigurationException
  {
    Document xmlDocument;

    xmlDocument = null;

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(true);
    // external general entities are not loaded; the DTDs are still resolved by DataEntityResolver
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    DataDtdError dtdError = new DataDtdError();
    builder.setErrorHandler(dtdError);
    DataEntityResolver der = new DataEntityResolver("dtd");
    builder.setEntityResolver(der);
    if (!xmlFile.exists())
      throw new FileNotFoundException(xmlFile.getAbsolutePath());
    xmlDocument = builder.parse(xmlFile);

    return xmlDocument;
  }

  private void saveDocument(Document xmlDoc,File outFile) throws IOException
  {
    // Creating the stream truncates outFile before serialization starts.
    FileOutputStream ops = new FileOutputStream(outFile);
    XMLSerializer serializer = new XMLSerializer(ops,m_outputFormat);
    serializer.serialize(xmlDoc);
    ops.close();
  }


  /**
   * Convert a string to byte array (the format is val1.val2...)
   */
  public static byte[] stringToByteA(String string) {
    // Dots become 'X' before splitting because split takes a regex in which '.' matches any
    // character. "-3.12.0" gives {-3,12,0}; each part must be a decimal in -128..127, and an empty
    // string yields one empty part, which makes parseByte throw NumberFormatException.
    String[] bytesS = string.replace('.', 'X').split("X");
    byte[] returnedArray = new byte[bytesS.length];
    for (int i = 0; i < bytesS.length; i++) {
      returnedArray[i] = Byte.parseByte(bytesS[i]);
    }
    return returnedArray;
  }

  /**
   * Inverse of stringToByteA: each signed byte is written in decimal followed by '.', then the
   * trailing dot is cut, so {-3,12,0} gives "-3.12.0"; an empty array gives "" because len is -1.
   */
  public static String byteAToString(byte[] byteArray) {
    StringBuffer sbf = new StringBuffer(byteArray.length*4);
    char dot='.';
    for (int i = 0; i < byteArray.length; i++) {
      sbf.append(Integer.toString(byteArray[i])).append(dot);
    }
    final int len = sbf.length()-1;
    if(len > 0)
      sbf.setLength(len);
    return sbf.toString();
  }

  /**
   * Without arguments, a dialog loop offers verify or sign and remembers the folder of the last
   * chosen file for the next chooser. With "SIGN_FILES" and a path, every file in that directory
   * whose name has at least one character before a final "cfg" is signed. A failure is printed and
   * the next file is tried.
   */
  public static void main(String args[])
  {
    ConfSignatureTool confSign=new ConfSignatureTool();
    if(args.length==0)
    {
      File currentDir = new File("C:\\");
      int option = 0;
      String[] options={"Verify a File", "Sign a File", "Quit"};
      String title ="Configutation signature Tool";

      while (option == 0 || option == 1) {
        // Quit returns 2 and closing the dialog returns -1, both of which end the loop and then
        // the process.
        option = JOptionPane.showOptionDialog(null, "Choose an option", title, 1, 3, null, options, options[0]);
        if (option == 0) {
          JFileChooser fc = new JFileChooser(currentDir);
          fc.setDialogTitle("Choose file to verify");
          fc.setApproveButtonText("Verify");
          fc.showOpenDialog(null);
          File f = fc.getSelectedFile();
          // Only an existing regular file is processed; otherwise the menu is shown again.
          if (f != null && f.isFile()) {
            boolean ok = confSign.verifySignature(f);
            JOptionPane.showConfirmDialog(null, (ok) ? "File Ok" : "File Corrupeted", title, -1);
            currentDir = f.getParentFile();
          }
        } else if (option == 1) {
          JFileChooser fc = new JFileChooser(currentDir);
          fc.setDialogTitle("Choose file to sign");
          fc.setApproveButtonText("Sign");
          fc.showOpenDialog(null);
          File f = fc.getSelectedFile();
          if (f != null && f.isFile()) {
            String msg="File signed OK";
            try
            {
              confSign.signConfFile(f);
            }
            catch(Exception e)
            {
              e.printStackTrace();
              msg="File signed not OK : "+e.getMessage();
            }
            JOptionPane.showConfirmDialog(null, msg, title, -1);
            currentDir = f.getParentFile();
          }
        }
      }
      System.exit(0);
    }
    else{
      // Any other first argument does nothing.
      if(args[0].equals("SIGN_FILES"))
      {
        java.io.File file=new File(args[1]);

        FileFilter confToolFileFilter=new FileFilter(){
          public boolean accept(File pathname)
          {
            if(pathname.isFile()&& pathname.getName().matches(".+cfg$"))
            {
              return true;
            }

            return false;
          }
        };

        if(file.isDirectory())
        {
          System.out.println("it is a dir,ok");
          File[] filesList=file.listFiles(confToolFileFilter);
          System.out.println("filesList.lenght = "+filesList.length);
          for(int i=0;i<filesList.length;i++)
          {
            try
            {
              confSign.signConfFile(filesList[i]);

            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
  }


}
