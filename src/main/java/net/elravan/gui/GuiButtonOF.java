/*
 * Subclasses GuiButton without adding behaviour; both constructors pass their arguments straight
 * to the matching GuiButton constructors.
 */
package net.elravan.gui;

import net.minecraft.client.gui.GuiButton;

public class GuiButtonOF extends GuiButton {
	public GuiButtonOF(final int id, final int x,
			final int y, final String text) {
		super(id, x, y, text);
	}

	public GuiButtonOF(final int id, final int x,
			final int y, final int width, final int height,
			final String text) {
		super(id, x, y, width, height, text);
	}
}
