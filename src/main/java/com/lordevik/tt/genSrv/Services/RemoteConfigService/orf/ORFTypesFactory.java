package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ORFTypesFactory
{
   /**
    * Resolved against the process working directory, not the classpath, so the default constructor
    * only finds the file when started from the right folder.
    */
   private static final String DICTIONARY_PATHNAME =
          "data" + File.separator + "ORF" + File.separator + "dictionary.xml";
   
   private static final String DICO_ELEMENT = "Dico";
   private static final String DICO_VERSION_ATTRIBUT = "version";
   
   
   private HostContext m_hostContext;
   /**
    * Map of all known dictionaries (key being version of the dictioanry)
    */
   private Map<String, ORFDicoElement> m_orfDicoElementsMap;

   /**
    * Creates a new instance of ORFTypesFactory
    * 
    * @param host
    * @throws Exception if dictionary file can not be loaded
    */
   public ORFTypesFactory(HostContext host) throws Exception 
   {
      m_hostContext = host;
      loadDictionary(new File(DICTIONARY_PATHNAME));
   }
   
   /**
    * Creates a new instance of ORFTypesFactory
    * 
    * @param host
    * @param dictionary
    * @throws Exception if dictionary file can not be loaded
    */
   public ORFTypesFactory(HostContext host,File dictionary) throws Exception 
   {
      m_hostContext = host;
      loadDictionary(dictionary);
   }
   
   /**
    * @param dictionaryFile
    * @throws Exception if dictionary file can not be loaded
    */
   @SuppressWarnings("unchecked")
   private void loadDictionary(File dictionaryFile) throws Exception 
   {
      // A fresh map on every load, so a failed load leaves an empty map rather than a partly
      // filled one.
      m_orfDicoElementsMap = new HashMap<String, ORFDicoElement>();
      
      Document document = null;
      SAXBuilder sxb = new SAXBuilder();
      // external entities are not resolved
      sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      try 
      {
         // Any parse or I/O failure is rethrown with the cause kept, so construction fails instead
         // of yielding a factory with no dictionaries.
         document = sxb.build(dictionaryFile);
      } 
      catch (Exception e) 
      {
         throw new Exception("ORF dictionary file can not be loaded : ",e);
      }

      Element racine = document.getRootElement();
      
      // Only direct children named Dico are read; deeper or differently named elements are
      // ignored.
      List elements = racine.getChildren(DICO_ELEMENT);
      Iterator iter = elements.iterator();
      while(iter.hasNext())
      {
         Element dicoElement = (Element)iter.next();
         // A Dico without a version attribute is stored under a null key, which HashMap accepts.
         String version = dicoElement.getAttributeValue(DICO_VERSION_ATTRIBUT);
         ORFDicoElement orfDicoElement = new ORFDicoElement(version, dicoElement);
         // Duplicate versions overwrite: the last Dico in document order wins.
         m_orfDicoElementsMap.put(version, orfDicoElement);
      }
   }


   /**
    * @param version
    * @return
    * null if version unknown
    */
   public ORFDicoElement getOrfDicoElement(String version)
   {
      // An unknown version logs a warning on every call, including calls made through getOrfType
      // and getOrfTypes.
      ORFDicoElement orfDicoElement = m_orfDicoElementsMap.get(version);
      if (orfDicoElement == null)
      {
         m_hostContext.debug(Log.WARNING.getMask(), "ORFTypesFactory : unkonwn ORF version " + version);
         return null;
      }
      return orfDicoElement;
   }

   /**
    * @param version
    * @param number
    * @return
    * null if (number) -> type does not exist for (version) dictionary 
    */
   public ORFType getOrfType(String version,Short number)
   {
      ORFDicoElement orfDicoElement = this.getOrfDicoElement(version);
      if (orfDicoElement == null)
      {
         return null;
      }
      // The null result for an unknown number comes from ORFDicoElement, not from this method.
      return orfDicoElement.getOrfType(number);
   }

   /**
    * @param version
    * @return
    * an empty list if version unknown
    */
   public List<ORFType> getOrfTypes(String version)
   {
      ORFDicoElement orfDicoElement = this.getOrfDicoElement(version);
      if (orfDicoElement == null)
      {
         // A new list on each miss, so callers may add to it without touching shared state.
         return new ArrayList<ORFType>();
      }
      return orfDicoElement.getOrfTypes();
   }

}
