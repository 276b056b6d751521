/*
 * Lets the player set every field of a lamp config, starting from a given config or the night
 * lamp. The result is sent to the server either as a new lamp or for the lamp at editPos. Editable
 * values live in plain fields: applyConfig converts them from ticks to seconds and hours, and save
 * converts them back. Buttons that change which options apply (preset, trigger, window, behavior)
 * update the fields and then rebuild, which reruns the layout so only the relevant controls
 * appear. Slider callbacks write straight into the fields and mark the preset as custom. Because
 * headers and sliders are not regular widgets, this class renders them and forwards mouse events
 * to them.
 */
package org.renvanor.smartcitylights.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.renvanor.smartcitylights.block.ActiveWindow;
import org.renvanor.smartcitylights.block.LampConfig;
import org.renvanor.smartcitylights.block.LampMode;
import org.renvanor.smartcitylights.block.TriggerType;
import org.renvanor.smartcitylights.network.ConfigureLampMessage;
import org.renvanor.smartcitylights.network.NetworkHandler;

public class LampConfiguratorScreen extends Screen {

    /**
     * Width of every full-width button and slider. Paired buttons are 122 px each, with the second
     * starting 128 px in, so a pair fills the same 250 px.
     */
    private static final int PANEL_WIDTH = 250;

    private static final int ACCENT_SCHEDULE = 0xFF5B9BD5;
    private static final int ACCENT_FLICKER  = 0xFFE0964B;
    private static final int ACCENT_PRESENCE = 0xFF5BD57F;
    private static final int ACCENT_TIME     = 0xFFB07CE0;
    private static final int COLOR_PANEL_BG     = 0xCC1A1A1E;
    private static final int COLOR_PANEL_BORDER = 0xFF07070A;
    private static final int COLOR_SECTION      = 0xFF9AA0C8;
    private static final int COLOR_DIVIDER      = 0x552F2F38;

    /**
     * Null when creating a new lamp. Otherwise it is the block being edited, and it picks the
     * title, the confirm button text and the message form.
     */
    @Nullable
    private final BlockPos editPos;

    private TriggerType triggerType;
    private LampMode behavior;
    private ActiveWindow window;
    private boolean flickerRestingOn;
    private int minSeconds, maxSeconds;
    private float flickerChance;
    private int burstPairs, burstGapTicks;
    private int presenceRadius, presenceHoldSeconds;
    private int customStartHour, customEndHour;

    /**
     * -1 means the fields match no chosen preset; otherwise it is an index into
     * LampConfig.PRESETS.
     */
    private int presetIndex = -1;
    private Button presetButton;
    private Button triggerButton;
    private Button windowButton;
    private Button behaviorButton;
    private Button restingButton;

    /**
     * Filled by each layout pass; this screen draws the sliders itself and passes mouse events to
     * them.
     */
    private final List<IntSliderWidget> activeSliders = new ArrayList<>();
    private final List<String> sectionHeaders = new ArrayList<>();

    /**
     * Vertical span of the background panel, set by the layout and read by render.
     */
    private int formTop;
    private int formBottom;

    public LampConfiguratorScreen(@Nullable LampConfig initial, @Nullable BlockPos editPos) {
        super(new TranslationTextComponent(editPos == null
                ? "gui.smartcitylights.configurator.title_create"
                : "gui.smartcitylights.configurator.title_edit"));
        this.editPos = editPos;
        applyConfig(initial != null ? initial : LampConfig.nightLamp());
    }

    private void applyConfig(LampConfig cfg) {
        this.triggerType = cfg.triggerType;
        this.behavior = cfg.behavior;
        this.window = cfg.window;
        this.flickerRestingOn = cfg.flickerRestingOn;
        // Ticks become whole seconds by integer division, so 30 ticks shows as 1 s. minSeconds is
        // at least 1 and maxSeconds at least minSeconds, matching the sliders' lower bound.
        this.minSeconds = Math.max(1, cfg.minTicks / 20);
        this.maxSeconds = Math.max(minSeconds, cfg.maxTicks / 20);
        this.flickerChance = cfg.flickerChance;
        // Only the minimum burst length is kept, and the gap becomes the mean of its bounds: 4 and
        // 10 ticks give 7. save rebuilds the ranges as pairs..pairs+1 and gap..gap+3, so the
        // original maxima are not restored.
        this.burstPairs = cfg.burstMinPairs;
        this.burstGapTicks = (cfg.burstMinGapTicks + cfg.burstMaxGapTicks) / 2;
        this.presenceRadius = (int) Math.round(cfg.presenceRadius);
        this.presenceHoldSeconds = cfg.presenceHoldTicks / 20;
        // One hour is taken as 1000 ticks, so a start tick of 13000 gives hour 13; save multiplies
        // back.
        this.customStartHour = cfg.startTick / 1000;
        this.customEndHour = cfg.endTick / 1000;
    }

    /** Rebuild the whole screen — lets optional sliders appear/disappear on toggle. */
    private void rebuild() {
        this.func_231158_b_(this.field_230706_i_, this.field_230708_k_, this.field_230709_l_);
    }

    @Override
    protected void func_231160_c_() {
        // Cleared because rebuild runs this method again; without it, sliders and headers would
        // pile up on each rebuild.
        activeSliders.clear();
        sectionHeaders.clear();
        // Controls are laid out on 24 px rows from y 30, in a column PANEL_WIDTH wide centred on
        // the screen. render repeats these numbers when placing headers, so the two must change
        // together.
        int cx = this.field_230708_k_ / 2;
        int left = cx - PANEL_WIDTH / 2;
        int top = 30;
        int rowH = 24;
        int row = 0;

        // The panel starts 14 px above the first row so it frames the preset button.
        formTop = top - 14;

        presetButton = this.func_230480_a_(new Button(left, top + rowH * row, PANEL_WIDTH, 20,
                presetLabel(), b -> cyclePreset()));
        row++;

        // An untitled divider adds no row, and render draws nothing for it.
        row += addDivider(row, null);

        // A rebuild is needed because the trigger decides whether the behavior button and which
        // sliders exist.
        triggerButton = this.func_230480_a_(new Button(left, top + rowH * row, PANEL_WIDTH, 20,
                triggerLabel(), b -> { cycleTrigger(); markCustom(); rebuild(); }));
        row++;

        windowButton = this.func_230480_a_(new Button(left, top + rowH * row, 122, 20,
                windowLabel(), b -> { cycleWindow(); markCustom(); rebuild(); }));
        // The behavior button exists only for scheduled lamps; presence lamps keep whatever
        // behavior value they had.
        if (triggerType == TriggerType.SCHEDULE) {
            behaviorButton = this.func_230480_a_(new Button(left + 125 + 3, top + rowH * row, 122, 20,
                    behaviorLabel(), b -> { cycleBehavior(); markCustom(); rebuild(); }));
        }
        row++;

        // Custom window hours.
        if (window == ActiveWindow.CUSTOM) {
            row += addDivider(row, "gui.smartcitylights.configurator.section_time");
            // Each slider takes two rows: its track sits 12 px into the first row, leaving room
            // for its label above. Hours run from 0 to 24.
            IntSliderWidget startSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                    0, 24, customStartHour, field_230712_o_,
                    v -> new TranslationTextComponent("gui.smartcitylights.configurator.starthour", v).getString(),
                    v -> { customStartHour = v; markCustom(); }, ACCENT_TIME);
            activeSliders.add(startSlider);
            row += 2;

            IntSliderWidget endSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                    0, 24, customEndHour, field_230712_o_,
                    v -> new TranslationTextComponent("gui.smartcitylights.configurator.endhour", v).getString(),
                    v -> { customEndHour = v; markCustom(); }, ACCENT_TIME);
            activeSliders.add(endSlider);
            row += 2;
        }

        if (triggerType == TriggerType.PRESENCE) {
            row += addDivider(row, "gui.smartcitylights.configurator.section_presence");
            // Radius runs from 1 to 24 and hold time from 0 to 60 seconds.
            IntSliderWidget radiusSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                    1, 24, presenceRadius, field_230712_o_,
                    v -> new TranslationTextComponent("gui.smartcitylights.configurator.presenceradius", v).getString(),
                    v -> { presenceRadius = v; markCustom(); }, ACCENT_PRESENCE);
            activeSliders.add(radiusSlider);
            row += 2;

            IntSliderWidget holdSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                    0, 60, presenceHoldSeconds, field_230712_o_,
                    v -> new TranslationTextComponent("gui.smartcitylights.configurator.presencehold", v).getString(),
                    v -> { presenceHoldSeconds = v; markCustom(); }, ACCENT_PRESENCE);
            activeSliders.add(holdSlider);
            row += 2;
        } else {
            // Timing sliders appear only for behaviors other than CONSTANT.
            if (behavior != LampMode.CONSTANT) {
                row += addDivider(row, "gui.smartcitylights.configurator.section_schedule");
                // Both sliders cover 1 to 1800 seconds. Raising min past max drags maxSeconds up
                // with it, and the max callback keeps maxSeconds at least minSeconds. For example,
                // with min 300, dragging max to 120 stores 300.
                IntSliderWidget minSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                        1, 1800, minSeconds, field_230712_o_,
                        v -> new TranslationTextComponent("gui.smartcitylights.configurator.min", v).getString(),
                        v -> { minSeconds = v; if (maxSeconds < minSeconds) maxSeconds = minSeconds; markCustom(); },
                        ACCENT_SCHEDULE);
                activeSliders.add(minSlider);
                row += 2;

                IntSliderWidget maxSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                        1, 1800, maxSeconds, field_230712_o_,
                        v -> new TranslationTextComponent("gui.smartcitylights.configurator.max", v).getString(),
                        v -> { maxSeconds = Math.max(minSeconds, v); markCustom(); },
                        ACCENT_SCHEDULE);
                activeSliders.add(maxSlider);
                row += 2;
            }

            if (behavior == LampMode.FLICKER) {
                row += addDivider(row, "gui.smartcitylights.configurator.section_flicker");
                // Toggling the resting state changes no layout, so the label is updated in place
                // instead of rebuilding.
                restingButton = this.func_230480_a_(new Button(left, top + rowH * row, PANEL_WIDTH, 20,
                        restingLabel(), b -> { flickerRestingOn = !flickerRestingOn; restingButton.func_238482_a_(restingLabel()); markCustom(); }));
                row++;

                // Chance is shown as a whole percent: 0.35 starts the slider at 35, and a slider
                // value of 35 stores 0.35f.
                IntSliderWidget chanceSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                        0, 100, Math.round(flickerChance * 100), field_230712_o_,
                        v -> new TranslationTextComponent("gui.smartcitylights.configurator.flickerchance", v).getString(),
                        v -> { flickerChance = v / 100f; markCustom(); }, ACCENT_FLICKER);
                activeSliders.add(chanceSlider);
                row += 2;

                IntSliderWidget pairsSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                        1, 5, burstPairs, field_230712_o_,
                        v -> new TranslationTextComponent("gui.smartcitylights.configurator.burstlength", v).getString(),
                        v -> { burstPairs = v; markCustom(); }, ACCENT_FLICKER);
                activeSliders.add(pairsSlider);
                row += 2;

                IntSliderWidget gapSlider = new IntSliderWidget(left, top + rowH * row + 12, PANEL_WIDTH, 6,
                        1, 20, burstGapTicks, field_230712_o_,
                        v -> new TranslationTextComponent("gui.smartcitylights.configurator.burstgap", v).getString(),
                        v -> { burstGapTicks = v; markCustom(); }, ACCENT_FLICKER);
                activeSliders.add(gapSlider);
                row += 2;
            }
        }
        // A blank row separates the settings from the confirm and cancel buttons.
        row++;

        this.func_230480_a_(new Button(left, top + rowH * row, 122, 20,
                new TranslationTextComponent(editPos == null ? "gui.smartcitylights.configurator.create" : "gui.smartcitylights.configurator.save"),
                b -> save()));
        this.func_230480_a_(new Button(left + 125 + 3, top + rowH * row, 122, 20,
                new TranslationTextComponent("gui.smartcitylights.configurator.cancel"),
                b -> this.func_231175_as__()));
        row++;

        // For a scheduled, constant, night lamp, rows 0 to 2 hold buttons and row 3 is blank. The
        // confirm buttons sit on row 4, so formBottom is 30 + 24 * 5 - 4 = 146.
        formBottom = top + rowH * row - 4;
    }

    /**
     * Records where a header goes and returns how many rows it uses: 1 for a titled section and 0
     * for an untitled one. A key containing '@' would split into extra parts, and render would
     * skip it.
     */
    private int addDivider(int row, @Nullable String titleKey) {
        sectionHeaders.add((titleKey == null ? "" : titleKey) + "@" + row);
        return titleKey == null ? 0 : 1;
    }

    private void save() {
        // Converts back to ticks: hours times 1000 and seconds times 20. Burst pairs become the
        // range pairs..pairs+1 and the gap becomes gap..gap+3 ticks. Every field is sent, whatever
        // the trigger, window and behavior.
        LampConfig config = new LampConfig(
                triggerType, behavior, window,
                customStartHour * 1000, customEndHour * 1000,
                minSeconds * 20, maxSeconds * 20,
                flickerRestingOn,
                flickerChance, burstPairs, burstPairs + 1, burstGapTicks, burstGapTicks + 3,
                presenceRadius, presenceHoldSeconds * 20);
        // Without editPos the message carries only the config; with it, the message also carries
        // the target block.
        ConfigureLampMessage msg = editPos == null
                ? new ConfigureLampMessage(config)
                : new ConfigureLampMessage(config, editPos);
        NetworkHandler.CHANNEL.sendToServer(msg);
        // Closes the screen right after sending, using the same call as the cancel button.
        this.func_231175_as__();
    }

    private void cyclePreset() {
        // Starting from -1, the first click picks preset 0. The index then wraps, so with three
        // presets it goes 0, 1, 2, 0. A rebuild follows because a preset can change trigger,
        // window and behavior.
        presetIndex = (presetIndex + 1) % LampConfig.PRESETS.length;
        applyConfig(LampConfig.PRESETS[presetIndex].build());
        rebuild();
    }

    private void markCustom() {
        // Any manual edit resets the index, so the next preset click starts again at preset 0.
        presetIndex = -1;
        if (presetButton != null) presetButton.func_238482_a_(presetLabel());
    }

    private void cycleTrigger() {
        TriggerType[] values = TriggerType.values();
        // Steps to the next enum constant by ordinal, wrapping from the last back to the first;
        // the window and behavior cycles work the same way.
        triggerType = values[(triggerType.ordinal() + 1) % values.length];
    }

    private void cycleWindow() {
        ActiveWindow[] values = ActiveWindow.values();
        window = values[(window.ordinal() + 1) % values.length];
    }

    private void cycleBehavior() {
        LampMode[] values = LampMode.values();
        behavior = values[(behavior.ordinal() + 1) % values.length];
    }

    private StringTextComponent presetLabel() {
        String name = presetIndex < 0
                ? new TranslationTextComponent("preset.custom").getString()
                : new TranslationTextComponent(LampConfig.PRESETS[presetIndex].nameKey()).getString();
        return new StringTextComponent("\u2699 " + new TranslationTextComponent("gui.smartcitylights.configurator.preset").getString() + ": " + name);
    }

    private StringTextComponent triggerLabel() {
        // Any trigger other than PRESENCE is labelled as schedule.
        String key = triggerType == TriggerType.PRESENCE
                ? "tooltip.smartcitylights.trigger.presence"
                : "tooltip.smartcitylights.trigger.schedule";
        return new StringTextComponent(
                new TranslationTextComponent("gui.smartcitylights.configurator.trigger").getString()
                        + ": " + new TranslationTextComponent(key).getString());
    }

    private StringTextComponent windowLabel() {
        // A window other than DAY, NIGHT or CUSTOM falls through to the "always" label.
        String key = window == ActiveWindow.DAY
                ? "tooltip.smartcitylights.window.day"
                : window == ActiveWindow.NIGHT
                ? "tooltip.smartcitylights.window.night"
                : window == ActiveWindow.CUSTOM
                ? "tooltip.smartcitylights.window.custom"
                : "tooltip.smartcitylights.window.always";
        return new StringTextComponent("\u23F0 " + new TranslationTextComponent(key).getString());
    }

    private StringTextComponent behaviorLabel() {
        // Any behavior other than FLICKER or CONSTANT gets the steady label and icon.
        String key = behavior == LampMode.FLICKER
                ? "tooltip.smartcitylights.mode.flicker"
                : behavior == LampMode.CONSTANT
                ? "tooltip.smartcitylights.mode.constant"
                : "tooltip.smartcitylights.mode.steady";
        String icon = behavior == LampMode.FLICKER ? "\u26A1" : behavior == LampMode.CONSTANT ? "\u25CF" : "\u21BB";
        return new StringTextComponent(icon + " " + new TranslationTextComponent(key).getString());
    }

    private StringTextComponent restingLabel() {
        String key = flickerRestingOn
                ? "tooltip.smartcitylights.resting.on"
                : "tooltip.smartcitylights.resting.off";
        return new StringTextComponent(
                new TranslationTextComponent("gui.smartcitylights.configurator.resting").getString()
                        + ": " + new TranslationTextComponent(key).getString());
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // The order sets the layering: background, then the panel, then super draws the buttons
        // over it. Title, headers and sliders come last so they sit on top.
        this.func_230446_a_(matrixStack);

        int cx = this.field_230708_k_ / 2;
        int panelLeft  = cx - PANEL_WIDTH / 2 - 12;
        int panelRight = cx + PANEL_WIDTH / 2 + 12;
        fillPanel(matrixStack, panelLeft, formTop, panelRight, formBottom);

        super.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);

        func_238471_a_(matrixStack, this.field_230712_o_, this.field_230704_d_.getString(), this.field_230708_k_ / 2, 10, 0xFFE8E8E8);

        for (String entry : sectionHeaders) {
            // Untitled "@row" entries and malformed entries are skipped.
            if (entry.startsWith("@")) continue;
            String[] parts = entry.split("@");
            if (parts.length != 2 || parts[0].isEmpty()) continue;
            int row = Integer.parseInt(parts[1]);
            // Uses the same row formula as the layout, but 16 px higher. A header on row 3 lands
            // at y 86 with its line at 94, while the first slider of that section, on row 4, has
            // its track at y 138.
            int y = 30 + 24 * row - 16;
            int left = cx - PANEL_WIDTH / 2;
            String label = new TranslationTextComponent(parts[0]).getString();
            drawLine(matrixStack, left, y + 8, left + PANEL_WIDTH, y + 8, COLOR_DIVIDER);
            this.field_230712_o_.func_238421_b_(matrixStack, label, left, y, COLOR_SECTION);
        }

        for (IntSliderWidget slider : activeSliders) {
            slider.render(matrixStack);
        }
    }

    /**
     * The border comes from filling a rectangle one pixel larger first and the background over it.
     */
    private void fillPanel(MatrixStack matrixStack, int x1, int y1, int x2, int y2) {
        // Stroke
        AbstractGui.func_238467_a_(matrixStack, x1 - 1, y1 - 1, x2 + 1, y2 + 1, COLOR_PANEL_BORDER);
        AbstractGui.func_238467_a_(matrixStack, x1, y1, x2, y2, COLOR_PANEL_BG);
    }

    private void drawLine(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
        // Horizontal only; y2 is ignored.
        AbstractGui.func_238467_a_(matrixStack, x1, y1, x2, y1 + 1, color);
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Every slider sees the event because |= does not short-circuit. Only when no slider takes
        // it does the event reach super and so the buttons; the drag, release and scroll overrides
        // below work the same way.
        boolean handled = false;
        for (IntSliderWidget slider : activeSliders) {
            handled |= slider.mouseClicked(mouseX, mouseY, button);
        }
        return handled || super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        boolean handled = false;
        for (IntSliderWidget slider : activeSliders) {
            handled |= slider.mouseDragged(mouseX, mouseY, button);
        }
        return handled || super.func_231045_a_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        boolean handled = false;
        for (IntSliderWidget slider : activeSliders) {
            handled |= slider.mouseReleased(mouseX, mouseY, button);
        }
        return handled || super.func_231048_c_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        boolean handled = false;
        for (IntSliderWidget slider : activeSliders) {
            handled |= slider.mouseScrolled(mouseX, mouseY, delta);
        }
        return handled || super.func_231043_a_(mouseX, mouseY, delta);
    }

    @Override
    public boolean func_231177_au__() {
        return false;
    }
}
