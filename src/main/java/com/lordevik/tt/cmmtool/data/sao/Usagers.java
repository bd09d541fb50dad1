/*
 * Keeps a name and five user strings, each "0" until set. The get and set methods take positions 1
 * to 5, while the USAGER constants hold the array positions 0 to 4.
 */
package com.lordevik.tt.cmmtool.data.sao;

/*
 * Classe 5 usagers
 * 
 */
public class Usagers 
{
  private String[] _usagers = {"0","0","0","0","0"};
  public static final int NB_USAGERS = 5;
  public static final int USAGER1 = 0;
  public static final int USAGER2 = 1;
  public static final int USAGER3 = 2;
  public static final int USAGER4 = 3;
  public static final int USAGER5 = 4;
  private String _name = "";
 
 
  public Usagers(){}
 
  public Usagers(String name)
  {
    _name = name;
  }
 
  public String getUsager(int index)
  {
    // Shifts the 1-based index down by one, so 1 reads slot 0 and 5 reads slot 4; 0 or 6 throws
    // ArrayIndexOutOfBoundsException.
    return _usagers[index -1];
  }
 
 
  public String[] getUsagers()
  {
    // Hands back the internal array itself, so writing into it changes this object.
    return _usagers;
  }
 
 
  public void setUsager(int index , String usager)
  {
    _usagers[index -1] = usager;
  }
 
 
  /*
   * Usagers size must be 5 else incorrect format
   */
  public void setUsagers(String[] usagers) throws ArrayIndexOutOfBoundsException
  {
    if(usagers.length != NB_USAGERS)
      throw new ArrayIndexOutOfBoundsException("Wrong Usagers Array Size");
    
    for(int i = 0 ; i < NB_USAGERS ; ++i)
    _usagers[i] = usagers[i] == null ? "0" : usagers[i];
  }
 
 
  @Override
  public String toString()
  {
    StringBuffer sbf = new StringBuffer(50);
    // For name "A" this gives " --> A : usager1=0, usager2=0, …, usager5=0".
    return sbf.append(" --> ").append(_name).append(" : ")
              .append("usager1=").append(_usagers[0])
              .append(", usager2=").append(_usagers[1])
              .append(", usager3=").append(_usagers[2])
              .append(", usager4=").append(_usagers[3])
              .append(", usager5=").append(_usagers[4]).toString();
  }
 
 
 
  public String getName()
  {
    return _name;
  }

 
  public void setName(String name)
  {
    _name = name;
  }
}
