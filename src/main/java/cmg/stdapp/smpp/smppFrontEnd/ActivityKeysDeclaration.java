/*
 * Declares an empty interface with no constants or methods.
 */
package cmg.stdapp.smpp.smppFrontEnd;

public interface ActivityKeysDeclaration
{
}
