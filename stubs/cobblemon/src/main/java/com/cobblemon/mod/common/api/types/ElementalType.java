// Stand-in for Cobblemon's ElementalType: one of the eighteen types; ElementalTypes holds each once.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    ElementalType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
