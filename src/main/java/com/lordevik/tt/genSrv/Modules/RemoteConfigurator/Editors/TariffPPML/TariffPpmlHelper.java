/*
 * Extracts the title attribute of the first ppml start tag from the raw bytes with a regular
 * expression, decoding them with the platform charset; getTitle returns null when nothing matches.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TariffPPML;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TariffPpmlHelper {

  private String m_title;
  
  public TariffPpmlHelper(byte[] tariffPpmlContent) {
    // extract the title attribute of the ppml element
    Pattern pattern = Pattern.compile("<\\s*ppml[^>]*?title\\s*=\\s*['|\"]([^'|\"]*).*>");
    Matcher matcher = pattern.matcher(new String(tariffPpmlContent));
    if (matcher.find()) {
      m_title = matcher.group(1);
    }
  }
  
  public String getTitle() {
    return m_title;
  }
}
