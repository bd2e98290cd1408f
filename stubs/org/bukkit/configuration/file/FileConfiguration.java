// Stand-in for the Bukkit API's FileConfiguration: settings by dotted path over the maps of a YAML file.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration(File file) {
        try (Reader in = new FileReader(file)) {
            Object yaml = new Yaml().load(in);
            if (yaml instanceof Map) {
                root = (Map<String, Object>) yaml;
            }
        } catch (IOException e) {
        }
    }

    public Object get(String path, Object def) {
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
        }
        return value == null ? def : value;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path, def), null);
    }

    public boolean isConfigurationSection(String path) {
        return get(path, null) instanceof Map;
    }

    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        // A null value stays as a key here and saves as null, whereas Bukkit's set with null
        // removes the key.
        section.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new FileWriter(file)) {
            new Yaml(options).dump(root, out);
        }
    }
}
