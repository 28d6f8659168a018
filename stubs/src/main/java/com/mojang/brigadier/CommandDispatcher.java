// Stand-in for the host's command library: holds only what Weather Whims and the stand-in host call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command: ";
    private static final String HERE = "<--[HERE]";

    // Nameless node whose children are the registered commands.
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public CommandDispatcher() {
    }

    /**
     * Returns the builder it was given and keeps it as a root child; Brigadier's register builds
     * the command and returns the built LiteralCommandNode instead.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    /** Runs a command line (no leading slash, words split on single spaces). */
    public int execute(String input, S source) throws CommandSyntaxException {
        if (input.isEmpty()) {
            throw new CommandSyntaxException(UNKNOWN + HERE);
        }
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int end = 0;
        for (String word : input.split(" ", -1)) {
            end += word.length();
            node = findChild(node, word, source, arguments);
            if (node == null) {
                throw new CommandSyntaxException(UNKNOWN + input.substring(0, end) + HERE);
            }
            end += 1;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN + input + HERE);
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** Completions for the last (possibly empty) word of a partly typed command line. */
    public List<String> suggest(String input, S source) {
        int lastSpace = input.lastIndexOf(' ');
        String partial = input.substring(lastSpace + 1);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        if (lastSpace >= 0) {
            for (String word : input.substring(0, lastSpace).split(" ", -1)) {
                node = findChild(node, word, source, arguments);
                if (node == null) {
                    return List.of();
                }
            }
        }

        Set<String> found = new LinkedHashSet<>();
        for (LiteralArgumentBuilder<S> literal : node.getLiterals()) {
            if (literal.getRequirement().test(source)) {
                found.add(literal.getLiteral());
            }
        }
        for (RequiredArgumentBuilder<S, ?> argument : node.getArguments()) {
            SuggestionProvider<S> provider = argument.getSuggestionsProvider();
            if (provider == null || !argument.getRequirement().test(source)) {
                continue;
            }
            try {
                CommandContext<S> context = new CommandContext<>(source, arguments);
                found.addAll(provider.getSuggestions(context, new SuggestionsBuilder()).join().getList());
            } catch (CommandSyntaxException e) {
                // A failing provider simply offers nothing.
            }
        }

        String prefix = partial.toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String text : found) {
            if (text.toLowerCase(Locale.ROOT).startsWith(prefix)) {
                result.add(text);
            }
        }
        return result;
    }

    // Literals win over arguments; children whose requirement fails are skipped; an empty word matches nothing.
    private ArgumentBuilder<S, ?> findChild(ArgumentBuilder<S, ?> node, String word, S source,
            Map<String, Object> arguments) {
        if (word.isEmpty()) {
            return null;
        }
        for (LiteralArgumentBuilder<S> literal : node.getLiterals()) {
            if (literal.getRequirement().test(source) && literal.getLiteral().equals(word)) {
                return literal;
            }
        }
        for (RequiredArgumentBuilder<S, ?> argument : node.getArguments()) {
            if (argument.getRequirement().test(source)) {
                try {
                    arguments.put(argument.getName(), argument.getType().parse(word));
                    return argument;
                } catch (CommandSyntaxException e) {
                    // Not this argument; try the next one.
                }
            }
        }
        return null;
    }
}
