// Stand-in for Cobblemon's MoveActionResponse: use the move of this id.
package com.cobblemon.mod.common.battles;

public class MoveActionResponse extends ShowdownActionResponse {
    private final String moveName;

    public MoveActionResponse(String moveName) {
        this.moveName = moveName;
    }

    public String getMoveName() {
        return moveName;
    }
}
