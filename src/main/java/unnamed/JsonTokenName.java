/*
 * Maps an integer token code to a short printable name, such as a punctuation character, a literal
 * kind or a type name.
 */
package unnamed;

public class JsonTokenName {
    public static String tokenName(int token) {
        String name;
        // Each of the codes 1 through 22 has its own name; the cases are not in numeric order, and
        // 20 is end of input.
        switch (token) {
            case 20:
                name = "EOF";
                break;
            case 1:
                name = "error";
                break;
            case 2:
                name = "int";
                break;
            case 3:
                name = "float";
                break;
            case 4:
                name = "string";
                break;
            case 5:
                name = "iso8601";
                break;
            case 6:
                name = "true";
                break;
            case 7:
                name = "false";
                break;
            case 8:
                name = "null";
                break;
            case 21:
                name = "Set";
                break;
            case 22:
                name = "TreeSet";
                break;
            case 9:
                name = "new";
                break;
            case 10:
                name = "(";
                break;
            case 11:
                name = ")";
                break;
            case 12:
                name = "{";
                break;
            case 13:
                name = "}";
                break;
            case 14:
                name = "[";
                break;
            case 15:
                name = "]";
                break;
            case 16:
                name = ",";
                break;
            case 17:
                name = ":";
                break;
            case 18:
                name = "ident";
                break;
            case 19:
                name = "fieldName";
                break;
            // Any other value, including zero and negatives, returns the default string, so this
            // method never throws.
            default:
                name = "Unkown";
                break;
        }

        return name;
    }
}
