// Stand-in for the game: holds only what Weather Whims and the stand-in host call.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

import standin.Data;

/** Literal text or a translation key with arguments, plus a style and appended parts. */
public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Any format, even a non-colour one such as bold, is stored as the colour here; the game sorts
     * formats into colour and the other style flags.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        style = style.withColor(format);
        return this;
    }

    /**
     * Replaces the whole style here, while the game's merges the given style over the current one.
     */
    public MutableComponent withStyle(Style newStyle) {
        style = newStyle;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    private String ownText() {
        if (text != null) {
            return text;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return Data.translate(key, strings);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(ownText());
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    @Override
    public String toConsole() {
        StringBuilder out = new StringBuilder(ownText());
        if (style.clickEvent() instanceof ClickEvent.RunCommand run) {
            out.append(" <click: ").append(run.command()).append('>');
        }
        for (Component sibling : siblings) {
            out.append(sibling.toConsole());
        }
        return out.toString();
    }
}
