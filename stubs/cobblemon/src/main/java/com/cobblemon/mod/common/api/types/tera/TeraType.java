// Stand-in for Cobblemon's TeraType: a tera type by Showdown id ("water", "stellar").
package com.cobblemon.mod.common.api.types.tera;

public class TeraType {
    private final String showdownId;

    public TeraType(String showdownId) {
        this.showdownId = showdownId;
    }

    public String showdownId() {
        return showdownId;
    }
}
