// Stand-in for Mojang's Brigadier com.mojang.brigadier.exceptions.CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.ImmutableStringReader;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final int CONTEXT_AMOUNT = 10;
    private static final CommandExceptionType PLAIN = new CommandExceptionType() {
    };

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Stack traces are never captured here; Brigadier captures them when its
        // ENABLE_COMMAND_STACK_TRACES flag is set, as it is by default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /**
     * at and of have no Brigadier counterpart; both share one plain exception type.
     */
    public static CommandSyntaxException at(ImmutableStringReader reader, String text) {
        return new CommandSyntaxException(PLAIN, new LiteralMessage(text), reader.getString(), reader.getCursor());
    }

    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(PLAIN, new LiteralMessage(text));
    }

    @Override
    public String getMessage() {
        String context = getContext();
        return context == null ? message.getString() : message.getString() + " at position " + cursor + ": " + context;
    }

    public Message getRawMessage() {
        return message;
    }

    public String getContext() {
        if (input == null || cursor < 0) return null;
        int c = Math.min(input.length(), cursor);
        StringBuilder sb = new StringBuilder();
        if (c > CONTEXT_AMOUNT) sb.append("...");
        sb.append(input, Math.max(0, c - CONTEXT_AMOUNT), c).append("<--[HERE]");
        return sb.toString();
    }

    public CommandExceptionType getType() {
        return type;
    }

    public String getInput() {
        return input;
    }

    public int getCursor() {
        return cursor;
    }
}
