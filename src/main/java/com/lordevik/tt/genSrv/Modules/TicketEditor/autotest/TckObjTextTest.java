package com.lordevik.tt.genSrv.Modules.TicketEditor.autotest;

import com.lordevik.tt.genSrv.Modules.TicketEditor.UI.TckObjText;

import junit.framework.TestCase;

/** Test class of {@link TckObjText} display management. */
public class TckObjTextTest extends TestCase {

  /** The test string with non symetrical Arabic characters. */
  private String m_testString = " \uFE97\uFECC\uFEE0\uFEE2 ";
  /** Characters array of the neops ordered Arabic text inserted in the {@link #m_testString}. */
  private char[] m_neopsOrderChars =
                  new char[] { ' ', '\uFEE2', '\uFEE0', '\uFECC', '\uFE97', ' ' };
  /** String containing Arabic glyph codes in neops order of the test string with non symetrical
   * Arabic characters contained in the {@link #m_testString}. */
  private String m_neopsOrderString = " \uFEE2\uFEE0\uFECC\uFE97 ";

  /** Test string for mixed case */
  private String m_testStringMixed = "\uFE97\uFECC\uFEE0\uFEE2ab";
  /** Array of neops ordered characters of {@link #m_testStringMixed}. */
  private char[] m_neopsOrderedMixedChars =
           new char[] { '\uFEE2', '\uFEE0', '\uFECC', '\uFE97', 'a', 'b' };
  /** String of neops ordered characters of {@link #m_testStringMixed}. */
  private String m_neopsOrderedMixedString = "\uFEE2\uFEE0\uFECC\uFE97ab";

  /** Test string for mixed and reversed case */
  private String m_testStringMixedComplex =
                  " abc\uFE97\uFECC\uFEE0\uFEE2 \uFE97\uFECC\uFEE0\uFEE2 ab ";
  /** Array of neops ordered characters of {@link #m_testStringMixedComplex}. */
  private char[] m_neopsOrderedMixedComplexString = new char[] {
                  ' ', 'a', 'b', 'c', '\uFEE2', '\uFEE0', '\uFECC', '\uFE97', ' ',
                  '\uFEE2', '\uFEE0', '\uFECC', '\uFE97', ' ', 'a', 'b', ' ' };

  /** Test that string are entered reversed in the {@link TckObjText} and that they should be
   * restored in neops orders through the {@link TckObjText#checkTextContainsLeftToRightCharactersAndReOrder()}
   * function.
   * @throws Exception unexpected. */
  public void testIfSimpleStringIsCorrectlyDisplayed() throws Exception {
    // The Arabic glyphs arrive in reverse of neops order; the surrounding spaces are symmetric and
    // must stay at both ends after reordering.
    final TckObjText tckObj = new TckObjText(m_testString);
    tckObj.checkTextContainsLeftToRightCharactersAndReOrder();
    assertEquals(m_neopsOrderString, tckObj.getTextValue());
    compareCharByChar(m_neopsOrderChars, tckObj.getTextValue());
  }

  /** Test a string mixing Arabic and Latin characters, whose Arabic part must be reordered
   * while the Latin part keeps its place.
   * @throws Exception unexpected. */
  public void testIfMixStringIsCorrectlyDisplayed() throws Exception {
    final TckObjText tckObj = new TckObjText(m_testStringMixed);
    // Construction alone must not reorder anything, so the text is checked unchanged before the
    // reorder call.
    compareCharByChar(m_testStringMixed, tckObj.getTextValue());
    // Only the four Arabic glyphs swap among themselves; "ab" keeps its trailing position.
    tckObj.checkTextContainsLeftToRightCharactersAndReOrder();
    assertEquals(m_neopsOrderedMixedString, tckObj.getTextValue());
    compareCharByChar(m_neopsOrderedMixedChars, tckObj.getTextValue());
  }

  /** Test string which contains lower case?! And some reversed Arabic characters must be reordered.
   * @throws Exception unexpected. */
  public void testIfComplexMixStringIsCorrectlyDisplayed() throws Exception {
    final TckObjText tckObj = new TckObjText(m_testStringMixedComplex);
    // Leading, inner and trailing spaces and both Latin runs must keep their indexes; each of the
    // two Arabic runs is reversed in place.
    compareCharByChar(m_testStringMixedComplex, tckObj.getTextValue());
    tckObj.checkTextContainsLeftToRightCharactersAndReOrder();
    compareCharByChar(m_neopsOrderedMixedComplexString, tckObj.getTextValue());
  }

  /** Compare the string character to character. */
  private void compareCharByChar(final String testString, final String textValue) {
    // The expected string gives the length, so extra trailing characters in the actual value are
    // not detected here.
    compareCharByChar(testString.toCharArray(), textValue);
  }

  /** Compare the character array with a string character to character. */
  private void compareCharByChar(final char[] testChars, final String textValue) {
    // Only the expected length is walked; a shorter actual value makes charAt throw instead of
    // failing the assertion.
    for (int i = 0; i < testChars.length; ++i) {
      // The message prints both full strings so a misplaced glyph is visible in context, not only
      // the first differing index.
      assertEquals("\nExpected: \t" + new String(testChars) + "\nand actual: \t" + textValue + "\n",
                   testChars[i], textValue.charAt(i));
    }
  }
}
