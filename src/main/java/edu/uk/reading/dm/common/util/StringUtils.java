package edu.uk.reading.dm.common.util;

import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;
import edu.uk.reading.dm.common.param.ParamValue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StringUtils {
    /**
     * Strings that end a parameter name after its marker. For example, in "$item." the name stops
     * at the '.'. '$' is in the list, so "$a$b" reads the name "a".
     */
    private static final String[] lookupList = {" ", ",", ".", "%", "\"", "'", "!", "?", "+", "-", "=", "(", ")", "[", "]", "{", "}", "$", "&", "@", "~", "#"};

    /**
     * Word placed before the last item of a joined list. HE has no entry and gets DEFAULT's " and
     * ".
     */
    private final static Map<LanguageCode, String> languageSeparator = new HashMap<LanguageCode, String>();

    static {
        languageSeparator.put(LanguageCode.EN, " and ");
        languageSeparator.put(LanguageCode.ES, " y ");
        languageSeparator.put(LanguageCode.DE, " und ");
        languageSeparator.put(LanguageCode.IT, " e ");
        languageSeparator.put(LanguageCode.FR, " et ");
        languageSeparator.put(LanguageCode.RO, " și ");
        languageSeparator.put(LanguageCode.PT, " e ");
    }

    /**
     * Generates a joined string from a list strings
     * @param collection
     * @param from
     * @param to
     * @param firstSeparator
     * @param lastSeparator
     * @return string joined
     */
    public static String smartJoin(Collection<String> collection, int from, int to, String firstSeparator, String lastSeparator) {
        if (collection == null || collection.isEmpty()) { // null or empty list
            return null;
        }  else if (collection.size() == 1) { // one element list
            return collection.iterator().next();
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String item : collection) {
            if (i >= to) { // last element
                sb.append(lastSeparator).append(item);
            } else if (i >= from) {
                if (sb.length() > 0) { // not first element
                    sb.append(firstSeparator);
                }
                sb.append(item);
            }
            i++;
        }
        return sb.toString();
    }

    private static String getAndSeparator(LanguageCode languageCode) {
        String separator = languageSeparator.get(languageCode);
        if (separator == null) {
            return languageSeparator.get(LanguageCode.DEFAULT);
        }
        return separator;
    }

    /**
     * Generates a joined string from a list of strings
     * @param collection
     * @param languageCode
     * @return joined string
     */
    public static String smartJoin(Collection<String> collection, LanguageCode languageCode) {
        if (collection == null || collection.isEmpty()) { // null or empty list
            return null;
        }  else if (collection.size() == 1) { // one element list
            return collection.iterator().next();
        }
        // With to = size-1, only the last item gets the language separator. [a, b, c] gives "a, b
        // and c".
        return smartJoin(collection, 0, collection.size() - 1, ", ", getAndSeparator(languageCode));
    }

    /**
     * The first param in set order whose name matches wins. Each value shows its title if it has
     * one. Returns null if paramName is null or nothing matches.
     */
    public static String decoratedParamValue(String paramName, Set<Param> paramSet, LanguageCode languageCode) {
        if (paramName == null) {
            return null;
        }
        for (Param param : paramSet) {
            if (paramName.equals(param.getName())) {
                return smartJoin(getDecoratedValue(param.getValue()), languageCode);
            }
        }
        return null;
    }

    private static List<String> getDecoratedValue(Collection<ParamValue> paramValues) {
        List<String> result = new LinkedList<String>();
        for (ParamValue value : paramValues) {
            if (value.getTitle() != null) {
                result.add(value.getTitle());
            } else {
                result.add(value.getValue());
            }
        }
        return result;
    }


    private static List<String> getValue(Collection<ParamValue> paramValues) {
        List<String> result = new LinkedList<String>();
        for (ParamValue value : paramValues) {
            result.add(value.getValue());
        }
        return result;
    }

    /**
     * Retrieve the value of a parameter
     * @param paramName
     * @param paramSet
     * @param languageCode
     * @return the value of param
     */
    public static Object getParamValue(String paramName, Set<Param> paramSet, LanguageCode languageCode) {
        // String params are joined and interned. Number params parse only the first value, giving
        // null if it is not a number. List params come back as a read-only list. Returns null if
        // no param has that name.
        if (paramName == null) {
            return null;
        }
        for (Param param : paramSet) {
            if (paramName.equals(param.getName())) {
                switch (param.getType()) {
                    case string :
                        return intern(smartJoin(getValue(param.getValue()), languageCode));
                    case number :
                        return parseNumber(getValue(param.getValue()));
                    case list :
                        return Collections.unmodifiableList(getValue(param.getValue()));
                }
            }
        }
        return null;
    }

    public static String intern(String string) {
        if (string == null) {
            return null;
        } else {
            return string.intern();
        }
    }


    /**
     * Retrieve the value of a parameter
     * @param param
     * @param languageCode
     * @return the value of param
     */
    public static Object getParamValue(Param param, LanguageCode languageCode) {
        // Unlike the by-name overload, the string result is not interned here. getStringValue
        // interns it.
        if (param != null) {
            switch (param.getType()) {
                case string:
                    return smartJoin(getValue(param.getValue()), languageCode);
                case number:
                    return parseNumber(getValue(param.getValue()));
                case list:
                    return Collections.unmodifiableList(getValue(param.getValue()));
            }
        }
        return null;
    }

    /**
     * Retrieve the value of a param directly as string
     * @param param
     * @param languageCode
     * @return the string format of the value
     */
    public static String getStringValue(Param param, LanguageCode languageCode) {
        if (param != null) {
            Object result = getParamValue(param, languageCode);
            // A list renders as "[a, b]" and a number as "3.0", because toString of the result is
            // used.
            if (result != null) { // the string is 'interned'
                return intern(result.toString());
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Only the first value counts. Double.parseDouble throws NullPointerException on a null value,
     * so that case also gives null.
     */
    private static Double parseNumber(List<String> values) {
        if (values == null || values.isEmpty()) {
            return null;
        } else {
            try {
                return Double.parseDouble(values.get(0));
            } catch (NumberFormatException nfe) {
                return null;
            } catch (NullPointerException npe) {
                return null;
            }
        }
    }

    /**
     * Find the next index of suffix chars
     * @param string
     * @param from
     * @return index of the next string composition
     */
    public static int nextIndexOf(StringBuffer string, String[] lookupList, int from) {
        int index = string.length();
        for (String lookup : lookupList) {
            int localIndex = string.indexOf(lookup, from);
            if (localIndex >= 0) {
                index = Math.min(localIndex, index);
            }
        }
        return index < 0 ? string.length() : index;
    }

    public static int nextIndexOf(String string, int from) {
        int index = string.length();
        for (String lookup : lookupList) {
            int localIndex = string.indexOf(lookup, from);
            if (localIndex >= 0) {
                index = Math.min(localIndex, index);
            }
        }
        return index < 0 ? string.length() : index;
    }

    /**
     * Replaces all references to a given parameter with the given values for the given lookupPattern
     * @param pattern
     * @param paramMarker lookupPatter that can refer to a param
     * @param params
     * @param languageCode
     * @return if all params are resolved the patter with the values otherwise null
     */
    public static String replaceAllInString(String pattern, String paramMarker, Set<Param> params, LanguageCode languageCode) {
        if (params == null || params.isEmpty()) {
            // With no params, any marker in the pattern counts as unresolved.
            return pattern.contains(paramMarker) ? null : pattern;
        }
        boolean failed = false;
        StringBuffer result = new StringBuffer(pattern);
        int index = result.indexOf(paramMarker);
        while (!failed && index >= 0) {
            // Starting after the whole marker skips the marker itself. The marker may be in
            // lookupList and would otherwise end the name at once.
            int endIndex = nextIndexOf(result, lookupList, index + paramMarker.length());
            // "bla $item. blabla $item?" with item = [a, b] becomes "bla a and b. blabla a and
            // b?".
            String decoratedParam = decoratedParamValue(result.substring(index + paramMarker.length(), endIndex), params, languageCode);
            if (decoratedParam != null) {
                result.replace(index, endIndex, decoratedParam);
            } else {
                failed = true;
            }
            // The search goes on after the substituted value, so a marker inside it stays as text.
            index = failed ? -1 : result.indexOf(paramMarker, index + decoratedParam.length());
        }

        if (failed) {
            return null;
        } else {
            return result.toString();
        }
    }

    
    /**
     * Prints "a and b", "a, b and c", and "a, b, c and d". The second replacement gives null
     * because "$item1" matches no param.
     */
    public static void main(String[] args) {
        System.out.println(smartJoin(Arrays.asList("a","b"), LanguageCode.DEFAULT));
        System.out.println(smartJoin(Arrays.asList("a","b","c"), LanguageCode.DEFAULT));
        System.out.println(smartJoin(Arrays.asList("a","b","c","d"), LanguageCode.DEFAULT));

        System.out.println(replaceAllInString("bla $item. blabla $item?", "$", new HashSet<Param>(Arrays.asList(new Param("item", "a", "b"))), LanguageCode.DEFAULT));
        System.out.println(replaceAllInString("bla $item blabla $item1", "$", new HashSet<Param>(Arrays.asList(new Param("item", "a", "b"))), LanguageCode.DEFAULT));
        System.out.println(replaceAllInString("bla $item blabla $item", "$", new HashSet<Param>(Arrays.asList(new Param("item"))), LanguageCode.DEFAULT));
    }
}
