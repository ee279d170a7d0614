package net.elravan.reflect;

/**
 * A class that reflection works on, given directly or by name. A named class is looked up once,
 * at the first getTargetClass or when ReflectorResolver resolves; an absent class gives null.
 */
public class ReflectorClass implements IResolvable {
	private String targetClassName;
	private boolean checked;
	private Class targetClass;

	public ReflectorClass(String targetClassName) {
		this.targetClassName = targetClassName;
		ReflectorResolver.register(this);
	}

	public ReflectorClass(Class targetClass) {
		this.targetClass = targetClass;
		this.checked = true;
	}

	public Class getTargetClass() {
		if (!this.checked) {
			this.checked = true;
			try {
				this.targetClass = Class.forName(this.targetClassName);
			} catch (ClassNotFoundException | LinkageError e) {
				this.targetClass = null;
			}
		}
		return this.targetClass;
	}

	@Override
	public void resolve() {
		this.getTargetClass();
	}
}
