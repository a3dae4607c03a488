/*
 * Appends a string, a character and a string to the builder and returns the same builder.
 */
package unnamed;

public class StringAppender {
    public static StringBuilder appendParts(StringBuilder builder, String part1, char part2, String part3){
        return builder.append(part1).append(part2).append(part3);
    }
}
