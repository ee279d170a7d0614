package net.elravan.shaders.config;

import net.elravan.expr.ExpressionType;
import net.elravan.expr.IExpressionBool;

/** A switch option read as a boolean inside expressions: true while the switch is on. */
public class ExpressionShaderOptionSwitch implements IExpressionBool {
    public ShaderOptionSwitch shaderOption;

    public ExpressionShaderOptionSwitch(ShaderOptionSwitch shaderOption) {
        this.shaderOption = shaderOption;
    }

    @Override
    public boolean eval() {
        return Boolean.parseBoolean(this.shaderOption.getValue());
    }

    @Override
    public ExpressionType getExpressionType() {
        return ExpressionType.BOOL;
    }
}
