/*
 * Plain holder for one issuer code number, which stays null until setIssuerCodeNumber is called;
 * getDescription and toString then print "null".
 */
package com.lordevik.tt.genSrv.ccf.Parking.object;

public class IssuerCodeObject
{
    private String m_issuerCodeNumber;

    public IssuerCodeObject()
    {
        m_issuerCodeNumber = null;
    }

    public void setIssuerCodeNumber(String issuerCodeNumber)
    {
        m_issuerCodeNumber = issuerCodeNumber;
    }
    
    public String getIssuerCodeNumber()
    {
        return m_issuerCodeNumber;
    }
    
    public String getDescription()
    {
        StringBuffer str = new StringBuffer();
        
        str.append("Objet Issuer Code - Number = ");
        str.append(m_issuerCodeNumber);
        
        return str.toString();
    }
    
    public String toString()
    {
        // Object's default toString (class name and hash) comes first, followed by a space and the
        // number.
        StringBuffer str = new StringBuffer(super.toString());
        str.append(" " + m_issuerCodeNumber);
        
        return str.toString();
    }

}
