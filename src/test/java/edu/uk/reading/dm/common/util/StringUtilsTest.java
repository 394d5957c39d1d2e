/*
 * Tests the string helpers, with params read through a Spanish feedback message so that values and
 * titles come from real XML unmarshalling. Covered are language-code lookup, joining lists with
 * the language's final separator, filling $ templates, typing param values by their param type,
 * and the exact lines the helper's own main prints.
 */
package edu.uk.reading.dm.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import edu.uk.reading.dm.Feedback;
import edu.uk.reading.dm.common.LanguageCode;
import edu.uk.reading.dm.common.param.Param;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void languageCodeIsTrimmedAndLowerCasedAndFallsBackToDefault() {
        // The lookup trims and lower-cases, so " ENG " finds EN. "es" is not a code the lookup
        // knows, since Spanish is read as "spa" elsewhere, so it falls back to DEFAULT.
        assertSame(LanguageCode.EN, LanguageCode.getCode(" ENG "));
        assertSame(LanguageCode.DEFAULT, LanguageCode.getCode("es"));
    }

    @Test
    public void smartJoinUsesTheLanguageSeparatorBeforeTheLastItem() {
        // Items are comma separated except before the last one, which gets the language's word:
        // "and" for EN and "y" for ES. HE is expected to give "and" as well.
        assertEquals("a, b and c", StringUtils.smartJoin(Arrays.asList("a", "b", "c"), LanguageCode.EN));
        assertEquals("a, b y c", StringUtils.smartJoin(Arrays.asList("a", "b", "c"), LanguageCode.ES));
        assertEquals("a and b", StringUtils.smartJoin(Arrays.asList("a", "b"), LanguageCode.HE));
        // A single item comes back as it is, and an empty list gives null rather than an empty
        // string.
        assertEquals("a", StringUtils.smartJoin(Arrays.asList("a"), LanguageCode.EN));
        assertNull(StringUtils.smartJoin(Collections.<String>emptyList(), LanguageCode.EN));
    }

    @Test
    public void replaceAllInStringFillsEveryNameWithTitlesOrGivesNull() throws Exception {
        Set<Param> params = Feedback.inputParams("<inputParams name=\"item\" type=\"List\">"
                + "<value title=\"Apple\">apple</value><value>pear</value></inputParams>"
                + "<inputParams name=\"n\"><value>2</value></inputParams>"
                + "<inputParams name=\"price\"><value>$5</value></inputParams>");
        // Every occurrence of a name is replaced, not just the first. A List param prints a
        // value's title where one is given (Apple) and the raw value otherwise (pear).
        assertEquals("Apple y pear, (Apple y pear) 2!",
                StringUtils.replaceAllInString("$item, ($item) $n!", "$", params, LanguageCode.ES));
        // The $ inside price's value stays as it is, so the filled text is not scanned again for
        // names.
        assertEquals("2 for $5", StringUtils.replaceAllInString("$n for $price", "$", params, LanguageCode.ES));
        // One unknown name, $other, makes the whole result null even though $item could be filled.
        assertNull(StringUtils.replaceAllInString("$item and $other", "$", params, LanguageCode.ES));
        // With no params, any $name gives null. With null params and no $ in the text, the text
        // comes back unchanged.
        assertNull(StringUtils.replaceAllInString("bla $item", "$", Collections.<Param>emptySet(), LanguageCode.EN));
        assertEquals("bla item", StringUtils.replaceAllInString("bla item", "$", null, LanguageCode.EN));
    }

    @Test
    public void paramValuesAreTypedByTheirParamType() throws Exception {
        Set<Param> params = Feedback.inputParams("<inputParams name=\"city\"><value>Reading</value><value>London</value></inputParams>"
                + "<inputParams name=\"age\" type=\"Number\"><value>42</value><value>7</value></inputParams>"
                + "<inputParams name=\"bad\" type=\"Number\"><value>old</value></inputParams>"
                + "<inputParams name=\"item\" type=\"List\"><value>apple</value><value>pear</value></inputParams>");
        assertSame("Reading y London", StringUtils.getParamValue("city", params, LanguageCode.ES));
        // Only the first value of a Number param is read, so 42 and 7 give the Double 42.0.
        assertEquals(42.0, StringUtils.getParamValue("age", params, LanguageCode.ES));
        // Text that does not parse as a number gives null rather than an exception, as does a name
        // with no param.
        assertNull(StringUtils.getParamValue("bad", params, LanguageCode.ES));
        assertNull(StringUtils.getParamValue("none", params, LanguageCode.ES));
        List<?> items = (List<?>) StringUtils.getParamValue("item", params, LanguageCode.ES);
        assertEquals(Arrays.asList("apple", "pear"), items);
        try {
            // A List param's value is expected to be read-only: clear must throw
            // UnsupportedOperationException, or the AssertionError fails the test.
            items.clear();
            throw new AssertionError("a List param's value must be read-only");
        } catch (UnsupportedOperationException expected) {
        }
        Param age = Feedback.inputParams("<inputParams name=\"age\" type=\"Number\"><value>42</value></inputParams>")
                .iterator().next();
        // The string form of a Number param comes from the parsed double, so "42" reads back as
        // "42.0".
        assertEquals("42.0", StringUtils.getStringValue(age, LanguageCode.ES));
    }

    @Test
    public void mainPrintsItsSixLines() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer. The finally block restores the real
        // stream even if main throws, so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            StringUtils.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Splitting on \R accepts any line-ending style. The two "null" lines are null results
        // printed as they are.
        assertEquals(Arrays.asList("a and b", "a, b and c", "a, b, c and d", "bla a and b. blabla a and b?", "null", "null"),
                Arrays.asList(printed.toString().split("\\R")));
    }
}
