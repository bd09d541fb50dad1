/*
 * Pairs a case-insensitive regular expression with a replacement, rewriting every match in each
 * string given to replace.
 */
package com.lordevik.tt.genSrv.tools.databaseConversion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexReplacer {

   private Matcher from;
   private String to;

   public RegexReplacer(String from, String to) {
      this.from = Pattern.compile(from, Pattern.CASE_INSENSITIVE).matcher("");
      this.to = to;
   }

   public String replace(String source){
      // Rebinding the one matcher reuses the compiled pattern.
      from.reset(source);
      return from.replaceAll(to);
   }

   public String toString(){
      return from.pattern() + " ==> " + to;
   }

}
