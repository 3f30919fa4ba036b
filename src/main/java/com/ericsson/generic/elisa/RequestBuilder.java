package com.ericsson.generic.elisa;

import java.util.LinkedList;

/**
 * Frames a byte stream into newline-terminated requests; one instance holds partial input between
 * calls, so it serves only one stream.
 */
public class RequestBuilder implements cmg.stdapp.generic.module.RequestBuilder
{
	byte[] bufferData = new byte[0];
	/** Complete requests received but not yet returned, oldest first. */
	LinkedList<byte[]> requests = new LinkedList<byte[]>();

	public RequestBuilder() {

	}

	/**
	 * Buffers incoming bytes; returns the oldest complete request not yet returned, otherwise
	 * null. Called with no data, it returns the next one of several received together.
	 */
	public byte[] createRequest(byte[] data) {
		// Worst case, the whole carried-over buffer plus every new byte fits with no newline.
		byte[] temp = new byte[bufferData.length + data.length];
		byte[] request = null;
		int i;
		int length = bufferData.length;
		for (i = 0; i < bufferData.length; i++)
			temp[i] = bufferData[i];

		for (i = 0; i < data.length; i++) {
			if (data[i] != '\n')
				temp[length++] = data[i];
			else {
				// When one chunk holds several newlines, each complete line is kept in turn.
				request = new byte[length];
				for (int j = 0; j < request.length; j++)
					request[j] = temp[j];
				requests.add(request);
				// Restarts accumulation after the newline; the newline byte itself is never kept.
				length = 0;
			}
		}
		// Whatever follows the last newline is carried over to the next call.
		bufferData = new byte[length];
		for (i = 0; i < length; i++)
			bufferData[i] = temp[i];
		return requests.poll();
	}
}
