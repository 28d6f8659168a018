// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;

import standin.Out;

public class Gui {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    private final Minecraft minecraft;
    private final ToastManager toastManager = new ToastManager();
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Opens the screen at the window's size, or closes the open one with null. */
    public void setScreen(Screen newScreen) {
        if (screen != null && newScreen == null) {
            Out.line("[screen] closed " + screen.getTitle().getString());
        }
        screen = newScreen;
        if (newScreen != null) {
            newScreen.init(minecraft, WIDTH, HEIGHT);
            Out.line("[screen] opened " + newScreen.getTitle().getString());
        }
    }

    public Screen screen() {
        return screen;
    }

    public ToastManager toastManager() {
        return toastManager;
    }
}
