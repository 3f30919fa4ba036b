package cmg.stdapp.distributor;

import cmg.stdapp.distributor.validation.DirectoryElement;
import cmg.stdapp.distributor.validation.FileElement;

import java.util.LinkedList;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model for a directory structure tree.
 */
public class ASNTreeModel implements TreeModel {
  /**
   * The root element of the tree.
   */
  private DirectoryElement myDataModel;

  /**
   * List of registered listeners.
   */
  private List<TreeModelListener> myTreeModelListeners = new LinkedList<TreeModelListener>();

  /**
   * Constructs an instance.
   * 
   * @param aDataModel
   *          The root element of the tree.
   */
  public ASNTreeModel(final DirectoryElement aDataModel) {
    myDataModel = aDataModel;
  }

  /**
   * Makes the given listener listen to model events.
   * 
   * @param l
   *          The listener.
   */
  public void addTreeModelListener(final TreeModelListener l) {
    // Null and already-registered listeners are ignored, so each listener is held at most once.
    if (null != l && !myTreeModelListeners.contains(l)) {
      myTreeModelListeners.add(l);
    }
  }

  /**
   * Returns the given child of the given parent node.
   * 
   * @param aParent
   *          The parent
   * @param anIndex
   *          The index.
   * @return The child at the given position.
   */
  public Object getChild(Object aParent, int anIndex) {
    // Children are ordered directories first, then files. With 2 directories and 3 files, index 1
    // is directories[1] and index 3 is files[1].
    if (aParent instanceof FileElement) {
      return null;
    } else if (aParent instanceof DirectoryElement) {
      List directories = ((DirectoryElement) aParent).getDirectories();
      List files = ((DirectoryElement) aParent).getFiles();
      // An index equal to the total child count passes this check and reaches the final return
      // null.
      if (anIndex < 0 || anIndex > (directories.size() + files.size())) {
        return null;
      } else if (anIndex == 0 && directories.size() > 0
          || anIndex <= directories.size() - 1) {
        // For non-negative indexes the condition above reduces to anIndex < directories.size().
        return directories.get(anIndex);
      } else if (anIndex > directories.size() - 1
          && anIndex < directories.size() + files.size()) {
        return files.get(anIndex - directories.size());
      }
    }
    return null;
  }

  /**
   * Returns the number of the given parent's children.
   * 
   * @param aParent
   *          The parent.
   * @return The number of the given parent's children.
   */
  public int getChildCount(Object aParent) {
    if (aParent instanceof FileElement) {
      return 0;
    } else if (aParent instanceof DirectoryElement) {
      return ((DirectoryElement) aParent).getDirectories().size()
          + ((DirectoryElement) aParent).getFiles().size();
    }
    return 0;
  }

  /**
   * Returns the index of the child of the given parent.
   * 
   * @param aParent
   *          The parent.
   * @param aChild
   *          The child.
   * @return The index or -1 if aChild does not belong to aParent's children.
   */
  public int getIndexOfChild(Object aParent, Object aChild) {
    if (aChild == null) {
      return -1;
    } else if (aParent instanceof FileElement) {
      return -1;
    } else if (aParent instanceof DirectoryElement) {
      List directories = ((DirectoryElement) aParent).getDirectories();
      // Directories are searched first, matching the ordering in getChild. File positions are
      // shifted by the directory count.
      int dir = directories.indexOf(aChild);
      if (dir > -1) {
        return dir;
      } else {
        int fil = ((DirectoryElement) aParent).getFiles().indexOf(aChild);
        if (fil > -1) {
          return fil + directories.size();
        }
      }
    }
    return -1;
  }

  /**
   * Returns the root node.
   * 
   * @return The root node.
   */
  public Object getRoot() {
    return myDataModel;
  }

  /**
   * Returns <code>true</code> if the passed in object represents a leaf, i.e.
   * it has no children; <code>false</code> otherwise.
   * 
   * @param aNode
   *          The element.
   * @return Whether the node is a leaf.
   */
  public boolean isLeaf(Object aNode) {
    // Objects that are neither FileElement nor DirectoryElement, including null, count as leaves.
    if (aNode instanceof FileElement) {
      return true;
    } else if (aNode instanceof DirectoryElement) {
      if (getChildCount(aNode) == 0) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  /**
   * Removes the given listener.
   * 
   * @param l
   *          The listener.
   */
  public void removeTreeModelListener(final TreeModelListener l) {
    if (null != l) {
      myTreeModelListeners.remove(l);
    }
  }

  /**
   * Only prints the change; the model is not updated.
   * 
   * @param aPath
   *          The path to the value to change.
   * @param aNewValue
   *          The new value.
   */
  public void valueForPathChanged(TreePath aPath, Object aNewValue) {
    // Edits from the view are never applied to the model; they are only written to standard
    // output.
    System.out.println("valueForPathChanged(" + aPath + ", " + //NOPMD it's debug
        aNewValue + ")"); //NOPMD it's debug
  }

}
