/*
 * Builds, searches, edits and serialises an in-memory tree of DirectoryElement and FileElement
 * objects, the JAXB-bound types from the validation package. Files come from disk or from a name
 * and type, and whole trees or single files come from XML that is checked against a classpath
 * schema on the way in. Directories hold lists of files and subdirectories, and every edit changes
 * those lists in place, so callers share the structure they pass in. Read-only flags on files and
 * directories block deletes, adds and content changes. Slash-separated paths locate a file under a
 * root, and the Dependencies child directory supplies extra ASN.1 sources.
 */
package cmg.stdapp.distributor.util;

import cmg.stdapp.distributor.exception.AlreadyExistException;
import cmg.stdapp.distributor.exception.FilePathException;
import cmg.stdapp.distributor.exception.ReadOnlyException;
import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;
import cmg.stdapp.distributor.validation.FileElement.FileTypeEnum;
import cmg.stdapp.distributor.validation.ObjectFactory;
import cmg.stdapp.distributor.validation.TreeElement;
import cmg.util.XMLMethods;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

/**
 * Holds only static helpers and keeps no state of its own; every tree it works on is owned and
 * passed in by the caller.
 */
public final class TreeUtil
{
    /**
     * Classpath resource path of the XML Schema that every unmarshalled document is validated
     * against in createObject.
     */
    private static final String TREE_SCHEMA = "cmg/stdapp/distributor/validation/asn1tree.xsd";
    /**
     * Name of the direct child directory of a tree whose asn1 files are gathered as dependencies
     * of a given file.
     */
    private static final String DEPENDENCIES = "Dependencies";

    /**
     * Turns a regular file on disk into a FileElement whose name is the part before the last dot
     * and whose type is the extension. It returns null when the file is missing, is not a regular
     * file, or has no dot in its name. The content is the whole file, read as characters.
     */
    public static FileElement createFile( File aFile ) throws FileNotFoundException, IOException
    {
        if( ( !aFile.exists() ) || ( !aFile.isFile() ) )
        {
            return null;
        }
        String fileName = aFile.getName();
        // The last dot is used, so for "a.b.asn1" the name is "a.b" and the extension is "asn1".
        int index = fileName.lastIndexOf( '.' );
        if( index > -1 )
        {
            // The extension must match a FileTypeEnum constant exactly as valueOf sees it, for
            // example "Module.asn1" gives name "Module" and type asn1.
            FileElement fe = TreeUtil.createFile( fileName.substring( 0, index ), FileTypeEnum.valueOf( fileName.substring( index + 1 ) ) );
            FileReader fr = new FileReader( aFile );
            setFileContent( fe, fr );
            return fe;
        }
        return null;
    }

    /**
     * Unlike the single-argument overload, this keeps the full file name, extension included, as
     * the element name and takes the type from the caller. For "Module.asn1" the name is
     * "Module.asn1".
     */
    public static FileElement createFile( File aFile, FileTypeEnum aFileType ) throws FileNotFoundException, IOException
    {
        if( ( !aFile.exists() ) || ( !aFile.isFile() ) )
        {
            return null;
        }
        String fileName = aFile.getName();
        // No dot handling here, so a file without an extension is still accepted.
        FileElement fe = TreeUtil.createFile( fileName, aFileType );
        FileReader fr = new FileReader( aFile );
        setFileContent( fe, fr );
        return fe;
    }

    /**
     * Reads the reader character by character into the element's content, then closes the reader.
     * Callers must pass a non-null element.
     */
    private static void setFileContent( FileElement aFe, FileReader aFileReader ) throws IOException
    {
        StringBuilder sb = new StringBuilder();

        int i = 0;
        // read() returns -1 only at end of stream, and every other value is one character to
        // append.
        while( ( i = aFileReader.read() ) != -1 )
        {
            sb.append( (char)i );
        }

        aFe.setFilecontent( sb.toString() );
        // The reader is closed here, after the content is set, so the public createFile overloads
        // hand over ownership of the reader they open.
        aFileReader.close();
    }

    /**
     * Creates a fresh FileElement through the JAXB ObjectFactory with the given name and type and
     * empty content. Null arguments raise NullPointerException, while an empty name gives null
     * rather than an element.
     */
    public static FileElement createFile( String aFileName, FileTypeEnum aFileType )
    {
        if( aFileName == null )
        {
            throw new NullPointerException( "Tried to create a new File with aFileName parameter as null." );
        }

        if( aFileType == null ) 
        {
            throw new NullPointerException( "Tried to create a new File with aFileType parameter as null." );
        }

        // An empty name is not an error: the method returns null.
        if( "".equals( aFileName ) )
        {
            return null;
        }

        ObjectFactory factory = new ObjectFactory();
        FileElement fileElement = factory.createFileElement();
        fileElement.setName( aFileName );
        // Content starts as the empty string, not null, so later equals checks against content
        // work on a new element.
        fileElement.setFilecontent( "" );
        fileElement.setFiletype( aFileType );

        return fileElement;
    }

    /**
     * Marshals any tree element to an XML string. The root element name comes from the runtime
     * type: "file" for a FileElement, "directory" for a DirectoryElement, and "treeElement"
     * otherwise, all in the empty namespace. A new JAXBContext for the validation package is built
     * on each call.
     */
    public static String createDocument( TreeElement aTreeElement ) throws JAXBException
    {
        String tree_package = "cmg.stdapp.distributor.validation";
        JAXBContext jaxbContext = JAXBContext.newInstance( tree_package );
        Marshaller marshaller = jaxbContext.createMarshaller();
        StringWriter stringWriter = new StringWriter();
        // FileElement is tested before DirectoryElement so that each subtype gets its own root
        // name before the generic fallback.
        if( aTreeElement instanceof FileElement )
        {
            marshaller.marshal( new JAXBElement<FileElement>( new QName( "",
                                                                         "file" ),
                                                              FileElement.class,
                                                              (FileElement)aTreeElement ),
                                stringWriter );
        }
        else
        {
            if( aTreeElement instanceof DirectoryElement )
            {
                marshaller.marshal( new JAXBElement<DirectoryElement>( new QName( "",
                                                                                  "directory" ),
                                                                       DirectoryElement.class,
                                                                       ( DirectoryElement )aTreeElement ),
                                    stringWriter );
            }
            else
            {
                // Fallback for any other TreeElement, wrapped with the base type and the generic
                // root name.
                marshaller.marshal( new JAXBElement<TreeElement>( new QName( "",
                                                                             "treeElement" ),
                                                                  TreeElement.class,
                                                                  aTreeElement ),
                                    stringWriter );
            }
        }
        if( null != stringWriter )
        {
            return stringWriter.toString();
        }
        return null;
    }

    /**
     * Loads a W3C XML Schema from the classpath. A missing resource raises NullPointerException
     * with the path in the message, and a malformed schema raises SAXException from newSchema.
     */
    private static Schema getSchema( String aSchemaPath ) throws SAXException
    {
        SchemaFactory factory = SchemaFactory.newInstance( XMLConstants.W3C_XML_SCHEMA_NS_URI );
        // The resource is looked up through the class loader of XMLMethods, so the schema must be
        // visible to that loader.
        URL schemaLocation = XMLMethods.class.getClassLoader().getResource( aSchemaPath );
        if( schemaLocation == null ) throw new NullPointerException( aSchemaPath + " not found." );
        return factory.newSchema( schemaLocation );
    }

    /**
     * Parses XML text into an instance of the requested class with schema validation switched on,
     * and returns the bound value. Content that does not fit the schema makes the unmarshaller
     * throw instead of returning a partial object.
     */
    private static Object createObject( String aXml, Class<?> aClass  ) throws JAXBException, SAXException, UnsupportedEncodingException
    {
        String tree_package = "cmg.stdapp.distributor.validation";
        JAXBContext jaxbContext = JAXBContext.newInstance( tree_package );

        Unmarshaller unMarshaller = jaxbContext.createUnmarshaller();
        // The schema is loaded again on every call, so each parse pays for schema compilation.
        unMarshaller.setSchema( getSchema( TREE_SCHEMA ) );

        // The string is encoded as UTF-8 bytes for the stream, and unmarshal with a target class
        // binds the root element to that class whatever its tag name.
        @SuppressWarnings( "unchecked" )
        JAXBElement<?> unMarshalledObject = unMarshaller.unmarshal( new StreamSource( new ByteArrayInputStream( aXml.getBytes( "UTF-8" ) ) ),
                                                                    aClass );

        // Only the bound value is returned; the root element's name is dropped.
        return unMarshalledObject.getValue();
    }

    /**
     * Parses and validates XML into a single FileElement, and returns null if the result is not a
     * FileElement.
     */
    public static FileElement createFileFromXml( String aXml ) throws JAXBException, SAXException, UnsupportedEncodingException
    {
        Object obj = createObject( aXml, FileElement.class );
        if( ( null != obj ) && ( obj instanceof FileElement ) )
        {
            return ( FileElement )obj;
        }
        return null;
    }

    /**
     * Same as createDirectoryFromXml: a whole tree is read as its root DirectoryElement.
     */
    public static DirectoryElement createTreeFromXml( String aXml ) throws JAXBException, SAXException, UnsupportedEncodingException
    {
        return createDirectoryFromXml( aXml );
    }

    /**
     * Parses and validates XML into a DirectoryElement. The type check after unmarshalling turns
     * any other result into null.
     */
    public static DirectoryElement createDirectoryFromXml( String aXml ) throws JAXBException, SAXException, UnsupportedEncodingException
    {
        Object obj = createObject( aXml, DirectoryElement.class );
        if( ( null != obj ) && ( obj instanceof DirectoryElement ) )
        {
            return ( DirectoryElement )obj;
        }
        return null;
    }

    /**
     * Walks a path of the form "/dir1/dir2/name.type" down from aDirToLookIn and returns the
     * matching file, or null if any directory or the file is absent. The first segment names a
     * child of aDirToLookIn, not aDirToLookIn itself, so the path needs at least one directory
     * segment and a dot in its last part.
     */
    public static FileElement getFile( DirectoryElement aDirToLookIn, String aFilePath ) throws FilePathException
    {
        DirectoryElement dir = aDirToLookIn;
        if( -1 == aFilePath.lastIndexOf( '.' ) )
        {
            throw new FilePathException( String.format( "The given file path does not contain a file type part: %s", aFilePath ) );
        }
        boolean run = false;
        // Splits off the first segment. For "/a/b/c.asn1", index is 2, dirName is "a" and newPath
        // is "/b/c.asn1"; each later step keeps the leading slash on newPath.
        int index = aFilePath.indexOf( '/', 1 );
        String dirName = aFilePath.substring( 1, index );
        String newPath = aFilePath.substring( index );
        // Each pass descends one directory level; run is set only when the last segment, the file,
        // is reached.
        while( !run )
        {
            List<DirectoryElement> directories = dir.getDirectories();
            boolean found = false;
            for( DirectoryElement directory : directories )
            {
                // If no subdirectory matches, the lookup fails and null is returned.
                if( directory.getName().equals( dirName ) )
                {
                    dir = directory;
                    found = true;
                    break;
                }
            }
            if( !found )
            {
                return null;
            }
            // A slash after position 0 means another directory segment remains. For "/b/c.asn1"
            // this gives dirName "b" and newPath "/c.asn1"; for "/c.asn1" it gives -1 and the file
            // lookup begins.
            index = newPath.indexOf( '/', 1 );
            if( index != -1 )
            {
                dirName = newPath.substring( 1, index );
                newPath = newPath.substring( index );
            }
            else
            {
                run = true;
                // The file part is split at its last dot: "/c.asn1" gives name "c" and type text
                // "asn1", which fromValue maps to the enum.
                String fileName = newPath.substring( 1, newPath.lastIndexOf( '.' ) );
                FileTypeEnum fileType = FileTypeEnum.fromValue( newPath.substring( newPath.lastIndexOf( '.' ) + 1 ) );

                List<FileElement> files = dir.getFiles();

                for( FileElement file : files )
                {
                    // A file matches only when both name and type are equal, so "c.asn1" and
                    // "c.txt" are different files.
                    if( ( file.getName().equals( fileName ) ) && ( file.getFiletype().equals( fileType ) ) )
                    {
                        return file;
                    }
                }
                return null;
            }
        }
        return null;
    }


    /**
     * Follows the same path walk as getFile but returns the directory that holds the file, and
     * only when that file really exists there. Otherwise it returns null, and a path without a dot
     * raises FilePathException.
     */
    public static DirectoryElement getParentDirectory( DirectoryElement aDirToLookIn, String aFilePath ) throws FilePathException
    {
        DirectoryElement dir = aDirToLookIn;
        if( -1 == aFilePath.lastIndexOf( '.' ) )
        {
            throw new FilePathException( String.format( "The given file path does not contain a file type part: %s", aFilePath ) );
        }
        boolean run = false;
        int index = aFilePath.indexOf( '/', 1 );
        String dirName = aFilePath.substring( 1, index );
        String newPath = aFilePath.substring( index );
        while( !run )
        {
            List<DirectoryElement> directories = dir.getDirectories();
            boolean found = false;
            for( DirectoryElement directory : directories )
            {
                if( directory.getName().equals( dirName ) )
                {
                    dir = directory;
                    found = true;
                    break;
                }
            }
            if( !found )
            {
                return null;
            }
            index = newPath.indexOf( '/', 1 );
            if( index != -1 )
            {
                dirName = newPath.substring( 1, index );
                newPath = newPath.substring( index );
            }
            else
            {
                run = true;
                String fileName = newPath.substring( 1, newPath.lastIndexOf( '.' ) );
                FileTypeEnum fileType = FileTypeEnum.fromValue( newPath.substring( newPath.lastIndexOf( '.' ) + 1 ) );

                List<FileElement> files = dir.getFiles();

                for( FileElement file : files )
                {
                    if( ( file.getName().equals( fileName ) ) && ( file.getFiletype().equals( fileType ) ) )
                    {
                        // The containing directory is returned, not the file.
                        return dir;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Removes a file from the directory's file list and returns whether the list changed. The
     * read-only check is on the file itself, not on the directory. A null file raises
     * NullPointerException, and a read-only file raises ReadOnlyException before anything is
     * removed.
     */
    public static boolean deleteFileInDirectory( FileElement aFile, DirectoryElement aDirToLookIn ) throws ReadOnlyException
    {
        if( null == aFile )
        {
            throw new NullPointerException( "Tried to delete a file that is null" );
        }
        if( aFile.isReadonly() )
        {
            throw new ReadOnlyException( "Tried to delete a read only file." );
        }
        // List.remove works with the element type's equals, so what counts as a match depends on
        // FileElement.
        return aDirToLookIn.getFiles().remove( aFile );
    }

    /**
     * Removes a child directory from aDirToLookIn unless the child is read-only. Like file
     * deletion, the flag of the removed item is checked, not the parent's, and the result of the
     * removal is not reported.
     */
    public static void deleteDirectoryInDirectory( DirectoryElement aDirToDelete, DirectoryElement aDirToLookIn ) throws ReadOnlyException
    {
        if( null == aDirToDelete )
        {
            throw new NullPointerException( "Tried to delete a directory that is null" );
        }
        if( aDirToDelete.isReadonly() )
        {
            throw new ReadOnlyException( "Tried to delete a read only directory." );
        }

        aDirToLookIn.getDirectories().remove( aDirToDelete );
    }

    /**
     * Adds a subdirectory after checking for nulls and refusing a read-only target. A sibling with
     * the same name raises AlreadyExistException. It returns the list's add result.
     */
    public static boolean addDirectoryToDirectory( DirectoryElement aDirectoryToAdd, DirectoryElement aDirectoryToAddTo ) throws ReadOnlyException, AlreadyExistException
    {
        if( null == aDirectoryToAdd )
        {
            throw new NullPointerException( "Tried to add a directory that is null" );
        }
        if( null == aDirectoryToAddTo )
        {
            throw new NullPointerException( "Tried to add a directory to a directory that is null" );
        }
        if( aDirectoryToAddTo.isReadonly() )
        {
            throw new ReadOnlyException( "Tried to add a directory to a directory that is read only" );
        }

        return addDirToDir( aDirectoryToAdd, aDirectoryToAddTo );
    }

    /**
     * Same as addDirectoryToDirectory but skips the read-only check on the target, for callers
     * that must write into protected directories.
     */
    public static boolean addDirectoryToDirectoryOverrideReadOnly( DirectoryElement aDirectoryToAdd, DirectoryElement aDirectoryToAddTo ) throws AlreadyExistException
    {
        if( null == aDirectoryToAdd )
        {
            throw new NullPointerException( "Tried to add a directory that is null" );
        }
        if( null == aDirectoryToAddTo )
        {
            throw new NullPointerException( "Tried to add a directory to a directory that is null" );
        }

        return addDirToDir( aDirectoryToAdd, aDirectoryToAddTo );
    }

    /**
     * Shared tail of both add variants. It rejects a duplicate name among the direct children,
     * then appends to the live child list.
     */
    private static boolean addDirToDir( DirectoryElement aDirectoryToAdd, DirectoryElement aDirectoryToAddTo ) throws AlreadyExistException
    {
        List<DirectoryElement> directories = aDirectoryToAddTo.getDirectories();
        // Uniqueness is by name only and only among direct children; deeper levels may repeat a
        // name.
        if( containsDirectory( aDirectoryToAdd, directories ) )
        {
            throw new AlreadyExistException( String.format( "A directory with the name: %s already exist in the directory: %s", aDirectoryToAdd.getName(), aDirectoryToAddTo.getName() ) );
        }
        return directories.add( aDirectoryToAdd );
    }


    /**
     * Appends a file to a non-read-only directory. It rejects nulls with NullPointerException and
     * a read-only directory with ReadOnlyException, and a file already present with the same name
     * and type raises AlreadyExistException. The same name with another type is allowed.
     */
    public static boolean addFiletoDirectory( FileElement aFileToAdd, DirectoryElement aDirectoryToAddTo ) throws ReadOnlyException, AlreadyExistException
    {
        if( null == aFileToAdd )
        {
            throw new NullPointerException( "The given file is null." );
        }
        if( null == aDirectoryToAddTo )
        {
            throw new NullPointerException( "The given directory is null." );
        }

        if( aDirectoryToAddTo.isReadonly() )
        {
            throw new ReadOnlyException( "The given directory is read only and can not be added to" );
        }

        List<FileElement> files = aDirectoryToAddTo.getFiles();

        // containsFile compares name and type, so "Module.asn1" blocks another "Module.asn1" but
        // not "Module.txt".
        if( containsFile( aFileToAdd, files ) )
        {
            throw new AlreadyExistException( String.format( "%s.%s already exist in the directory: %s", aFileToAdd.getName(), aFileToAdd.getFiletype(), aDirectoryToAddTo.getName() ) );
        }

        return files.add( aFileToAdd );
    }

    /**
     * Methode to check if a file with the same name and type already exists in the given list {@code aListToLookIn}.
     *
     * @param aFileToLookFor
     * @param aListToLookIn
     *
     * @return true if the fileelement {@code aFileToLookFor} was found in the list {@code aListToLookIn}
     */
    private static boolean containsFile( FileElement aFileToLookFor, List<FileElement> aListToLookIn )
    {
        for( FileElement file : aListToLookIn )
        {
            if( ( file.getName().equals( aFileToLookFor.getName() ) )
                && ( file.getFiletype().equals( aFileToLookFor.getFiletype() ) ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Methode to check if the given directory already exists in the given list {@code aListToLookIn}.
     *
     * @param aDirectoryToLookFor
     * @param aListToLookIn
     *
     * @return true if the directoryelement {@code aDirectoryToLookFor} was found in the list {@code aListToLookIn}
     */
    private static boolean containsDirectory( DirectoryElement aDirectoryToLookFor, List<DirectoryElement> aListToLookIn )
    {
        for( DirectoryElement directory : aListToLookIn )
        {
            if( directory.getName().equals( aDirectoryToLookFor.getName() ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a file by name and type among the direct files of aDirectory and replaces its content.
     * It returns true only when content actually changed. Returning false covers both "no such
     * file" and "content already equal", and in either case nothing is modified.
     */
    public static boolean setFileContent( DirectoryElement aDirectory, String aFileName, FileTypeEnum aFileType, String aFileContent ) throws ReadOnlyException
    {
        if( null == aFileContent )
        {
            throw new NullPointerException( "Severe: can not set file content to null." );
        }
        if( null == aDirectory )
        {
            throw new NullPointerException( "Severe: can not set file content to a file in a null directory." );
        }
        if( null == aFileName )
        {
            throw new NullPointerException( "Severe: fileName can not be null." );
        }

        List<FileElement> files = aDirectory.getFiles();
        for( FileElement file : files )
        {
            // The content inequality test is part of the match. A file whose content already
            // equals aFileContent is passed over, so the read-only check is not reached for it and
            // false is returned.
            if( ( file.getName().equals( aFileName ) ) && ( file.getFiletype().equals( aFileType ) ) && ( !aFileContent.equals( file.getFilecontent() ) ) )
            {
                if( file.isReadonly() )
                {
                    throw new ReadOnlyException( "Cannot set file content to read only file." );
                }
                file.setFilecontent( aFileContent );
                // After a content change through this overload the edited flag is cleared.
                file.setIsEdited( false );
                return true;
            }
        }
        return false;
    }

    public static boolean setFileContent( FileElement aFileToSetContentTo, String aFileContentString ) throws ReadOnlyException
    {
        // This overload does no null check and no edited-flag update; it refuses a read-only file
        // and otherwise returns true.
        if( aFileToSetContentTo.isReadonly() )
        {
            throw new ReadOnlyException( "Cannot set file content to read only file." );
        }
        aFileToSetContentTo.setFilecontent( aFileContentString );
        return true;
    }


    /**
     * Creates an empty DirectoryElement through the ObjectFactory with the given name. Null raises
     * NullPointerException, and an empty name returns null.
     */
    public static DirectoryElement createDirectory( String aDirectoryName )
    {
        if( null == aDirectoryName )
        {
            throw new NullPointerException( "The given aDirectoryName is null." );
        }
        if( "".equals( aDirectoryName ) )
        {
            return null;
        }
        ObjectFactory factory = new ObjectFactory();
        DirectoryElement directoryElement = factory.createDirectoryElement();
        directoryElement.setName( aDirectoryName );
        return directoryElement;
    }

    /**
     * Returns the first direct file of the given type whose name equals aName, or null if there is
     * none. The name "*" matches any name, so with "*" the first file of that type in list order
     * is returned.
     */
    public static FileElement getFileInDirectory( String aName, FileTypeEnum aType, DirectoryElement aDir )
    {
        if( null == aName )
        {
            throw new NullPointerException( "Parameter aName is null." );
        }

        if( null == aType )
        {
            throw new NullPointerException( "Parameter aType is null." );
        }

        List<FileElement> files = aDir.getFiles();
        FileElement ret = null;
        for( FileElement fe : files )
        {
            // Both branches stop at the first hit in list order, so with several matches the
            // earliest one wins.
            if( ( fe.getName().equals( aName ) ) && ( fe.getFiletype().equals( aType ) ) )
            {
                ret = fe;
                break;
            }
            else if( ( "*".equals( aName ) ) && ( fe.getFiletype().equals( aType ) ) )
            {
                ret = fe;
                break;
            }
        }
        return ret;
    }

    /**
     * Depth-first search for a file of the given type flagged as assigned. The directory's own
     * files are checked before any subdirectory, and subdirectories are searched in list order. It
     * returns null when none is found.
     */
    public static FileElement getAssignedFileInDirectory( FileTypeEnum aType, DirectoryElement aDir )
    {
        FileElement assignedFile = new FileElement();

        List<FileElement> files = aDir.getFiles();
        for( FileElement fe : files )
        {
            if( ( fe.isIsAssigned() ) && ( fe.getFiletype().equals( aType ) ) )
            {
                assignedFile = fe;
                return assignedFile;
            }
        }
        // A null subdirectory list is treated as having no children.
        List<DirectoryElement> directories = aDir.getDirectories();
        if( directories != null )
        	for( DirectoryElement de : directories )
        	{
				assignedFile = getAssignedFileInDirectory( aType, de );
				if( assignedFile != null )
				{
					return assignedFile;
				}
        	}
        return null;
    }

    /**
     * Depth-first search, in the same order as getAssignedFileInDirectory, for a file of the given
     * type flagged as generated. It returns null when none is found.
     */
    public static FileElement getGeneratedFileInDirectory( FileTypeEnum aType, DirectoryElement aDir )
    {
        FileElement assignedFile = new FileElement();

        List<FileElement> files = aDir.getFiles();
        for( FileElement fe : files )
        {
            if( ( fe.isIsGenerated() ) && ( fe.getFiletype().equals( aType ) ) )
            {
                assignedFile = fe;
                return assignedFile;
            }
        }
        List<DirectoryElement> directories = aDir.getDirectories();
        for( DirectoryElement de : directories )
        {
        	// A subdirectory is searched only when its own subdirectory list is non-null, so a
        	// child with a null list is skipped, files included.
        	if( de.getDirectories() != null )
        	{
					assignedFile = getGeneratedFileInDirectory( aType, de );
					if( assignedFile != null )
					{
						return assignedFile;
					}
        	}
        }
        return null;
    }


    /**
     * Gathers the direct files of aDir for each type in aTypes. Results are grouped by the order
     * of the types array, not by file order, and a file can appear twice if its type is listed
     * twice.
     */
    public static LinkedList<FileElement> getFilesInDirectory( FileTypeEnum[] aTypes, DirectoryElement aDir )
    {
        LinkedList<FileElement> ret = new LinkedList<FileElement>();

        for( FileTypeEnum fe : aTypes )
        {
            LinkedList<FileElement> filesInDirectory = getFilesInDirectory( fe, aDir );
            // The single-type overload always returns a list, so this check never drops results.
            if( null != filesInDirectory )
            {
                ret.addAll( filesInDirectory );
            }
        }

        return ret;
    }
    /**
     * Returns a new list of the direct files of aDir whose type equals aType, in list order. It
     * does not search subdirectories, and a null type raises NullPointerException.
     */
    public static LinkedList<FileElement> getFilesInDirectory( FileTypeEnum aType, DirectoryElement aDir )
    {
        LinkedList<FileElement> ret = new LinkedList<FileElement>();

        if( null == aType )
        {
            throw new NullPointerException( "Parameter aType is null." );
        }

        List<FileElement> files = aDir.getFiles();

        for( FileElement fe : files )
        {
            if( ( fe.getFiletype().equals( aType ) ) )
            {
                ret.add( fe );
            }
        }

        return ret;
    }

    /**
     * Returns the first direct child directory with the given name, or null; it does not search
     * deeper.
     */
    public static DirectoryElement getNamedDirectoryInDirectory( String aDirectoryName, DirectoryElement aParentDirectory )
    {
        for( DirectoryElement de : aParentDirectory.getDirectories() )
        {
            if( de.getName().equals( aDirectoryName ) )
            {
                return de;
            }
        }
        return null;
    }

    /**
     * Replaces the first direct child of aTree that has the same name as the given directory and
     * returns true. It returns false when no child has that name, and nothing is added then.
     */
    public static boolean replaceMatchingDirectory( DirectoryElement aDirectoryToReplaceWith, DirectoryElement aTree )
    {
        List<DirectoryElement> trees = aTree.getDirectories();
        for( int i = 0; i < trees.size(); i++ )
        {
            if( trees.get( i ).getName().equals( aDirectoryToReplaceWith.getName() ) )
            {

                // set keeps the child at its old position, so sibling order is preserved.
                trees.set( i, aDirectoryToReplaceWith );
                return true;
            }
        }
        return false;
    }

    /**
     * A directory counts as empty when it has no subdirectories and no files; a null list counts
     * the same as an empty one.
     */
    public static boolean isDirEmpty( DirectoryElement aDir )
    {
        if( null != aDir.getDirectories() )
        {
            if( aDir.getDirectories().size() > 0 )
            {
                return false;
            }
        }
        if( null != aDir.getFiles() )
        {
            if( aDir.getFiles().size() > 0 )
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a whole file as characters with the platform default charset, then parses it as a tree
     * through createTreeFromXml, which applies schema validation. The reader is closed in the
     * finally block whether parsing succeeds or throws.
     */
    public static DirectoryElement createTreeFromXmlFile( File aFile ) throws IOException, JAXBException, SAXException
    {
        FileReader reader = null;
        try
        {
            reader = new FileReader( aFile );

            int i;
            // String concatenation builds a new string for each character read.
            String xmlString = "";
            while( ( i = reader.read() ) != -1 )
            {
                xmlString += (char)i;
            }
            return TreeUtil.createTreeFromXml( xmlString );
        }
        finally
        {
            if( null != reader )
            {
                reader.close();
            }
        }
    }

    /**
     * Marshals the tree with createDocument, so the root element is "directory", and writes it to
     * aFile through FileWriter. Any existing content is replaced, the platform default charset is
     * used, and the writer is closed even if the write fails.
     */
    public static void exportToFile( DirectoryElement aTree, File aFile ) throws IOException, JAXBException
    {
        String xml = TreeUtil.createDocument( aTree );
        FileWriter writer = null;
        try
        {
            writer = new FileWriter( aFile );
            writer.write( xml );
        }
        finally
        {
            if( writer != null )
            {
                writer.close();
            }
        }
    }

	/**
	 * Returns two parallel lists: index 0 holds contents and index 1 holds names with ".asn1"
	 * appended. Entry 0 of both lists is aFile, whatever its type, followed by each asn1 file in
	 * the Dependencies child of aTree, in list order. aTree must have a direct child named
	 * Dependencies.
	 */
	public static List<List<String>> getListOfContentsOfFilesAndItsName( FileElement aFile, DirectoryElement aTree ) throws UnsupportedEncodingException
	{
		List<List<String>> ret = new ArrayList<List<String>>();
		List<String> fileContents = new ArrayList<String>();
		List<String> fileNames = new ArrayList<String>();
		fileContents.add(aFile.getFilecontent());
		// The ".asn1" suffix is added to aFile's name even when aFile has another type.
		fileNames.add(aFile.getName()+".asn1");
		DirectoryElement dependenciesDir = getNamedDirectoryInDirectory( DEPENDENCIES, aTree );
		// Only direct files of Dependencies are read; its subdirectories are not searched, and
		// non-asn1 files are skipped.
		for( FileElement fe : dependenciesDir.getFiles() )
		{
			if( fe.getFiletype().equals( FileTypeEnum.asn1 ) )
			{
				fileContents.add(fe.getFilecontent());
				fileNames.add(fe.getName()+".asn1");
			}
		}
		ret.add(fileContents);
		ret.add(fileNames);
		return ret;
	}
}
