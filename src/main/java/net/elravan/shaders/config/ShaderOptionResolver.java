/*
 * Builds a lookup from option names to expression objects, so that expression evaluation can read
 * switch options by name. Only ShaderOptionSwitch instances are wrapped and registered, and
 * getExpression answers with a plain map lookup.
 */
package net.elravan.shaders.config;

import java.util.HashMap;
import java.util.Map;

import net.elravan.expr.IExpression;
import net.elravan.expr.IExpressionResolver;

public class ShaderOptionResolver implements IExpressionResolver {
    public Map<String, ExpressionShaderOptionSwitch> mapOptions;
    private static int[] indexes;

    static {
        initIndexes();
    }

    public ShaderOptionResolver(final ShaderOption[] options) {
        this.mapOptions = new HashMap<String, ExpressionShaderOptionSwitch>();
        int i = ShaderOptionResolver.indexes[0];
        "".length();
        if (-"  ".length() >= 0) {
            throw null;
        }
        while (!isAtLeast(i, options.length)) {
            final ShaderOption option = options[i];
            // Options of other types are skipped; if two switches share a name, the later one
            // replaces the earlier map entry.
            if (isNonZero(option instanceof ShaderOptionSwitch ? 1 : 0)) {
                final ShaderOptionSwitch optionSwitch = (ShaderOptionSwitch)option;
                final ExpressionShaderOptionSwitch expression = new ExpressionShaderOptionSwitch(optionSwitch);
                this.mapOptions.put(option.getName(), expression);
                "".length();
            }
            ++i;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static void initIndexes() {
        (ShaderOptionResolver.indexes = new int[1])[0] = (0xA9 ^ 0x88) & ~(0x5A ^ 0x79);
    }

    private static boolean isAtLeast(final int left, final int right) {
        return left >= right;
    }

    @Override
    public IExpression getExpression(final String name) {
        // Returns null for any name that was not registered as a switch.
        return this.mapOptions.get(name);
    }
}
