/*
 * Keeps one configuration per player name in a static map; calling again with the same name
 * replaces the earlier entry.
 */
package net.elravan.player;

import java.util.HashMap;
import java.util.Map;

public class PlayerConfigurations {
    private static final Map<String, PlayerConfiguration> mapConfigurations = new HashMap<String, PlayerConfiguration>();

    public static void setPlayerConfiguration(final String player, final PlayerConfiguration configuration) {
        mapConfigurations.put(player, configuration);
    }
}
