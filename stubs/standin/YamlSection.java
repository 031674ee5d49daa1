// Stand-in server (not a real one): a config section read from YAML by snakeyaml, as JavaPlugin's config.
package standin;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public final class YamlSection extends FileConfiguration {

    private final Map<?, ?> values;

    private YamlSection(Map<?, ?> values) {
        this.values = values;
    }

    /**
     * A missing or unreadable file gives an empty config, as a server does.
     */
    public static YamlSection load(File file) {
        try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
            Map<?, ?> values = new Yaml().load(reader);
            return new YamlSection(values == null ? Map.of() : values);
        } catch (IOException | RuntimeException e) {
            System.out.println("[SEVERE] Cannot load " + file + ": " + e.getMessage());
            return new YamlSection(Map.of());
        }
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.forEach((key, value) -> {
            keys.add(key.toString());
            if (deep && value instanceof Map<?, ?> map) {
                new YamlSection(map).getKeys(true).forEach(sub -> keys.add(key + "." + sub));
            }
        });
        return keys;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new YamlSection(map) : null;
    }

    @Override
    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }

    @Override
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) { return getInt(path, 0); }

    @Override
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }

    @Override
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Keeps any non-null entry but a map, nested lists included, whereas Bukkit keeps only
            // strings, numbers, booleans and characters.
            for (Object value : values) if (value != null && !(value instanceof Map)) list.add(value.toString());
        }
        return list;
    }
}
