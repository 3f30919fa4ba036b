/*
 * Singleton metadata for the Communication Failure Trigger: its names, default raise and abatement
 * levels, and the argument names it accepts.
 */
package cmg.runtime.congestion.trigger.communicationBased;

import cmg.runtime.congestion.trigger.TriggerInfo;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The CommunicationTriggerInfo class provides meta information about the
 * Communication Trigger
 * 
 * 
 */
public class CommunicationTriggerInfo extends TriggerInfo {
	
	
	private static final long serialVersionUID = -4094695467779385667L;
	
	private static final String NAME = "Communication Failure Trigger";
	private static final String NFQ_NAME = "CF_T";
	/**
	 * Matches the value 1 that CommunicationTrigger.validateTrigger gives raise entries, just as
	 * 0.0 below matches the value 0 it gives cease entries.
	 */
	private static final double DEFAULT_RAISE_LEVEL = 1.0;
	private static final double DEFAULT_ABATEMENT_LEVEL = 0.0;
	/**
	 * Created eagerly when the class loads, so the synchronized getInstance only returns it.
	 */
	private static final TriggerTypeInfo TRIGGER_INFO = new CommunicationTriggerInfo();
	public static final String ACTIVITY_ARGUMENT_NAME =	"Activity";
	/**
	 * CommunicationTrigger.validateTrigger compares argument names against these constants, so
	 * renaming one changes which arguments it accepts.
	 */
	public static final String NOTIFICATION_PAIR_NAME = "NotificationPair";
	
	
	private CommunicationTriggerInfo() {
		super(NFQ_NAME, NAME);
	}
	
	public static synchronized TriggerTypeInfo getInstance() {
		return TRIGGER_INFO;
	}

	@Override
	public double getDefaultAbatementLevel() {
		return DEFAULT_ABATEMENT_LEVEL;
	}

	@Override
	public double getDefaultThresholdLevel() {
		return DEFAULT_RAISE_LEVEL;
	}

	@Override
	public List<String> getArguments() {
		List<String> arguments = new ArrayList<String>();
		arguments.add(ACTIVITY_ARGUMENT_NAME);
		// Must stay equal to the literal that CommunicationTrigger.validateTrigger compares
		// against.
		arguments.add("Configuration");
		arguments.add(NOTIFICATION_PAIR_NAME);
			
		return arguments;
	}
}
