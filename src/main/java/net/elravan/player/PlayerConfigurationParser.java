package net.elravan.player;

import com.google.gson.JsonElement;

public class PlayerConfigurationParser {
    private String player = null;

    public PlayerConfigurationParser(final String player) {
        this.player = player;
    }

    /** A configuration for a JSON object, null for anything else. */
    public PlayerConfiguration parsePlayerConfiguration(final JsonElement element) {
        return element != null && element.isJsonObject() ? new PlayerConfiguration() : null;
    }
}
