// Stand-in for Minecraft's MutableComponent: a chat text, here plain.
package net.minecraft.network.chat;

public class MutableComponent {
    private final String text;

    public MutableComponent(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }
}
