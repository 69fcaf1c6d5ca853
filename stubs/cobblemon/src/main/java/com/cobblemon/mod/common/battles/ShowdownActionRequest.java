// Stand-in for Cobblemon's ShowdownActionRequest: the moves each active slot may use this turn.
package com.cobblemon.mod.common.battles;

import java.util.List;

public class ShowdownActionRequest {
    private final List<ShowdownMoveset> active;

    public ShowdownActionRequest(List<ShowdownMoveset> active) {
        this.active = active;
    }

    public List<ShowdownMoveset> getActive() {
        return active;
    }
}
