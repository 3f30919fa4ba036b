/*
 * Splits, checks, builds and reads a grouped QMP attribute whose value bytes are a fixed sequence
 * of child attributes. Every child but the last takes exactly its own max length, in list order,
 * and the last child takes whatever bytes remain. validate and parseElement walk the children with
 * a running start index. constructElement goes through childConstruct to join the encoded child
 * values found in a MapEvent. Map keys join this attribute's name and the child's name with an
 * underscore, in both parsing and construction.
 */
package ericsson.services.mms.gtp.quota.qmpattributes;

import cmg.protocols.gtp.GTPUtil;
import cmg.protocols.gtp.IllegalTypeFormatException;
import cmg.services.mapevent.MapEvent;
import cmg.services.mapevent.MapEventFactory;

import ericsson.services.mms.gtp.quota.QMPConstants;
import ericsson.services.mms.gtp.quota.QMPValidationException;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public abstract class QMPGroupedBaseAttribute implements QMPAttribute
{
	private final String attributeName;
	private final int attributeCode;
	private final QMPConstants.Type attributeType;
	private final int maxLength;
	private final boolean isGrouped;
	/**
	 * Ordered child list used by every method here. It is null after the three-argument
	 * constructor until a subclass assigns it, and each subclass shown fills it in its own
	 * constructor.
	 */
	protected List<QMPAttribute> childAttributes;

	public QMPGroupedBaseAttribute(String attributeName, int attributeCode,
			QMPConstants.Type attributeType, int maxLength, boolean isGrouped,
			List<QMPAttribute> childAttributesList)
	{
		this.attributeName = attributeName;
		this.attributeCode = attributeCode;
		this.attributeType = attributeType;
		this.maxLength = maxLength;
		this.isGrouped = isGrouped;
		this.childAttributes = childAttributesList;
	}

	/**
	 * Shorthand for grouped attributes: type Undefined, grouped flag true and no children yet.
	 */
	public QMPGroupedBaseAttribute(String attributeName, int attributeCode,
			int maxLength)
	{
		this(attributeName, attributeCode, QMPConstants.Type.Undefined, maxLength, true,
				null);
	}

	@Override
	public int getCode()
	{
		return this.attributeCode;
	}

	@Override
	public int getMaxLength()
	{
		return this.maxLength;
	}

	@Override
	/** Returns the attribute name **/
	public String getName()
	{
		return this.attributeName;
	}

	@Override
	/** Returns the attribute type **/
	public QMPConstants.Type getType()
	{
		return this.attributeType;
	}

	@Override
	/** Returns true if the attribute is grouped element **/
	public boolean isGrouped()
	{
		return this.isGrouped;
	}

	@Override
	public void validate(QMPElement qmpElement) throws QMPValidationException
	{
		byte[] byteArray;
		int startIndex = 0, lastIndex = 0;
		QMPElement element = null;
		int i = 0;
		try
		{
			// Stops one short of the last child, and each earlier child gets a slice of exactly
			// its max length. For a 9-byte value whose first child has max length 8, this copies
			// bytes 0 to 7 and leaves startIndex at 8.
			for (i = 0; i < this.childAttributes.size() - 1; i++)
			{
				byteArray = new byte[this.childAttributes.get(i).getMaxLength()];
				GTPUtil.moveBytestoArray(qmpElement.getBytes(), byteArray,
						startIndex, lastIndex, byteArray.length);

				element = new QMPElement(this.childAttributes.get(i), byteArray);
				this.childAttributes.get(i).validate(element);
				startIndex = startIndex + byteArray.length;
			}
			// The earlier children may claim more bytes than the value holds; rejecting here keeps
			// the next array size from going negative.
			if (startIndex > qmpElement.getBytes().length)
			{
				throw new QMPValidationException(
						"Element length exceeds the remaining bytes");
			}
			// The last child gets the remainder, 9 - 8 = 1 byte in the example above, and this may
			// be zero bytes.
			byteArray = new byte[qmpElement.getBytes().length - startIndex];
			GTPUtil.moveBytestoArray(qmpElement.getBytes(), byteArray,
					startIndex, lastIndex, byteArray.length);

			element = new QMPElement(this.childAttributes.get(this.childAttributes
					.size() - 1), byteArray);

			this.childAttributes.get(this.childAttributes.size() - 1)
					.validate(element);
		}
		catch (QMPValidationException e)
		{
			// Rewraps a child's failure with that child's name. After the loop i equals the last
			// index, so a failure in the last child is reported under its own name.
			throw new QMPValidationException("Exception Occurred while Validating "
					+ this.childAttributes.get(i).getName()
					+ "Message Description" + e.getMessage());
		}
	}

	@Override
	public QMPElement constructElement(MapEvent message)
			throws QMPValidationException
	{
		try
		{
			byte[] constructedBytes = childConstruct(message);
			return new QMPElement(this, constructedBytes);
		}
		catch (IllegalTypeFormatException e)
		{
			throw new QMPValidationException(e.getMessage());
		}
	}

	protected byte[] childConstruct(MapEvent message)
			throws QMPValidationException, IllegalTypeFormatException
	{
		byte[] constructedBytes = new byte[0];

		// Children are encoded in list order, so the output matches the order validate and
		// parseElement read; one missing child key aborts the whole build.
		for (QMPAttribute attribute : getChildAttributes())
		{
			String constructKey = this.getName() + "_" + attribute.getName();
			if (message.containsKey(constructKey))
			{
				byte[] childByteArray = GTPUtil.constructResponseBytes(
						attribute, (String) message.getParameter(constructKey));

				// Grows the result by copying the old and new bytes into a fresh buffer, so 8 and
				// 1 bytes give 9.
				ByteBuffer byteBuffer = ByteBuffer.allocate(constructedBytes.length
						+ childByteArray.length);
				byteBuffer.put(constructedBytes);
				byteBuffer.put(childByteArray);
				constructedBytes = byteBuffer.array();
			}
			else
			{
				throw new QMPValidationException("Node " + attribute.getName()
						+ " in " + this.getName()
						+ " not found in the Map Event.");
			}
		}
		return constructedBytes;
	}

	public MapEvent parseElement(QMPElement element)
			throws QMPValidationException
	{
		// Checks the element's own attribute, not this one, before splitting it.
		if (!element.getAttribute().isGrouped())
		{
			throw new QMPValidationException(element.getAttribute().getName()
					+ "Element is not grouped!");
		}
		else
		{
			List<QMPAttribute> childList = this.getChildAttributes();
			if (!(childList.size() > 0))
			{
				throw new QMPValidationException(element.getAttribute()
						.getName() + "Element has no children!",
						"Mandatory IE Incorrect");
			}
			else
			{
				QMPAttribute currentAttr = null;
				MapEvent mapEvent = MapEventFactory.createDummyMapEvent();
				int startIndex = 0;
				for (Iterator<QMPAttribute> iterator = childList.iterator(); iterator
						.hasNext();)
				{
					currentAttr = iterator.next();

					String parsedChildValue = "";

					parsedChildValue = parseChildren(currentAttr, element,
							startIndex);

					String parentName = this.getName();
					String childName = currentAttr.getName();
					String key = parentName + "_" + childName;
					// Advances by the child's max length, which matches the fixed slicing in
					// parseChildren; the value after the last child is not used.
					startIndex = startIndex + currentAttr.getMaxLength();

					mapEvent.addParameter(key, parsedChildValue);
				}

				return mapEvent;
			}
		}
	}

	private String parseChildren(QMPAttribute currentAttr,
			QMPElement parentElement, int startIndex)
			throws QMPValidationException
	{
		byte[] childBytes = null;
		byte[] parentBytes = parentElement.getBytes();
		/*
		 * If the current attribute is last element in the parent
		 */
		if (getChildAttributes().size() - 1 == getChildAttributes().indexOf(
				currentAttr))
		{
			// Last child: takes every byte from startIndex to the end, and rejects a start past
			// the end.
			if (startIndex > parentBytes.length)
			{
				throw new QMPValidationException(
						"Element length exceeds the remaining bytes");
			}
			childBytes = new byte[parentBytes.length - startIndex];
		}
		else
		{
			// Any other child takes exactly its max length, whatever the parent's length.
			childBytes = new byte[currentAttr.getMaxLength()];
		}
		GTPUtil.moveBytestoArray(parentBytes, childBytes, startIndex,
				0, childBytes.length);
		try
		{
			QMPElement currentElement = new QMPElement(currentAttr, childBytes);

			String parsedValue = GTPUtil
					.constructChildStringType(currentElement);
			/*
			 * A child without a value is added as an empty string
			 */
			if (parsedValue == null)
			{
				parsedValue = "";
			}

			return parsedValue;
		}
		catch (IllegalTypeFormatException e)
		{
			throw new QMPValidationException(e.getMessage());
		}
	}

	public List<QMPAttribute> getChildAttributes()
	{
		return this.childAttributes;
	}
}
