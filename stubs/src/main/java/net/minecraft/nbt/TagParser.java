// Stand-in for Minecraft's TagParser, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.nbt;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads SNBT compounds, lists and strings (quoted or bare); numbers stay strings, as no command here passes one. */
public final class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    public static CompoundTag parseCompoundFully(String text) throws CommandSyntaxException {
        TagParser parser = new TagParser(text);
        if (!(parser.value() instanceof CompoundTag tag) || parser.peek() != 0) {
            throw new CommandSyntaxException("Invalid NBT compound: " + text);
        }
        return tag;
    }

    private Tag value() throws CommandSyntaxException {
        if (eat('{')) {
            CompoundTag tag = new CompoundTag();
            if (!eat('}')) {
                do {
                    String key = string();
                    expect(':');
                    tag.put(key, value());
                } while (eat(','));
                expect('}');
            }
            return tag;
        }
        if (eat('[')) {
            ListTag list = new ListTag();
            if (!eat(']')) {
                do {
                    list.add(value());
                } while (eat(','));
                expect(']');
            }
            return list;
        }
        return StringTag.valueOf(string());
    }

    private String string() throws CommandSyntaxException {
        char quote = peek();
        if (quote == '"' || quote == '\'') {
            // No backslash escapes are read: the string ends at the next matching quote, whereas
            // Minecraft's SNBT reader unescapes them.
            int end = text.indexOf(quote, ++pos);
            if (end < 0) throw new CommandSyntaxException("Unclosed string in " + text);
            String value = text.substring(pos, end);
            pos = end + 1;
            return value;
        }
        int start = pos;
        while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_-.+".indexOf(text.charAt(pos)) >= 0)) {
            pos++;
        }
        if (pos == start) throw new CommandSyntaxException("Expected a value at " + pos + " in " + text);
        return text.substring(start, pos);
    }

    // The next non-blank character (0 at the end), which stays unread.
    private char peek() {
        while (pos < text.length() && text.charAt(pos) == ' ') pos++;
        // Only plain spaces are skipped, not tabs or line breaks, which Minecraft's reader also
        // skips.
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private boolean eat(char c) {
        if (peek() != c) return false;
        pos++;
        return true;
    }

    private void expect(char c) throws CommandSyntaxException {
        if (!eat(c)) throw new CommandSyntaxException("Expected '" + c + "' at " + pos + " in " + text);
    }
}
