/*
 * A checked failure thrown by engine startup. It extends Throwable directly, so catch (Exception)
 * blocks do not catch it.
 */
package cmg.runtime.engine;

public class InitializationException extends Throwable{

	private static final long serialVersionUID = 4848762881406366697L;

	public InitializationException(Throwable t) {
		super(t);
	}

	public InitializationException(String msg) {
		super(msg);
	}

	public InitializationException(String msg,Throwable t) {
		super(msg,t);
	}

	

}
