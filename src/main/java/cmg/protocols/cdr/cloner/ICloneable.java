package cmg.protocols.cdr.cloner;

/**
 * Implemented by types that supply their own copy method rather than relying on reflection.
 */
public interface ICloneable {
	/**
	 * Returns a copy of this object.
	 * @throws CloningException
	 */
	public Object getClonedObject() throws CloningException;
}
