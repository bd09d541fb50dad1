package com.lordevik.tt.genSrv.Services.TreeManager.parking;

/**
 * Relation of type ROOT holding a single Integer value.
 */
public class RootRelation extends AbstractRelation
{
   private Integer m_value;

   /**
    * Constructor for the relation
    * 
    * @param value the value of the relation
    */
   public RootRelation(Integer value)
   {
      super();
      m_value = value;
   }

   /**
    * @return the fixed string "ROOT" identifying this type of relation.
    */
   @Override
   public String getRelation()
   {
      return "ROOT";
   }

   /**
    * @return the value of the relation
    */
   public Integer getValue()
   {
      return m_value;
   }

   /**
    * @param value the value of the relation
    */
   public void setValue(Integer value)
   {
      this.m_value = value;
   }

   @Override
   public void add(Integer element)
   {
      // Only one value is kept, so each call overwrites the previous one.
      m_value = element;
   }
}
