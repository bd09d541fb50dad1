package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.UIUtilities.LanguagesSpecialCharacters;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.MessageConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Stores one free-text message per prepared config in PKF_RCS_PREPCONF_MESSAGES, keyed by
 * CONFIG_ID. Subclasses decide where the message goes in the configuration.
 */
public abstract class MessagePreparedConfig extends PreparedConfig
{
    private static final long serialVersionUID = 9104747951120233732L;
    
    private String m_message;

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildInsertQueries()
     */
    public String[] buildInsertQueries()
    {
        String[] strInsert = new String[1];
        // A single row holds the message; update and delete use the same CONFIG_ID key.
        strInsert[0] = m_qBuild.createInsert(
                "PKF_RCS_PREPCONF_MESSAGES",
                new Object[]
                        {
                                RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.CONFIG_ID,
                                RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.MESSAGE
                        },
                new Object[]
                        { getDbUniqueId(), m_message });
        return strInsert;

    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildUpdateQueries()
     */
    public String[] buildUpdateQueries()
    {
        String[] strUpdate = new String[1];

        strUpdate[0] = m_qBuild.createUpdate(
                "PKF_RCS_PREPCONF_MESSAGES",
                new Object[]
                        { RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.MESSAGE },
                new Object[] { m_message },
                new Object[]
                        { RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.CONFIG_ID },
                new Object[] { getDbUniqueId() });

        return strUpdate;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#buildDeleteQueries()
     */
    public String[] buildDeleteQueries()
    {
        String[] strDelete = new String[1];

        strDelete[0] = m_qBuild.createDelete(
                "PKF_RCS_PREPCONF_MESSAGES",
                new Object[]
                        { RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.CONFIG_ID },
                new Object[]
                        { getDbUniqueId() });
        return strDelete;
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#createConfigFromDb()
     */
    public void createConfigFromDb() throws Exception
    {
        /*
         * SELECT MESSAGE FROM PKF_RCS_PREPCONF_MESSAGES
         * WHERE CONFIG_ID = <val>
         */

        Object[] fields = new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.MESSAGE};
        Object[] tables = new Object[]{"PKF_RCS_PREPCONF_MESSAGES"};
        Object[] testFields = new Object[]{RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.CONFIG_ID};
        Object[] testValues = new Object[]{getDbUniqueId()};
        String strInsert = m_qBuild.createEquals(fields, tables, testFields, testValues, false);

        // Now I can execute select
        m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>()
        {

            /**
             * @see com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator#process(int,
             *      java.sql.ResultSet, java.lang.Object)
             */
            public boolean process(int iIndex, ResultSet result,
                    Object container) throws SQLException
            {

                // If no row matches, the callback never runs and m_message keeps its previous
                // value.
                m_message = RemoteConfigRepository.PKF_RCS_PREPCONF_MESSAGES.MESSAGE.getAsString(result);
                // A NULL column is read back as "", so later calls such as length() never get null
                // from the database path.
                if (null==m_message)
                {
                    m_message = "";
                }

                // Only one row is selected
                return false;
            }
        });
    }

    /**
     * @return messages
     */
    public String getMessage()
    {
        return m_message;
    }

    /**
     * @param message
     *            message to set
     */
    public void setMessage(String message)
    {
        this.m_message = message;
    }

    /**
     * Compute the message with index of special characters
     * 
     * @return String
     */
    protected String getMessageWithIndexOfSpecialCharacters()
    {
        // Each message character becomes either its 1-based position in a special-character
        // definition line, written as a raw char code, or the character itself when it is not
        // found.
        StringBuffer buff = new StringBuffer();

        // get the list of index of each special characters
        ArrayList<String> listOfSpecialCharsDef = LanguagesSpecialCharacters.getAllCharactersList();
        // The definition line is chosen by the first special character found and then kept for the
        // rest of the message, because charsDefIndex is never reset after that.
        int charsDefIndex = 0;
        // flag to know if is the first pass				
        boolean firstPass = true;
        
        // test of each letter of message
        for (int messageToComputeIndex = 0; messageToComputeIndex < getMessage().length(); messageToComputeIndex++)
        {
            // get the current letter
            String messageElement = getMessage().substring(messageToComputeIndex, messageToComputeIndex + 1);
            
            // flag to know if the current character is found in special characters definition
            boolean characterFoundInSpecialCharsDef = false;
            
			// test of each lines of special characters definition
            while (charsDefIndex < listOfSpecialCharsDef.size() && !characterFoundInSpecialCharsDef)
            {
				// get current special character definition
				String currentSpecialCharsDefinition = listOfSpecialCharsDef.get(charsDefIndex);
                
            	// test the current letter is into the special characters definition
                int indexOfMessageElement = currentSpecialCharsDefinition.indexOf(messageElement);
                // Example: if the chosen line is "ÀÉÈ" and the character is 'É', the output gets
                // (char)2.
                if (indexOfMessageElement >= 0)
                {
					// in this case, the character is found, we write the code of this special character: index of the character + 1
                	buff.append((char)(currentSpecialCharsDefinition.indexOf(messageElement) + 1));
					// Once a line matches, firstPass becomes false and only that line is checked
					// for later characters. This keeps repeated letters coded against the same
					// line.
					characterFoundInSpecialCharsDef = true;
					// I pass all other lines. It's usefull if message is "OOOOOOOOO", it will return correct special character index of this letter.
					firstPass = false;
				
				// In the other case, we don't find the character in special characters definition, but the current line is not null (cause first pass is done)
                } else if (!firstPass)
                {
					// in this case, the character is not found, we append current character to the buffer.
                	characterFoundInSpecialCharsDef = true;
                	// After a line is fixed, a character missing from it is copied unchanged and
                	// the line index stays the same.
                	buff.append(messageElement);
                
                // In the last case, we don't find the character in special characters definition, but it's the first pass
                } else
                {
                	// in this case, the character is not found, but the line is null, we try to found the character in other line (index + 1)
                	// I don't stop loop, cause special characters (of other languages) can don't be in special characters definition (for example for English language)
                	charsDefIndex++;
                }
            }
            // If the character is not found during all iteration (special characters)
            if (!characterFoundInSpecialCharsDef) {
            	// we append current character to the buffer
            	buff.append(messageElement);
            	// When no special character has matched yet, the search starts again from line 0
            	// for the next character, because the scan moved past every line.
            	if (firstPass)
            	{
            		charsDefIndex = 0;
            	}
             }
        }

        // An empty message gives an empty string; a null message throws at getMessage().length().
        return buff.toString();
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig#CheckValidityForSoap()
     */
    protected void CheckValidityForSoap() throws Exception
    {
        // null is turned into "" before the check, so later builders and encoders see an empty
        // message.
        if (m_message == null)
        {
            m_message = "";
        }
        // Only the length limit is enforced; the content is not checked.
        if (m_message.length() > MessageConfigEditor.MAX_LENGTH)
        {
            throw new RemoteException("BAD LENGTH " + m_message.length());
        }
    }
}
