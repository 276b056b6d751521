// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
