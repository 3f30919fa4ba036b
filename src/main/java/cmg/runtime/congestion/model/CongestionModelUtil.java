/*
 * Copies a congestion model and brings it into line with a system configuration. deepCopy rebuilds
 * levels, trigger levels, activities and signatures as new factory objects. updateCongestionModel
 * builds an activity for each system whose type ControllableActivities accepts and adds it to the
 * model's levels in order. It then always runs consistencyCheck, which, in every level, prunes
 * activities whose name matches no configured system and trigger arguments the trigger type does
 * not list. Both update steps change the given model in place rather than returning a new one.
 */
package cmg.runtime.congestion.model;

import cmg.runtime.congestion.controller.ControllableActivities;
import cmg.runtime.congestion.trigger.SupportedTriggers;
import cmg.runtime.congestion.trigger.TriggerTypeInfo;
import cmg.runtime.engine.processing.SignatureMetaData;
import cmg.services.config.BaseSystem;
import cmg.services.config.Configuration;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;

/**
 * Provides utility methods for the manipulation of the congestion model.
 */
public class CongestionModelUtil {

	/**
	 * Hiding the default constructor.
	 */
	private CongestionModelUtil() {}
	
	/**
	 * Creates a copy of the given congestion model. Trigger arguments are
	 * shared with the original model rather than copied.
	 * 
	 * @param cm the congestion model to copy.
	 * @return the copy of the congestion model.
	 */
	public static CongestionModel deepCopy(final CongestionModel cm) {
		final ObjectFactory factory = new ObjectFactory();
		final CongestionModel copyCM = factory.createCongestionModel();
		final List<CongestionLevel> levels = cm.getCongestionLevel();
		
		// Levels, triggers, activities and signatures are copied in source order, so positions in
		// the copy match the original.
		for (final CongestionLevel level : levels) {
			final CongestionLevel cl = factory.createCongestionLevel();
			cl.setName(level.getName());
			
			List<TriggerLevel> tl = level.getTriggerLevel();
			for (TriggerLevel trigger : tl) {
				TriggerLevel t = factory.createTriggerLevel();
				t.setType(trigger.getType());
				t.setMin(trigger.getMin());
				t.setMax(trigger.getMax());
				// Each Argument object is added by reference, so changing an argument's fields
				// through the copy also changes it in the original.
				List<Argument> args = t.getArgument();
				List<Argument> targs = trigger.getArgument();
				for (Argument a : targs) {
					args.add(a);
				}
				t.setIncluded(trigger.isIncluded());
				cl.getTriggerLevel().add(t);
			}
			
			List<Activity> al = level.getActivity();		
			for (Activity activity : al) {
				Activity act = factory.createActivity();
				act.setName(activity.getName());
				act.setType(activity.getType());
				List<Signature> ssl = activity.getSignature();
				for (Signature sig : ssl) {
					// Each signature gets a new object carrying the source's identifier, blocking
					// rate and name.
					Signature s = factory.createSignature();
					s.setIdentifier(sig.getIdentifier());
					s.setBlockingRate(sig.getBlockingRate());
					s.setName(sig.getName());
					act.getSignature().add(s);
				}
				
				cl.getActivity().add(act);
			}
	   
			copyCM.getCongestionLevel().add(cl);
		}
		
		return copyCM;
	}
	
	
	/**
	 * Basic functionality for updating the congestions model based on new system model.
	 * @param config the configuration of the controller.
	 * @param model the congestion model to be updated.
	 */
	public static void updateCongestionModel(final Configuration config,
			final CongestionModel model) {
		// Systems are visited in configuration order, and each one with a controllable type yields
		// one new Activity named after that system.
		BaseSystem[] system = config.getAllSystems();
		final ObjectFactory factory = new ObjectFactory();
		
		for (int i = 0; i < system.length; i++) {
			final String type = system[i].getType().getName();
			if (ControllableActivities.isControllable(type)) {
				final Activity activity = factory.createActivity();
				activity.setType(type);
				activity.setName(system[i].getName());
				
				SignatureMetaData[] supportedTypes =
					ControllableActivities.getSupportedTypes(type);
				// When the type reports no signature metadata, either null or empty, the activity
				// is still placed with an empty signature list.
				if ((null != supportedTypes) && (supportedTypes.length > 0)) {
					for (int j = 0; j < supportedTypes.length; j++) {
						final Signature signature = factory.createSignature();
						// The blocking ratio goes through its string form into a BigInteger, so
						// that text must be a whole number or the constructor throws
						// NumberFormatException.
						signature.setBlockingRate(
								new BigInteger(String.valueOf(
										supportedTypes[j].getBlockingRatio())));
						signature.setIdentifier(String.valueOf(supportedTypes[j]
						                                                      .getIdentifier()));
						signature.setName(supportedTypes[j]
						                                           .getName());
						
						activity.getSignature().add(signature);
					}
				}
				
				// stops at the first level that already holds the activity
				boolean addNew;
				// Example: with levels Low, Medium and High and an activity of this name already
				// in Medium, the new activity goes into Low only and High is never examined. The
				// same Activity instance is added to every level that receives it.
				for (CongestionLevel level : model.getCongestionLevel()) {
					addNew = true;
					for (Activity act : level.getActivity()) {
						if (act.getName().equals(activity.getName())) {
							addNew = false;
							break;
						} 
					}
					
					if (addNew) {
						level.getActivity().add(activity);
					} else {
						break;
					}
				}
				
			}
		}
		
		// The check runs after all additions, so activities for systems no longer in the
		// configuration are dropped even when nothing new was added.
		consistencyCheck(config, model);
	}

	
	/**
	 * Removes activities without a matching system and trigger arguments that
	 * the trigger type does not support.
	 */
	private static void consistencyCheck(final Configuration config,
			final CongestionModel model) {
		for (CongestionLevel level : model.getCongestionLevel()) {
			// Removing through the iterator keeps the traversal valid while entries are dropped
			// from the level's list.
			for (Iterator<Activity> it = level.getActivity().iterator(); it.hasNext(); ) {
				Activity activity = it.next();
				BaseSystem[] systems = config.getAllSystems();
				boolean foundAssociatedActivity = false;
				for (int j = 0; j < systems.length; j++) {
					// Matching is by exact, case-sensitive name against every configured system,
					// whatever its type.
					if (activity.getName().equals(systems[j].getName())) {
						foundAssociatedActivity = true;
						break;
					}
				}
				
				if (!foundAssociatedActivity) {
					it.remove();
				}
				
			}
			
			for (TriggerLevel trigger : level.getTriggerLevel()) {
				TriggerTypeInfo tti = 
					SupportedTriggers.locateTriggerInfo(trigger.getType());
				// Triggers whose type SupportedTriggers does not know keep all their arguments.
				if (null != tti) {
					for (Iterator<Argument> ita = trigger.getArgument().iterator(); ita.hasNext();) {
						Argument argument = ita.next();
						boolean argumentFound = false;
						// Example: if the type lists arguments window and limit, an argument named
						// threshold is removed and the other two stay.
						for (String ttiArgument : tti.getArguments()) {
							if (ttiArgument.equals(argument.getName())) {
								argumentFound = true;
								break;
							}
						}
						
						if (!argumentFound) {
							ita.remove();
						}
					}
				}
			}
		}
	}
}
