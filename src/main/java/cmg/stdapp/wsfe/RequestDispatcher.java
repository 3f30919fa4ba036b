package cmg.stdapp.wsfe;

import cmg.services.mapevent.MapEvent;
import cmg.stdapp.wsfe.generalplugin.GeneralRequest;
import cmg.stdapp.wsfe.parlayx.requests.ParlayXRequest;

/**
 * The static Request dispatcher grants access for plugins to forward request to the WebServicesMain,
 * the main activity of Web Services FE.
 */
public class RequestDispatcher {
	
	private WebServicesMain sender;
	/**
	 * One shared instance, created lazily on the first getInstance call.
	 */
	private static RequestDispatcher dispatcher;
	
	/**
	 * Static method for getting the instance of the request dispatcher.
	 * @return RequestDispatcher
	 */
	public static RequestDispatcher getInstance(){
		if(dispatcher == null){
			dispatcher = new RequestDispatcher();
		}
		
		return dispatcher;
	}
	
	/**
	 * Method to be called by WebServicesMain at construction time in order to provide
	 * access from this dispatcher to the activity itself.
	 * @param sender_in Calling parent activity WebServicesMain.
	 */
	public void setParentActivity(WebServicesMain sender_in){
		sender = sender_in;
	}
	
	/**
	 * Provides access to the WebServicesMain method indentical to the method signature
	 * @param req to be called.
	 * @param requestID the id of the request.
	 */
	public boolean sendRequest(GeneralRequest req, String requestID){
		// setParentActivity must have been called before either send method. Otherwise sender is
		// null and this throws NullPointerException.
		return sender.sendSoapRequest(req, requestID);
	}
	
	/**
	 * Provides access to the WebServicesMain. Calls the internal method sendParlayXRequest().
	 * @param request The SOAP Web Service Request.
	 * @param originalRequest The event sent when forwarding the request into the Base.
	 * @return True if sendRequest was invoked without any problem, false otherwise.
	 */
	public boolean sendParlayXRequest(ParlayXRequest request, MapEvent originalRequest) {
		// The result is whatever WebServicesMain reports. Nothing is checked or retried here.
		return sender.sendParlayXRequest(request, originalRequest);
	}
}
