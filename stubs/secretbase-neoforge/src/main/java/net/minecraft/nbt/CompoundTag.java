// Stand-in for Minecraft's compound NBT tag (NeoForge build: NBT in Mojang names): string entries by key.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, String> strings = new HashMap<>();

    /** "" when the key is absent. */
    public String getString(String key) {
        return strings.getOrDefault(key, "");
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }
}
