/*
 * Encodes and decodes a variable-length list of service IDs, which the fixed slicing of the
 * grouped base cannot express. The value is a count field, then for each ID a length field
 * followed by that many ID bytes. The three children are used by position for count, length and
 * ID. childConstruct builds this layout from MapEvent entries, validate walks it checking each
 * field, and parseElement walks it the same way while copying each field into a new MapEvent.
 * checkRemaining guards each read that validate and parseElement make against the bytes left.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import ericsson.services.mms.gtp.quota.QMPConstants;
import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPElementRepository;
import ericsson.services.mms.gtp.quota.QMPValidationException;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class QMPServiceList extends QMPGroupedBaseAttribute
{
	public QMPServiceList()
	{
		// Max length 0 is passed because the size comes from the count and length fields, not from
		// a fixed width.
		super("ServiceList", QMPConstants.QMPServiceList_Code, 0);

		this.childAttributes = new ArrayList<QMPAttribute>();

		this.childAttributes.add(QMPElementRepository
				.getAttribute("ServiceListIDCount"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("ServiceListLength"));
		this.childAttributes.add(QMPElementRepository
				.getAttribute("ServiceID"));

	}

	/**
	 * Reads the count first, then loops over 1-based indexes to fetch each length and ID entry,
	 * and puts the encoded count in front at the end.
	 */
	protected byte[] childConstruct(MapEvent message)
			throws QMPValidationException, IllegalTypeFormatException
	{
		byte[] constructedBytes = new byte[0];

		String idCount = (String) message.getParameter(this.getName() + "_"
				+ this.childAttributes.get(0).getName());

		// Only the count key is checked here; the per-ID keys are checked inside the loop.
		if (idCount == null)
		{
			throw new QMPValidationException("Node "
					+ this.childAttributes.get(0).getName() + " in "
					+ this.getName() + " not found in the Map Event.");
		}

		// A count of zero or less skips the loop and leaves only the encoded count; a non-numeric
		// count makes parseInt throw NumberFormatException.
		int idCounter = Integer.parseInt(idCount);

		for (int i = 1; i <= idCounter; i++)
		{
			// Per-ID keys join this name, the child name and the 1-based index, so the first
			// length key ends in _1.
			String lengthKey = this.getName() + "_"
					+ this.childAttributes.get(1).getName() + "_" + i;

			String idKey = this.getName() + "_"
					+ this.childAttributes.get(2).getName() + "_" + i;

			if (!message.containsKey(lengthKey) || !message.containsKey(idKey))
			{
				throw new QMPValidationException("Node "
						+ this.childAttributes.get(1).getName() + " or "
						+ this.childAttributes.get(2).getName() + " in "
						+ this.getName() + " not found in the Map Event.");
			}

			String slKey = (String) message.getParameter(lengthKey);

			byte[] childSlByteArray = GTPUtil.constructResponseBytes(
					this.childAttributes.get(1), slKey);

			// Reads the encoded length big-endian from its first two bytes: bytes 0 and 5 give 0 *
			// 256 + 5 = 5.
			int sl = (childSlByteArray[0]) * 256 + childSlByteArray[1];

			// Strip the strings to sl if needed

			String slVal = (String) message.getParameter(idKey);
			// Keeps only the first sl characters of the ID string, so with sl 5 the string abcdefg
			// becomes abcde.
			byte[] revisedSlChild = slVal.substring(0, sl).getBytes();

			ByteBuffer byteBuffer = ByteBuffer.allocate(constructedBytes.length
					+ childSlByteArray.length + revisedSlChild.length);
			byteBuffer.put(constructedBytes);
			byteBuffer.put(childSlByteArray);
			byteBuffer.put(revisedSlChild);
			constructedBytes = byteBuffer.array();
		}

		// Create a byte for the ID Count

		byte[] childIdByteArray = GTPUtil.constructResponseBytes(
				this.childAttributes.get(0), idCount);

		// The count bytes go first, ahead of all length and ID pairs, which is the order validate
		// and parseElement read.
		ByteBuffer byteBuffer = ByteBuffer.allocate(childIdByteArray.length
				+ constructedBytes.length);
		byteBuffer.put(childIdByteArray);
		byteBuffer.put(constructedBytes);

		return byteBuffer.array();

	}

	/**
	 * Walks the count, then each length and ID pair, and hands each slice to its child's validate.
	 * With two-byte count and length fields, as QMPServiceListIDCount and QMPServiceListLength
	 * declare, one ID abc takes 2 + 2 + 3 = 7 bytes.
	 */
	public void validate(QMPElement qmpElement) throws QMPValidationException
	{
		byte[] byteArray;
		int startIndex = 0, lastIndex = 0, idCount = 0, serviceIdsLength = 0;
		QMPElement element = null;
		int i = 0;

		try
		{
			// Validating ServiceListIDCount

			checkRemaining(qmpElement.getBytes(), startIndex,
					this.childAttributes.get(i).getMaxLength());
			byteArray = new byte[(this.childAttributes.get(i)).getMaxLength()];

			GTPUtil.moveBytestoArray(qmpElement.getBytes(), byteArray,
					startIndex, lastIndex, byteArray.length);
			element = new QMPElement(this.childAttributes.get(0), byteArray);
			this.childAttributes.get(0).validate(element);

			// After Validation, get the ServiceIDCount
			idCount = element.getIntValue();
			// Advance past the ID count
			startIndex = startIndex + byteArray.length;

			// i now indexes service IDs, so the error message's child lookup uses this counter,
			// capped at the last child attribute.
			for (i = 0; i < idCount; i++)
			{

				checkRemaining(qmpElement.getBytes(), startIndex,
						this.childAttributes.get(1).getMaxLength());
				byteArray = new byte[this.childAttributes.get(1)
						.getMaxLength()];
				GTPUtil.moveBytestoArray(qmpElement.getBytes(), byteArray,
						startIndex, lastIndex, byteArray.length);
				element = new QMPElement(this.childAttributes.get(1),
						byteArray);
				// This is for the length

				// Validate ServiceIDLength

				this.childAttributes.get(1).validate(element);

				// Now get the serviceID length

				startIndex = startIndex + byteArray.length;

				// The ID slice width comes from the length field just read, not from the ID
				// child's max length.
				serviceIdsLength = element.getIntValue();

				checkRemaining(qmpElement.getBytes(), startIndex,
						serviceIdsLength);
				byteArray = new byte[serviceIdsLength];
				GTPUtil.moveBytestoArray(qmpElement.getBytes(), byteArray,
						startIndex, lastIndex, byteArray.length);
				element = new QMPElement(this.childAttributes.get(2),
						byteArray);

				this.childAttributes.get(2).validate(element);

				startIndex = startIndex + byteArray.length;
			}
		}

		catch (Exception e)
		{
			// Catches every exception, so array and parse errors also come back as
			// QMPValidationException.
			throw new QMPValidationException("Exception Occurred while Validating "
					+ this.childAttributes.get(Math.min(i, this.childAttributes.size() - 1)).getName()
					+ "Message Description" + e.getMessage());
		}
	}

	/**
	 * Same walk as validate, but it records each field. The count key is the child name alone, and
	 * each pair's keys are the child name plus a 1-based index, without the ServiceList prefix
	 * that childConstruct reads.
	 */
	public MapEvent parseElement(QMPElement element)
			throws QMPValidationException
	{
		int i = 0;
		int startIndex = 0, lastIndex = 0, idCount = 0, serviceIdsLength = 0;

		try
		{
			MapEvent mapEvent = MapEventFactory.createDummyMapEvent();

			byte[] byteArray;
			QMPElement childElement = null;

			// Fill the ID Count as integer into Map Event
			checkRemaining(element.getBytes(), startIndex,
					this.childAttributes.get(i).getMaxLength());
			byteArray = new byte[(this.childAttributes.get(i)).getMaxLength()];
			GTPUtil.moveBytestoArray(element.getBytes(), byteArray, startIndex,
					lastIndex, byteArray.length);
			childElement = new QMPElement(this.childAttributes.get(0),
					byteArray);

			this.childAttributes.get(i).validate(childElement);

			idCount = childElement.getIntValue();

			mapEvent.addParameter(this.childAttributes.get(i).getName(),
					String.valueOf(idCount));

			// Advance past the ID count
			startIndex = startIndex + byteArray.length;

			for (i = 0; i < idCount; i++)
			{
				checkRemaining(element.getBytes(), startIndex,
						this.childAttributes.get(1).getMaxLength());
				byteArray = new byte[this.childAttributes.get(1)
						.getMaxLength()];
				GTPUtil.moveBytestoArray(element.getBytes(), byteArray,
						startIndex, lastIndex, byteArray.length);
				childElement = new QMPElement(this.childAttributes.get(1),
						byteArray);

				// Fill the integer Service ID Length into the map Event
				mapEvent.addParameter(this.childAttributes.get(1).getName() + "_" + (i + 1),
						String.valueOf(childElement.getIntValue()));

				// This is for the length

				// Validate ServiceIDLength

				this.childAttributes.get(1).validate(childElement);

				// Now get the serviceID length

				startIndex = startIndex + byteArray.length;

				serviceIdsLength = childElement.getIntValue();

				// Fill the ServiceID themselves
				checkRemaining(element.getBytes(), startIndex,
						serviceIdsLength);
				byteArray = new byte[serviceIdsLength];
				GTPUtil.moveBytestoArray(element.getBytes(), byteArray,
						startIndex, lastIndex, byteArray.length);
				childElement = new QMPElement(this.childAttributes.get(2),
						byteArray);
				// A failing validation right after this throws out of the method, so no partial
				// map is ever returned.
				mapEvent.addParameter(this.childAttributes.get(2).getName() + "_" + (i + 1),
						String.valueOf(childElement.getStringValue()));

				this.childAttributes.get(2).validate(childElement);

				startIndex = startIndex + byteArray.length;
			}

			return mapEvent;
		}
		catch (Exception e)
		{
			throw new QMPValidationException("Exception Occurred while Validating "
					+ this.childAttributes.get(Math.min(i, this.childAttributes.size() - 1)).getName()
					+ "Message Description" + e.getMessage());
		}
	}

	/**
	 * Rejects a null source, a negative start or length, and any length beyond the bytes left.
	 * Comparing against source.length - startIndex avoids overflow in startIndex + length; with 10
	 * bytes, start 8 and length 4, 4 > 2 fails.
	 */
	private static void checkRemaining(byte[] source, int startIndex,
			int length) throws QMPValidationException
	{
		if (source == null || startIndex < 0 || length < 0
				|| length > source.length - startIndex)
		{
			throw new QMPValidationException(
					"Element length exceeds the remaining bytes");
		}
	}
}
