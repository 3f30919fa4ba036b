package cmg.services.config.configupdate.propertyfilemigration;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <code>PropertyFile</code>
 *
 * Represents a property file -can be read and written.
 * To create a property file object do the following
 * PropertyFile pFile = new PropertyFile();
 * pFile.parse(new File(filename));
 */
public class PropertyFile {

  private List<Section> mySections = new LinkedList<Section>();

  /**
   * Creates a new <code>PropertyFile</code> instance.
   *
   */
  public PropertyFile() {
  }

  /**
   * Parse a PropertyFile instance.
   *
   * @param file a <code>File</code> value
   */
  public void parse(File file) throws IOException {
	// Debug mode calls file.getAbsolutePath() before the null check, so a null file throws
	// NullPointerException there.
	if(Migrator.debug){
	  System.out.println("\nParsing " + file.getAbsolutePath());
	}
	if (file == null) {
      throw new IllegalArgumentException("No file to parse.");
    }
    // The stream is not closed here.
    parse(new FileInputStream(file));
  }

  /**
   * Parse a PropertyFile instance.
   */
  public void parse(URL url) throws IOException {
	if(Migrator.debug){
	  System.out.println("\nParsing " + url.getPath());
	}
	if (url == null) {
      throw new IllegalArgumentException("No file to parse.");
    }
    // Uses the platform default charset through readStream.
    parse(new DataInputStream(url.openStream()));
  }

  /**
   * Parse a PropertyFile instance.
   */
  public void parse(InputStream stream) throws IOException {
    ArrayList<String> lines = readStream(stream);
    // Lines before the first section header, and lines a section does not consume, are ignored.
    for (int i = 0; i < lines.size(); i++) {
      String line = lines.get(i);
      if (Section.myPattern.matcher(line).matches()) {
        Section section = new Section(line, i);
        // the section reads its entries starting after its header line
        i += section.read(lines, i + 1);
        mySections.add(section);
      }
    }
  }
  /**
   * Read text file into list of lines.
   */
  protected ArrayList<String> readFile(File file) throws IOException {
    return readStream(new FileInputStream(file));
  }
  /**
   * Read input stream into list of lines.
   */
  protected ArrayList<String> readStream(InputStream stream) throws IOException {
    // Create a buffered reader to read the file
    BufferedReader bufReader = new BufferedReader (new InputStreamReader(stream));
    // 250 is only an initial capacity; longer files grow the list.
    ArrayList<String> lines = new ArrayList<String> (250);
    String line = null;
    while ((line = bufReader.readLine()) != null) {
      lines.add(line);
    }
    return lines;
    }

  public List<Section> getSections() {
    return mySections;
  }

  /**
   * Get all the sections of a certain type.
   *
   * @param type a <code>String</code> value
   * @return a <code>List</code> value
   */
  public List<Section> getSectionOfType(String type) {
    List<Section> sections = new LinkedList<Section>();
    Iterator<Section> iter = getSections().iterator();
    while (iter.hasNext()) {
      Section section = iter.next();
      // Compares with type.equals, so a null type throws and sections whose type is null are never
      // returned.
      if (type.equals(section.getType())) {
        sections.add(section);
      }
    }
    return sections;
  }

  /**
   * Get the section of a certain name, i.e. the service name.
   *
   * @param name a <code>String</code> value
   * @return a <code>Section</code> value
   */
  public Section getSectionOfName(String name) {
    // Returns the first section with that name, or null when none matches.
    Section section = null;
    Iterator<Section> iter = getSections().iterator();
    while (iter.hasNext()) {
      Section candidate = iter.next();
      if (name.equals(candidate.getName())) {
        section = candidate;
        break;
      }
    }
    return section;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    Iterator<Section> iter = getSections().iterator();
    while (iter.hasNext()) {
      Section section = iter.next();
      builder.append(section);
    }
    return builder.toString();
  }

  public void toFile(File file) {
	if(Migrator.debug){
      System.out.println("writing " + getSections().size() + " sections to file");
	}
    StringBuilder builder = new StringBuilder();
    Iterator<Section> iter = getSections().iterator();
    while (iter.hasNext()) {
      Section section = iter.next();
      builder.append(section);
    }

    FileWriter writer;
    try {
      // Overwrites the file. Write errors are printed and rethrown unchecked, and the writer is not
      // closed if write throws.
      writer = new FileWriter(file);
      writer.write(builder.toString());
      writer.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }

  }

} // PropertyFile
