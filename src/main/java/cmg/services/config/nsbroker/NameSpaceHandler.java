package cmg.services.config.nsbroker;

import java.util.Map;

/*
 * aim of this interface is to provide handling the different name spaces by the same mechanism.
 * System properties are exposed as another (standalone) type of name space, which works
 * in a Map esque manner.
 */
public interface NameSpaceHandler extends Map<Object, Object> {
	public String getNameSpace();
	public void setReadOnly(boolean readOnly);
	public boolean isReadOnly();
	public void setFaultHandler(FaultReceiver handler);
	public FaultReceiver getFaultHandler();
}
