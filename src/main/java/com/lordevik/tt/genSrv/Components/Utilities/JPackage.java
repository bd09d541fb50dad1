package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * utility class for the package name
 * 
 */
public class JPackage
{
	
  /**
   * the package name
   */
  private String m_strPackageName;

  /**
   * the last element name of the package
   */
  private String m_strLastElementName;
	
  /**
   * the class name
   */
  private String  m_strClassName;

	
  /**
   * @param obj Object we want to extract its package name
   */
  public JPackage(Object obj)
  {
    this(obj.getClass());
  }

	
  /**
   * @param c Class whose package we want the name
   */
  public JPackage(Class c)
  {	  	
    String strClass=c.getName();
    //Find the last occurrence of "."
    int iSep=strClass.lastIndexOf(".");
		
    // A class in the default package has no dot, so its package name is empty and the whole name
    // is the class name.
    if(iSep == -1)
    {
      // Case when there is only one element to the package name 
      // and no class element i.e Class.class
      // no "." character
      m_strPackageName = "";
      m_strClassName = strClass;	
    }
    else
    {
      m_strPackageName = strClass.substring(0, iSep);
      m_strClassName = strClass.substring(iSep + 1);
    }		
		
    // Compute last element 
    int lastElementStart = m_strPackageName.lastIndexOf(".");
    if(lastElementStart == -1)
    {
      //Special cases :handle the case where "." is not present
      //m_strPackageName empty or only one element i.e Class
      m_strLastElementName = m_strPackageName;
    }
    else
    {
      m_strLastElementName = m_strPackageName.substring(lastElementStart);
    }
  }
	
  /**
   * Access function
   */
  public String getName()
  {
    return m_strPackageName;
  }
	
  /**
   * Access function
   */
  public String getLastElementName()
  {
    return m_strLastElementName;
  }

  /**
   * Access function
   */
  public String getClassName()
  {
    return m_strClassName;
  }
}
