package cmg.services.config.nsbroker;

public class NameSpaceFactory {
	
	//  global as it is fixed to a single instance for a vm.
	private static SystemPropertyNameSpace systemNameSpace = null;

	
	private NameSpaceFactory(){}
	
	
	// per configuration
	public static NameSpaceHandler createConfigurationHandler(String name_space) {
		NameSpaceHandler handler = new ConfigurationNameSpace(name_space);
		handler.setFaultHandler(new FaultReceiverImpl());
		return handler;
	}
	
	
	// singleton
	public static synchronized NameSpaceHandler createSystemPropertyHandler(){
		if (systemNameSpace == null) {
			systemNameSpace = new SystemPropertyNameSpace();
			systemNameSpace.setFaultHandler(new FaultReceiverImpl());
			systemNameSpace.setReadOnly(true);
		}
		return systemNameSpace;
	}


}
