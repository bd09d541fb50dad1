/*
 * Gives the common remote file accessor an HTTP backend: every operation turns a store-relative
 * path into a URL on one host and sends a PUT, DELETE, GET or HEAD through a commons-httpclient
 * client. getClient builds and caches that client, and the other methods receive it back as an
 * untyped Object and cast it to HttpClient. Directory listings are recovered by pattern-matching
 * the HTML index page the server returns, with the parser chosen from its Server header. Every
 * method except retrieveFileStream releases its connection before returning, so the pool shared by
 * all clients is not drained.
 */
package com.lordevik.tt.genSrv.Services.FileStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.net.ftp.FTPFile;

public class HTTPFileAccessor extends CommonRemoteFileAccessor {
    private MultiThreadedHttpConnectionManager m_connectionManager;

    HttpClient m_client;

  /**
   * The superclass constructor runs first, so init() can use the root, host, credentials and port
   * it stores.
   */
  public HTTPFileAccessor(File root, String ip, String user, String password, Integer port) throws IOException{
        super(root, ip, user, password, port);
        init();
    }

  /**
   * Synchronized so that concurrent callers cannot each build a client; a new one replaces the
   * cached client when none exists or clientIsTooOld() says so, and its creation time is recorded
   * for that check.
   */
  protected synchronized HttpClient getClient() {
    if (m_client==null || clientIsTooOld()) {
      HttpClientParams params = new HttpClientParams();
      // Socket read timeout of 20000 ms; the retry handler retries a failed method up to 3 times,
      // including requests already sent.
      params.setParameter(HttpClientParams.SO_TIMEOUT, new Integer(20000));
      params.setParameter(HttpClientParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, true));
      HttpClient client = new HTTPClientWithMethod(params);

      client.getHostConfiguration().setHost(m_ip, m_port, "http");
      // Credentials are set only for a non-null, non-empty user; preemptive mode sends them with
      // the first request instead of waiting for a 401 challenge.
      if(m_user!=null && !m_user.equals("")){
          Credentials credentials = new UsernamePasswordCredentials(m_user, m_password);
          client.getState().setCredentials(AuthScope.ANY, credentials);
          client.getParams().setAuthenticationPreemptive(true);
      }

      m_client=client;
      m_clientBirthDate = new java.util.Date();
    }
    return m_client;
  }

  /**
   * The current cached client is left alone; any other client must be an HTTPClientWithMethod or
   * null, and its recorded method, if any, gives its connection back to the pool.
   */
  void releaseClient(Object httpClient) {
    if(httpClient == m_client)
        return;
    
    HTTPClientWithMethod client = (HTTPClientWithMethod)httpClient;
    if(client == null)
        return;

    if (client.getMethod()!=null) {
            client.getMethod().releaseConnection(); 
    }
}

  boolean storeFile(Object httpClient, String path, InputStream inputStream) throws IOException {
      boolean ret = false;

      // Example: path "a\b.txt" becomes "\a\b.txt" here, and buildUrl turns it into "/a/b.txt"
      // after the host URL.
      String url = buildUrl((HttpClient)httpClient, File.separator+path);
      PutMethod putMethod=new org.apache.commons.httpclient.methods.PutMethod(url);
      putMethod.setRequestEntity(new org.apache.commons.httpclient.methods.InputStreamRequestEntity(inputStream));
      try {
          int httpStatus=((HttpClient)httpClient).executeMethod(putMethod);
          // Only 200, 201 and 204 count as stored; any other status returns false rather than
          // throwing.
          if (httpStatus==HttpStatus.SC_OK || httpStatus==HttpStatus.SC_CREATED || httpStatus==HttpStatus.SC_NO_CONTENT) ret=true;
      } catch (Exception e) {
          throw new IOException("Error while sending file "+url+" to http server, response is "+putMethod.getResponseBodyAsString(), e);
      } finally {
          putMethod.releaseConnection();
      }
    return ret;
  }

  boolean deleteFile(Object httpClient, String path) throws IOException {
    boolean ret = false;

    String url = buildUrl((HttpClient)httpClient, File.separator + path);
    DeleteMethod deleteMethod = new org.apache.commons.httpclient.methods.DeleteMethod(url);
    try {
        int httpStatus = ((HttpClient)httpClient).executeMethod(deleteMethod);
        // 404 is accepted as success, so deleting a file that is already absent reports true, as
        // do 200, 301 and 204.
        if (httpStatus == HttpStatus.SC_OK || httpStatus==HttpStatus.SC_NOT_FOUND || httpStatus==HttpStatus.SC_MOVED_PERMANENTLY || httpStatus==HttpStatus.SC_NO_CONTENT) ret=true;
    } catch (Exception e) {
        throw new IOException("Error while deleting file "+url+" from http server, response is "+deleteMethod.getResponseBodyAsString(), e);
    } finally {
        deleteMethod.releaseConnection();
    }
    return ret;
}

  boolean deleteDir(Object httpClient, String path) throws IOException {
    // The trailing separator makes the URL end in "/", the form a server uses for a directory
    // resource.
    return deleteFile(httpClient, path+File.separator);
}
  
  FTPFile[] listFiles(Object httpClient, String path) throws IOException {
      ArrayList<FTPFile> ret = new ArrayList<FTPFile>();

      // The trailing separator requests the directory index page; a status other than 200 yields
      // an empty array, not an error.
      String url = buildUrl((HttpClient)httpClient, File.separator + path + File.separator);
      GetMethod getMethod = new GetMethod(url);
      try {
          int httpStatus = ((HttpClient)httpClient).executeMethod(getMethod);
          if (httpStatus == HttpStatus.SC_OK) {
              getMethod.getResponseHeaders();
              Header userAgent = getMethod.getResponseHeader("Server");
              // Header.toString includes the header name and value, so the lower-cased text is
              // searched; a missing Server header or an unrecognised server falls through to the
              // WebDAV-style parser.
              if(userAgent != null && userAgent.toString().toLowerCase().contains("apache/2.2")) {
                  ret.addAll(extractFilesForApache2_2(getMethod));
              } else if(userAgent != null && userAgent.toString().toLowerCase().contains("hfs")) {
                  ret.addAll(extractFilesForHFS(getMethod));
              } else { //Apache/2.4.3 (Win64) DAV/2
                  ret.addAll(extractFilesForApacheWebDav2_4_3(getMethod));
              }
          }
      } catch (Exception e) {
          throw new IOException("Error while listing files from directory " + url + " from http server, response is " + getMethod.getResponseBodyAsString(), e);
      } finally {
          getMethod.releaseConnection();
      }
      return ret.toArray(new FTPFile[ret.size()]);
  }

  private Collection<? extends FTPFile> extractFilesForApache2_2(GetMethod getMethod) throws IOException {
      // Without DOTALL the greedy ".*" stays on one line, so the last href on a line that starts
      // with "<li><a " is captured.
      Pattern pattern = Pattern.compile("\n<li><a .*href=\""+"((.*?))\"");
      return extractFilesForHFS_Apache2_2(pattern, getMethod);
  }

  private Collection<? extends FTPFile> extractFilesForHFS(GetMethod getMethod) throws IOException {
      Pattern pattern = Pattern.compile("<td>.*href=\"" + "((.*?))\"");
      return extractFilesForHFS_Apache2_2(pattern, getMethod);
  }

  /**
   * Shared by the Apache 2.2 and HFS parsers; group 1 of the pattern must hold the href value,
   * which is kept as written, without URL decoding.
   */
  private Collection<? extends FTPFile> extractFilesForHFS_Apache2_2(Pattern pattern, GetMethod getMethod) throws IOException {
      ArrayList<FTPFile> ret = new ArrayList<FTPFile>();
      String response = getMethod.getResponseBodyAsString();
      Matcher matcher=pattern.matcher(response);
      while (matcher.find()) {
          String fileOrDirName=matcher.group(1);
          FTPFile ftpFile = new FTPFile();
          // A trailing "/" marks a directory and is stripped: "docs/" gives name "docs" with
          // DIRECTORY_TYPE, while "a.txt" gives FILE_TYPE.
          if(fileOrDirName.endsWith("/")) {
              fileOrDirName = fileOrDirName.substring(0, fileOrDirName.length() - 1);
              ftpFile.setType(FTPFile.DIRECTORY_TYPE);
          } else {
              ftpFile.setType(FTPFile.FILE_TYPE);
          }
          ftpFile.setName(fileOrDirName);
          ftpFile.setRawListing(fileOrDirName);
          ret.add(ftpFile);
      }
      return ret;
  }

  private Collection<? extends FTPFile> extractFilesForApacheWebDav2_4_3(GetMethod getMethod) throws IOException {
      ArrayList<FTPFile> ret = new ArrayList<FTPFile>();
      // Group 1 is the icon's alt text and group 2 the href; rows whose alt text contains
      // "parentdir" are skipped so the link to the parent directory is not listed.
      Pattern pattern = Pattern.compile("<tr><td.*alt=\"(.*?)\".*href=\"" + "(.*?)\"");
      String response = getMethod.getResponseBodyAsString();
      Matcher matcher = pattern.matcher(response);
      while (matcher.find()) {
          String alt = matcher.group(1);
          if(!alt.toLowerCase().contains("parentdir")) {
              String fileOrDirName = matcher.group(2);
              FTPFile ftpFile = new FTPFile();
              if (fileOrDirName.endsWith("/")) {
                  fileOrDirName = fileOrDirName.substring(0, fileOrDirName.length() - 1);
                  ftpFile.setType(FTPFile.DIRECTORY_TYPE);
              } else {
                  ftpFile.setType(FTPFile.FILE_TYPE);
              }
              ftpFile.setName(fileOrDirName);
              ftpFile.setRawListing(fileOrDirName);
              ret.add(ftpFile);
          }
      }
      return ret;
  }

  /**
   * Reports success without sending any request.
   */
  boolean makeDirectory(Object httpClient, String path) throws IOException {
    return true;
}

  private String buildUrl(HttpClient httpClient, String path) {
    return httpClient.getHostConfiguration().getHostURL() + path.replace("\\", "/");
}

  /**
   * HTTP transfers leave no pending command to finish, so callers of this hook always get true.
   */
  boolean completePendingCommand(Object httpClient) {
    return true;
}

  InputStream retrieveFileStream(Object httpClient, String filePath) throws IOException {
      // An empty stream is the result for any status other than 200, so callers read zero bytes
      // instead of getting null.
      InputStream ret = new ByteArrayInputStream(new byte[0]);

      String url = buildUrl((HttpClient)httpClient, File.separator + filePath);
      GetMethod getMethod = new GetMethod(url);
      // On 200 the connection is not released here, because the returned stream still reads from
      // it; it stays held until the caller has consumed or closed that stream.
      boolean keepOpen = false;
      try {
          int httpStatus = ((HttpClient)httpClient).executeMethod(getMethod);
          if (httpStatus == HttpStatus.SC_OK) {
              ret = getMethod.getResponseBodyAsStream();
              keepOpen = true;
          }
      } catch (Exception e) {
          throw new IOException("Error while getting file "+url+" from http server, response is "+getMethod.getResponseBodyAsString(), e);
      } finally {
          if (!keepOpen) getMethod.releaseConnection();
      }

      return ret;
  }

  /**
   * Inner class, so every client is built on the enclosing accessor's connection manager; the
   * stored method is what releaseClient later releases.
   */
  public class HTTPClientWithMethod extends HttpClient {
    HttpMethodBase m_method;

    public HTTPClientWithMethod(HttpClientParams params) {
        super(params, getConnectionManager());
    }
      
    public HttpMethodBase getMethod(){return m_method;}
    public void setMethod(HttpMethodBase method) {m_method = method;}
}

  /**
   * Created lazily once per accessor, so clients rebuilt by getClient keep using the same pooled
   * connections.
   */
  public HttpConnectionManager getConnectionManager() {
      if(m_connectionManager == null) m_connectionManager = new MultiThreadedHttpConnectionManager();
    return m_connectionManager;
}

@Override
String getURLProtocol()
{
    return "http";
}

    @Override
    void move(String pathFrom, String pathTo) throws IOException {
    }

    @Override
    boolean isDirExists(Object httpClient, String path) throws IOException {
        boolean ret = false;
        String url = buildUrl((HttpClient) httpClient, File.separator + path + File.separator);
        HeadMethod headMethod = new HeadMethod(url);
        try {
            int httpStatus = ((HttpClient) httpClient).executeMethod(headMethod);
            if (httpStatus == HttpStatus.SC_OK)
                return true;
        } catch (Exception e) {
            throw new IOException("Error while testing existence of directory " + url + " from http server, response is " + headMethod.getResponseBodyAsString(), e);
        } finally {
            headMethod.releaseConnection();
        }
        return ret;
    }
}
