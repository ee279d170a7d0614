package net.elravan.shaders.config;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.elravan.expr.ExpressionParser;
import net.elravan.expr.ParseException;
import net.minecraft.src.Config;

/**
 * Follows the preprocessor directives of a shader source line by line: the defined macros and the
 * nesting of #if, #ifdef, #ifndef, #elif, #else and #endif.
 */
public class MacroState {
    private static final Pattern PATTERN_DIRECTIVE = Pattern.compile("\\s*#\\s*(\\w+)\\s*(.*)");
    private static final Pattern PATTERN_MACRO_LINE = Pattern.compile("\\s*#\\s*(if|ifdef|ifndef|elif|else|endif)\\b.*");
    private static final Pattern PATTERN_DEFINE = Pattern.compile("(\\w+)\\s*(.*)");
    public boolean active = true;
    /** For each open #if block: whether the text around it is active. */
    public Deque<Boolean> dequeState = new ArrayDeque<Boolean>();
    /** For each open #if block: whether one of its branches has been taken. */
    public Deque<Boolean> dequeResolved = new ArrayDeque<Boolean>();
    public Map<String, String> mapMacroValues = new HashMap<String, String>();

    /** Takes one line and returns true when it lies in an active region. */
    public boolean processLine(String line) {
        Matcher matcher = PATTERN_DIRECTIVE.matcher(line);
        if (!matcher.matches()) {
            return this.active;
        }
        String directive = matcher.group(1);
        String rest = matcher.group(2).trim();
        if (directive.equals("define")) {
            Matcher define = PATTERN_DEFINE.matcher(rest);
            if (this.active && define.matches()) {
                this.mapMacroValues.put(define.group(1), define.group(2).trim());
            }
        } else if (directive.equals("undef")) {
            if (this.active) {
                this.mapMacroValues.remove(rest);
            }
        } else if (directive.equals("ifdef")) {
            this.openBlock(this.mapMacroValues.containsKey(rest));
        } else if (directive.equals("ifndef")) {
            this.openBlock(!this.mapMacroValues.containsKey(rest));
        } else if (directive.equals("if")) {
            this.openBlock(this.active && this.eval(rest));
        } else if (directive.equals("elif") && !this.dequeState.isEmpty()) {
            boolean resolved = this.dequeResolved.pop();
            this.active = this.dequeState.peek() && !resolved && this.eval(rest);
            this.dequeResolved.push(resolved || this.active);
        } else if (directive.equals("else") && !this.dequeState.isEmpty()) {
            this.active = this.dequeState.peek() && !this.dequeResolved.pop();
            this.dequeResolved.push(true);
        } else if (directive.equals("endif") && !this.dequeState.isEmpty()) {
            this.active = this.dequeState.pop();
            this.dequeResolved.pop();
        }
        return this.active;
    }

    private void openBlock(boolean condition) {
        this.dequeState.push(this.active);
        this.active = this.active && condition;
        this.dequeResolved.push(this.active);
    }

    /** A condition is true when it is a true comparison or a number other than 0. */
    private boolean eval(String text) {
        ExpressionParser parser = new ExpressionParser(new MacroExpressionResolver(this.mapMacroValues));
        try {
            try {
                return parser.parseBool(text).eval();
            } catch (ParseException e) {
                return parser.parseFloat(text).eval() != 0.0f;
            }
        } catch (ParseException e) {
            Config.warn("Invalid macro expression: " + text + ", " + e.getMessage());
            return false;
        }
    }

    /** True for the conditional directives, which the processed source leaves out. */
    public static boolean isMacroLine(String line) {
        return PATTERN_MACRO_LINE.matcher(line).matches();
    }
}
