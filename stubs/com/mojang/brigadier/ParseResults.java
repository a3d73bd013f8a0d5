// Replacement for Brigadier's ParseResults: how far a command line was parsed, the nodes matched and the errors met.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

public class ParseResults<S> {
    // A matched node and the input range [start, end) of its token.
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {
    }

    private final S source;
    private final Map<String, Object> arguments;
    private final List<ParsedNode<S>> nodes;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(S source, Map<String, Object> arguments, List<ParsedNode<S>> nodes, StringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.source = source;
        this.arguments = arguments;
        this.nodes = nodes;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public S getSource() { return source; }
    public Map<String, Object> getArguments() { return arguments; }
    public List<ParsedNode<S>> getNodes() { return nodes; }
    public StringReader getReader() { return reader; }
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() { return exceptions; }
}
