/*
 * Shows a read-only list of calendar lines from the server under a translated header, with a
 * centered Done button that closes it. The list is copied at construction and drawn each frame,
 * capped at WhimHistorySavedData.MAX_EVENTS entries. The game keeps running while the screen is
 * open.
 */
package com.example.client;

import com.example.WhimHistorySavedData;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.ARGB;

public class WhimCalendarScreen extends Screen {
    private final List<Component> lines;

    public WhimCalendarScreen(List<Component> lines) {
        super(Component.translatable("weatherwhims.calendar.header"));
        // The copy means later changes to the caller's list cannot alter what is shown.
        this.lines = List.copyOf(lines);
    }

    @Override
    protected void init() {
        int doneW = 100;
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(this.width / 2 - doneW / 2, this.height - 28, doneW, 20)
                .build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int titleColor = ARGB.color(255, 240, 245, 255);
        graphics.text(this.font, this.title.getString(), this.width / 2 - this.font.width(this.title) / 2, 18, titleColor, true);

        int y = 40;
        // Lines past MAX_EVENTS are dropped, with no scrolling. Starting at y 40 with 12 pixels
        // per line, n lines end at 40 + 12n. An empty list shows a centered message instead.
        int max = Math.min(this.lines.size(), WhimHistorySavedData.MAX_EVENTS);
        if (max == 0) {
            Component empty = Component.translatable("weatherwhims.calendar.empty");
            graphics.text(this.font, empty.getString(), this.width / 2 - this.font.width(empty) / 2, y, ARGB.color(255, 180, 180, 190), false);
            return;
        }
        for (int i = 0; i < max; i++) {
            String text = this.lines.get(i).getString();
            // Entries share a left edge 120 pixels left of center rather than each being centered.
            graphics.text(this.font, text, this.width / 2 - 120, y, ARGB.color(255, 220, 225, 235), false);
            y += 12;
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }
}
