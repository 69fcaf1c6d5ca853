// Stand-in for Cobblemon's DamageCategory: physical, special or status.
package com.cobblemon.mod.common.api.moves.categories;

public class DamageCategory {
    private final String name;

    DamageCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
