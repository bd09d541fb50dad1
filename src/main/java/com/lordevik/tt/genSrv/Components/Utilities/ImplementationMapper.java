package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * maps provider class names to implementation classes, configured as a list of entries:
 * 
 *   providerClassName1:implClassName1
 *   providerClassName2:implClassName2
 *   ...
 */
public class ImplementationMapper {

   /**
    * Keys are provider class names, values are loaded Class objects, so bad names fail at
    * construction.
    */
   private Map m_mapImplClassForProviderName = new HashMap() ;
   private ClassCache m_classCache = new ClassCache() ;

   /**
    * Default constructor when it is not possible to initialize it from a properties object.
    */
   public ImplementationMapper() {
   }

   /**
    * @param rdr configuration of the available implementation to choose from
    * @param strKey the named entry in the properties to initialize the ImplementationMapper from
    * @throws PropertyException for accessing the property entry
    * @throws ClassNotFoundException whenever any of the local implementation class is not found
    */
   public ImplementationMapper(PropertyReader rdr, String strKey) throws PropertyException, ClassNotFoundException {
      List pairs ;

      // A null reader leaves the map empty, so every lookup falls back to the provider's default
      // implementation.
      if (rdr != null) { // may be null
         pairs = rdr.getAsList(strKey) ;
      
         for(Iterator it = pairs.iterator() ; it.hasNext() ; ) {
            String strLine = (String) it.next() ;
   
            StringTokenizer st = new StringTokenizer(strLine, ":") ;
   
            // Each entry needs exactly one colon-separated pair, for example "a.Provider:b.Impl";
            // a line with no colon or three tokens is rejected.
            if (st.countTokens() != 2) {
               throw new PropertyException(rdr, strKey, "bad format", strLine) ;
            }
            String strProviderName = st.nextToken() ;
            String strImplName = st.nextToken() ;
   
            // A repeated provider name overwrites the earlier mapping.
            m_mapImplClassForProviderName.put(strProviderName, Class.forName(strImplName)) ;
         }      
      }
   }

   /**
    * returns an instance of the implementation class
    * @param data the provider
    * @param shared true to use the cached instances
    * @return the class instance or null
    * @throws ModuleLoadException 
    */
   public Object getImplementation(MappableImplementationDataProvider data, boolean shared) throws ModuleLoadException {
      // Lookup is by the exact runtime class name of data, so a subclass of a mapped provider is
      // not matched.
      Class implClass = (Class)m_mapImplClassForProviderName.get(data.getClass().getName()) ;

      if (implClass == null) {
         implClass = data.getDefaultImplementation() ;
         if (implClass == null) return null ;
      }

      Object impl ;
      // Shared instances come from the class cache; otherwise a new instance is built through the
      // no-arg constructor.
      if (shared) {
         impl = m_classCache.get(implClass, null) ;
      } else {
         try {
            impl = implClass.newInstance() ;
         } catch (Exception ex) {
            throw new ModuleLoadException(implClass.toString(), ex) ;
         }
      }
      return impl ;
   }
}
