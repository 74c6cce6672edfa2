package app.emoji;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A node in a tree of emoji keyed by code. Children keep their insertion order through the
 * LinkedHashMap.
 */
public final class EmojiNode {
    public final String code;
    public final String label;
    public String name;
    public EmojiNode parent;
    public LinkedHashMap children = null;
    public boolean isLeaf = false;
    /** The variant last picked from this emoji's popup (null while none is). */
    public EmojiNode selectedVariant;

    public EmojiNode(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * Creates the map lazily on the first child. When this node's code contains the key, an
     * existing child whose code holds FE0F is kept and the new one is dropped.
     */
    public final void addChild(String code, EmojiNode emojiNode) {
        if (children == null) {
            children = new LinkedHashMap();
        }
        // 已有带 FE0F 变体选择符的子节点时不覆盖
        if (this.code.contains(code)) {
            // No child may be stored under the key yet. If none exists, existing is null and the
            // new child is stored.
            EmojiNode existing = (EmojiNode) children.get(code);
            if (existing != null && existing.code.contains("FE0F")) {
                return;
            }
        }
        children.put(code, emojiNode);
    }

    /**
     * Returns null, not an empty list, when no child was ever added. Otherwise it returns a new
     * list on each call, in insertion order.
     */
    public final ArrayList getChildren() {
        if (children == null) {
            return null;
        }

        return new ArrayList(this.children.values());
    }

    /**
     * The result is capped at 2, so it only tells apart one variant from several. For example, 3
     * children still give 2.
     */
    public final int getVariantCount() {
        if (getChildren() != null && getChildren().size() > 1) {
            return 2;
        }
        return 1;
    }
}
