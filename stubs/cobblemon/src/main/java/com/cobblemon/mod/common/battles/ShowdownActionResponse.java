// Stand-in for Cobblemon's ShowdownActionResponse: what an AI answers a request with.
package com.cobblemon.mod.common.battles;

public abstract class ShowdownActionResponse {
}
