package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;

/**
 * Purpose / Main Role: Exception indicating incorrect user
 * 
 * How to use: throw when user is not found, the cause will dispaly the error message
 * 
 * Operation model: Exception
 * 
 */
public class UserNotFoundException extends Exception implements Serializable
{
    /**
     * Constructor
     * @param strUserName username string
     */
    public UserNotFoundException(String strUserName)
    {
        // The user name is used as the exception message.
        super(strUserName);
    }
}
