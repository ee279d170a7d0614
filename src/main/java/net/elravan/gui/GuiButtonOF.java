package net.elravan.gui;

import net.minecraft.client.gui.GuiButton;

public class GuiButtonOF extends GuiButton {
	public GuiButtonOF(final int paramInt1, final int paramInt2,
			final int paramInt3, final String paramString) {
		super(paramInt1, paramInt2, paramInt3, paramString);
	}

	public GuiButtonOF(final int paramInt1, final int paramInt2,
			final int paramInt3, final int paramInt4, final int paramInt5,
			final String paramString) {
		super(paramInt1, paramInt2, paramInt3, paramInt4, paramInt5, paramString);
	}
}
