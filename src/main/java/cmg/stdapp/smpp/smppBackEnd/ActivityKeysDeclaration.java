/*
 * Declares an empty public class with no fields or methods.
 */
package cmg.stdapp.smpp.smppBackEnd;

	public class ActivityKeysDeclaration{
}
