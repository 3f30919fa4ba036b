package cmg.stdapp.lookups.databaselookup;

/**
 * Immutable pairing of a mapevent parameter name with its position in the query text. Only the
 * name is read when building queries; the two indexes are kept but not used there.
 */
public class SqlDataModifier
{

	/**
	 * Creates a modifier for one mapevent parameter in the SQL query.
	 */
	public SqlDataModifier(int beginIndex, int endIndex, String indexName)
	{
		this.beginIndex = beginIndex;
		this.endIndex = endIndex;
		this.indexName = indexName;

	}


	/**
	 * @return the beginIndex
	 */
	public int getBeginIndex()
	{
		return beginIndex;
	}


	/**
	 * @return the endIndex
	 */
	public int getEndIndex()
	{
		return endIndex;
	}


	/**
	 * @return the indexName
	 */
	public String getIndexName()
	{
		return indexName;
	}


	/**
	 * The index where the parts of the SQl query begin. All the text between the beginIndex and the endIndex, it will be
	 * the index name in the map event and value to set for this index in the sql query.
	 */
	private final int beginIndex;
	/**
	 * The index where the parts of the SQl query end. All the text between the beginIndex and the endIndex, it will be
	 * the index name in the map event and value to set for this index in the sql query.
	 */
	private final int endIndex;
	/**
	 * The index name in the mapevent.
	 */
	private final String indexName;
}
