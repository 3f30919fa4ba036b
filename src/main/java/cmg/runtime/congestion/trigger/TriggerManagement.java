package cmg.runtime.congestion.trigger;

/**
 * Provides means to manage a trigger.
 * 
 * 
 */
public interface TriggerManagement {

    /**
     * Pause the trigger internally, its sampling etc.
     */
    public void pause();

    /**
     * Resumes the trigger internally, its sampling etc.
     */
    public void resume();

    /**
     * Management operations; the level ids taken by raiseLevel and ceaseLevel are defined by
     * implementations.
     */
    public int getLevels();

    public String[] getTriggerLevels();

    public void raiseLevel(int id);

    public void ceaseLevel(int id);
}
