/*
 * Concatenation helpers; appendAndBuild changes the given builder and returns all of its contents.
 */
package unnamed;

public final class TextJoiner {
    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
