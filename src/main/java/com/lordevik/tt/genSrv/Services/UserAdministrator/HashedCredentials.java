package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.Utilities.ComputeMessageDigest;

/**
 * These credentials keep only a hex-encoded user name and a password digest.
 * HashedPasswordUserAuthenticator is the default authenticator for them.
 */
public class HashedCredentials implements AuthenticationDataProvider
{
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    static final long serialVersionUID = -3292367431454014916L;
    private byte[]                                             hexUserName;
    private byte[]                                             encryptedPassword;

    /**
     * Initializes an empty credentials object.
     */
    public HashedCredentials()
    {
        // nothing to do here
    }

    /**
     * Initializes the credentials with a user name and a password.
     * 
     * @param strUserName
     *            the user name. Must not be <code>null</code>
     * @param strPassword
     *            the password. may be <code>null</code>
     */
    public HashedCredentials(String strUserName,
                             String strPassword)
    {
        this.setUserName(strUserName);
        this.setPassword(strPassword);
    }

    /**
     * Sets the user name.
     * 
     * @param strUserName
     *            the user name. Must not be <code>null</code>
     */
    public void setUserName(String strUserName)
    {
        // The name is encoded with the platform default charset, and getUserName decodes with it
        // too. Both sides must therefore use the same charset. A null name throws.
        this.hexUserName = ComputeMessageDigest.byteArrayToHexaString(
                strUserName.getBytes()).getBytes();
    }

    /**
     * Sets the password.
     * 
     * @param strPassword
     *            the password. may be <code>null</code>
     */
    public void setPassword(String strPassword)
    {
        // A null password stores no hash, and getEncryptedPassword then returns null.
        if (strPassword == null)
        {
            this.encryptedPassword = null;
        }
        else
        {
            this.encryptedPassword = this.encrypt(strPassword);
        }
    }

    @Override
    public String getUserName()
    {
        return new String(ComputeMessageDigest
                .hexaStringToByteArray(new String(this.hexUserName)));
    }

    /**
     * provider should never give the unencrypted password.
     */
    @Deprecated
    public String getPassword()
    {
        return null;
    }

    @Override
    public Class getDefaultImplementation()
    {
        return HashedPasswordUserAuthenticator.class;
    }

    /**
     * Encrypt the password.
     * 
     * @param password
     *            the password to hash.
     * @return the hash value.
     */
    private final byte[] encrypt(String password)
    {
        // The SHA-1 hex digest is turned back into raw bytes, so the stored value is the binary
        // digest and the plain password is never kept.
        return ComputeMessageDigest.hexaStringToByteArray(ComputeMessageDigest
                .compute(password, "SHA-1"));
    }

    /**
     * the hash value of the password.
     */
    public byte[] getEncryptedPassword()
    {
        return this.encryptedPassword;
    }
}
