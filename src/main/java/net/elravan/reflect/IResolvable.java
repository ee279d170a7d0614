package net.elravan.reflect;

/**
 * Work that ReflectorResolver runs once, when the game is ready for it.
 */
public interface IResolvable {
	void resolve();
}
