package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Frame;

/**
 * ILoginContext implementation to be used to automate login.<br>
 * It will take the user credentials from user.name and user.password properties.
 *
 */
public class AutomaticLoginContext extends SelririaLoginContext
{
   /**
    * Performs the real identification check.
    * It bypass the standard dialog login as user.name and user.password are specified in the properties.
    * @param aChecker Login checker to use
    * @param aUserName User name entered by user.
    * @param aIsEditable Allow the user name to be edited by user or force it.
    * @param aParentFrame Parent frame to display the identification form as a modal dialog.
    * @param aParentTranslator Translation resource parent  of the translated dialog.
    * @return true in case of successful identification
    * @throws Exception in case of issue.
    *
    */
   @Override
   protected boolean doIdentify (final LoginChecker aChecker, final String aUserName, final boolean aIsEditable, final Frame aParentFrame, final TranslatableBundle aParentTranslator) throws Exception
   {
      // The aChecker, aUserName, aIsEditable, aParentFrame and aParentTranslator parameters are
      // not read here; no dialog is shown and the inherited m_checker does the check.
      String login = m_properties.getAsString("user.name");
      String password = m_properties.getAsString("user.password");
      // Returns false when the administrator finds no user for these credentials; other failures
      // from isValid propagate to the caller.
      return m_checker.isValid(login, password);
   }
}
