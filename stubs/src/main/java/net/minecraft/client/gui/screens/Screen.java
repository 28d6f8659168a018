// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<Button> buttons = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Sizes the screen and builds its widgets anew. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        this.font = minecraft.font;
        buttons.clear();
        init();
    }

    protected void init() {
    }

    public Component getTitle() {
        return title;
    }

    public List<Button> buttons() {
        return buttons;
    }

    /**
     * Only Button widgets are kept and drawn here; any other widget is returned but dropped, while
     * the game keeps every widget it is given.
     */
    protected <T> T addRenderableWidget(T widget) {
        if (widget instanceof Button button) {
            buttons.add(button);
        }
        return widget;
    }

    /** Draws the background, then the widgets. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        extractBackground(graphics, mouseX, mouseY, partialTick);
        for (Button button : buttons) {
            button.extractRenderState(graphics, font);
        }
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blur();
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean isInGameUi() {
        return false;
    }

    public void onClose() {
        Minecraft.getInstance().gui.setScreen(null);
    }
}
