package cmg.services.config.configupdate.v6v6;

import cmg.services.config.configupdate.AbstractJobMigration;
import cmg.util.IniFile;

/**
 * Class XmlRpcStringTagMigrator adds the missing string indication
 * ("# false") to the entries of the HttpConnectionPool connection property
 * in the SERVER section.
 */
public class XmlRpcStringTagMigrator extends AbstractJobMigration
{

    /**
     * Registers this migrator with the base class; the identifier and number are passed through as
     * given.
     */
    public XmlRpcStringTagMigrator()
    {
        super("CXC_172_8170_R1C02",729);
    }

    /**
     * The main method of the class.
     * 
     * @see cmg.services.config.configupdate.ConfigurationMigrator#migrateConfig(cmg.util.IniFile)
     * @param iniFile
     *            The IniFile to migrate.
     * @return <code>true</code> if changes has been done, otherwise
     *         <code>false</code>.
     */
    public boolean migrateConfig(IniFile iniFile)
    {
        boolean wasMigrated = false; // This will make sure whether changes are
                                        // made or not.
        String[] subjects = iniFile.getSubjects();

        for (String subject : subjects)
        {
            // Only the SERVER section is processed.
            if ("SERVER".equals(subject))
            {
                /*
                 * Add the string indication to context property of
                 * HttpConnectionPool
                 */
                String httpPoolProp = "HttpConnectionPoolProfile.myConnectionProperty";

                String value = iniFile.getValue(subject, httpPoolProp);

                // Returns at once when the property is absent, so later sections are not visited.
                if (null == value)
                    return wasMigrated;

                StringBuffer buffer = new StringBuffer(value);
                // Entries are separated by "| "; the text just before each separator is checked
                // for a "true" or "false" tag.
                int indexBetPipes = buffer.indexOf("| ", 0);
                while (indexBetPipes != -1)
                {
                    // Assumes every entry before a separator is at least 5 characters long; a
                    // shorter one makes substring throw.
                    String trueString = buffer.substring(indexBetPipes - 4,
                            indexBetPipes);

                    String bugTrueString = buffer.substring(indexBetPipes - 5,
                            indexBetPipes);

                    if (!"false".equals(bugTrueString)
                            && !"true".equals(trueString))
                    {
                        buffer.insert(indexBetPipes, "# false");
                        // Skips past the inserted text so the next search starts after it;
                        // together with the +1 below, the "| " just handled is not found again.
                        indexBetPipes += 5;
                        wasMigrated = true;
                    }
                    indexBetPipes = buffer.indexOf("| ", indexBetPipes + 1);
                }
                
                // The last entry is checked against the final character, which is assumed to be a
                // terminator, so a tag is inserted before it rather than at the very end.
                int indEOP = buffer.length() - 1;
                
                String trueString = indEOP < 5 ? "" : buffer.substring(indEOP - 4,
                        indEOP);

                String bugTrueString = indEOP < 5 ? "" : buffer.substring(indEOP - 5,
                        indEOP);

                if (indEOP >= 5 && !"false".equals(bugTrueString)
                        && !"true".equals(trueString))
                {
                    buffer.insert(indEOP, "# false");
                    wasMigrated = true;
                }
                
                // The property is rewritten only when some entry changed, so values that are
                // already tagged are left as they are.
                if (wasMigrated)
                {
                    iniFile.deleteValue(subject,
                        httpPoolProp);
                    iniFile.setValue(subject, httpPoolProp, buffer.toString());
                }
            }
        }

        return wasMigrated;

    }
}
