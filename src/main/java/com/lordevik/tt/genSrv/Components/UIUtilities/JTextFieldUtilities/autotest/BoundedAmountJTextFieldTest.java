/*
 * Exercises the amount text field by passing raw strings to setText and checking what getText then
 * returns. The tests cover English and French default locales, a two-decimal currency ("EUR"), and
 * a currency whose expected results carry no decimals ("ITL"). Each test changes the JVM-wide
 * default locale before building its field. tearDown restores the locale saved in defaultLocale so
 * that later tests do not inherit it.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedAmountJTextField;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Locale;

import junit.framework.TestCase;

/**
 * Unit test case for checking the bound monetary JTextField
 */
public class BoundedAmountJTextFieldTest extends TestCase
{
  /**
   * Saved when the test instance is created, before any test has changed the default locale, so
   * tearDown can put it back.
   */
  private Locale defaultLocale = Locale.getDefault();

  /*
   * @see TestCase#tearDown()
   */
  protected void tearDown() throws Exception
  {
	// Revert to default
  	Locale.setDefault(defaultLocale);
  }
  
  public void testEurosLocaleEnglish()
  {
	// Set before the field is created so that the field is built and used under the English
	// locale, where the expected separator is a point.
	Locale.setDefault(Locale.ENGLISH);
    BoundedAmountJTextField textField = new BoundedAmountJTextField(PKFCurrency.getInstance("EUR"));
    textField.setText("10");
    assertEquals("10.00", textField.getText());
    textField.setText("11.0");
    assertEquals("11.00", textField.getText());
    textField.setText("12.00");
    assertEquals("12.00", textField.getText());
    textField.setText("13.002");
    assertEquals("13.00", textField.getText());
    // Shows rounding rather than truncation: 13.002 becomes 13.00, but 13.009 rounds up to 13.01.
    textField.setText("13.009");
    assertEquals("13.01", textField.getText());
    // A comma is accepted as the decimal mark even under English, and the output still uses the
    // locale's point.
    textField.setText("14,00");
    assertEquals("14.00", textField.getText());
    textField.setText("0");
    assertEquals("0.00", textField.getText());
    // Empty input and input with no digits both leave the field empty rather than showing 0.00.
    textField.setText("");
    assertEquals("", textField.getText());
    textField.setText("abc");
    assertEquals("", textField.getText());
    // Letters are dropped, so "a1b2c" is read as 12 and shown as 12.00.
    textField.setText("a1b2c");
    assertEquals("12.00", textField.getText());
    textField.setText("1.0.1.2");
    assertEquals("1.01", textField.getText());
  }
  
  public void testEurosLocaleFrench()
  {
	// Under French the expected decimal mark is a comma, whether the input used a point or a
	// comma.
	Locale.setDefault(Locale.FRENCH);
    BoundedAmountJTextField textField = new BoundedAmountJTextField(PKFCurrency.getInstance("EUR"));
    textField.setText("10");
    assertEquals("10,00", textField.getText());
    textField.setText("11.0");
    assertEquals("11,00", textField.getText());
    textField.setText("12.00");
    assertEquals("12,00", textField.getText());
    textField.setText("13.002");
    assertEquals("13,00", textField.getText());
    textField.setText("13.009");
    assertEquals("13,01", textField.getText());
    textField.setText("14,00");
    assertEquals("14,00", textField.getText());
    textField.setText("0");
    assertEquals("0,00", textField.getText());
    textField.setText("");
    assertEquals("", textField.getText());
    textField.setText("abc");
    assertEquals("", textField.getText());
    textField.setText("a1b2c");
    assertEquals("12,00", textField.getText());
    textField.setText("1.0.1.2");
    assertEquals("1,01", textField.getText());
  }
  
  public void testCurrencyWithoutDecimalLocaleEnglish()
  {
	Locale.setDefault(Locale.ENGLISH);
    BoundedAmountJTextField textField = new BoundedAmountJTextField(PKFCurrency.getInstance("ITL"));
    textField.setText("10");
    assertEquals("10", textField.getText());
    textField.setText("11.0");
    assertEquals("11", textField.getText());
    textField.setText("12.9");
    assertEquals("13", textField.getText());
    textField.setText("14,00");
    assertEquals("14", textField.getText());
    textField.setText("0");
    assertEquals("0", textField.getText());
    textField.setText("");
    assertEquals("", textField.getText());
    textField.setText("abc");
    assertEquals("", textField.getText());
    textField.setText("a1b2c");
    assertEquals("12", textField.getText());
    textField.setText("1.0.1.2");
    assertEquals("1", textField.getText());
  }
}
