package cmg.stdapp.container;

/**
 * Callback for the persistent container.
 */
public interface EntityListener {
	/**
	 * Called once for each stored entity during getEntities.
	 */
	void consume(Entity ent);
}
