// Stand-in for the host (Brigadier): holds the registered command trees and runs input against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command";

    private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

    /** Registers a root word; registering the same word again replaces the earlier tree. */
    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
    }

    /**
     * Strips one leading '/', splits on single spaces and walks the words down the tree. A word
     * that is unknown, or whose node's requirement fails for this source, is treated alike, as is
     * input ending at a node without a command: each throws CommandSyntaxException.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String command = input.startsWith("/") ? input.substring(1) : input;
        Map<String, LiteralArgumentBuilder<S>> level = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : command.split(" ", -1)) {
            node = level.get(word);
            if (node == null || !node.getRequirement().test(source)) {
                throw new CommandSyntaxException(UNKNOWN);
            }
            level = node.getChildren();
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException(UNKNOWN);
        }
        return node.getCommand().run(new CommandContext<>(source, command));
    }
}
