package cmg.stdapp.http.backend.connection.xmlrpc;

import cmg.stdapp.http.backend.connection.Callback;

import org.apache.xmlrpc.client.AsyncCallback;

/**
 * Callback interface to override to handle the result of an xmlrpc call
 */
public interface XmlRpcCallback extends Callback, AsyncCallback
{
}
