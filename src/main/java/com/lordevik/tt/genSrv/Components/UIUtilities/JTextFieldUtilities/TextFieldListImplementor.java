/*
 * Parses a typed list such as "3;5-8;10-;-2" into single numbers, closed ranges and open ranges,
 * keeps those above a minimum, sorts them, and renders them back as SQL conditions or display
 * text. process must run first and replaces the whole list each time; getSQL, getSummary,
 * getProfileString and isValid then read the stored result. Each entry is an ElementOrList whose
 * bounds are put in order on construction and whose compareTo drives the sort.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class TextFieldListImplementor implements Serializable {

  private static final long serialVersionUID = -7506261143143822463L;

  private static final String listImplementor = "-";

  private static final String listSeparator   = ";";

  /**
   * Exclusive lower limit: process discards a number equal to or below it, so with the default 0 a
   * typed 0 is dropped.
   */
  private int m_minValue;
    
  private List<ElementOrList> m_collectList;

  public TextFieldListImplementor() {
    this(0);
  }

  /**
   * Configure the behavior of this list parser.
   * 
   * @param minSingelValue
   * 		numbers must be greater than this value to be kept.
   */
  public TextFieldListImplementor(int minSingelValue) {
    m_minValue = minSingelValue;
    m_collectList= new ArrayList<ElementOrList>();
  }
  
  /**
   * Text that is not a number throws NumberFormatException out of this method, leaving the
   * elements added so far unsorted in the new list.
   */
  public void process(String iText) {
    m_collectList = new ArrayList<ElementOrList>();
    Pattern pElements = Pattern.compile(listSeparator); //Separator
    // Empty pieces, as from ";;" or a trailing ";", are skipped below.
    String[] mElements = pElements.split(iText);
    for (int i = 0; i < mElements.length; i++) {
      if (mElements[i].length()>0){
        pElements = Pattern.compile(listImplementor); //Range
        // split drops trailing empty strings, so "10-" yields just ["10"] and goes to the
        // single-value branch, while "-5" yields ["", "5"]. Only the first two parts are read, so
        // "1-2-3" means 1 to 2.
        String[] mList = pElements.split(mElements[i]);
        if (mList.length > 1 && mList.length<=9) {
          //We consider this is a list
          Integer i_from = null;
          Integer i_to = null;
          if (mList[0].length() > 0) {
            i_from = Integer.valueOf(mList[0]); 
          }
          if (mList[1].length() > 0) {
            i_to = Integer.valueOf(mList[1]);
          }
          //Add element into the collector
          if ((i_from != null || i_to != null) && (i_from == null || (i_from > m_minValue)) && (i_to == null || (i_to > m_minValue)) ){
            m_collectList.add(new ElementOrList(i_from, i_to));
          }      
        } else if (mList.length == 1 && mList[0].length()<=9 && mList[0].length() > 0 && Integer.valueOf(mList[0])> m_minValue ) {
          // The piece still holds its trailing dash, so "10-" becomes an open range from 10 while
          // "10" becomes a single value.
          if (Pattern.matches("[0-9]+" + listImplementor, mElements[i])){
            m_collectList.add(new ElementOrList(Integer.valueOf(mList[0]), null));            
          } else {
            m_collectList.add(new ElementOrList(Integer.valueOf(mList[0])));
          }                      
        }        
      }
    }
    optimize();
  }

  /**
   * Each element's condition is applied to both columns and joined with AND, and elements are
   * joined with OR; an empty list gives "(  )".
   */
  public String getSQL(String columnName1, String columnName2) {
    StringBuffer buffer = new StringBuffer("( ");
    for (Iterator<ElementOrList> it = m_collectList.iterator(); it.hasNext();) {
      ElementOrList element = it.next();
      buffer.append(element.getSQL(columnName1));
      buffer.append(" AND ");
      buffer.append(element.getSQL(columnName2));
      if(it.hasNext())buffer.append(" OR ");
    }
    buffer.append(" )");
    return buffer.toString();
  }

  /**
   * For elements 3 and 5-8 and column id this yields "( ( id = 3 ) OR ( id >= 5 AND id <= 8 ) )".
   * Column names are inserted as given.
   */
  public String getSQL(String columnName) {
    StringBuffer buffer = new StringBuffer("( ");
    for (Iterator<ElementOrList> it = m_collectList.iterator(); it.hasNext();) {
      buffer.append(it.next().getSQL(columnName));
      if(it.hasNext())buffer.append(" OR ");
    }
    buffer.append(" )");
    return buffer.toString();
  }
  
  /**
   * Each element summary already starts with a space, so elements 3 and 5-8 give "  3;  5-8" here
   * and " 3; 5-8" from getProfileString.
   */
  public String getSummary(){
    StringBuffer buffer = new StringBuffer("");
    for (Iterator<ElementOrList> it = m_collectList.iterator(); it.hasNext();) {
      buffer.append(" ");
      buffer.append(it.next().getSummary());
      if(it.hasNext())buffer.append(listSeparator);
    }
    return buffer.toString();
  }
  
  public String getProfileString(){
    StringBuffer buffer = new StringBuffer("");
    for (Iterator<ElementOrList> it = m_collectList.iterator(); it.hasNext();) {
      buffer.append(it.next().getSummary());
      if(it.hasNext())buffer.append(listSeparator);
    }
    return buffer.toString();
  }
  
  public boolean isValid() {
    return !m_collectList.isEmpty();
  }
  
  private void optimize(){
    ElementOrList[] sortedArray = m_collectList.toArray(new ElementOrList[0]);
    Arrays.sort(sortedArray);
    // Arrays.asList returns a fixed-size list backed by the array; it stays until the next process
    // call replaces it.
    m_collectList = Arrays.asList(sortedArray);
  }

  private class ElementOrList implements Serializable, Comparable<ElementOrList> {
    
    private static final long serialVersionUID = 3026859348480686643L;
    
    private Integer m_fromNum;
    private Integer m_toNum;
    private boolean m_list;
    
    /**
     * Swaps bounds given in reverse, so (8, 5) is stored as 5 to 8, and turns equal bounds into a
     * single value; with only one bound the element is an open range.
     */
    public ElementOrList(Integer iFrom, Integer iTo){
      if (iTo!=null && iFrom!=null){
        if (iTo.compareTo(iFrom)>0){
          m_list = true;
          m_fromNum = iFrom;
          m_toNum = iTo;
        } else if (iTo.compareTo(iFrom)!=0){
          m_list = true; 
          m_fromNum = iTo;
          m_toNum = iFrom;
        } else {
          m_list = false;
          m_fromNum = iFrom;
        }
      } else if (iFrom!=null) {
        m_list = true;
        m_fromNum = iFrom;
        m_toNum = null;
      } else /*iTo!=null*/ {
        m_list = true;
        m_fromNum = null;
        m_toNum = iTo;
      }
    }
    
    public ElementOrList(Integer iFrom){
      m_list = false;
      m_fromNum = iFrom;
      m_toNum = null;
    }
    
    public ElementOrList(){
      m_fromNum = null;
      m_toNum = null;
      m_list = false;
    }
                  
    /**
     * @return the fromNum
     */
    public Integer getFromNum() {
      return m_fromNum;
    }
    /**
     * @param fromNum the fromNum to set
     */
    public void setFromNum(Integer fromNum) {
      m_fromNum = fromNum;
    }
    /**
     * @return the list
     */
    public boolean isList() {
      return m_list;
    }
    /**
     * @param list the list to set
     */
    public void setList(boolean list) {
      m_list = list;
    }
    /**
     * @return the toNum
     */
    public Integer getToNum() {
      return m_toNum;
    }
    /**
     * @param toNum the toNum to set
     */
    public void setToNum(Integer toNum) {
      m_toNum = toNum;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
      // Renders "5-8", "5-", "-8" or "5".
      if (m_list) {
        if (m_fromNum!=null){
          if (m_toNum!=null){
            return m_fromNum+listImplementor+m_toNum;
          } else {
            return m_fromNum+listImplementor;
          }
        } else {
          return listImplementor+m_toNum;
        }
        
      } else {
        return ""+m_fromNum;
      }
    }
    
    /**
     * Provides a readable form of this element.
     * @return The {@link StringBuffer} that contains the element as it can be typed in the field.
     */
    public StringBuffer getSummary(){
      // Gives " 5-8", " 5-", " -8" or " 5", each with a leading space.
      StringBuffer buffer = null;
      if (m_list) {
        if (m_fromNum!=null){
          buffer = new StringBuffer(" ");
          buffer.append(m_fromNum);
          buffer.append(listImplementor);
        }
        if (m_toNum!=null){
          if (buffer==null){
            buffer = new StringBuffer(" "+listImplementor);
          }
          buffer.append(m_toNum);
        }        
      } else {
        buffer = new StringBuffer(" ");
        buffer.append(m_fromNum);
      }
      return buffer;
    }
    
    /**
     * Gives "( col = 5 )" for a single value, "( col >= 5 AND col <= 8 )" for a closed range and
     * "( col >= 5 )" or "( col <= 8 )" for an open one.
     */
    public StringBuffer getSQL(String columnName){
      StringBuffer buffer = null;
      if (m_list) {
        if (m_fromNum != null) {
          buffer = new StringBuffer("( ");
          buffer.append(columnName);
          buffer.append(" >= ");
          buffer.append(m_fromNum);
        }
        if (m_toNum != null) {
          if (buffer != null) {
            buffer.append(" AND ");
          } else {
            buffer = new StringBuffer("( ");
          }
          buffer.append(columnName);
          buffer.append(" <= ");
          buffer.append(m_toNum);
        }
        if ( null != buffer ){
          buffer.append(" )");
        }
      } else {
        buffer = new StringBuffer("( ");
        buffer.append(columnName);
        buffer.append(" = ");
        buffer.append(m_fromNum);
        buffer.append(" )");
      }
      return buffer;
    }
    /**
     * Returns only 1 or -1, never 0. Elements without a lower bound sort first, the one with the
     * larger upper bound ahead; the others sort by ascending lower bound.
     */
    public int compareTo(ElementOrList o) {
      if (this.m_fromNum!=null){
        if (o.m_fromNum==null || this.m_fromNum.compareTo(o.m_fromNum)>0) {
          return 1;
        }
      } else if (o.m_fromNum==null){
        if (this.m_toNum!=null && this.m_toNum.compareTo(o.m_toNum)<0){
          return 1;
        }
      }
      return -1;
    }
  }


}
