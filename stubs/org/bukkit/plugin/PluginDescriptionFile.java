// Stand-in for the Bukkit API's PluginDescriptionFile: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        yaml = new Yaml().load(in);
    }

    public String getName() {
        // A missing key gives the text "null", while Bukkit rejects a plugin.yml without name,
        // version or main.
        return "" + yaml.get("name");
    }

    public String getVersion() {
        return "" + yaml.get("version");
    }

    public String getMain() {
        return "" + yaml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.get("commands");
    }
}
