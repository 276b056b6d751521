// Stand-in for the host game (Minecraft/Forge): only what the mod calls, plus what the stand-in host needs to drive it.
package net.minecraft.client.gui.widget.button;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

/** A button that runs its action when clicked with the left button inside its box. */
public class Button extends AbstractGui {

    public final int x;
    public final int y;
    public final int width;
    public final int height;
    private ITextComponent message;
    private final IPressable onPress;

    public Button(int x, int y, int width, int height, ITextComponent title, IPressable onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = title;
        this.onPress = onPress;
    }

    public ITextComponent getMessage() {
        return message;
    }

    public void func_238482_a_(ITextComponent message) {
        this.message = message;
    }

    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onPress.onPress(this);
        return true;
    }

    public interface IPressable {
        void onPress(Button button);
    }
}
