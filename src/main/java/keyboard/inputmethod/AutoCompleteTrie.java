/*
 * Stores words as paths of characters from a root node, marking the node where each word ends.
 * autoComplete walks down the prefix, then collects every marked node below it depth-first. A
 * node's own word comes before its descendants, and children are visited in ascending character
 * order, so "key" precedes "keyboard". Inserting a word again only sets the same flag, so each
 * word is returned once.
 */
package keyboard.inputmethod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A prefix tree of words: autoComplete gives every inserted word that starts with a prefix.
 */
public class AutoCompleteTrie {

    private final Node mRoot = new Node();

    public void insert(String word) {
        // Empty words are skipped, so the root is never marked. autoComplete("") therefore returns
        // every word but never "".
        if (word.isEmpty()) {
            return;
        }
        Node node = mRoot;
        for (int i = 0; i < word.length(); i++) {
            Node child = node.children.get(word.charAt(i));
            if (child == null) {
                child = new Node();
                node.children.put(word.charAt(i), child);
            }
            node = child;
        }
        node.isWord = true;
    }

    /**
     * Each matching word once, the prefix itself included when it was inserted.
     */
    public Collection<String> autoComplete(String prefix) {
        List<String> words = new ArrayList<String>();
        Node node = mRoot;
        // The walk stops at the first character with no child; node is then null and the result is
        // an empty list.
        for (int i = 0; i < prefix.length() && node != null; i++) {
            node = node.children.get(prefix.charAt(i));
        }
        if (node != null) {
            collect(node, new StringBuilder(prefix), words);
        }
        return words;
    }

    private static void collect(Node node, StringBuilder word, List<String> words) {
        if (node.isWord) {
            words.add(word.toString());
        }
        for (Map.Entry<Character, Node> child : node.children.entrySet()) {
            word.append(child.getKey());
            collect(child.getValue(), word, words);
            // Removing the appended character lets each sibling branch start from the same prefix.
            word.setLength(word.length() - 1);
        }
    }

    private static class Node {
        final Map<Character, Node> children = new TreeMap<Character, Node>();
        boolean isWord;
    }
}
