package cmg.stdapp.javaformatter.definition;

import cmg.services.compiler.JavaActivityBase;
import cmg.stdapp.container.EntityException;
import cmg.stdapp.javaformatter.Entity;
import cmg.stdapp.javaformatter.JavaFormatterEntityImpl;

import java.util.Arrays;

/**
 * Base for formatter activities; every entity operation needs the inherited container and throws
 * IllegalStateException when it is null.
 */
public abstract class JavaFormatterBase extends JavaActivityBase implements JavaFormatterInterface {

	/**
	 * Creates an entity with the given key in the container.
	 * 
	 * @param key
	 */
	public final Entity createEntity(String key) {
		if (container != null) {
			return new JavaFormatterEntityImpl(container.createEntity(key));
		}

		throw new IllegalStateException("No container reference. Can't call createEntity(" + key + ")");
	}

	/**
	 * Get an Entity with given key from the container.
	 * 
	 * @param key
	 * @return the entity, or null if there is none with the given key
	 */
	public final Entity getEntity(String key) throws EntityException {
		if (container != null) {
			cmg.stdapp.container.Entity cmgEntity = container.getEntity(key);
			return cmgEntity != null ? new JavaFormatterEntityImpl(cmgEntity) : null;
		}

		throw new IllegalStateException("No container reference. Can't call getEntity(" + key + ")");
	}

	/**
	 * Put an Entity to the container.
	 * 
	 * @param entity
	 */
	public final void putEntity(Entity entity) throws EntityException {
		if (container != null) {
			// The entity must be a JavaFormatterEntityImpl, otherwise this cast throws
			// ClassCastException.
			cmg.stdapp.container.Entity cmgEntity = ((JavaFormatterEntityImpl) entity).getWrappedEntity();
			container.putEntity(cmgEntity);
			return;
		}

		throw new IllegalStateException("No container reference. Can't call putEntity("
				+ ((entity != null) ? entity.getKey() : "") + ")");
	}

	/**
	 * Removes the entity with the key from container
	 * 
	 * @param key
	 * @return true if entity has been removed from container, false if can't been removed
	 */
	public final boolean removeEntity(String key) throws EntityException {
		if (container != null) {
			// The returned flag comes straight from the container's delete.
			return container.delete(key);
		}

		throw new IllegalStateException("No container reference. Can't call removeEntity(" + key + ")");
	}

	/**
	 * Removes a list of entities with the keys from container
	 * 
	 * @param ids
	 * @return true if entities have been removed from container, false if can't been removed
	 */
	public final boolean removeEntities(String... ids) throws EntityException {
		if (container != null) {
			return container.delete(ids);
		}

		throw new IllegalStateException("No container reference. Can't call removeEntity(" + Arrays.toString(ids) + ")");
	}

	/**
	 * Updates an already existing entity in the container.
	 * 
	 * @param entity
	 */
	public final void updateEntity(Entity entity) throws EntityException {
		if (container != null) {
			// Like putEntity, only JavaFormatterEntityImpl instances are accepted.
			cmg.stdapp.container.Entity cmgEntity = ((JavaFormatterEntityImpl) entity).getWrappedEntity();
			container.updateEntity(cmgEntity);
			return;
		}

		throw new IllegalStateException("No container reference. updateEntity("
				+ ((entity != null) ? entity.getKey() : "") + ")");
	}
}
