/*
 * Shows a periodic-notification system toast when a whim starts or ends. The title comes from the
 * whim's start or end translation key, and only a start toast gets the desc key as its
 * description. Ids that resolve to NONE show nothing.
 */
package com.example.client;

import com.example.WhimId;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;

public final class WhimToastClient {
	private WhimToastClient() {
	}

	public static void show(String whimId, boolean starting) {
		WhimId id = WhimId.fromId(whimId);
		if (id == WhimId.NONE) {
			return;
		}

		Minecraft client = Minecraft.getInstance();
		if (client == null) {
			return;
		}

		Component title = starting
			? Component.translatable("weatherwhims.whim." + id.id() + ".start")
			: Component.translatable("weatherwhims.whim." + id.id() + ".end");

		Component desc = starting
			? Component.translatable("weatherwhims.whim." + id.id() + ".desc")
			: null;

		SystemToast.add(
			client.gui.toastManager(),
			SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
			title,
			desc
		);
	}
}
