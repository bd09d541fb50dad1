package com.lordevik.tt.genSrv.Services.UserAdministrator;

import java.io.Serializable;

/**
 * Purpose / Main Role: Exception indicating user group not found
 * 
 * How to use: throw when require, the cause will dispaly the error message
 * 
 * Operation model: Exception
 * 
 */
public class UserGroupNotFoundException extends Exception implements Serializable
{
    /**
     * group name
     * 
     * @param strUserGroupName
     */
    public UserGroupNotFoundException(String strUserGroupName)
    {
        // The group name is used as the exception message.
        super(strUserGroupName);
    }

}
