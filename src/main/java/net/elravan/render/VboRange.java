/*
 * Records a span of a buffer as a start position and a size, and links each span into a list
 * through its own node so that neighbouring spans can be reached from it. Static setup fills an
 * int table first and then a two-entry string table built by decrypt. The constructor and toString
 * read these tables, and the static block prepares them before any instance exists.
 */
package net.elravan.render;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.elravan.util.LinkedList;

public class VboRange {
    public int position;
    public int size;
    public LinkedList.Node<VboRange> node;
    private static String[] separators;
    private static int[] constants;

    public VboRange() {
        // New ranges start at position -1 with size 0, the values initConstants stores in
        // constants[0] and constants[1].
        this.position = constants[0];
        this.size = constants[1];
        // The node holds this range as its item, which is how getPrev and getNext map list
        // neighbours back to ranges.
        this.node = new LinkedList.Node<VboRange>(this);
    }

    public int getPosition() {
        return this.position;
    }

    public int getPositionNext() {
        // The end is exclusive: position 10 with size 5 gives 15, and very large values wrap
        // around as int overflow.
        return this.position + this.size;
    }

    public VboRange getPrev() {
        LinkedList.Node<VboRange> prevNode = this.node.getPrev();
        // Returns null when this range is at the head of the list.
        return isNull(prevNode) ? null : prevNode.getItem();
    }

    public VboRange getNext() {
        LinkedList.Node<VboRange> nextNode = this.node.getNext();
        return isNull(nextNode) ? null : nextNode.getItem();
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    @Override
    public String toString() {
        // Joins start, size and end with the two decrypted separators; if decryption failed,
        // StringBuilder appends the text "null".
        return new StringBuilder().append(this.position).append(separators[constants[1]]).append(this.size).append(separators[constants[2]]).append(this.position + this.size).toString();
    }

    public LinkedList.Node<VboRange> getNode() {
        return this.node;
    }

    public int getSize() {
        return this.size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSize(int size) {
        this.size = size;
    }

    private static void initSeparators() {
        separators = new String[constants[3]];
        separators[constants[1]] = decrypt("4pwfJOVALg8=", "oPNWX");
        separators[constants[2]] = decrypt("/CezShb7wn0=", "orHXh");
    }

    private static void initConstants() {
        constants = new int[4];
        constants[0] = -" ".length();
        // The left operand is 65 and the right one is ~65, or -66, so the AND gives 0.
        constants[1] = ("   ".length() << (" ".length() << " ".length()) ^ (0x7a ^ 0x37))
                & ((0x37 ^ 0x3e) << "   ".length() ^ (0x11 ^ 0x18) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length();
    }

    private static String decrypt(String str, String key) {
        try {
            // The key is the 16-byte MD5 digest of the key string's UTF-8 bytes, and the input is
            // Base64 text.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    static {
        // initSeparators sizes and indexes its array from constants, so initConstants must run
        // first.
        initConstants();
        initSeparators();
    }
}
