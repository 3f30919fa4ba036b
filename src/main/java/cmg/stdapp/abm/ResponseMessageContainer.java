package cmg.stdapp.abm;

/**
 * Simple container to hold a raw ABM response message before processing.
 */
public class ResponseMessageContainer
{
	// //////////////////////////////////////////////////////////////
	//
	// Instance variables for ResponseMessageContainer
	//
	// //////////////////////////////////////////////////////////////

	private final byte[] theMessage;

	// //////////////////////////////////////////////////////////////
	//
	// Constructors for ResponseMessageContainer
	//
	// //////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 */
	public ResponseMessageContainer(byte[] theMessage)
	{
		// The array is kept, not copied; the Receiver hands over a fresh array for each read.
		this.theMessage = theMessage;
	}

	// //////////////////////////////////////////////////////////////
	//
	// Methods for ResponseMessageContainer
	//
	// //////////////////////////////////////////////////////////////

    public byte[] getTheMessage()
    {
        return theMessage;
    }
}
