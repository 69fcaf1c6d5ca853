// Stand-in for Minecraft's compound NBT tag (Fabric build: NBT in intermediary names): string entries by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, String> strings = new HashMap<>();

    /** "" when the key is absent. */
    public String method_10558(String key) {
        return strings.getOrDefault(key, "");
    }

    public void method_10582(String key, String value) {
        strings.put(key, value);
    }
}
