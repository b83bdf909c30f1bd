package app.strings.decrypt;

/**
 * A string the code keeps decoded: hidden like the code's other strings, so empty here.
 */
public class DecryptedStrings {
    public static final String decoded = "";
}
