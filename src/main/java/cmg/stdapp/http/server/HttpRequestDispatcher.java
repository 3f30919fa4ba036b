/*
 * Declares an empty class in the HTTP server package.
 */
package cmg.stdapp.http.server;

public class HttpRequestDispatcher {

}
