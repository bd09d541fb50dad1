package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * A FilterDataProvider with the same name already exists.
 */
public class FDPDuplicateNameException extends Exception
{
    private Class m_fdpExistingClass;
    
    /** 
     * Construct a new exception informing on the duplication of the repository name.
     * @param fdpExisting the class of the object that uses the repository name.
     */
    public FDPDuplicateNameException(Class fdpExisting)
    {
        // No message is set, so getMessage() returns null. The existing class is the only detail
        // this exception carries.
        this.m_fdpExistingClass = fdpExisting;
    }
    
    /**
     * @return the class of the object that uses the repository name, or null if the name is not
     * available.
     */
    public Class getFdpExistingClass()
    {
        return this.m_fdpExistingClass;
    }
}
