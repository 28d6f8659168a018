// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

import standin.Out;

public final class SystemToast {

    private SystemToast() {
    }

    /** Shows a toast with a title and an optional second line. */
    public static void add(ToastManager manager, SystemToastId id, Component title, Component message) {
        Out.line("[toast] " + title.getString() + (message == null ? "" : " | " + message.getString()));
    }

    public static final class SystemToastId {
        public static final SystemToastId PERIODIC_NOTIFICATION = new SystemToastId();

        private SystemToastId() {
        }
    }
}
