/*
 * Reads the body stream of a servlet request that is passed in as a plain Object.
 */
package QuaneVan;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper class for reading from an HTTP servlet request.
 */
class ServletRequestHelper 
{
  /**
   * Returns an <code>InputStream</code> from an http servlet request. 
   * <code>servletRequest</code> MUST be an instance of <code>HttpServletRequest</code>.
   * 
   * @param servletRequest The HTTP servlet request.
   * @return An InputStream.
   * @throws IOException A problem occured while getting the input stream.
   */
  public static InputStream getInputStream(Object servletRequest) throws IOException
  {
    // An argument that is not an HttpServletRequest fails here with ClassCastException, and null
    // fails with NullPointerException.
    return ((HttpServletRequest)servletRequest).getInputStream();
  }
}
