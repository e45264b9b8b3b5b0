/*
 * Represents one step in a path of nested keys, linked to its parent, and renders the full path as
 * a string. The root node, which has no parent, prints as "$". Integer keys append "[n]" and other
 * keys append ".key". Example: a root, then a child with key "items", then a grandchild with key 2
 * gives "$.items[2]".
 */
package unnamed;

public class PathNode {
    //父亲路径值
    private final PathNode parent;
    private Object value;
    private final Object key;

    public PathNode(PathNode parent, Object value, Object key){
        this.parent = parent;
        this.value = value;
        this.key = key;
    }

    public Object getValue(){
        return value;
    }

    public void setValue(Object value){
        this.value = value;
    }

    public PathNode getParent(){
        return parent;
    }

    public String getPath(){
        if (parent == null){
            return "$";
        }

        if (key instanceof Integer){
            return parent.getPath() + "[" + key + "]";
        }

        return parent.getPath() + "." + key;
    }

    public String toString(){
        return getPath();
    }
}
