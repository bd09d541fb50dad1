package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import java.io.Serializable;
import java.util.List;

/**
 * used to encapsulate fields types ({@link ORFType}) in ORF files specific for a given dictionary version
 * 
 */
public class ORFTypesList implements Serializable
{
   private static final long serialVersionUID = 8464521608053895733L;
   
   /**
    * The list is held as given, not copied, so changes the caller makes later show through
    * getOrfTypes.
    */
   private List<ORFType> m_orfTypes;
   
   private String m_version;

   /**
    * @param orfTypes
    * @param version
    */
   public ORFTypesList(List<ORFType> orfTypes,String version)
   {
      m_orfTypes = orfTypes;
      m_version = version;
   }

   /**
    * @return Returns the m_orfTypes.
    */
   public List<ORFType> getOrfTypes()
   {
      return m_orfTypes;
   }

   /**
    * @return Returns the m_version.
    */
   public String getVersion()
   {
      return m_version;
   }


}
