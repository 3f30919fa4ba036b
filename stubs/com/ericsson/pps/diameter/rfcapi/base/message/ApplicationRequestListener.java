// Stand-in for the Diameter stack's request callback: called for each request of a registered application;
// a returned answer is sent at once, null means the application sends it later with DiameterAnswer.send().
package com.ericsson.pps.diameter.rfcapi.base.message;

public interface ApplicationRequestListener {
	DiameterAnswer processRequest(DiameterRequest request);
}
