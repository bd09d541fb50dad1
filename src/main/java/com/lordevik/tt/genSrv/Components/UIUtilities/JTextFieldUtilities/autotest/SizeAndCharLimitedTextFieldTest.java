package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

import junit.framework.TestCase;

/**
 * Test the SizeAndCharLimitedTextField class
 */
public class SizeAndCharLimitedTextFieldTest extends TestCase
{
  
  /** The test max column */
  private static final int g_MaxLenght = 20;
  
  /** The numeric chars */
  private static final char[] g_NumericValues = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
  
  /** Low chars */
  private static final char[] g_LowAlphaValues = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};
  
  /** High chars */
  private static final char[] g_HighAlphaValues = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
  
  /** Extra characters */
  private static final char[] g_ExtraValues = {' ', '!', '#', '$', '&', '\'', '(', ')', '*', '+', '.', '-', '_', '/', ':', ',', ';', '<', '=', '>', '?', '@', '[', ']', '^', '`', '{', '|', '}', '~', '\u00a3'};
  
  /** The tested text document */
  private SizeAndCharLimitedTextField m_textField = null;
  
  /*
   * @see TestCase#setUp()
   */
  protected void setUp() throws Exception
  {
    // Initialize the text field to be tested
    // By default, the field is empty and only accepts numbers
    m_textField = new SizeAndCharLimitedTextField(g_MaxLenght, SizeAndCharLimitedTextField.NUMERIC_VALUES, false);
  }

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception
  {
    // The field is released so each test starts from the fresh instance built in setUp.
    m_textField = null;
  }

  /**
   * Test the constructor
   */
  public void testSizeAndCharLimitedTextField()
  {
    // Check the type of the object
    assertTrue(m_textField instanceof JTextField);
    
    // Verif the document
    assertTrue(m_textField.getDocument() instanceof SizeAndCharLimitedTextField.SizeAndCharLimitedTextDocument);
    
    // Check the max column
    assertEquals(g_MaxLenght, m_textField.getColumns());
    // The maximum length starts equal to the column count passed to the constructor.
    assertEquals(g_MaxLenght, m_textField.getMaxColumns());
    
    // Check the default value allowed
    assertEquals(SizeAndCharLimitedTextField.NUMERIC_VALUES, m_textField.getAllowedChars());
    
    // No beep by default on error
    assertEquals(false, m_textField.hasBeepOnError());
  }
  
  /**
   * Test the accessor MaxColumns
   */
  public void testAccessorMaxColumns()
  {
    // The maximum can be changed after construction, independently of the initial value of 20.
    m_textField.setMaxColumns(30);
    
    assertEquals(30, m_textField.getMaxColumns());
  }
  
  /**
   * Test the accessor AllowedChars
   */
  public void testAccessorAllowedChars()
  {
    // The allowed set is compared by reference, so the getter must return the same constant array
    // that was passed in.
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES);
    
    assertEquals(SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES, m_textField.getAllowedChars());
  }
  
  /**
   * Test the accessor Set/Has BeepOnError
   */
  public void testAccessorBeepOnError()
  {
    m_textField.setBeepOnError(true);
    
    assertEquals(true, m_textField.hasBeepOnError());
  }


  /**
   * Test the list of numeric values
   */
  public void testNumericValues()
  {
    // With the setUp default, the allowed set must be exactly the ten digits, no more and no
    // fewer.
    assertCharValues(convertToList(g_NumericValues), convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of NumericValuesPoint values
   */
  public void testNumericPointValues()
  {
    // The point set is digits plus '.', '+' and ':', matching how the field defines it, despite
    // the name.
    List<Character> pointValues = convertToList(g_NumericValues);
    pointValues.add(Character.valueOf('.'));
    pointValues.add(Character.valueOf('+'));
    pointValues.add(Character.valueOf(':'));
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.NUMERIC_VALUES_POINT);
    
    assertCharValues(pointValues, convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of Phones values
   */
  public void testPhoneValues()
  {
    // The phone set is digits plus '+' only, with no spaces or dashes.
    List<Character> phoneValues = convertToList(g_NumericValues);
    phoneValues.add(Character.valueOf('+'));
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.PHONE_VALUES);
    
    assertCharValues(phoneValues, convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of IPValues values
   */
  public void testIpValues()
  {
    // The IP set is digits plus '.' and ':'.
    List<Character> ipValues = convertToList(g_NumericValues);
    ipValues.add(Character.valueOf('.'));
    ipValues.add(Character.valueOf(':'));
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.IP_VALUES);
    
    assertCharValues(ipValues, convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of LowAlphaValues values
   */
  public void testLowAlphaValues()
  {
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.LOW_ALPHA_VALUES);
    
    assertCharValues(convertToList(g_LowAlphaValues), convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of HighAlphaValues values
   */
  public void testHighAlphaValues()
  {
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.HIGH_ALPHA_VALUES);
    
    assertCharValues(convertToList(g_HighAlphaValues), convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of AlphaNumericValues values
   */
  public void testAlphaNumericValues()
  {
    List<Character> alphaNumericValues = convertToList(g_NumericValues);
    alphaNumericValues.addAll(convertToList(g_LowAlphaValues));
    alphaNumericValues.addAll(convertToList(g_HighAlphaValues));
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.ALPHANUMERIC_VALUES);
    
    assertCharValues(alphaNumericValues, convertToList(m_textField.getAllowedChars()));
  }
  
  /** 
   * Test the list of Frib6 values
   */
  public void testFrib6Values()
  {
    // The FRIB6 set is all letters and digits plus the extra punctuation, including the pound
    // sign.
    List<Character> alphaNumericValues = convertToList(g_NumericValues);
    alphaNumericValues.addAll(convertToList(g_LowAlphaValues));
    alphaNumericValues.addAll(convertToList(g_HighAlphaValues));
    alphaNumericValues.addAll(convertToList(g_ExtraValues));
    m_textField.setAllowedChars(SizeAndCharLimitedTextField.FRIB6_VALUES);
    
    assertCharValues(alphaNumericValues, convertToList(m_textField.getAllowedChars()));
  }

  /** 
   * Check if the list are the same
   */
  private void assertCharValues(final List<Character> charValues1, final List<Character> charValues2)
  {
    // The check runs in both directions so that missing or extra characters each fail, while order
    // and duplicates are ignored.
    Iterator<Character> iter = charValues1.iterator();
    while (iter.hasNext())
    {
      char c = iter.next();
      
      assertTrue("Can't find character " + c, charValues2.contains(Character.valueOf(c)));
    }
    
    iter = charValues2.iterator();
    while (iter.hasNext())
    {
      char c = iter.next();
      
      assertTrue("Can't find character " + c, charValues1.contains(Character.valueOf(c)));
    }
  }
  
  /** 
   * Convert char to list
   */
  private List<Character> convertToList(final char[] chars)
  {
    // Returns a mutable list, because callers add extra characters to it.
    List<Character> listChars = new ArrayList<Character>();
    for (int i = 0; i < chars.length; i++)
    {
      listChars.add(Character.valueOf(chars[i]));
    }

    return listChars;
  }
}
