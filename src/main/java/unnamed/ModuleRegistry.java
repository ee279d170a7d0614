/*
 * Builds the module list, registers each module with the event bus so its annotated handlers get
 * events, and looks modules up by name.
 */
package unnamed;

import com.obvetec.eventapi.EventManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModuleRegistry {
    public List<Module> modules = new ArrayList<Module>();

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    public Module getModule(final String moduleName) {
        final Iterator<Module> iterator = this.modules.iterator();
        "".length();
        // 1 never equals 2, so this early return is never taken.
        if (" ".length() == " ".length() << " ".length()) {
            return null;
        }
        while (true) {
            if (isZero(iterator.hasNext() ? 1 : 0)) {
                return null;
            }
            final Module module = iterator.next();
            // The match ignores case, and the first match in list order wins; null comes back once
            // the iterator runs out.
            if (isNonZero(module.name.equalsIgnoreCase(moduleName) ? 1 : 0)) {
                return module;
            }
        }
    }

    public ModuleRegistry() {
        this.modules.add(new ReachCheck());
        "".length();
        this.modules.forEach(module -> EventManager.register(module));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }
}
