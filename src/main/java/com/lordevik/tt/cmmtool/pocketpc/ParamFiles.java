package com.lordevik.tt.cmmtool.pocketpc;

/**
 * <p>Java Bean corresponding to Binary files related to tariff configuration
 * (to be used with Pack & Deploy business)</p> 
 */
public class ParamFiles 
{
   private CollectFile m_parameters;
   private CollectFile m_tariffConf;
   
   public ParamFiles(CollectFile parameters, CollectFile tarifConf)
   {
      m_parameters = parameters;
      m_tariffConf = tarifConf;
   }

   public CollectFile getParameters()
   {
      return this.m_parameters;
   }

   public CollectFile getTariffConf()
   {
      return this.m_tariffConf;
   }
   
   public String toString()
   {
      // Both files are dereferenced here, so neither constructor argument may be null when
      // toString is called.
      return new StringBuilder("ParamFiles : ").append(m_parameters.getName()).append(", ").append(m_tariffConf.getName()).toString();
   }

}
