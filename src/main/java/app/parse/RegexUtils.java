/*
 * Pulls one capture group from the first regex match in a string, returning null when there is no
 * input, no pattern or no match.
 */
package app.parse;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class RegexUtils {
    public static final RegexUtils instance = new RegexUtils();

    public final String extractPatternGroup(String input, Pattern pattern, int group) {
        if (!TextUtils.isEmpty(input) && pattern != null) {
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                // Group -1 selects group 1, so for input "id=42" and pattern id=(\d+), either -1
                // or 1 gives "42". A group number above the pattern's group count throws
                // IndexOutOfBoundsException.
                return group == -1 ? matcher.group(1) : matcher.group(group);
            }
        }
        return null;
    }

    public final String extractRegexGroup(String input, String regex, int group) {
        String result = null;
        if (regex == null) {
            Intrinsics.checkNotNullParameter(regex, "regex");
            throw null;
        }
        if (!TextUtils.isEmpty(regex)) {
            // MULTILINE makes ^ and $ match at each line break. An empty regex returns null
            // without compiling, and the pattern is compiled again on every call.
            result = extractPatternGroup(input, Pattern.compile(regex, Pattern.MULTILINE), group);
        }
        return result;
    }
}
