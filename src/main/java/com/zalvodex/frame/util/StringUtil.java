/*
 * Provides string helpers: literal find-and-replace, conversion of a string list to and from JSON
 * array text, a blank check that also treats the word "null" as blank, phone-number cleanup, and
 * HTML entity decoding. normalizePhone builds on isBlank and replaceAll. unescapeHtml relies on
 * the private ASCII character tests and on the ENTITIES table, which the static initializer fills.
 * Every method is static; the only state is that table, which unescapeHtml reads on each call.
 */
package com.zalvodex.frame.util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringUtil {

    /**
     * Replaces every occurrence literally, with no regex meaning for any character, scanning left
     * to right so matches never overlap: replacing "aa" with "b" in "aaa" gives "ba". When nothing
     * matches, the same contents object is returned. oldString must be non-empty, because the
     * search position only moves forward by its length.
     */
    public static String replaceAll(String contents, String oldString, String newString) {
        int want = contents.indexOf(oldString);
        if (want == -1) { // Don't create an intermediate result.
            return contents;
        }
        // Translate all occurrences of 'oldString' to 'newString'.
        final int oldStringLength = oldString.length();
        StringBuilder sb = new StringBuilder();
        int start = 0;
        while (true) {
            // Copies the text between the end of the previous match and this match, then the
            // replacement.
            sb.append(contents.substring(start, want)).append(newString);
            // Jumping past the whole match keeps matches from overlapping and keeps the loop
            // moving.
            start = want + oldStringLength;
            want = contents.indexOf(oldString, start);
            if (want == -1) {
                break;
            }
        }
        // Appends the tail after the last match, which is empty when contents ends with oldString.
        sb.append(contents.substring(start));
        return sb.toString();
    }

    /**
     * Keeps list order, so [a, b] gives ["a","b"] and an empty list gives "[]"; a null list throws
     * on size().
     */
    public static String toJsonArray(List<String> keys) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < keys.size(); i++) {
            jsonArray.put(keys.get(i));
        }
        return jsonArray.toString();
    }

    /**
     * Appends each element after whatever destination already holds and never clears it; optString
     * turns non-string elements into their text form. Text that is not a valid JSON array prints a
     * stack trace and leaves destination unchanged.
     */
    public static void addAllFromJson(List<String> destination, String json) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonArray is null only when parsing threw.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                destination.add(jsonArray.optString(i));
            }
        }
    }

    public static boolean isBlank(String str) {
        // trim() applies only to the empty check: "NULL" and "   " are blank, but " null " is not,
        // since the word test compares the untrimmed text.
        return str == null || "".equals(str.trim()) || "null".equalsIgnoreCase(str);
    }

    public static String normalizePhone(String phone) {
        // Blank input, as isBlank defines it, yields an empty string rather than null.
        if (isBlank(phone)) {
            return "";
        }
        // Values shorter than 11 chars come back unchanged, even when they contain '+'.
        if (phone.length() >= 11) {
            // Every "+86" goes first, then any remaining '+'; for example "+8612345678901" becomes
            // "12345678901". String.replace is literal as well.
            phone = replaceAll(phone, "+86", "").replace("+", "");
            int phoneLength = phone.length();
            // Only results longer than 11 chars are cut, keeping the last 11. For example, a
            // 12-char result loses its first char.
            if (phoneLength > 11) {
                phone = phone.substring(phoneLength - 11);
            }
        }

        return phone;
    }

    /**
     * Unescapes HTML entity definitions in a string.
     *
     * @param str the HTML string to unescape
     * @return a String with the entity definitions translated with their
     *         respective characters
     */
    public static String unescapeHtml(String str) {
        // A null str throws at length().
        int len = str.length();
        // Output is never longer than input: a decoded reference consumes at least three chars
        // ("&", a name or digits, ";") and yields one, and every other char is copied one for one.
        StringBuilder result = new StringBuilder(len);
        int i = 0;
        // Each pass appends exactly one char and moves i past whatever it consumed. Decoded output
        // is never scanned again, so "&amp;lt;" becomes "&lt;" and not "<".
        while (i < len) {
            // By default the char is copied as it is and next is i + 1; a successful decode
            // replaces ch and moves next past the ';'. A '&' as the final char is copied literally
            // because the block needs a following char.
            char ch = str.charAt(i);
            // index of the next character to read
            int next = i + 1;

            // leaving this block early keeps '&' as a plain character
            reference:
            if (ch == '&' && next < len) {
                // The char after '&' picks the branch: '#' for numeric, an ASCII letter for named,
                // and anything else leaves the '&' as text.
                char first = str.charAt(next);
                int end;
                if (first == '#') {
                    // numeric character reference, decimal or hexadecimal
                    boolean hexadecimal = next + 1 < len
                            && (str.charAt(next + 1) == 'x' || str.charAt(next + 1) == 'X');
                    // Digits start after "&#" or after "&#x" / "&#X". For example, "&#65;" and
                    // "&#x41;" both read the digits into 65.
                    int digitsStart = hexadecimal ? next + 2 : next + 1;
                    // end starts at the first digit position; if it never moves, no digit was
                    // found.
                    end = digitsStart;
                    // Takes the longest run of digits in the chosen base. Decimal accepts only 0
                    // to 9, so "&#x" with no hex digit after it leaves end at digitsStart.
                    while (end < len && (hexadecimal ? isHexDigit(str.charAt(end)) : isDigit(str.charAt(end)))) {
                        end++;
                    }
                    // Requires at least one digit and a closing ';'. Forms such as "&#;", "&#12"
                    // at the end of the input, or "&#12a;" stay as literal text.
                    if (end == digitsStart || end >= len || str.charAt(end) != ';') {
                        break reference;
                    }
                    try {
                        // A very long digit run overflows int; parseInt then throws and the
                        // reference stays literal, as with "&#99999999999;".
                        int intValue = Integer.parseInt(str.substring(digitsStart, end), hexadecimal ? 16 : 10);
                        // Only values that fit in one char are decoded; "&#x1F600;" is 128512 and
                        // stays as text.
                        if (intValue < 0 || intValue >= 65536) {
                            break reference;
                        }
                        // The narrowing cast loses nothing after the range check.
                        ch = (char) intValue;
                    } catch (NumberFormatException e) {
                        break reference;
                    }
                } else if (isAsciiLetter(first)) {
                    // named entity terminated by semicolon
                    end = next + 1;
                    // After the first letter, ASCII letters and digits may follow, which allows
                    // names such as "sup2" and "frac14".
                    while (end < len && isLetterOrDigit(str.charAt(end))) {
                        end++;
                    }
                    // A name that runs to the end of the input, or that is followed by anything
                    // but ';' (as in "&amp "), stays literal.
                    if (end >= len || str.charAt(end) != ';') {
                        break reference;
                    }
                    // The lookup key excludes '&' and ';' and is case-sensitive: "&AMP;" stays as
                    // text, while "&Agrave;" and "&agrave;" give different chars.
                    Character entity = (Character) ENTITIES.get(str.substring(next, end));
                    if (entity == null) {
                        break reference;
                    }
                    // Unboxes the map value into the char to append.
                    ch = entity;
                } else {
                    // Covers '&' followed by a space, a digit or another '&'. In "&&amp;" the
                    // first '&' is kept, and the next pass decodes "&amp;", giving "&&".
                    break reference;
                }
                // skip past the terminating semicolon
                next = end + 1;
            }
            result.append(ch);
            // Moves past everything this pass consumed: one char for plain text, or the whole
            // reference through its ';'.
            i = next;
        }
        return result.toString();
    }



    /**
     * ASCII 0 to 9 only; other Unicode digits fail, so "&#" followed by them stays literal.
     */
    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * ASCII letters only, so an accented letter after '&' takes the literal branch.
     */
    private static boolean isAsciiLetter(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    /**
     * Used only to scan the tail of an entity name.
     */
    private static boolean isLetterOrDigit(char ch) {
        return isAsciiLetter(ch) || isDigit(ch);
    }

    /**
     * Accepts a to f in either case.
     */
    private static boolean isHexLetter(char ch) {
        return (ch >= 'a' && ch <= 'f') || (ch >= 'A' && ch <= 'F');
    }

    /**
     * Used only for the hexadecimal digit scan after "&#x" or "&#X".
     */
    private static boolean isHexDigit(char ch) {
        return isHexLetter(ch) || isDigit(ch);
    }

    /**
     * Maps entity names, without '&' and ';', to the single char each decodes to. The map is a raw
     * HashMap, so unescapeHtml casts each lookup to Character; because the map is public and
     * mutable, anything put into it later is decoded as well.
     */
    public static final HashMap ENTITIES = new HashMap();
    static {
        // Filled once during class initialisation, before any StringUtil method can run.
        ENTITIES.put("quot", Character.valueOf('\"'));
        ENTITIES.put("amp", Character.valueOf('&'));
        ENTITIES.put("apos", Character.valueOf('\''));
        ENTITIES.put("lt", Character.valueOf('<'));
        ENTITIES.put("gt", Character.valueOf('>'));
        // Decodes to the non-breaking space, not an ordinary space; String.trim() removes only
        // chars up to U+0020, so isBlank does not treat a decoded "&nbsp;" as blank.
        ENTITIES.put("nbsp", Character.valueOf('\u00a0'));
        ENTITIES.put("iexcl", Character.valueOf('\u00a1'));
        ENTITIES.put("cent", Character.valueOf('\u00a2'));
        ENTITIES.put("pound", Character.valueOf('\u00a3'));
        ENTITIES.put("curren", Character.valueOf('\u00a4'));
        ENTITIES.put("yen", Character.valueOf('\u00a5'));
        ENTITIES.put("brvbar", Character.valueOf('\u00a6'));
        ENTITIES.put("sect", Character.valueOf('\u00a7'));
        ENTITIES.put("uml", Character.valueOf('\u00a8'));
        ENTITIES.put("copy", Character.valueOf('\u00a9'));
        ENTITIES.put("ordf", Character.valueOf('\u00aa'));
        ENTITIES.put("laquo", Character.valueOf('\u00ab'));
        ENTITIES.put("not", Character.valueOf('\u00ac'));
        ENTITIES.put("shy", Character.valueOf('\u00ad'));
        ENTITIES.put("reg", Character.valueOf('\u00ae'));
        ENTITIES.put("macr", Character.valueOf('\u00af'));
        ENTITIES.put("deg", Character.valueOf('\u00b0'));
        ENTITIES.put("plusmn", Character.valueOf('\u00b1'));
        ENTITIES.put("sup2", Character.valueOf('\u00b2'));
        ENTITIES.put("sup3", Character.valueOf('\u00b3'));
        ENTITIES.put("acute", Character.valueOf('\u00b4'));
        ENTITIES.put("micro", Character.valueOf('\u00b5'));
        ENTITIES.put("para", Character.valueOf('\u00b6'));
        ENTITIES.put("middot", Character.valueOf('\u00b7'));
        ENTITIES.put("cedil", Character.valueOf('\u00b8'));
        ENTITIES.put("sup1", Character.valueOf('\u00b9'));
        ENTITIES.put("ordm", Character.valueOf('\u00ba'));
        ENTITIES.put("raquo", Character.valueOf('\u00bb'));
        ENTITIES.put("frac14", Character.valueOf('\u00bc'));
        ENTITIES.put("frac12", Character.valueOf('\u00bd'));
        ENTITIES.put("frac34", Character.valueOf('\u00be'));
        ENTITIES.put("iquest", Character.valueOf('\u00bf'));
        ENTITIES.put("Agrave", Character.valueOf('\u00c0'));
        ENTITIES.put("Aacute", Character.valueOf('\u00c1'));
        ENTITIES.put("Acirc", Character.valueOf('\u00c2'));
        ENTITIES.put("Atilde", Character.valueOf('\u00c3'));
        ENTITIES.put("Auml", Character.valueOf('\u00c4'));
        ENTITIES.put("Aring", Character.valueOf('\u00c5'));
        ENTITIES.put("AElig", Character.valueOf('\u00c6'));
        ENTITIES.put("Ccedil", Character.valueOf('\u00c7'));
        ENTITIES.put("Egrave", Character.valueOf('\u00c8'));
        ENTITIES.put("Eacute", Character.valueOf('\u00c9'));
        ENTITIES.put("Ecirc", Character.valueOf('\u00ca'));
        ENTITIES.put("Euml", Character.valueOf('\u00cb'));
        ENTITIES.put("Igrave", Character.valueOf('\u00cc'));
        ENTITIES.put("Iacute", Character.valueOf('\u00cd'));
        ENTITIES.put("Icirc", Character.valueOf('\u00ce'));
        ENTITIES.put("Iuml", Character.valueOf('\u00cf'));
        ENTITIES.put("ETH", Character.valueOf('\u00d0'));
        ENTITIES.put("Ntilde", Character.valueOf('\u00d1'));
        ENTITIES.put("Ograve", Character.valueOf('\u00d2'));
        ENTITIES.put("Oacute", Character.valueOf('\u00d3'));
        ENTITIES.put("Ocirc", Character.valueOf('\u00d4'));
        ENTITIES.put("Otilde", Character.valueOf('\u00d5'));
        ENTITIES.put("Ouml", Character.valueOf('\u00d6'));
        ENTITIES.put("times", Character.valueOf('\u00d7'));
        ENTITIES.put("Oslash", Character.valueOf('\u00d8'));
        ENTITIES.put("Ugrave", Character.valueOf('\u00d9'));
        ENTITIES.put("Uacute", Character.valueOf('\u00da'));
        ENTITIES.put("Ucirc", Character.valueOf('\u00db'));
        ENTITIES.put("Uuml", Character.valueOf('\u00dc'));
        ENTITIES.put("Yacute", Character.valueOf('\u00dd'));
        ENTITIES.put("THORN", Character.valueOf('\u00de'));
        ENTITIES.put("szlig", Character.valueOf('\u00df'));
        ENTITIES.put("agrave", Character.valueOf('\u00e0'));
        ENTITIES.put("aacute", Character.valueOf('\u00e1'));
        ENTITIES.put("acirc", Character.valueOf('\u00e2'));
        ENTITIES.put("atilde", Character.valueOf('\u00e3'));
        ENTITIES.put("auml", Character.valueOf('\u00e4'));
        ENTITIES.put("aring", Character.valueOf('\u00e5'));
        ENTITIES.put("aelig", Character.valueOf('\u00e6'));
        ENTITIES.put("ccedil", Character.valueOf('\u00e7'));
        ENTITIES.put("egrave", Character.valueOf('\u00e8'));
        ENTITIES.put("eacute", Character.valueOf('\u00e9'));
        ENTITIES.put("ecirc", Character.valueOf('\u00ea'));
        ENTITIES.put("euml", Character.valueOf('\u00eb'));
        ENTITIES.put("igrave", Character.valueOf('\u00ec'));
        ENTITIES.put("iacute", Character.valueOf('\u00ed'));
        ENTITIES.put("icirc", Character.valueOf('\u00ee'));
        ENTITIES.put("iuml", Character.valueOf('\u00ef'));
        ENTITIES.put("eth", Character.valueOf('\u00f0'));
        ENTITIES.put("ntilde", Character.valueOf('\u00f1'));
        ENTITIES.put("ograve", Character.valueOf('\u00f2'));
        ENTITIES.put("oacute", Character.valueOf('\u00f3'));
        ENTITIES.put("ocirc", Character.valueOf('\u00f4'));
        ENTITIES.put("otilde", Character.valueOf('\u00f5'));
        ENTITIES.put("ouml", Character.valueOf('\u00f6'));
        ENTITIES.put("divide", Character.valueOf('\u00f7'));
        ENTITIES.put("oslash", Character.valueOf('\u00f8'));
        ENTITIES.put("ugrave", Character.valueOf('\u00f9'));
        ENTITIES.put("uacute", Character.valueOf('\u00fa'));
        ENTITIES.put("ucirc", Character.valueOf('\u00fb'));
        ENTITIES.put("uuml", Character.valueOf('\u00fc'));
        ENTITIES.put("yacute", Character.valueOf('\u00fd'));
        ENTITIES.put("thorn", Character.valueOf('\u00fe'));
        ENTITIES.put("yuml", Character.valueOf('\u00ff'));
        ENTITIES.put("OElig", Character.valueOf('\u0152'));
        ENTITIES.put("oelig", Character.valueOf('\u0153'));
        ENTITIES.put("Scaron", Character.valueOf('\u0160'));
        ENTITIES.put("scaron", Character.valueOf('\u0161'));
        ENTITIES.put("fnof", Character.valueOf('\u0192'));
        ENTITIES.put("circ", Character.valueOf('\u02c6'));
        ENTITIES.put("tilde", Character.valueOf('\u02dc'));
        // Upper- and lower-case Greek names are separate keys with different chars, kept apart by
        // the case-sensitive lookup.
        ENTITIES.put("Alpha", Character.valueOf('\u0391'));
        ENTITIES.put("Beta", Character.valueOf('\u0392'));
        ENTITIES.put("Gamma", Character.valueOf('\u0393'));
        ENTITIES.put("Delta", Character.valueOf('\u0394'));
        ENTITIES.put("Epsilon", Character.valueOf('\u0395'));
        ENTITIES.put("Zeta", Character.valueOf('\u0396'));
        ENTITIES.put("Eta", Character.valueOf('\u0397'));
        ENTITIES.put("Theta", Character.valueOf('\u0398'));
        ENTITIES.put("Iota", Character.valueOf('\u0399'));
        ENTITIES.put("Kappa", Character.valueOf('\u039a'));
        ENTITIES.put("Lambda", Character.valueOf('\u039b'));
        ENTITIES.put("Mu", Character.valueOf('\u039c'));
        ENTITIES.put("Nu", Character.valueOf('\u039d'));
        ENTITIES.put("Xi", Character.valueOf('\u039e'));
        ENTITIES.put("Omicron", Character.valueOf('\u039f'));
        ENTITIES.put("Pi", Character.valueOf('\u03a0'));
        ENTITIES.put("Rho", Character.valueOf('\u03a1'));
        ENTITIES.put("Sigma", Character.valueOf('\u03a3'));
        ENTITIES.put("Tau", Character.valueOf('\u03a4'));
        ENTITIES.put("Upsilon", Character.valueOf('\u03a5'));
        ENTITIES.put("Phi", Character.valueOf('\u03a6'));
        ENTITIES.put("Chi", Character.valueOf('\u03a7'));
        ENTITIES.put("Psi", Character.valueOf('\u03a8'));
        ENTITIES.put("Omega", Character.valueOf('\u03a9'));
        ENTITIES.put("alpha", Character.valueOf('\u03b1'));
        ENTITIES.put("beta", Character.valueOf('\u03b2'));
        ENTITIES.put("gamma", Character.valueOf('\u03b3'));
        ENTITIES.put("delta", Character.valueOf('\u03b4'));
        ENTITIES.put("epsilon", Character.valueOf('\u03b5'));
        ENTITIES.put("zeta", Character.valueOf('\u03b6'));
        ENTITIES.put("eta", Character.valueOf('\u03b7'));
        ENTITIES.put("theta", Character.valueOf('\u03b8'));
        ENTITIES.put("iota", Character.valueOf('\u03b9'));
        ENTITIES.put("kappa", Character.valueOf('\u03ba'));
        ENTITIES.put("lambda", Character.valueOf('\u03bb'));
        ENTITIES.put("mu", Character.valueOf('\u03bc'));
        ENTITIES.put("nu", Character.valueOf('\u03bd'));
        ENTITIES.put("xi", Character.valueOf('\u03be'));
        ENTITIES.put("omicron", Character.valueOf('\u03bf'));
        ENTITIES.put("pi", Character.valueOf('\u03c0'));
        ENTITIES.put("rho", Character.valueOf('\u03c1'));
        // Names are matched whole up to the ';', never by prefix, so "&sigmaf;" finds this entry
        // and not "sigma".
        ENTITIES.put("sigmaf", Character.valueOf('\u03c2'));
        ENTITIES.put("sigma", Character.valueOf('\u03c3'));
        ENTITIES.put("tau", Character.valueOf('\u03c4'));
        ENTITIES.put("upsilon", Character.valueOf('\u03c5'));
        ENTITIES.put("phi", Character.valueOf('\u03c6'));
        ENTITIES.put("chi", Character.valueOf('\u03c7'));
        ENTITIES.put("psi", Character.valueOf('\u03c8'));
        ENTITIES.put("omega", Character.valueOf('\u03c9'));
        ENTITIES.put("thetasym", Character.valueOf('\u03d1'));
        ENTITIES.put("upsih", Character.valueOf('\u03d2'));
        ENTITIES.put("piv", Character.valueOf('\u03d6'));
        ENTITIES.put("ensp", Character.valueOf('\u2002'));
        ENTITIES.put("emsp", Character.valueOf('\u2003'));
        ENTITIES.put("thinsp", Character.valueOf('\u2009'));
        // These four decode to formatting chars with no visible glyph, so decoded text can look
        // unchanged while holding extra chars.
        ENTITIES.put("zwnj", Character.valueOf('\u200c'));
        ENTITIES.put("zwj", Character.valueOf('\u200d'));
        ENTITIES.put("lrm", Character.valueOf('\u200e'));
        ENTITIES.put("rlm", Character.valueOf('\u200f'));
        ENTITIES.put("ndash", Character.valueOf('\u2013'));
        ENTITIES.put("mdash", Character.valueOf('\u2014'));
        ENTITIES.put("lsquo", Character.valueOf('\u2018'));
        ENTITIES.put("rsquo", Character.valueOf('\u2019'));
        ENTITIES.put("sbquo", Character.valueOf('\u201a'));
        ENTITIES.put("ldquo", Character.valueOf('\u201c'));
        ENTITIES.put("rdquo", Character.valueOf('\u201d'));
        ENTITIES.put("bdquo", Character.valueOf('\u201e'));
        ENTITIES.put("dagger", Character.valueOf('\u2020'));
        ENTITIES.put("Dagger", Character.valueOf('\u2021'));
        ENTITIES.put("bull", Character.valueOf('\u2022'));
        ENTITIES.put("hellip", Character.valueOf('\u2026'));
        ENTITIES.put("permil", Character.valueOf('\u2030'));
        ENTITIES.put("prime", Character.valueOf('\u2032'));
        ENTITIES.put("Prime", Character.valueOf('\u2033'));
        ENTITIES.put("lsaquo", Character.valueOf('\u2039'));
        ENTITIES.put("rsaquo", Character.valueOf('\u203a'));
        ENTITIES.put("oline", Character.valueOf('\u203e'));
        ENTITIES.put("frasl", Character.valueOf('\u2044'));
        ENTITIES.put("euro", Character.valueOf('\u20ac'));
        ENTITIES.put("image", Character.valueOf('\u2111'));
        ENTITIES.put("weierp", Character.valueOf('\u2118'));
        ENTITIES.put("real", Character.valueOf('\u211c'));
        ENTITIES.put("trade", Character.valueOf('\u2122'));
        ENTITIES.put("alefsym", Character.valueOf('\u2135'));
        ENTITIES.put("larr", Character.valueOf('\u2190'));
        ENTITIES.put("uarr", Character.valueOf('\u2191'));
        ENTITIES.put("rarr", Character.valueOf('\u2192'));
        ENTITIES.put("darr", Character.valueOf('\u2193'));
        ENTITIES.put("harr", Character.valueOf('\u2194'));
        ENTITIES.put("crarr", Character.valueOf('\u21b5'));
        ENTITIES.put("lArr", Character.valueOf('\u21d0'));
        ENTITIES.put("uArr", Character.valueOf('\u21d1'));
        ENTITIES.put("rArr", Character.valueOf('\u21d2'));
        ENTITIES.put("dArr", Character.valueOf('\u21d3'));
        ENTITIES.put("hArr", Character.valueOf('\u21d4'));
        ENTITIES.put("forall", Character.valueOf('\u2200'));
        ENTITIES.put("part", Character.valueOf('\u2202'));
        ENTITIES.put("exist", Character.valueOf('\u2203'));
        ENTITIES.put("empty", Character.valueOf('\u2205'));
        ENTITIES.put("nabla", Character.valueOf('\u2207'));
        ENTITIES.put("isin", Character.valueOf('\u2208'));
        ENTITIES.put("notin", Character.valueOf('\u2209'));
        ENTITIES.put("ni", Character.valueOf('\u220b'));
        ENTITIES.put("prod", Character.valueOf('\u220f'));
        ENTITIES.put("sum", Character.valueOf('\u2211'));
        ENTITIES.put("minus", Character.valueOf('\u2212'));
        ENTITIES.put("lowast", Character.valueOf('\u2217'));
        ENTITIES.put("radic", Character.valueOf('\u221a'));
        ENTITIES.put("prop", Character.valueOf('\u221d'));
        ENTITIES.put("infin", Character.valueOf('\u221e'));
        ENTITIES.put("ang", Character.valueOf('\u2220'));
        // Keys such as "and", "or", "not" and "int" are ordinary words, but a lookup happens only
        // between '&' and ';', so plain text "and" is never changed.
        ENTITIES.put("and", Character.valueOf('\u2227'));
        ENTITIES.put("or", Character.valueOf('\u2228'));
        ENTITIES.put("cap", Character.valueOf('\u2229'));
        ENTITIES.put("cup", Character.valueOf('\u222a'));
        ENTITIES.put("int", Character.valueOf('\u222b'));
        ENTITIES.put("there4", Character.valueOf('\u2234'));
        ENTITIES.put("sim", Character.valueOf('\u223c'));
        ENTITIES.put("cong", Character.valueOf('\u2245'));
        ENTITIES.put("asymp", Character.valueOf('\u2248'));
        ENTITIES.put("ne", Character.valueOf('\u2260'));
        ENTITIES.put("equiv", Character.valueOf('\u2261'));
        ENTITIES.put("le", Character.valueOf('\u2264'));
        ENTITIES.put("ge", Character.valueOf('\u2265'));
        ENTITIES.put("sub", Character.valueOf('\u2282'));
        ENTITIES.put("sup", Character.valueOf('\u2283'));
        ENTITIES.put("nsub", Character.valueOf('\u2284'));
        ENTITIES.put("sube", Character.valueOf('\u2286'));
        ENTITIES.put("supe", Character.valueOf('\u2287'));
        ENTITIES.put("oplus", Character.valueOf('\u2295'));
        ENTITIES.put("otimes", Character.valueOf('\u2297'));
        ENTITIES.put("perp", Character.valueOf('\u22a5'));
        ENTITIES.put("sdot", Character.valueOf('\u22c5'));
        ENTITIES.put("lceil", Character.valueOf('\u2308'));
        ENTITIES.put("rceil", Character.valueOf('\u2309'));
        ENTITIES.put("lfloor", Character.valueOf('\u230a'));
        ENTITIES.put("rfloor", Character.valueOf('\u230b'));
        ENTITIES.put("lang", Character.valueOf('\u2329'));
        ENTITIES.put("rang", Character.valueOf('\u232a'));
        ENTITIES.put("loz", Character.valueOf('\u25ca'));
        ENTITIES.put("spades", Character.valueOf('\u2660'));
        ENTITIES.put("clubs", Character.valueOf('\u2663'));
        ENTITIES.put("hearts", Character.valueOf('\u2665'));
        ENTITIES.put("diams", Character.valueOf('\u2666'));
    }

    /**
     * Returns the argument itself, null included, with no unescaping.
     */
    public static String passThrough(String unescapedString) {
        return unescapedString;
    }

}
