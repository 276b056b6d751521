/*
 * Draws and drives a horizontal integer slider that an owning screen renders each frame and feeds
 * mouse events to. A left click on or near the track starts a drag and sets the value from the
 * mouse x position. Later drags keep updating it until the button is released, and scrolling steps
 * it. Values are clamped to min..max. onChange hears edits made by the mouse, while the
 * constructor and setValue change the value without calling it.
 */
package org.renvanor.smartcitylights.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;

public class IntSliderWidget {

    private final int x, y, width, height;
    private final int min, max;
    private int value;
    private boolean dragging = false;
    private final Consumer<Integer> onChange;
    private final Function<Integer, String> labelFormatter;
    private final FontRenderer font;
    private final int accentColor;

    public IntSliderWidget(int x, int y, int width, int height, int min, int max, int initial,
                           FontRenderer font, Function<Integer, String> labelFormatter,
                           Consumer<Integer> onChange) {
        // Delegates to the full constructor with a fixed default accent color.
        this(x, y, width, height, min, max, initial, font, labelFormatter, onChange, 0xFF6BB6FF);
    }

    public IntSliderWidget(int x, int y, int width, int height, int min, int max, int initial,
                           FontRenderer font, Function<Integer, String> labelFormatter,
                           Consumer<Integer> onChange, int accentColor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.min = min;
        this.max = max;
        this.font = font;
        this.labelFormatter = labelFormatter;
        this.onChange = onChange;
        this.accentColor = accentColor;
        // Clamped without calling onChange, so building a slider never reports a change.
        this.value = clamp(initial);
    }

    private int clamp(int v) {
        return Math.max(min, Math.min(max, v));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int v) {
        this.value = clamp(v);
    }

    /**
     * The hit area reaches 3 px past each end and 4 px above and below the track, so a thin track
     * (the screen uses 6 px) can still be grabbed.
     */
    private boolean isOver(double mx, double my) {
        return mx >= x - 3 && mx <= x + width + 3
                && my >= y - 4 && my <= y + height + 4;
    }

    /**
     * Maps the mouse x to a fraction of the track width, clamped to 0..1, then rounds to the
     * nearest integer. With x 10, width 250, range 1..1800 and mouse x 135, rel is 0.5 and the
     * value is 1 + round(899.5) = 901. onChange fires only when the value actually changes.
     */
    private void setFromMouseX(double mx) {
        double rel = (mx - x) / width;
        rel = Math.max(0, Math.min(1, rel));
        int newValue = min + (int)Math.round(rel * (max - min));
        if (newValue != value) {
            value = newValue;
            onChange.accept(value);
        }
    }

    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0 && isOver(mx, my)) {
            dragging = true;
            setFromMouseX(mx);
            return true;
        }
        return false;
    }

    /**
     * Follows the mouse only while a drag that began on this slider is active, whatever the button
     * or position now. Dragging past either end therefore pins the value at min or max.
     */
    public boolean mouseDragged(double mx, double my, int button) {
        if (dragging) {
            setFromMouseX(mx);
            return true;
        }
        return false;
    }

    /**
     * Ends any drag on any button and reports whether one was in progress, so the screen can treat
     * the release as consumed.
     */
    public boolean mouseReleased(double mx, double my, int button) {
        boolean was = dragging;
        dragging = false;
        return was;
    }

    public boolean mouseScrolled(double mx, double my, double delta) {
        if (isOver(mx, my)) {
            // The step is a two-hundredth of the range but at least 1: range 1..1800 gives 1799 /
            // 200 = 8, and 0..24 gives 1. onChange fires even when clamping at an end leaves the
            // value unchanged.
            int step = Math.max(1, (max - min) / 200);
            setValue(value + (int)Math.signum(delta) * step);
            onChange.accept(value);
            return true;
        }
        return false;
    }

    public void render(MatrixStack matrixStack) {
        // A range with max not above min draws as empty instead of dividing by zero. fillW is the
        // pixel length of the accent fill, and the handle is centred on its end.
        double rel = max > min ? (double)(value - min) / (max - min) : 0;
        int fillW = (int)(rel * width);

        // Drawn back to front: a frame one pixel outside the track, the track, the accent fill,
        // then a handle 6 px wide. The handle has a one-pixel dark outline and stands 2 px above
        // and below the track.
        AbstractGui.func_238467_a_(matrixStack, x - 1, y - 1, x + width + 1, y + height + 1, 0xFF1C1C1C);
        AbstractGui.func_238467_a_(matrixStack, x, y, x + width, y + height, 0xFF3A3A3E);
        if (fillW > 0) {
            AbstractGui.func_238467_a_(matrixStack, x, y, x + fillW, y + height, accentColor);
        }
        int handleX = x + fillW;
        int hw = 3;
        AbstractGui.func_238467_a_(matrixStack, handleX - hw - 1, y - 3, handleX + hw + 1, y + height + 3, 0xFF141414);
        AbstractGui.func_238467_a_(matrixStack, handleX - hw, y - 2, handleX + hw, y + height + 2, 0xFFF4F4F4);

        String label = labelFormatter.apply(value);
        // The label is centred 11 px above the track.
        AbstractGui.func_238471_a_(matrixStack, font, label, x + width / 2, y - 11, 0xFFE8E8E8);
    }
}
