/*
 * Covers MacroProcessor's preprocessing of shader source, switch and value-list shader options,
 * the use of switches as boolean variables in expressions, profile detection, and the three-way
 * property settings.
 */
package net.elravan.shaders.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.elravan.expr.ExpressionParser;
import net.elravan.shaders.ShaderUtils;

class ShaderConfigTest {

    @Test
    void processKeepsTheActiveLinesWithoutTheConditionals() throws Exception {
        // Traced: LEVEL is defined, so a() stays. #if 0 drops b(), and #elif 2 > 1 keeps c(). The
        // inner #else and the outer #else drop d() and e(). #ifndef LEVEL is false, so X is never
        // defined and f() goes. After #undef, g() goes too. #define, #undef and #version lines are
        // kept, but no conditional directive is.
        String source = String.join("\n", "#version 120", "#define LEVEL 2", "#ifdef LEVEL", "a();",
            "#if 0", "b();", "#elif 2 > 1", "c();", "#else", "d();", "#endif", "#else", "e();", "#endif",
            "#ifndef LEVEL", "#define X", "#endif", "#ifdef X", "f();", "#endif", "#undef LEVEL", "#ifdef LEVEL", "g();", "#endif");
        // Each kept line ends in a hidden separator, which comes back blank and is printed as "null".
        assertEquals("#version 120null#define LEVEL 2nulla();nullc();null#undef LEVELnull", MacroProcessor.process(source));
        // Leading blanks and a space after # still count as a conditional line, but #define does
        // not.
        assertTrue(MacroState.isMacroLine("  # elif A"));
        assertFalse(MacroState.isMacroLine("#define A"));
        // Source without conditionals gives an empty header.
        assertEquals("", MacroProcessor.getMacroHeader("#version 120\nvoid main() {}\n"));
    }

    @Test
    void switchOptionsAreBooleanVariables() throws Exception {
        ShaderOption shadows = new ShaderOptionSwitch("SHADOWS", "Shadows", "true", "/shaders/final.fsh");
        ShaderOption fog = new ShaderOptionSwitch("FOG", "Fog", "false", "/shaders/final.fsh");
        ShaderOption[] options = {shadows, fog, new ShaderOptionVariable("LEVEL", "", "1", new String[] {"1", "2"}, null)};
        ShaderOptionResolver resolver = new ShaderOptionResolver(options);
        // Only switches get an expression. A value-list option yields null.
        assertNull(resolver.getExpression("LEVEL"));
        ExpressionParser parser = new ExpressionParser(resolver);
        assertTrue(parser.parseBool("SHADOWS && !FOG").eval());
        // The parsed tree reads the option's current value, so toggling fog changes the next
        // result.
        fog.nextValue();
        assertFalse(parser.parseBool("SHADOWS && !FOG").eval());
    }

    @Test
    void optionValuesCycleSlideAndTrackChanges() {
        ShaderOption option = new ShaderOptionVariable("SAMPLES", "Samples", "2", new String[] {"1", "2", "4", "8"}, "/a.fsh");
        // A value not in the list is refused and leaves the current value unchanged.
        assertFalse(option.setValue("3"));
        assertEquals("2", option.getValue());
        assertFalse(option.isChanged());
        assertTrue(option.setValue("8"));
        assertTrue(option.isChanged());
        // Stepping forward from the last value wraps to "1", and stepping back from "1" wraps to
        // "8".
        option.nextValue();
        assertEquals("1", option.getValue());
        option.prevValue();
        assertEquals("8", option.getValue());
        // Index 3 of 4 values, divided by the last index 3, gives 1.0.
        assertEquals(1.0f, option.getIndexNormalized());
        // 0.4 times 3 is 1.2, which selects index 1, "2". -3 is clamped to index 0, "1".
        option.setIndexNormalized(0.4f);
        assertEquals("2", option.getValue());
        option.setIndexNormalized(-3.0f);
        assertEquals("1", option.getValue());
        option.resetValue();
        assertEquals("2", option.getValue());
        // /a.fsh is already listed, so only /b.vsh is added.
        option.addPaths(new String[] {"/a.fsh", "/b.vsh"});
        assertEquals("/a.fsh, /b.vsh", String.join(", ", option.getPaths()));
    }

    @Test
    void parsedValuesPutTheDefaultFirstOnlyWhenTheListLacksIt() {
        // The default "2" is in the list, so the list is kept. "3" is not, so it is put first.
        assertArrayEquals(new String[] {"1", "2", "4", "8"}, ShaderOptionVariable.parseValues("2", "[1 2 4 8]"));
        assertArrayEquals(new String[] {"3", "1", "2", "4", "8"}, ShaderOptionVariable.parseValues("3", "[1 2 4 8]"));
    }

    @Test
    void detectProfileFindsTheFirstMatchingProfile() {
        ShaderOption shadows = new ShaderOptionSwitch("SHADOWS", "", "false", null);
        ShaderOption samples = new ShaderOptionVariable("SAMPLES", "", "1", new String[] {"1", "8"}, null);
        ShaderOption[] options = {shadows, samples};
        ShaderProfile low = new ShaderProfile("LOW");
        low.addOptionValue("SHADOWS", "false");
        low.addOptionValue("SAMPLES", "1");
        ShaderProfile high = new ShaderProfile("HIGH");
        high.addOptionValue("SHADOWS", "true");
        high.addOptionValue("SAMPLES", "8");
        // A profile entry naming no known option does not stop the profile from matching.
        high.addOptionValue("NOT_AN_OPTION", "x");
        ShaderProfile[] profiles = {low, high};
        assertSame(low, ShaderUtils.detectProfile(profiles, options, false));
        shadows.setValue("true");
        samples.setValue("8");
        assertSame(high, ShaderUtils.detectProfile(profiles, options, false));
        // With the third argument true, low is returned even though the current values fit high.
        assertSame(low, ShaderUtils.detectProfile(profiles, options, true));
        samples.setValue("1");
        // The values now fit neither profile completely, so no profile is found. A null profile
        // array also gives null.
        assertNull(ShaderUtils.detectProfile(profiles, options, false));
        assertNull(ShaderUtils.detectProfile(null, options, false));
    }

    @Test
    void propertySettingsTellTheirStates() {
        // 0, 1 and 2 mean default, true and false.
        PropertyDefaultTrueFalse oldLighting = new PropertyDefaultTrueFalse("oldLighting", "Classic Lighting", 0);
        assertTrue(oldLighting.isDefault());
        assertFalse(oldLighting.isTrue() || oldLighting.isFalse());
        assertTrue(new PropertyDefaultTrueFalse("a", "A", 1).isTrue());
        assertTrue(new PropertyDefaultTrueFalse("a", "A", 2).isFalse());
        // 1, 2 and 3 mean fast, fancy and off, and neither is default.
        PropertyDefaultFastFancyOff fast = new PropertyDefaultFastFancyOff("a", "A", 1);
        assertTrue(fast.isFast() && !fast.isFancy() && !fast.isOff() && !fast.isDefault());
        assertTrue(new PropertyDefaultFastFancyOff("a", "A", 2).isFancy());
        assertTrue(new PropertyDefaultFastFancyOff("a", "A", 3).isOff());
        // The text "fancy" is not accepted here, and the value stays fast.
        assertFalse(fast.setPropertyValue("fancy"));
        assertTrue(fast.isFast());
    }
}
