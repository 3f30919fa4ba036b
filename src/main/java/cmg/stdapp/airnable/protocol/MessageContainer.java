/*
 * Supplies a Message; Message implements it by returning itself.
 */
package cmg.stdapp.airnable.protocol;

public interface MessageContainer
{
    public Message getMessage() throws MapToMessageException;
}
