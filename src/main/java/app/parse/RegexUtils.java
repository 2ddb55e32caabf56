package app.parse;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class RegexUtils {
    public static final RegexUtils instance = new RegexUtils();

    /**
     * Returns null when the input is null or empty, the pattern is null, or nothing matches. Only
     * the first match is used. A group of -1 means group 1.
     */
    public final String extractPatternGroup(String str, Pattern pattern, int group) {
        if (!TextUtils.isEmpty(str) && pattern != null) {
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                return group == -1 ? matcher.group(1) : matcher.group(group);
            }
        }
        return null;
    }

    /**
     * A null regex throws. An empty regex returns null without compiling a pattern.
     */
    public final String extractRegexGroup(String str, String rr, int group) {
        String str2 = null;
        if (rr == null) {
            Intrinsics.checkNotNullParameter(rr, "regex");
            throw null;
        }
        if (!TextUtils.isEmpty(rr)) {
            // flag 8 is Pattern.MULTILINE
            str2 = extractPatternGroup(str, Pattern.compile(rr, 8), group);
        }
        return str2;
    }
}
