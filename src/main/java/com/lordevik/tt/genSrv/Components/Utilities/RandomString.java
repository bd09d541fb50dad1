package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Generator of random strings of letters and digits; <code>getUnique</code> never returns the same
 * string twice from one generator.
 */
public class RandomString
{
  private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private final Random m_random = new Random();

  private final Set<String> m_issued = new HashSet<String>();

  /**
   * @param length length of the string
   * @return a random string not returned before by this generator
   */
  public synchronized String getUnique(int length)
  {
    String s;
    do
    {
      StringBuilder sb = new StringBuilder(length);
      for (int i = 0; i < length; i++)
      {
        sb.append(CHARS.charAt(m_random.nextInt(CHARS.length())));
      }
      s = sb.toString();
    }
    while (!m_issued.add(s));
    return s;
  }
}
