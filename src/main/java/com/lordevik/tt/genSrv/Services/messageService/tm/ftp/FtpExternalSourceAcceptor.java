/*
 * Decides whether an incoming message belongs to this acceptor's codec. implInit reads the
 * "directory" property and canonicalizes it. accept returns the codec alias for any File whose
 * canonical path contains that directory, and null for everything else.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.InvalidPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.messageService.AbstractExternalSourceAcceptor;

import java.io.File;
import java.io.IOException;

public class FtpExternalSourceAcceptor extends AbstractExternalSourceAcceptor
{
  private final String IDINI_DIRECTORY = "directory";
  private String dir;

  protected void implInit(PropertyReader rdr) throws PropertyException
  {
    // A canonicalization failure is rethrown as an InvalidPropertyException naming the "directory"
    // property. accept relies on implInit having set dir first.
    dir = rdr.getAsFileName(IDINI_DIRECTORY);
    try
    {
      dir = (new File(dir)).getCanonicalPath();
    }
    catch (IOException e)
    {
      throw new InvalidPropertyException(rdr, IDINI_DIRECTORY, IDINI_DIRECTORY, dir);
    }
	}

	public String accept(Object message)
  {
    String codecName = null;
    if (message instanceof File)
    {
      try
      {
        String directory = ((File)message).getCanonicalPath();
        // This is a substring test, not a prefix test: with dir "/data/in", both "/data/in/a.txt"
        // and "/x/data/in/b.txt" are accepted.
        if (directory.indexOf(dir) > -1)
          codecName = getCodecAlias();
      }
      catch (IOException e)
      {
        // On an IOException the stack trace is printed and codecName stays null, so the message is
        // rejected.
        e.printStackTrace();
      }
    }
    return codecName;
	}
  
  public String toString()
  {
    return "FtpExternalSourceAcceptor- accepting files in directory: " + dir;
  }
}
