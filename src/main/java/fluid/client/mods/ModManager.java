package fluid.client.mods;

import com.obvetec.eventapi.EventManager;

import fluid.client.mods.impl.HitDelayFix;
import fluid.client.mods.impl.MinimalViewBobbing;
import fluid.client.mods.impl.Reach;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.logging.log4j.LogManager;

/**
 * Creates the mods, in the mod menu's order, and registers them with the event bus. A mod whose
 * constructor fails is reported and left out.
 */
public class ModManager {
    public List<GuiMod> guiModList = new ArrayList<GuiMod>();

    public ModManager() {
        add(HitDelayFix::new);
        add(MinimalViewBobbing::new);
        add(Reach::new);
        guiModList.forEach(mod -> EventManager.register(mod));
    }

    private void add(Callable<GuiMod> constructor) {
        try {
            guiModList.add(constructor.call());
        } catch (Exception e) {
            LogManager.getLogger().error("A mod could not be loaded and is left out", e);
        }
    }
}
