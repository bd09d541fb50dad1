package com.lordevik.tt.genSrv.Services.UserAdministrator;

/**
 * Basic implementation of the {@link GenericFilterDataProvider} interface.
 */
public abstract class AbstractFilterDataProvider implements GenericFilterDataProvider
{
    private String m_strRepositoryName;

    /**
     * Create a new FilterDataProdider which is labeled strRepositoryName.
     * 
     * @param strName
     *            the repository name. Should not be <code>null</code>.
     */
    public AbstractFilterDataProvider(String strName)
    {
        this.m_strRepositoryName = strName;
    }

    @Override
    public String getRepositoryName()
    {
        return this.m_strRepositoryName;
    }

    /**
     * Always returns <code>null</code>.
     */
    @Override
    public Class getDefaultImplementation()
    {
        return null;
    }

    /**
     * Equality and hash use only the repository name, so providers of different classes with the
     * same name are equal. The name must not be null, since both methods call methods on it.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof GenericFilterDataProvider)
        {
            GenericFilterDataProvider fdp = (GenericFilterDataProvider) obj;
            return this.m_strRepositoryName.equals(fdp.getRepositoryName());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return this.m_strRepositoryName.hashCode();
    }

}
