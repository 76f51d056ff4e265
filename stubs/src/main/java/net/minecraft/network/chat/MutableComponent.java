// Stand-in for Minecraft's MutableComponent, which Minecraft provides at run time: only what this mod calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Literal text (key null) or a translation key with args, followed by siblings. */
public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    final String text;
    final String key;
    final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    /**
     * Each withStyle call is listed in order, so equals here, unlike Minecraft's merged Style,
     * tells apart the same formats applied in another order or twice.
     */
    final List<ChatFormatting> formatting = new ArrayList<>();
    Integer color;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        formatting.add(format);
        return this;
    }

    public MutableComponent withColor(int rgb) {
        color = rgb;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : format(Language.getInstance().getOrDefault(key)));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    private String format(String pattern) {
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value = "%";
            if (!m.group(2).equals("%")) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = i < args.length ? args[i] : "";
                value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && siblings.equals(c.siblings) && formatting.equals(c.formatting) && Objects.equals(color, c.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), siblings, formatting, color);
    }

    @Override
    public String toString() {
        // Plain text, unlike Minecraft's toString, which describes contents, style and siblings.
        return getString();
    }
}
