// Stand-in for the host (Brigadier): a literal word in the command tree, with its children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class LiteralArgumentBuilder<S> {
    private final String literal;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();

    protected LiteralArgumentBuilder(String literal) {
        this.literal = Objects.requireNonNull(literal, "literal");
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = Objects.requireNonNull(requirement, "requirement");
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Adds a child word; a later child with the same word replaces the earlier one. */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.put(child.getLiteral(), child);
        return this;
    }

    public String getLiteral() {
        return literal;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** The command run when input ends at this word, or null when it needs more words. */
    public Command<S> getCommand() {
        return command;
    }

    /** Children by word, in the order they were added. */
    public Map<String, LiteralArgumentBuilder<S>> getChildren() {
        return Collections.unmodifiableMap(children);
    }
}
