/*
 * Reads per-language lists of special characters from a resource bundle under the keys
 * language.1.specialCaracters, language.2.specialCaracters and so on, stopping at the first index
 * with no message. Each semicolon-separated line is joined into one string per language, and
 * getAllCharactersAsString concatenates those strings in index order.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class LanguagesSpecialCharacters
{
  private static final String IDI18N_LANGUAGE_KEY = "language.";
  private static final String IDI18N_CHARACTERS_KEY = ".specialCaracters";
    
  
  private static final TranslatableBundle g_bundle = new TranslatableBundle(LanguagesSpecialCharacters.class,new Locale("en","EN"));

  public static ArrayList<String> getAllCharactersList()
  {
    ArrayList<String> list = new ArrayList<String>();
    int languageIndex = 1;
    String specialCharList = g_bundle.getMessage(IDI18N_LANGUAGE_KEY + languageIndex + IDI18N_CHARACTERS_KEY);
    while (specialCharList!=null)
    {
      list.add(getCharactersLineAsListOfStrings(specialCharList));
      // The pre-increment builds the next key before the lookup. A gap in the numbering ends the
      // scan: if language 3 is absent, language 4 is never read.
      specialCharList = g_bundle.getMessage(IDI18N_LANGUAGE_KEY + ++languageIndex + IDI18N_CHARACTERS_KEY,false);
    }
    return list;
  }

  public static String getAllCharactersAsString()
  {
    StringBuffer buff = new StringBuffer();
    for (String charsLine:getAllCharactersList())
      buff.append(charsLine);
    
    return buff.toString();
  }
  
  private static String getCharactersLineAsListOfStrings(String specialCharList)
  {
    StringBuffer list = new StringBuffer();
    // Example: "a;b;;c" yields "abc", because StringTokenizer skips the empty token between
    // consecutive semicolons.
    StringTokenizer tokenizer = new StringTokenizer(specialCharList, ";");
    while (tokenizer.hasMoreElements())
      list.append(tokenizer.nextToken());    
    
    return list.toString();
  }
    
}
