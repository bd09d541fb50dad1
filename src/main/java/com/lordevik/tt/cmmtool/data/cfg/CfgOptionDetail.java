/*
 * Base for option value types, each of which must report its XML element name.
 */
package com.lordevik.tt.cmmtool.data.cfg;

public abstract class CfgOptionDetail
{
    public abstract String getXmlName();
}
