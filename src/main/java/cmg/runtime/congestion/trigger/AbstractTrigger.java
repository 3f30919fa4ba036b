/*
 * Gives concrete triggers a shared skeleton for level handling and lifecycle. addLevel checks that
 * every argument name the trigger type requires is present, lets the subclass validate the level,
 * logs it and then hands it to registerLevel. removeLevel logs the level and calls
 * unregisterLevel. Initialisation runs the subclass's localInitialise before adding the trigger to
 * the trigger manager obtained from Services, and shutDown removes it again. Names come from
 * getTriggerInfo, and fireEvent raises a TriggerEventImpl through Services.
 */
package cmg.runtime.congestion.trigger;

import cmg.component.Component;
import cmg.component.ConfigurationContext;
import cmg.runtime.congestion.event.TriggerEvent;
import cmg.runtime.congestion.event.TriggerEventImpl;
import cmg.runtime.congestion.model.Argument;
import cmg.runtime.congestion.model.TriggerLevel;
import cmg.services.Services;

import java.util.List;
import java.util.logging.Level;

/**
 * Provides basic trigger interface, logging and FQN naming.
 * 
 * 
 */
public abstract class AbstractTrigger implements Trigger, Component<ConfigurationContext>, TriggerManagement {

    /**
     * Prefix for the management bean name; getComponentMBN appends the trigger type's NFQ name to
     * it.
     */
    private static final String MBN_PREFIX = "Runtime:type=Traffic Control,name=";

    /**
     * Overriders should test if the trigger will accept the TriggerLevel. If it is ok, this method should just return, if it is not OK it should throw an instance of it illegal argument exception.
     * 
     * @param level
     *            the level to be tested.
     * @throws IllegalArgumentException
     *             if the trigger did not accept the level.
     */
    public abstract void validateTrigger(TriggerLevel level) throws IllegalArgumentException;

    /**
     * Registers the level with this trigger.
     * 
     * @param level
     */
    public abstract void registerLevel(TriggerLevel level);

    /**
     * Removes the level from this trigger, if it exist.
     * 
     * @param level
     */
    public abstract void unregisterLevel(TriggerLevel level);

    @Override
    public final void addLevel(TriggerLevel level) throws IllegalArgumentException {
        // Argument presence is checked before the subclass check, so validateTrigger can rely on
        // the required argument names being there. Either check throws IllegalArgumentException,
        // and the level is then never registered.
        this.validateArguments(level);
        this.validateTrigger(level);
        getLogger().finer(
            "Adding trigger level: " + level.getType() + " with arguments: " + composeArguments(level.getArgument()) + ", with boundries Max="
            + level.getMax() + ", Min=" + level.getMin());

        this.registerLevel(level);
    }

    /**
     * Renders arguments for logging as [name=value;...]; for example, arguments a=1 and b=2 give
     * [a=1;b=2;], and an empty list gives [].
     */
    private final static String composeArguments(List<Argument> arguments) {

        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (Argument arg : arguments) {
            builder.append(arg.getName());
            builder.append('=');
            builder.append(arg.getValue());
            builder.append(';');
        }
        builder.append(']');

        return builder.toString();
    }

    @Override
    public void removeLevel(TriggerLevel level) {
        getLogger().finer(
            "Removing trigger level: " + level.getType() + " with arguments: " + composeArguments(level.getArgument()) + ", with boundries Max="
            + level.getMax() + ", Min=" + level.getMin());
        this.unregisterLevel(level);
    }

    /**
     * Each name in the trigger type's argument list must match the name of at least one argument
     * on the level. Extra arguments on the level are allowed, and a type with no required names
     * accepts any level.
     */
    private void validateArguments(TriggerLevel level) throws IllegalArgumentException {

        List<Argument> args = level.getArgument();

        for (String arg : getTriggerInfo().getArguments()) {
            boolean found = false;
            for (Argument currArg : args) {
                if (arg.equals(currArg.getName())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                throw new IllegalArgumentException("TriggerLevel does not contain the required argument: " + arg);
            }
        }
    }

    @Override
    public final void initialise() throws Exception {
        // localInitialise runs first so the trigger is set up before the manager can hand it out
        // by name.
        localInitialise();
        register();
    }

    private void register() {
        Services.getTriggerManager().addTrigger(this);
    }

    @Override
    public final String getFQName() {
        return getTriggerInfo().getFQTriggerName();
    }

    @Override
    public final String getComponentMBN() {
        return MBN_PREFIX + getTriggerInfo().getNFQTriggerName();
    }

    @Override
    public void shutDown() {
        Services.getTriggerManager().removeTrigger(this);
    }

    public void fireEvent(TriggerLevel level, double value, TriggerEvent.EventCause cause) {
        getLogger().log(Level.FINER, getTriggerInfo().getNFQTriggerName() + " is firing event. value: " + value + " " + cause + " ");
        Services.raise(new TriggerEventImpl(level, cause, value, getTriggerInfo()));
    }

    @Override
    public boolean isManageble() {
        return false;
    }

    /**
     * Only logs a warning; the trigger keeps its current configuration.
     */
    @Override
    public void reload(ConfigurationContext newContext) throws Exception {
        getLogger().warning("Runtime reload is not supported.");
    }

}
