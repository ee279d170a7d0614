/*
 * Shows a screen whose content is drawn by listeners of EventRenderDummy, fired every frame with
 * the mouse position, and saves the client configuration when it closes.
 */
package fluid.client.gui;

import com.obvetec.eventapi.EventManager;
import com.obvetec.eventapi.events.impl.EventRenderDummy;

import fluid.client.Client;

import net.minecraft.client.gui.GuiScreen;

public class GuiConfigScreen extends GuiScreen {
	@Override
	public void onGuiClosed() {
		try {
			// A failed save is only printed; super.onGuiClosed() runs either way.
			Client.INSTANCE.configManager.save();
		}
		catch (Exception e) {
			e.printStackTrace();
			super.onGuiClosed();
			return;
		}
		super.onGuiClosed();
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		this.drawDefaultBackground();
		EventManager.call(new EventRenderDummy(mouseX, mouseY));
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

}
