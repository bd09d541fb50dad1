/*
 * Holds a job id with a recipient name and address id. Fields start null and are package-private,
 * so code in the same package can use them directly as well as through the protected accessors.
 */
package com.lordevik.tt.genSrv.Services.filterService;

public class JobForInactive
{
  Integer m_job_id;
  String  m_recipname;
  String  m_recipaddrid;

  protected Integer getJob_id()
  {
    return m_job_id;
  }
  protected void setJob_id(Integer job_id)
  {
    this.m_job_id = job_id;
  }
  protected String getRecipname()
  {
    return m_recipname;
  }
  protected void setRecipname(String recipname)
  {
    this.m_recipname = recipname;
  }
  protected String getRecipaddrid()
  {
    return m_recipaddrid;
  }
  protected void setRecipaddrid(String recipaddrid)
  {
    this.m_recipaddrid = recipaddrid;
  }
}
