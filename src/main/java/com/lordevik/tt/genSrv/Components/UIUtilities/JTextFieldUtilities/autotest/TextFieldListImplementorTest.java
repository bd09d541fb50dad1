/*
 * Checks that a newly built TextFieldListImplementor is Serializable and starts with an empty
 * profile string.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;

import java.io.Serializable;

import junit.framework.TestCase;

/**
 * Test the TextFieldListImplementor class
 */
public class TextFieldListImplementorTest extends TestCase
{

  /** The object to test */
  private TextFieldListImplementor m_textFieldListImplementor;

  /**
   * Constructor
   */
  public TextFieldListImplementorTest(String name)
  {
    super(name);
  }
  
  /*
   * @see junit.framework.TestCase#setUp()
   */
  public void setUp()
  {
    // A fresh instance is built before each test, so no test sees state left by another.
    m_textFieldListImplementor = new TextFieldListImplementor();
  }

  /*
   * @see junit.framework.TestCase#tearDown()
   */
  public void tearDown()
  {
    // The reference is cleared after each test so that the test object does not keep the instance
    // alive.
    m_textFieldListImplementor = null;
  }

  /**
   * Test constructor
   */
  public void testTextFieldListImplementor()
  {
    // Test type
    assertTrue(m_textFieldListImplementor instanceof Serializable);
    
    // Check value
    assertEquals("", m_textFieldListImplementor.getProfileString());
  }
}
