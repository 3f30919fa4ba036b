package cmg.services.config.configupdate.propertyfilemigration;

import cmg.services.config.Revision;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for controlling migration of a user file. It
 * retrieves the appropriate template file and if necessary executes a migration,
 * else a copy.
 *
 *
 */
public class PropertyMigrator
{
    /**
     * "tomb" is the location (within the jar) of the orignal property files from
     * which migrated versions are based.
     */
    public final static String tomb = "tomb";

    /**
     * Directory separator used within the jar.
     */
    public final static char dirSep = '/';

    /**
     * The Revision:File map. The file is the location of the property
     * file from which the migration template is retrieved.
     */
    private Map<Revision, String> myRevPathMap = new HashMap<Revision, String>();

    /**
     * A list of all revisions supported by propertyfilemigrator.
     */
    private List<Revision> myRevList;

    // sets up what resources are available for property file migration.
    public PropertyMigrator()
    {
        // First get a map with Revision -> path name.
        // Pick up official released versions.
        // NB! the name of the property files are here hardcoded to
        // be online.property.
        getRevisionList(myRevPathMap);

        // dig out revisions
        myRevList = new ArrayList<Revision>(myRevPathMap.keySet());
        // Ascending order matters: findTombRevision treats index 0 as the oldest template and
        // migrate() treats the last element as the latest.
        Collections.sort(myRevList);
    }

    /**
     * Migrate the property file at <code>transform</code> to the latest version.
     *
     * @param transform - the file to transform
     * @param atRevision - the revision associated w/ <code>transform</code>
     * @return the migrated property file
     *
     * @throws RevisionNotFoundException if no revision is given and none can be
     * found in the path
     */
    public PropertyFile migrate(String transform, String atRevision)
        throws RevisionNotFoundException, ParsePropertyFileException
    {
        // The URL is a resource within the jar.
        URL fileTransform = getURL(transform);

        // Resolve the revision associated w/ <mod>
        Revision revision = null;
        // With no explicit revision, the first path segment that parses as a Revision is used; a
        // path without one fails here.
        if (atRevision == null) {
            // Finds the first occurance of a revision-named directory
            // it will appear as
            // RELEASE-1_0b2-C99-1_0b2
            revision = getRevisionFromPath(fileTransform.getPath());

            if (revision == null) {
                throw new RevisionNotFoundException("Failed to retreive revision from path.");
            }
        } else {
            revision = new Revision(atRevision);
        }

        // The tomb file for the user's revision becomes the "old" baseline, and parsing the user
        // file comes second, so a missing tomb surfaces first.
        return migrate(findTombFile(revision), parseOrDie(fileTransform));
    }

    /**
     * Any parse failure, checked or unchecked, is rethrown as ParsePropertyFileException carrying
     * the path and the original message.
     */
    private PropertyFile parseOrDie(URL transform)
        throws ParsePropertyFileException
    {
        PropertyFile transFile = new PropertyFile();

        try {
            transFile.parse(transform);
        }
        catch (Exception e) {
            throw new ParsePropertyFileException(
                "Failed to parse " + transform.getPath() + " : " + e.getMessage());
        }

        return transFile;
    }

    /**
     * Migrates <code>transform</code> to the latest version of the file.
     * @param transform - the assumed tombfile
     * @param mod - a file that might be E99-ready.
     * @return a new mod file that will more easily transition to the next rev.
     *
     * @throws ParsePropertyFileException if the latest tomb file can't be parsed
     */
    protected PropertyFile migrate(PropertyFile transform, PropertyFile mod)
        throws ParsePropertyFileException
    {
        List<Revision> revs = getRevisionList();
        if (Migrator.debug) {
            System.out.println("Getting Latest Revision!");
        }
        // Assumes at least one revision was listed; an empty version list makes revs.size() - 1
        // equal -1 and get() throws.
        return migrate(transform,
                   mod,
                   findTombFile(revs.get(revs.size() - 1)));
    }

    /**
     * Migrates <code>transform</code> to the latest version.
     *
     * @param transform beginning revision version property file
     * @param mod custom property file
     * @param newRev latest revision version property file
     * @throws ParsePropertyFileException
     */
    protected PropertyFile migrate(PropertyFile transform, PropertyFile mod, PropertyFile newRev)
        throws ParsePropertyFileException
    {
        // Three-way merge driven by the old template's sections: each is matched to the user's
        // sections by type, falling back to name, and merged into a copy of the new template's
        // section.
        List<Section> sections = transform.getSections();
        StringBuilder retStr = new StringBuilder();
        Set<String> migrated = new HashSet<String>();

        for (Section s : sections) {

            // Sections named in Rules.IgnoreSections are dropped from the output, unless the new
            // template brings them back in the final pass.
            if (Rules.IgnoreSections.contains(s.getName())) {
                if (Migrator.debug)
                    System.out.println("Ignoring tombsection " + s.getName()
                        + " of type " + s.getType());
                continue;
            }
            if (Migrator.debug)
                System.out.println("Migrating tombsection " + s.getName()
                    + " of type " + s.getType());

            List<Section> correspondingSections =
                new LinkedList<Section>();
            correspondingSections.addAll(mod.getSectionOfType(s.getType()));
            // Name lookup is only a fallback, used when no user section shares the type.
            if (correspondingSections.size() == 0)
            {
                Section ns = mod.getSectionOfName(s.getName());
                if (ns != null) {
                    correspondingSections.add(ns);
                }
            }

            for (Section ans : correspondingSections)
            {
                Section newsection = null;
                // use the name of s from mod, in transform
                Section ts = newRev.getSectionOfName(ans.getName());
                // Copying keeps newRev untouched, so several user sections can each start from the
                // same template section.
                if (ts != null) {
                    newsection = ts.copy();
                }

                // The types are compared ignoring case; a name match with a different type gets no
                // merge of properties.
                if ((newsection != null) && newsection.getType().equalsIgnoreCase(s.getType()))
                {
                    migrate(s, ans, newsection);
                }
                else if ((newsection == null) && !"".equals(s.getType())) // currently only blatantly ignorable sections are without type.
                {
                    // tricky business.. the section won't be listed anywhere
                    List<Section> sects = newRev.getSectionOfType(s.getType());
                    // Without a same-named section in the new template, the first one of the same
                    // type takes over, then gets renamed to the user's name in
                    // migrate(Section...).
                    if (sects.size() > 0) {
                        newsection = sects.get(0);
                        if (newsection != null) {
                            newsection = newsection.copy();
                        }
                        if (Migrator.debug)
                            System.out.println("new sect was null, using \n"
                                   + s.getName() + ", " + ans.getName() + ", " + newsection.getName());
                        migrate(s, ans, newsection);
                    } else
                    {
                        if (Migrator.debug)
                            System.out.println("Ignoring section " + s.getName() + ", unsupported in new version");
                    }
                }
                // Recording the type keeps the final pass from emitting the template's own section
                // of this type a second time.
                if (newsection != null) {
                    migrated.add(newsection.getType());
                    retStr.append(newsection.toString());
                }
            }
        }

        // Sections only in the new template, or whose type was never migrated, are appended
        // unchanged.
        for (Section s : newRev.getSections()) {
            if (!migrated.contains(s.getType())) {
                retStr.append(s.toString());
            }
        }

        //
        // Hack Code. Slow too. The operation can be done without having
        // it reparsed.
        //
        PropertyFile pf = new PropertyFile();
        try {
            // The output is built as text and parsed again so that line numbers and section
            // structure are rebuilt from scratch.
            pf.parse(new ByteArrayInputStream(retStr.toString().getBytes()));
        } catch (IOException ioe) {
            // Strings rarely cause parse exceptions.
        }
        return pf;
    }

    /**
     * Splits <code>text</code> into its lines.
     */
    public static List<String> textToList(String text)
    {
        List<String> ret = new LinkedList<String>();
        BufferedReader rdr =
            new BufferedReader(new InputStreamReader(new ByteArrayInputStream(text.getBytes())));
        String line;
        try {
            while ((line = rdr.readLine()) != null) {
                ret.add(line);
            }
        } catch (IOException ioe) {
        }

        return ret;
    }

    // for migration the transform section will execute all migration
    // rules that have been defined.
    private void migrate(Section s1, Section ans, Section newsection)
    {
        // The merged section keeps the user's section name even when the template name differs.
        if (!newsection.getName().equals(ans.getName()))
        {
            // take over the name of the customized section
            newsection.setName(ans.getName());
        }
        migrateProperties(s1, ans, newsection);
    }

	/**
     * First we digest the customized section to produce a list of keys involved
     * in the migration. For each key the property of each version, old,
     * customized and new, is then looked up and merged into the new section.
     */
    public void migrateProperties(Section s1, Section ans, Section newsection)
    {
		// Keys come from the user's section only, so a key the user never set keeps the template
		// value. Keys listed in Rules.IgnoresByClass for the entry's class are skipped.
		Set<String> keys = new HashSet<String>();
		for (PropertyEntry pe : ans.getEntries()) {
			if (pe instanceof PairedProperty) {
				// IgnoresByClass only maps KeyValue, JavaOpt and AppendToClasspath; another
				// PairedProperty subclass gets a null list here and throws.
				if (!Rules.IgnoresByClass.get(pe.getClass()).contains(((PairedProperty)pe).key()))
				    keys.add(((PairedProperty)pe).key());
			}
		}

		// Per key: prv = old template, cur = user, nxt = new template. A user change is detected
		// as cur != prv.
		for (String key : keys) {

            boolean colliding = false;
            PairedProperty prv = s1.findProperty(key);
            PairedProperty cur = ans.findProperty(key);
            PairedProperty nxt = newsection.findProperty(key);

			if (Migrator.debug)
				System.out.println(
                    "Migrating option " + key + " org: " + prv +
				    " mod: " + cur + " tgt: " + nxt);

			// only if the org is different from the mod should we migrate it.
            if (nxt == null && !cur.equals(prv)) {
                // the property has been changed, but the default template
                // doesn't have it, so add it!
                newsection.insertOrUpdate(cur);
            } else if (nxt != null && !nxt.equals(cur) && !cur.equals(prv)) {
                // the default template has the option and mod has changed it.
                if (nxt.equals(prv)) {
                    // the default template adopts the customized value.
                    newsection.insertOrUpdate(cur);
                } else if (!nxt.equals(prv)) {
                    // oh no, conflicting migration paths have been merged..
                    int lineNumber = nxt.getLineNumber();
                    // The conflicting user entry takes the template entry's line number, so
                    // sorting places it next to the new default.
                    cur.setLineNumber(lineNumber);

                    // Insert the change and comment it out
                    if (!nxt.isDisabled() && !cur.isDisabled()) {
                        // Comment and disable only when both are enabled; if either is already
                        // disabled the user entry is added as is.
                        newsection.add(new Comment("# Migration conflict, value from previous version disabled",
                                                  lineNumber));
                        cur.setDisabled(true);
                    }
                    newsection.add(cur);
                    colliding = true;
                }
            }

            //
            // Merge flags to the last setup
            //
            if (nxt != null && !colliding) {
                // After a non-conflicting merge, the entry stays disabled only if both the user's
                // and the template's were disabled.
                newsection.findProperty(key).setDisabled(cur.isDisabled() && nxt.isDisabled());
            }
        }
    }

    /**
     * Returns the newest known revision not newer than modrev; if every revision is newer, the
     * oldest one is used.
     */
    protected Revision findTombRevision(Revision modrev)
    {
        List<Revision> revs = getRevisionList();
        // fall back to the oldest available migration template.
        Revision ret = revs.get(0);

        for (Revision r : revs)
        {
            // the match is valid as long as the revision is the exact
            // same or "older". "Older", because some revisions will never
            // get produced. One cannot migrate "forward".
            if (r.compareTo(modrev) > 0) {
                // Relies on the list being sorted ascending, which the constructor guarantees.
                break;
            }
            ret = r;
        }
        return ret;
    }

    protected List<Revision> getRevisionList()
    {
        return myRevList;
    }

    /**
     * Finds the latest tomb property file.
     * It asks the PropertyMigrator for the tomb property
     * that best suits <code>revision</code>.
     *
     * @param revision Find the tomb that is suitable for this revision.
     * @return a clean property file as parsed from the tomb.
     */
    public PropertyFile findTombFile(Revision revision)
        throws ParsePropertyFileException
    {
        revision = findTombRevision(revision);
        String f = myRevPathMap.get(revision);
        if (Migrator.debug)
            System.out.println("using tomb propfile " + f + " for revision " +
                       revision);

        // Looks up by the revision's seed rather than the path stored in myRevPathMap; f is only
        // used for debug output.
        return getPropertyFile(revision.getSeed());
    }

    /**
     * Fills a Revision to file map.
     *
     * @param revMap A Map<Revision, String> to be filled with Revision data
     */
    protected void getRevisionList(Map<Revision, String> revMap)
    {
        // Reads tomb/versionlist next to this package on the classpath, one revision name per
        // line; each line must parse as a Revision.
        Package ownPak = getClass().getPackage();
        // each revision has it's own property file in a separate direcotory
        // a jar DOES NOT have directories as such, so to 'get' a file in
        // any of the directories of the jar, it must be located as a resource.
        URL url = this.getClass().getClassLoader().getResource(
            ownPak.getName().replace('.', dirSep) + dirSep + "tomb" + dirSep + "versionlist");

        // Throws if versionlist is missing from the classpath, since url would be null.
        String localPath = url.getPath();
        localPath = new File(localPath).getParent();

        BufferedReader rdr = null;
        try {
            rdr = new BufferedReader(
                new InputStreamReader(
                    new DataInputStream(
                    url.openStream()
                )));

            String line = null;
            while( (line = rdr.readLine()) != null)
            {
                String filename = localPath + dirSep + line;
                // A repeated line replaces the earlier entry, because Revision is the map key.
                revMap.put(new Revision(line), filename);
            }
        } catch (IOException ioe) {
            // read errors are ignored
        }
        return;
    }

    protected Revision getRevisionFromPath(String path)
    {
        Revision ret = null;
        // Splits on runs of '/', so empty segments from "//" are collapsed; segments that don't
        // parse are skipped.
        String[] tokens = path.split("[/]+");

        for (String token : tokens)
        {
            try {
                ret = new Revision(token);
            }
            catch (IllegalArgumentException e) { continue; } // could be due to non-revision input
            break;
        }
        return ret;
    }

    /**
     * Turns a "seed" into a property file.
     *
     * @param revString
     */
    private PropertyFile getPropertyFile(String revString)
        throws ParsePropertyFileException
    {
        return parseOrDie(getURL(revString));
    }

    /**
     * Returns the location of the property file stored in the tomb directory
     * named <code>revString</code>.
     */
    private URL getURL(String revString)
    {
        Package ownPak = getClass().getPackage();

        // NB! the name of the property files are here hardcoded to
        // be online.property.
        return this.getClass().getClassLoader().getResource(
            ownPak.getName().replace('.', dirSep) + dirSep + "tomb" + dirSep
            + revString + dirSep + "online.property");
    }

    /**
     * Resolved relative to this class's package; a missing tomb resource gives a null url and
     * throws.
     */
    public static String getTombDir() {
        URL url = PropertyMigrator.class.getResource(tomb);
        return new File(url.getPath()).getAbsolutePath();
    }
}
